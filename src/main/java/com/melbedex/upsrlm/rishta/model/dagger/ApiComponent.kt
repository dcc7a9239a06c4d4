/*
 * Defines the singleton-scoped Dagger graph made from the app, API and database modules. Each
 * inject method fills the @Inject fields of the class it names, and that class must call it before
 * using those fields.
 */
package com.melbedex.upsrlm.rishta.model.dagger

import com.melbedex.upsrlm.rishta.job.UploadJobService
import com.melbedex.upsrlm.rishta.view.activity.BaseActivity
import com.melbedex.upsrlm.rishta.view.firebase.MyFirebaseMessagingService
import com.melbedex.upsrlm.rishta.viewmodel.HomeViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ApiModule::class, DbModule::class])
interface ApiComponent {

    fun inject(service: HomeViewModel)
    fun inject(service: UploadJobService)
    fun inject(service: MyFirebaseMessagingService)
    fun inject(service: BaseActivity)


}
