/*
 * Provides the database by asking AppDatabase for its instance for the Application. The provider
 * itself has no scope.
 */
package com.melbedex.upsrlm.rishta.model.dagger

import android.app.Application
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import dagger.Module
import dagger.Provides

@Module
class DbModule {

    @Provides
    fun provideDb(app: Application) = AppDatabase.getInstance(app)

}
