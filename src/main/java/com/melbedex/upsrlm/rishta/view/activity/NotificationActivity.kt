/*
 * Lists stored notifications from HomeViewModel's LiveData and shows one message in a dialog,
 * either from a row's callback or from launch extras flagged "fromNotification". The adapter's
 * other callbacks open a URL in WebViewActivity under "OnlyUrl" and speak text through a
 * TextToSpeech engine that lives until onDestroy.
 */
package com.melbedex.upsrlm.rishta.view.activity

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.view.adapters.NotificationAdapter
import com.melbedex.upsrlm.rishta.viewmodel.HomeViewModel

/** Lists the stored notifications; shows one message, from a tap or a push, with its acknowledgement. */
class NotificationActivity : BaseActivity(), TextToSpeech.OnInitListener {

    private lateinit var viewModel: HomeViewModel
    private lateinit var adapter: NotificationAdapter
    private lateinit var textToSpeech: TextToSpeech

    override fun getLayout() = R.layout.activity_notification

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        adapter = NotificationAdapter(arrayListOf(),
            { showMessage(it.title, it.body, it.messageId, it.acknowledgeUrl) },
            { startActivity(Intent(this, WebViewActivity::class.java).putExtra("OnlyUrl", it)) },
            { textToSpeech.speak(it, TextToSpeech.QUEUE_FLUSH, null, it) })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Built after the adapter exists, since onInit reaches the adapter to hide the speaker
        // icon when the engine fails.
        textToSpeech = TextToSpeech(this, this)
        viewModel.notifications().observe(this) {
            // Each emission puts a fresh copy into the adapter, and notifyDataSetChanged redraws
            // all rows.
            adapter.notificationList = ArrayList(it)
            adapter.notifyDataSetChanged()
        }
        if (intent.getBooleanExtra("fromNotification", false)) {
            // Missing extras fall back to empty strings and message id 0.
            showMessage(
                intent.getStringExtra("Title") ?: "",
                intent.getStringExtra("Message") ?: "",
                intent.getIntExtra("Message_id", 0),
                intent.getStringExtra("Acknowledge") ?: ""
            )
        }
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) adapter.hideSpeakerIcon()
    }

    private fun showMessage(title: String, message: String, messageId: Int, acknowledgeUrl: String) {
        val dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setNegativeButton(android.R.string.ok, null)
        // Only a message with an acknowledgement URL offers the acknowledge button. The URL itself
        // is not passed on; only the message id reaches the view model.
        if (acknowledgeUrl.isNotEmpty()) {
            dialog.setPositiveButton(R.string.acknowledge) { _, _ -> viewModel.acknowledge(messageId) }
        }
        dialog.show()
    }

    override fun onDestroy() {
        textToSpeech.shutdown()
        super.onDestroy()
    }
}
