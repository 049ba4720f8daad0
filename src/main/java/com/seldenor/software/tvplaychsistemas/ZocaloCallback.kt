/*
 * Lets ZocaloAdapter report a row position and whether it was clicked.
 */
package com.seldenor.software.tvplaychsistemas

interface ZocaloCallback {
    fun onCallback(position: Int,cambiar: Boolean)
}
