package com.melbedex.upsrlm.rishta

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.view.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1, and the start command of the README: the app starts as its host starts it. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsTheApplicationAndTheLauncherScreen() {
        val app = RuntimeEnvironment.getApplication() as BcSakhiApplication
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadJobService").get()
        assertEquals(1, work.size)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(launcher, launch).setup().get() as HomeActivity
        home.preferencesService.token = "t"

        val menu = home.findViewById<RecyclerView>(R.id.recyclerView)
        val first = menu.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Services", first.findViewById<TextView>(R.id.title).text)
        assertTrue(menu.adapter!!.itemCount > 1)
    }
}
