/*
 * Passes a download-complete message and reporter to UpdateManager.report, then hands outFile to
 * UpdateManager.installApk.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import java.io.File

private fun downloadInstallBlock(
    context: Context,
    reporter: (String) -> Unit,
    outFile: File,
) {
  UpdateManager.report(context, "Descarga OK. Instalando…", reporter)
  UpdateManager.installApk(context, outFile)
}
