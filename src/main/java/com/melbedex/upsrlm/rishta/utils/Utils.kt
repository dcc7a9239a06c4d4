/*
 * Shared helpers: Hawk-backed property delegates, view visibility shortcuts, a connectivity check,
 * logout, colour darkening, toasts, relative time text and data binding inflation. The delegates
 * key each value by the Kotlin property's name alone, so two properties with the same name in
 * different classes read and write one Hawk entry.
 */
package com.melbedex.upsrlm.rishta.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.melbedex.upsrlm.rishta.view.activity.HomeActivity
import com.orhanobut.hawk.Hawk
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in Hawk under its own name; reads give defaultValue until it is set. */
private fun <T> hawkProperty(defaultValue: T) = object : ReadWriteProperty<Any, T> {
    // Hawk.get returns the default when no entry exists under the name, and the default is not
    // written back.
    override fun getValue(thisRef: Any, property: KProperty<*>): T = Hawk.get(property.name, defaultValue)
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        Hawk.put(property.name, value)
    }
}

/**
 * The typed wrappers only fix T and its default; booleanProperty(), for example, reads false until
 * the first write.
 */
fun stringProperty(defaultValue: String = "") = hawkProperty(defaultValue)
fun booleanProperty(defaultValue: Boolean = false) = hawkProperty(defaultValue)
fun integerProperty(defaultValue: Int = 0) = hawkProperty(defaultValue)
fun longProperty(defaultValue: Long = 0L) = hawkProperty(defaultValue)
fun floatProperty(defaultValue: Float = 0f) = hawkProperty(defaultValue)

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * activeNetworkInfo and CONNECTIVITY_ACTION are deprecated APIs, hence the suppression here and in
 * BaseActivity.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null with no active network, and comparing with true turns that null
    // into false.
    return manager.activeNetworkInfo?.isConnected == true
}

/** Leaves for the launcher screen, closing every screen of the task. */
fun logout(activity: Activity) {
    // NEW_TASK with CLEAR_TASK removes every activity of the task before HomeActivity starts, so
    // Back cannot return to a screen seen before logout.
    activity.startActivity(
        Intent(activity, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    activity.finish()
}

/** The same hue a fifth darker, as for a status bar under an action bar of that colour. */
fun returnDarkerColor(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    // Only the HSV value is scaled by 0.8: a value of 1.0 becomes 0.8 and 0.5 becomes 0.4, while
    // hue and saturation stay; HSVToColor returns a fully opaque colour, so any alpha in the input
    // is dropped.
    hsv[2] *= 0.8f
    return Color.HSVToColor(hsv)
}

fun toast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

fun toastError(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

/**
 * time and now are both epoch milliseconds; MINUTE_IN_MILLIS makes minutes the finest unit shown.
 */
fun getTimeAgo(time: Long): String =
    DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

/**
 * attachToRoot is false, so the parent only supplies layout params and the caller adds the view
 * itself, as a list adapter does.
 */
fun ViewGroup.inflate(layoutRes: Int): ViewDataBinding =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, this, false)
