/*
 * Only shows a long toast; it reports nothing through UpdateManager.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.widget.Toast

private fun downloadFailedBlock(context: Context) {
  Toast.makeText(context, "Error descargando actualización", Toast.LENGTH_LONG).show()
}
