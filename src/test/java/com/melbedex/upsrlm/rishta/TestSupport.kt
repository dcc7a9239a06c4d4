package com.melbedex.upsrlm.rishta

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.model.dagger.ApiModule
import com.melbedex.upsrlm.rishta.model.dagger.AppModule
import com.melbedex.upsrlm.rishta.model.dagger.DaggerApiComponent
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import java.util.concurrent.Executors
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app, its graph pointed at a MockWebServer standing in for the API server. Statics outlive a
 * test here: the view model factory would keep an earlier test's app.
 */
fun appWithServer(server: MockWebServer): BcSakhiApplication {
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
    val app = RuntimeEnvironment.getApplication() as BcSakhiApplication
    app.appComponent = DaggerApiComponent.builder().appModule(AppModule(app))
        .apiModule(ApiModule(server.url("/api/").toString())).build()
    return app
}

/** Room refuses the main thread, which is the test's thread here. */
fun <T> offMain(work: () -> T): T = Executors.newSingleThreadExecutor().submit(work).get()

/** An empty database: the instance outlives a test. */
fun emptyDb(app: BcSakhiApplication) = AppDatabase.getInstance(app).also { offMain { it.clearAllTables() } }

/** Runs the main looper until the app's background work has made condition true. */
fun awaitMain(condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    fail("condition not met")
}
