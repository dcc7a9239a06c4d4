/*
 * Declares how the app-level services are built for the Dagger graph that BcSakhiApplication
 * creates from this module. Every binding is marked @Singleton, so a component of that scope keeps
 * one instance of each and shares it. ApplicationFormService and LoginService sit on top, built
 * from PreferencesService and NetworkApiProvider, which wraps the NetworkApi bound in ApiModule.
 */
package com.melbedex.upsrlm.rishta.model.dagger

import android.app.Application
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider
import com.melbedex.upsrlm.rishta.service.ApplicationFormService
import com.melbedex.upsrlm.rishta.service.LoginService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application = application

    @Provides
    @Singleton
    fun providePreferenceService() = PreferencesService()

    @Provides
    @Singleton
    fun provideNetworkApiProvider(networkApi: NetworkApi) = NetworkApiProvider(networkApi)

    /**
     * The Application argument is resolved through provideApplication above, that is, the instance
     * passed to the constructor.
     */
    @Provides
    @Singleton
    fun provideString(application: Application) = StringService(application)

    /**
     * Dagger binds by return type, not by method name, so this is the binding for every injected
     * ApplicationFormService, including the one UploadJobService receives.
     */
    @Provides
    @Singleton
    fun provideBasicProfileFormService(
        preferencesService: PreferencesService,
        networkApiProvider: NetworkApiProvider,
        db: AppDatabase,
        stringService: StringService
    ) = ApplicationFormService(preferencesService, networkApiProvider, db, stringService)

    @Provides
    @Singleton
    fun provideLoginService(preferencesService: PreferencesService, networkApiProvider: NetworkApiProvider) =
        LoginService(preferencesService, networkApiProvider)
}
