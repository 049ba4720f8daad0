package com.seldenor.software.tvplaychsistemas

import kotlinx.coroutines.Job

import okhttp3.OkHttpClient

private const val baseApi = "http://streaming.example/app/api"

/**
 * File-private state shared by every caller in this file.
 */
private var hbJob: Job? = null
private var lockToken: String? = null


/**
 * Built on first use, then the same client is reused.
 */
private val http by lazy { OkHttpClient() }
