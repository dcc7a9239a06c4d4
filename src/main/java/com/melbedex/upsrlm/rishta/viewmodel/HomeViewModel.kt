/*
 * Gets its services and database from the application's Dagger component at construction, so the
 * Application must be a BcSakhiApplication or the cast throws. Reads and uploads run through
 * background, which returns a new LiveData per call that receives one value when the work ends.
 * acknowledge returns nothing.
 */
package com.melbedex.upsrlm.rishta.viewmodel

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melbedex.upsrlm.rishta.entity.NotificationItem
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import com.melbedex.upsrlm.rishta.service.ApplicationFormService
import com.melbedex.upsrlm.rishta.service.LoginService
import java.io.File
import javax.inject.Inject
import org.jetbrains.anko.doAsync

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var service: LoginService

    @Inject
    lateinit var db: AppDatabase

    @Inject
    lateinit var preferencesService: PreferencesService

    @Inject
    lateinit var applicationFormService: ApplicationFormService

    init {
        (application as BcSakhiApplication).appComponent.inject(this)
    }

    /** Runs work in the background; the LiveData gets its result on the main thread. */
    private fun <T> background(work: () -> T): LiveData<T> {
        val result = MutableLiveData<T>()
        // postValue is needed because work finishes off the main thread, and LiveData keeps the
        // value for an observer that attaches later.
        doAsync { result.postValue(work()) }
        return result
    }

    /** The uploaded image's URL, or "" when the upload failed. */
    fun uploadImage(filePath: String, contentResolver: ContentResolver): LiveData<String> = background {
        try {
            val file = File(filePath)
            // Reads the whole file into memory through the resolver, using a file URI, and sends
            // the bytes together with the file's name.
            val bytes = contentResolver.openInputStream(Uri.fromFile(file))!!.use { it.readBytes() }
            applicationFormService.uploadImage(file.name, bytes)
        } catch (e: Exception) {
            ""
        }
    }

    /** Stored notifications, newest first. */
    fun notifications(): LiveData<List<NotificationItem>> = background { db.notificationDao.getAllNotifications() }

    fun acknowledge(messageId: Int) {
        // Fire and forget: no LiveData comes back, so the screen learns nothing of the outcome.
        doAsync { applicationFormService.acknowledge(messageId, getApplication()) }
    }
}
