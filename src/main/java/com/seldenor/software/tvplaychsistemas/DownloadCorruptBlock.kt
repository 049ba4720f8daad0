/*
 * Passes a SHA-mismatch message and the reporter to UpdateManager.report, then shows the same text
 * as a long toast.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.widget.Toast

private fun downloadCorruptBlock(context: Context, reporter: (String) -> Unit) {
  UpdateManager.report(context, "Archivo corrupto (SHA no coincide)", reporter)
  Toast.makeText(context, "Archivo corrupto (SHA no coincide)", Toast.LENGTH_LONG).show()
}
