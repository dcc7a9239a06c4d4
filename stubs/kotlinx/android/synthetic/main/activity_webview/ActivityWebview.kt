/*
 * Stand-in for the accessors that the retired kotlin-android-extensions compiler plugin made for
 * the views of activity_webview.
 */
package kotlinx.android.synthetic.main.activity_webview

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import com.melbedex.upsrlm.rishta.R

val Activity.webView: WebView get() = findViewById(R.id.webView)

val Activity.progress: ProgressBar get() = findViewById(R.id.progress)

val Activity.view_no_internet: View get() = findViewById(R.id.view_no_internet)
