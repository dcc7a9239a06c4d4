/*
 * Boots the application under Robolectric and drives HomeActivity. The first test checks startup:
 * exactly one unique work named "UploadJobService" is enqueued, the launcher resolves to
 * HomeActivity with no stored token, and the menu renders with "Services" first. The second test
 * goes one level down and back: tapping the second item installs MenuAdapter, tapping its first
 * child starts WebViewActivity with that child's JSON, and Back restores HomeAdapter.
 */
package com.melbedex.upsrlm.rishta

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.gson.Gson
import com.melbedex.upsrlm.rishta.entity.AppMenuItem
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.view.activity.HomeActivity
import com.melbedex.upsrlm.rishta.view.activity.WebViewActivity
import com.melbedex.upsrlm.rishta.view.adapters.HomeAdapter
import com.melbedex.upsrlm.rishta.view.adapters.MenuAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1, the README's start command: the app starts as its host starts it; and job 2, the home menu. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startsTheApplicationAndTheLauncherScreen() {
        val app = RuntimeEnvironment.getApplication() as BcSakhiApplication
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UploadJobService").get()
        // Exactly one entry: starting the app must register this unique work without duplicates.
        assertEquals(1, work.size)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val home = Robolectric.buildActivity(launcher, launch).setup().get() as HomeActivity
        assertEquals("", home.preferencesService.token)

        val menu = home.findViewById<RecyclerView>(R.id.recyclerView)
        val first = menu.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Services", first.findViewById<TextView>(R.id.title).text)
        assertTrue(menu.adapter!!.itemCount > 1)
    }

    @Test
    fun homeMenuListsAnItemsChildrenAndOpensTheChildsPage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val menu = home.findViewById<RecyclerView>(R.id.recyclerView)
        val reports = menu.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(Color.parseColor("#6A1B9A"), (reports.background as ColorDrawable).color)

        reports.performClick()
        // Idling the main looper lets the click's effects run before the adapter is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.adapter is MenuAdapter)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        val child = Gson().fromJson(page.getStringExtra("ChildJson"), AppMenuItem::class.java)
        assertEquals("https://api.example/web/reports", child.url)

        // Back is pressed while MenuAdapter is installed, which is the branch that must not finish
        // the activity.
        home.onBackPressed()
        assertTrue(menu.adapter is HomeAdapter)
    }
}
