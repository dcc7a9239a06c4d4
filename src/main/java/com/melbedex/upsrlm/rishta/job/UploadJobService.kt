/*
 * A WorkManager worker that, on each run, makes sure Hawk storage is built, gets its form service
 * from the application's Dagger component, then asks that service to check every pending form.
 */
package com.melbedex.upsrlm.rishta.job

import android.content.Context
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.orhanobut.hawk.Hawk
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.service.ApplicationFormService
import javax.inject.Inject

class UploadJobService(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    @Inject
    lateinit var applicationFormService: ApplicationFormService

    override fun doWork(): Result {
        try {
            // Hawk is built only if no earlier run in this process has already built it.
            if (!Hawk.isBuilt()) Hawk.init(context).build()

            (context as BcSakhiApplication).appComponent.inject(this)

            applicationFormService.checkAllPendingForm(context)

        } catch (e: Exception) {
            Log.e("UploadJobService", "pending forms not checked", e)
            return Result.retry()
        }
        return Result.success()
    }
}
