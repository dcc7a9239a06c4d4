package com.melbedex.upsrlm.rishta.service

import android.content.Context
import android.util.Log
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.model.dagger.StringService
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider
import com.melbedex.upsrlm.rishta.utils.isNetworkAvailable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The app's calls to the API server; each blocks, so callers run it off the main thread. */
class ApplicationFormService(
    private val preferencesService: PreferencesService,
    private val networkApiProvider: NetworkApiProvider,
    private val db: AppDatabase,
    private val stringService: StringService
) {

    private val bearer get() = "Bearer " + preferencesService.token

    /** Fetches the user's data named by a silent push and keeps it as the login response. */
    fun getUserDataValue(messageId: String, url: String) {
        try {
            preferencesService.loginResponse = networkApiProvider.getUserData(url, bearer, messageId)
        } catch (e: Exception) {
            Log.d("ApplicationFormService", "user data not fetched", e)
        }
    }

    /** Marks the message's acknowledgement pending, then sends it with any others still pending. */
    fun acknowledge(messageId: Int, context: Context) {
        db.notificationDao.setPendingAcknowledge(messageId, true)
        checkAllPendingForm(context)
    }

    /** When online, sends every pending acknowledgement and clears those the server took. */
    fun checkAllPendingForm(context: Context) {
        if (!isNetworkAvailable(context)) return
        for (item in db.notificationDao.getPendingAcknowledgements()) {
            try {
                networkApiProvider.acknowledge(item.acknowledgeUrl, bearer, item.messageId)
                db.notificationDao.setPendingAcknowledge(item.messageId, false)
            } catch (e: Exception) {
                Log.d("ApplicationFormService", "acknowledgement ${item.messageId} stays pending", e)
            }
        }
    }

    /** Uploads a JPEG and answers the URL the server stored it under. */
    fun uploadImage(name: String, bytes: ByteArray): String {
        val body = bytes.toRequestBody("image/jpeg".toMediaType())
        return networkApiProvider.uploadImage(bearer, MultipartBody.Part.createFormData("image", name, body))
    }
}
