/*
 * Sends a message holding the response's HTTP status code, with reporter, to UpdateManager.report,
 * then shows it as a long toast.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.widget.Toast
import okhttp3.Response

private fun downloadHttpErrorBlock(
    context: Context,
    resp: Response,
    reporter: (String) -> Unit,
) {
  UpdateManager.report(context, "Error al descargar (HTTP ${resp.code})", reporter)
  Toast.makeText(context, "Error al descargar (HTTP ${resp.code})", Toast.LENGTH_LONG).show()
}
