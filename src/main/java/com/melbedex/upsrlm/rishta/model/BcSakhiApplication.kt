/*
 * Starts process-wide state in a fixed order when the app process is created: Hawk storage first,
 * then the dependency graph, then the periodic upload schedule.
 */
package com.melbedex.upsrlm.rishta.model

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.melbedex.upsrlm.rishta.job.UploadJobService
import com.melbedex.upsrlm.rishta.model.dagger.ApiComponent
import com.melbedex.upsrlm.rishta.model.dagger.AppModule
import com.melbedex.upsrlm.rishta.model.dagger.DaggerApiComponent
import com.orhanobut.hawk.Hawk
import java.util.concurrent.TimeUnit

/**
 * Builds Hawk and the Dagger graph, and schedules the upload worker. Library manifests are not
 * merged, so WorkManager is initialised on demand through Configuration.Provider.
 */
class BcSakhiApplication : Application(), Configuration.Provider {

    /**
     * Assigned in onCreate; Android runs Application.onCreate before any activity is created, so
     * BaseActivity can read it in its own onCreate.
     */
    lateinit var appComponent: ApiComponent

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        appComponent = DaggerApiComponent.builder().appModule(AppModule(this)).build()
        // KEEP leaves an already scheduled request as it is, so running this at every process
        // start does not reset the 15-minute period or queue a second copy under the same name.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "UploadJobService",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UploadJobService>(15, TimeUnit.MINUTES).build()
        )
    }
}
