/*
 * Base screen for activities: onCreate injects, sets the layout, shows an Up arrow when the
 * activity is not the task root, and registers a connectivity receiver that onDestroy removes.
 * Subclasses supply the layout and may override the two network callbacks.
 */
package com.melbedex.upsrlm.rishta.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.utils.isNetworkAvailable
import javax.inject.Inject

/**
 * Injects the preferences, shows getLayout(), and calls onConnected/onDisconnected when the
 * network comes and goes.
 */
abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var preferencesService: PreferencesService

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // CONNECTIVITY_ACTION is sticky, so registering replays the last broadcast at once;
            // skipping it means the callbacks fire only on changes after onCreate.
            if (isInitialStickyBroadcast) return
            if (isNetworkAvailable(context)) onConnected() else onDisconnected()
        }
    }

    abstract fun getLayout(): Int

    /**
     * Default callbacks do nothing, so a subclass overrides only the ones it needs.
     */
    open fun onConnected() {}

    open fun onDisconnected() {}

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as BcSakhiApplication).appComponent.inject(this)
        // Injection runs before the layout is set, so preferencesService is already filled for any
        // code the subclass runs after super.onCreate.
        setContentView(getLayout())
        // Up is shown only when another activity lies below in the task; onSupportNavigateUp then
        // behaves as Back.
        supportActionBar?.setDisplayHomeAsUpEnabled(!isTaskRoot)
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        // Unregistering before super mirrors the registration after super in onCreate; leaving it
        // registered would leak the receiver and its activity.
        unregisterReceiver(connectivityReceiver)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly as Back, returning to the previous screen of the task rather than a
        // declared parent.
        onBackPressed()
        return true
    }

    fun updateTitle(title: String) {
        supportActionBar?.title = title
    }

    fun finishWithSlideAnimation() {
        finish()
        // Called after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }
}
