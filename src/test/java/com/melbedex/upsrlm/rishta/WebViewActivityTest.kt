/*
 * Drives WebViewActivity under Robolectric's WebView shadow, which records loads, headers, clients
 * and the "AndroidDevice" JavaScript interface without running pages. Each test opens the screen
 * from a "ChildJson" menu item or an "OnlyUrl" link, with token and GPS preferences written at
 * construction. The tests cover headers, link handling, Back, connectivity broadcasts, the bridge,
 * camera upload through the mock server, and the file chooser. Results reach the page as
 * "javascript:" URLs, which is how the tests observe them.
 */
package com.melbedex.upsrlm.rishta

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewFactory
import android.webkit.WebViewFactoryProvider
import com.google.gson.Gson
import com.melbedex.upsrlm.rishta.entity.AppMenuItem
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.utils.returnDarkerColor
import com.melbedex.upsrlm.rishta.view.activity.HomeActivity
import com.melbedex.upsrlm.rishta.view.activity.WebViewActivity
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Jobs 3, 4 and 5: the web page, its "AndroidDevice" bridge and its file chooser. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val server = MockWebServer()
    private val app = appWithServer(server)

    init {
        // Written before any activity is built, because the activity reads them when it loads its
        // first page.
        PreferencesService().apply { token = "tok"; gps = "26.8,80.9"; gps_accuracy = "12" }
    }

    @After
    fun stopServer() = server.shutdown()

    private fun open(extra: String, value: String) =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra(extra, value))
            .setup().get()

    /**
     * The third argument decides whether GPS headers are added, as the first test shows. The
     * fourth is the colour that the status bar is darkened from.
     */
    private fun openChild(gps: Boolean) =
        open("ChildJson", Gson().toJson(AppMenuItem("Visit", "https://pages.example/visit", gps, "#2E7D32")))

    private val Activity.web get() = findViewById<WebView>(R.id.webView)

    /**
     * The activity registers its bridge under "AndroidDevice", and calling its methods directly
     * does what page script would do.
     */
    private fun Activity.bridge() = shadowOf(web).getJavascriptInterface("AndroidDevice") as WebViewActivity.MyJavaScriptInterface

    @Test
    fun childPageCarriesTokenGpsOnlyWhenAskedAndTheChildsColour() {
        val withGps = openChild(gps = true)
        assertEquals("https://pages.example/visit", shadowOf(withGps.web).lastLoadedUrl)
        // With the flag set, the GPS fix and its accuracy are sent as headers next to the bearer
        // token.
        assertEquals(mapOf("Authorization" to "Bearer tok", "gps" to "26.8,80.9", "gps_accuracy" to "12"),
            shadowOf(withGps.web).lastAdditionalHttpHeaders)
        // The status bar takes the darker shade of the item's colour, computed by the same helper.
        assertEquals(returnDarkerColor(Color.parseColor("#2E7D32")), withGps.window.statusBarColor)

        assertEquals(mapOf("Authorization" to "Bearer tok"), shadowOf(openChild(gps = false).web).lastAdditionalHttpHeaders)
        val only = open("OnlyUrl", "https://pages.example/notice")
        assertEquals("https://pages.example/notice", shadowOf(only.web).lastLoadedUrl)
        // An "OnlyUrl" page sends all three headers, so GPS goes with a plain link regardless of
        // any flag.
        assertEquals(3, shadowOf(only.web).lastAdditionalHttpHeaders.size)
    }

    @Test
    fun finishedPageShowsItsTitleOtherSitesOpenInTheBrowserAndBackWalksTheHistory() {
        val activity = openChild(gps = false)
        val progress = activity.findViewById<View>(R.id.progress)
        // The spinner shows from the first load until onPageFinished hides it.
        assertEquals(View.VISIBLE, progress.visibility)
        val client = shadowOf(activity.web).webViewClient
        // A link on the page's own host is loaded in place, while another host is handed to an
        // outside activity and not loaded. Both cases return true.
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "https://pages.example/next"))
        assertEquals("https://pages.example/next", shadowOf(activity.web).lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(activity.web, "https://elsewhere.example/"))
        assertEquals("https://pages.example/next", shadowOf(activity.web).lastLoadedUrl)
        assertEquals(Uri.parse("https://elsewhere.example/"), shadowOf(activity).nextStartedActivity.data)
        shadowOf(activity.web).pushEntryToHistory("https://pages.example/visit")
        shadowOf(activity.web).webViewClient.onPageFinished(activity.web, "https://pages.example/visit")
        // Advancing the clock by 250 ms lets any delayed reveal of the page run before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, activity.web.visibility)
        assertEquals(activity.web.title, activity.supportActionBar!!.title)

        shadowOf(activity.web).setCanGoBack(true)
        // The up arrow goes back in the WebView history while there is one. Only with no history
        // does Back finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertEquals(1, shadowOf(activity.web).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(activity.web).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noInternetViewShowsWithoutNetworkAndTheReturningNetworkReloads() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val activity = openChild(gps = false)
        val noInternet = activity.findViewById<View>(R.id.view_no_internet)
        assertEquals(View.VISIBLE, noInternet.visibility)

        // Loading a blank page first proves that the reload below brings back the item's URL.
        activity.web.loadUrl("about:blank")
        connectivity.setActiveNetworkInfo(network)
        // The activity listens for this broadcast: a restored network hides the offline view and
        // reloads, and a lost one shows the view again.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, noInternet.visibility)
        assertEquals("https://pages.example/visit", shadowOf(activity.web).lastLoadedUrl)

        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, noInternet.visibility)
    }

    @Test
    fun bridgeLogsOutClosesAndToasts() {
        val activity = openChild(gps = false)
        val prefs = activity.preferencesService
        prefs.iSLogin1 = true
        // Ordinary HTML leaves the login flag alone. Only a page containing
        // UnauthorizedHttpException clears it, starts HomeActivity and finishes the screen.
        activity.bridge().processHTML("<body>ok</body>")
        assertTrue(prefs.iSLogin1)
        activity.bridge().processHTML("<pre>UnauthorizedHttpException</pre>")
        assertFalse(prefs.iSLogin1)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val other = openChild(gps = false)
        other.bridge().showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        other.bridge().close()
        assertTrue(other.isFinishing)
    }

    @Test
    fun datePickerSendsTheSetDateToThePage() {
        val activity = openChild(gps = false)
        val march5 = java.util.GregorianCalendar(2024, 2, 5).timeInMillis
        // Called off the main thread, as the WebView calls bridge methods, so the dialog appears
        // only after the main looper runs. The arguments are the initial time, the earliest and
        // latest allowed times in milliseconds, and a field name that comes back with the result.
        offMain { activity.bridge().showDatePicker(march5, march5 - 86_400_000L * 30, march5 + 86_400_000L * 30, "dob") }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(march5 - 86_400_000L * 30, dialog.datePicker.minDate)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming without changing anything returns the initial day in year-month-day form,
        // together with the field name, through the page's setDate function.
        assertEquals("javascript:setDate('dob','2024-03-05');", shadowOf(activity.web).lastLoadedUrl)
    }

    /**
     * Shared photo flow: the bridge starts a camera capture with an output URI, the test writes
     * three bytes there as the photo, blanks the page so later loads are visible, and returns
     * RESULT_OK as the camera would.
     */
    private fun WebViewActivity.takePhoto() {
        bridge().takePicture("onPhoto")
        val camera = shadowOf(this).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        @Suppress("DEPRECATION")
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        File(photo.path!!).writeBytes(byteArrayOf(1, 2, 3))
        web.loadUrl("about:blank")
        shadowOf(this).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun photoIsUploadedWithTheTokenAndOnlyASuccessReachesThePage() {
        val activity = openChild(gps = false)
        server.enqueue(MockResponse().setBody("https://files.example/p.jpg"))
        activity.takePhoto()
        val upload = server.takeRequest()
        // The upload goes to the API base path with the bearer token, and the body contains the
        // raw photo bytes.
        assertEquals("/api/upload-image", upload.path)
        assertEquals("Bearer tok", upload.getHeader("Authorization"))
        assertTrue(upload.body.readUtf8().contains("\u0001\u0002\u0003"))
        // A successful upload calls the page function named in takePicture with the returned URL.
        awaitMain { shadowOf(activity.web).lastLoadedUrl == "javascript:onPhoto('https://files.example/p.jpg')" }

        server.enqueue(MockResponse().setResponseCode(500))
        activity.takePhoto()
        server.takeRequest()
        // On a server error the latest dialog closes and nothing reaches the page, which keeps the
        // blank URL.
        awaitMain { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("about:blank", shadowOf(activity.web).lastLoadedUrl)

        // A result for a request code the activity did not ask for still ends in the failure
        // toast.
        activity.startActivityForResult(Intent("other"), 7)
        shadowOf(activity).receiveResult(Intent("other"), Activity.RESULT_OK, null)
        assertEquals("Failed to Upload Image", ShadowToast.getTextOfLatestToast())
    }

    /** The WebView engine is the device's and Robolectric has none: this one parses a chooser's result as it does. */
    private fun installChooserEngine() {
        val loader = javaClass.classLoader
        val statics = Proxy.newProxyInstance(loader, arrayOf(WebViewFactoryProvider.Statics::class.java)) { _, method, args ->
            val data = (args?.getOrNull(1) as Intent?)?.data
            // Answers only parseFileChooserResult: a RESULT_OK intent with data becomes a one-item
            // array, and anything else becomes null.
            if (method.name == "parseFileChooserResult" && args[0] == Activity.RESULT_OK && data != null) arrayOf(data) else null
        }
        val engine = Proxy.newProxyInstance(loader, arrayOf(WebViewFactoryProvider::class.java)) { _, method, _ ->
            if (method.name == "getStatics") statics else null
        }
        // With the fake provider in WebViewFactory's static slot, FileChooserParams.parseResult
        // reaches parseFileChooserResult above through getStatics.
        ReflectionHelpers.setStaticField(WebViewFactory::class.java, "sProviderInstance", engine)
    }

    @Test
    fun fileChooserHandsThePickedFileOrNullToThePage() {
        installChooserEngine()
        val activity = openChild(gps = false)
        val chrome = shadowOf(activity.web).webChromeClient
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val results = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { results.add(it) }
        val picked = Uri.parse("content://media/1")
        // Returning true claims the request, so the activity must answer the callback once for
        // each call.
        assertTrue(chrome.onShowFileChooser(activity.web, callback, params))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The second chooser is cancelled and must yield null. The results are checked in call
        // order.
        chrome.onShowFileChooser(activity.web, callback, params)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertArrayEquals(arrayOf(picked), results[0])
        assertNull(results[1])
    }
}
