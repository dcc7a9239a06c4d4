/*
 * Retrofit calls to the API server. getUserData and acknowledge take a full URL per call through
 * @Url, while uploadImage is resolved against the Retrofit base URL; each returns a Deferred that
 * NetworkApiProvider awaits.
 */
package com.melbedex.upsrlm.rishta.model.retrofit

import kotlinx.coroutines.Deferred
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface NetworkApi {

    /**
     * message_id is sent as a query parameter and the token as the Authorization header.
     */
    @GET
    fun getUserData(
        @Url url: String,
        @Header("Authorization") token: String,
        @Query("message_id") messageId: String
    ): Deferred<String>

    /**
     * FormUrlEncoded puts message_id into a form body of the POST.
     */
    @FormUrlEncoded
    @POST
    fun acknowledge(
        @Url url: String,
        @Header("Authorization") token: String,
        @Field("message_id") messageId: Int
    ): Deferred<String>

    /** Answers with the URL of the stored image. */
    @Multipart
    @POST("upload-image")
    fun uploadImage(@Header("Authorization") token: String, @Part image: MultipartBody.Part): Deferred<String>
}
