/*
 * Callback through which APIConsumer delivers the response body on the main thread.
 */
package com.seldenor.software.tvplaychsistemas

interface AsyncResponse {
    fun processFinish(output: String?)
}
