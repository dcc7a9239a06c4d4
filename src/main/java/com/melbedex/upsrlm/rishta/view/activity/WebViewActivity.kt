/*
 * Shows a web page in a WebView, loading either a menu item passed in as JSON or a bare URL extra,
 * and sends a Bearer token plus GPS values as request headers. The page talks back through a
 * JavaScript bridge named AndroidDevice, which can close the screen, show toasts, open a native
 * date picker whose result goes back through setDate, and request a camera photo. That photo is
 * uploaded through HomeViewModel, and the returned value is passed to a JavaScript function whose
 * name was saved when the photo was requested. File inputs on the page go through the chrome
 * client, which keeps the pending callback in a field until onActivityResult answers it and clears
 * it. After each page load the page's HTML is sent to processHTML, which logs the user out when it
 * contains UnauthorizedHttpException.
 */
package com.melbedex.upsrlm.rishta.view.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.entity.AppMenuItem
import com.melbedex.upsrlm.rishta.utils.hide
import com.melbedex.upsrlm.rishta.utils.invisible
import com.melbedex.upsrlm.rishta.utils.isNetworkAvailable
import com.melbedex.upsrlm.rishta.utils.logout
import com.melbedex.upsrlm.rishta.utils.returnDarkerColor
import com.melbedex.upsrlm.rishta.utils.show
import com.melbedex.upsrlm.rishta.utils.toast
import com.melbedex.upsrlm.rishta.utils.toastError
import com.melbedex.upsrlm.rishta.viewmodel.HomeViewModel
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_webview.*
import org.jetbrains.anko.indeterminateProgressDialog

class WebViewActivity : BaseActivity() {

    /**
     * Set only when the OnlyUrl extra is absent; both loadUrl and changeColor check that extra
     * first, so they read this lateinit field only in that case.
     */
    private lateinit var child: AppMenuItem

    /**
     * Name of the page function that receives the upload result; set when takePicture is called
     * and read when the upload finishes, so a second takePicture before the first upload returns
     * redirects that result too.
     */
    private var mOutputFunctionName: String = ""

    private var REQUEST_SELECT_FILE = 100

    private var FILECHOOSER_RESULTCODE = 1

    /**
     * Request code for the ImagePicker camera flow; onActivityResult matches on it to start the
     * upload.
     */
    private var photoCode = 34
    /**
     * Single-Uri callback used by the openFileChooser overloads; it is held until the
     * FILECHOOSER_RESULTCODE result arrives and is then cleared so it is answered once.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    /**
     * Multi-Uri callback from onShowFileChooser, answered and cleared in onActivityResult under
     * REQUEST_SELECT_FILE.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null


    override fun getLayout(): Int {
        return R.layout.activity_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val onlyUrl = intent.getStringExtra("OnlyUrl")
        if (onlyUrl.isNullOrEmpty()) {
            val string = intent.getStringExtra("ChildJson")
            // The header colour is applied only to menu items, because a bare URL has no colour to
            // parse.
            child = Gson().fromJson(string, AppMenuItem::class.java)
            changeColor()
        }
        // loadUrl installs a new AppWebViewClients on each call, so onConnected can reload later
        // with the progress bar shown again.
        loadUrl()

        webView?.webChromeClient = MyWebChromeClient()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.allowContentAccess = true
        webView?.settings?.allowFileAccess = true
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.settings?.allowFileAccessFromFileURLs = true
        webView?.settings?.allowUniversalAccessFromFileURLs = true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.setLightTouchEnabled(true)
        webView?.settings?.setDomStorageEnabled(true)
        webView?.settings?.pluginState = WebSettings.PluginState.ON
        webView?.settings?.loadWithOverviewMode = false
        webView?.settings?.useWideViewPort = false
        webView?.settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // The name AndroidDevice must match the script that onPageFinished injects, which calls
        // window.AndroidDevice.processHTML.
        webView?.addJavascriptInterface(MyJavaScriptInterface(this, webView), "AndroidDevice")

        // Sets only the starting state; later changes come through onConnected and onDisconnected.
        if (isNetworkAvailable(this)) {
            view_no_internet.hide()
        } else {
            view_no_internet.show()
        }

        // Consume clicks so they don't reach the page underneath
        view_no_internet.setOnClickListener {

        }

        // Elevation 13 keeps the offline overlay drawn above the WebView.
        ViewCompat.setElevation(view_no_internet, 13f)
    }

    private fun loadUrl() {

        // The page stays hidden until onPageFinished shows it 200 ms after loading, so
        // half-rendered content is not seen.
        webView.invisible()

        webView?.webViewClient = AppWebViewClients(progress)


        val onlyUrl = intent.getStringExtra("OnlyUrl")
        if (onlyUrl.isNullOrEmpty()) {
            val map = HashMap<String, String>()
            // Menu items send GPS headers only when their gps flag is set, but the OnlyUrl branch
            // always sends them.
            if (child.gps) {
                map["gps"] = preferencesService.gps
                map["gps_accuracy"] = preferencesService.gps_accuracy
            }
            // For a token "abc" the header value is "Bearer abc".
            map["Authorization"] = "Bearer " + preferencesService.token

            webView.loadUrl(child.url, map)
        } else {
            val map = HashMap<String, String>()
            map["gps"] = preferencesService.gps
            map["gps_accuracy"] = preferencesService.gps_accuracy
            map["Authorization"] = "Bearer " + preferencesService.token
            webView.loadUrl(onlyUrl, map)
        }

    }

    private fun changeColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // status bar gets a darker shade of the same colour.
            window.statusBarColor = returnDarkerColor(Color.parseColor(child.botton_color))
            supportActionBar?.setBackgroundDrawable(
                ColorDrawable(Color.parseColor(child.botton_color))
            )
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when no earlier page
        // remains.
        if (webView.canGoBack())
            webView.goBack()
        else
            super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onConnected() {
        view_no_internet.hide()
        // Reloads the starting URL from the intent, not the page that was open when the connection
        // dropped.
        loadUrl()
    }


    override fun onDisconnected() {
        view_no_internet.show()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun captureImage(name: String) {
        mOutputFunctionName = name

        val folderPath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .toString() + "/bc_sakhi"

        // From Android 10 (Q), photos go to an nfsa folder in the app's own external files
        // directory; older versions use a bc_sakhi folder under the public Pictures directory.
        val imagePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${getExternalFilesDir(null)}/nfsa"
        } else {
            folderPath
        }

        // Camera only, followed by a crop step and the size limit passed to compress; the result
        // arrives in onActivityResult under photoCode.
        ImagePicker.with(this)
            .cameraOnly(true, 0.0, 0.0)
            .crop()
            .saveDir(imagePath)
            .compress(800)
            .start(photoCode)
    }

    private fun getFileNameForPicture(): String {
        return (System.currentTimeMillis() / 1000).toString() + ".jpg"
    }

    inner class MyJavaScriptInterface constructor(val context: WebViewActivity, val webview: WebView) {

        @JavascriptInterface
        public fun processHTML(html: String) {
            // A plain substring check on the page HTML; a match clears the login flag before
            // logout runs.
            if (html.contains("UnauthorizedHttpException")) {
                context.preferencesService.iSLogin1 = false
                logout(context)
            }
        }

        @JavascriptInterface
        public fun close() {
            context.finishWithSlideAnimation()
        }

        @JavascriptInterface
        public fun takePicture(name: String) {
            captureImage(name)
        }

        @JavascriptInterface
        public fun showToast(message: String) {
            toast(this@WebViewActivity, message)
        }

        @JavascriptInterface
        public fun showDatePicker(
            timeStamp: Long,
            minDate: Long,
            maxDate: Long,
            elementId: String
        ) {
            // Dialogs must be built and shown on the UI thread.
            context.runOnUiThread { showDatePickerAndroid(timeStamp, minDate, maxDate, elementId) }
        }

        private fun showDatePickerAndroid(
            timeStamp: Long,
            minDate: Long,
            maxDate: Long,
            elementId: String
        ) {
            val cal = Calendar.getInstance()
            // A timeStamp of 0 leaves the default date at today.
            if (timeStamp != 0L) {
                cal.timeInMillis = timeStamp
            }
            // minDate and maxDate are used as given, so 0 sets a limit at the epoch start rather
            // than meaning no limit.
            val minDateCal = Calendar.getInstance();
            minDateCal.timeInMillis = minDate;

            val maxDateCal = Calendar.getInstance();
            maxDateCal.timeInMillis = maxDate;
            SpinnerDatePickerDialogBuilder()

                .context(context)
                .callback { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = monthOfYear
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val dateString = sdf.format(calendar.time)
                    context.runOnUiThread {
                        // Calls the page's setDate with the element id and the formatted date,
                        // each inside single quotes.
                        webview.loadUrl("javascript:setDate('" + elementId + "','" + dateString + "');")
                    }
                }
                .spinnerTheme(R.style.NumberPickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
                .defaultDate(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
                .minDate(minDateCal[Calendar.YEAR], minDateCal[Calendar.MONTH], minDateCal[Calendar.DAY_OF_MONTH])
                .maxDate(maxDateCal[Calendar.YEAR], maxDateCal[Calendar.MONTH], maxDateCal[Calendar.DAY_OF_MONTH])
                .build()
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Each request code answers its own pending callback; any request code not matched below
        // falls through to the error toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == REQUEST_SELECT_FILE) {
            if (mFilePathCallback == null) return
            // parseResult gives null when the chooser is cancelled, which tells the page that no
            // file was chosen.
            mFilePathCallback?.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    intent
                )
            )
            mFilePathCallback = null

        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return
            }
            // A cancelled result or a missing intent is passed on as null, so the page's callback
            // is still answered.
            val result = if (intent == null || resultCode != RESULT_OK) {
                null
            } else {
                intent.data
            }
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null

        } else if (requestCode == photoCode) {
            // Null when the picker was cancelled, in which case nothing is uploaded.
            val filePath: String? = ImagePicker.getFilePath(intent)
            if (filePath != null) {
                try {

                    sendImageToServer(filePath, webView)


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            toastError(this, "Failed to Upload Image")
        }

    }


    private fun sendImageToServer(filePath: String, webview: WebView) {
        val progress = indeterminateProgressDialog(R.string.alert_msg_please_wait)
        progress.show()
        // The upload returns LiveData tied to this activity's lifecycle; the dialog is dismissed
        // as soon as any value arrives.
        ViewModelProvider(this).get(HomeViewModel::class.java)
            .uploadImage(filePath, contentResolver)
            .observe(this, {

                if (progress.isShowing) {
                    progress.cancel()
                }
                // An empty or null result sends nothing to the page.
                if (it.isNullOrEmpty()) {

                } else {
                    // For the name onPhoto and the result x this runs javascript:onPhoto('x').
                    webview.loadUrl("javascript:" + mOutputFunctionName + "('" + it + "')")
                }
            })

    }


    /**
     * Created anew on each load, and its init shows the progress bar that onPageFinished hides.
     */
    inner class AppWebViewClients constructor(private val progressBar: ProgressBar) :
        WebViewClient() {


        init {

            progressBar.show()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            // Other sites open in the browser, away from the bridge.
            if (Uri.parse(url).host != Uri.parse(view.url ?: "").host) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            // Same-host links are loaded here by hand, so true is returned so that WebView does
            // not load them a second time.
            view.loadUrl(url)
            return true
        }

        @JavascriptInterface
        public fun showPictures() {

        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // After 200 ms the progress bar is hidden, the page is shown and the title comes from
            // the page; any exception here is ignored.
            Handler().postDelayed({
                try {
                    progressBar.hide()
                    view.show()

                    updateTitle(view.title ?: "")
                } catch (e: Exception) {

                }
            }, 200)


            // Sends the page's html innerHTML, wrapped in head tags, to processHTML through the
            // bridge.
            view.loadUrl(
                "javascript:window.AndroidDevice.processHTML(" +
                        "'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"
            )

        }

    }

    inner class MyWebChromeClient : WebChromeClient() {

        // Legacy file chooser callbacks

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
        }

        protected fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>,
            acceptType: String,
            capture: String
        ) {
            mUploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            i.type = "image/*"
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
            mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {


            // Cancel any pending chooser callback before replacing it
            if (mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = null
            }

            // Only one multi-file request can be pending at a time.
            mFilePathCallback = filePathCallback

            var intent: Intent? = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The intent is built from the page's input attributes, such as its accepted
                // types.
                intent = fileChooserParams.createIntent()
            }

            try {

                startActivityForResult(intent!!, REQUEST_SELECT_FILE)
            } catch (e: ActivityNotFoundException) {
                // Returning false tells WebView that no chooser opened, and the callback is
                // dropped here so onActivityResult does not answer it.
                mFilePathCallback = null
                Toast.makeText(
                    applicationContext,
                    "Cannot Open File Chooser",
                    Toast.LENGTH_LONG
                ).show()
                return false
            }

            // True promises WebView that onActivityResult will answer the callback later.
            return true
        }

    }
}
