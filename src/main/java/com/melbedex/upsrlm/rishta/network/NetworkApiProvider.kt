package com.melbedex.upsrlm.rishta.network

import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody

/**
 * Blocking calls over NetworkApi for callers already off the main thread. A failed call throws
 * (an IOException, or retrofit2.HttpException for a non-2xx answer).
 */
class NetworkApiProvider(private val networkApi: NetworkApi) {

    fun getUserData(url: String, token: String, messageId: String) =
        runBlocking { networkApi.getUserData(url, token, messageId).await() }

    fun acknowledge(url: String, token: String, messageId: Int) =
        runBlocking { networkApi.acknowledge(url, token, messageId).await() }

    fun uploadImage(token: String, image: MultipartBody.Part) =
        runBlocking { networkApi.uploadImage(token, image).await() }
}
