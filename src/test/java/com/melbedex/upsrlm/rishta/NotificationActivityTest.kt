/*
 * Exercises NotificationActivity against an app wired to a MockWebServer and an emptied Room
 * database. Rows are inserted through the DAO off the main thread, each carrying the server's
 * "/ack" URL, so acknowledgements land on the mock server. The second test launches the screen as
 * a push would and acknowledges once with the server up and once with it shut down.
 */
package com.melbedex.upsrlm.rishta

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.melbedex.upsrlm.rishta.entity.NotificationItem
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.view.activity.NotificationActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/** Job 7: the notifications screen. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    private val server = MockWebServer()
    private val app = appWithServer(server)
    /**
     * JUnit builds a new instance per test, so each test gets a fresh server, a rebuilt component
     * and cleared tables.
     */
    private val dao = emptyDb(app).notificationDao
    private val now = System.currentTimeMillis()

    @After
    fun stopServer() = server.shutdown()

    private fun store(messageId: Int, title: String, time: Long, externalUrl: String = "") = offMain {
        // The body is derived from the message id, so "Body 2" below identifies message 2.
        dao.insertNotification(NotificationItem(0, title, "Body $messageId", time, messageId, server.url("/ack").toString(), externalUrl))
    }

    private fun RecyclerView.row(position: Int): View {
        // Idles first so that pending LiveData posts and layout have run before the view holder is
        // looked up; without this the lookup can return null.
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsNewestFirstSpeaksAndOpensTheExternalPage() {
        store(1, "Older", now - 3 * 3_600_000L)
        // Offsets of three hours and two minutes give "3 hours ago" and "2 minutes ago". The older
        // row is stored first, so the order shown must come from the time and not from insertion.
        store(2, "Newer", now - 2 * 60_000L, externalUrl = "https://pages.example/n")
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { list.adapter!!.itemCount == 2 }
        assertEquals("Newer", list.row(0).findViewById<TextView>(R.id.title).text)
        assertEquals("2 minutes ago", list.row(0).findViewById<TextView>(R.id.notificationTime).text)
        assertEquals("3 hours ago", list.row(1).findViewById<TextView>(R.id.notificationTime).text)

        list.row(0).findViewById<View>(R.id.btnSpeak).performClick()
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("Body 2", speech.lastSpokenText)
        list.row(0).findViewById<View>(R.id.btnView).performClick()
        assertEquals("https://pages.example/n", shadowOf(activity).nextStartedActivity.getStringExtra("OnlyUrl"))

        // Calling onInit with ERROR reaches the activity's failure branch. Checking row 1, not the
        // row just used, shows that the speaker button is hidden beyond a single row.
        speech.onInitListener.onInit(TextToSpeech.ERROR)
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.btnSpeak).visibility)
    }

    @Test
    fun pushedMessageIsShownAndItsAcknowledgementSentOrKeptPending() {
        // Set before the activity is built, so the acknowledgement carries the "Bearer tok"
        // header.
        PreferencesService().token = "tok"
        store(9, "Meeting", now)
        val fromPush = Intent(app, NotificationActivity::class.java).putExtra("fromNotification", true)
            .putExtra("Title", "Meeting").putExtra("Message", "At ten").putExtra("Message_id", 9)
            .putExtra("Acknowledge", server.url("/ack").toString())
        fun acknowledge() {
            Robolectric.buildActivity(NotificationActivity::class.java, fromPush).setup()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("At ten", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            // BUTTON_POSITIVE is the acknowledge button, which exists only because the
            // "Acknowledge" extra is non-empty.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        server.enqueue(MockResponse().setBody("ok"))
        acknowledge()
        val sent = server.takeRequest()
        assertEquals("/ack", sent.path)
        assertEquals("message_id=9", sent.body.readUtf8())
        assertEquals("Bearer tok", sent.getHeader("Authorization"))
        awaitMain { offMain { dao.getPendingAcknowledgements() }.isEmpty() }

        // With the server down the send fails, and the row for message id 9 must stay pending for
        // a later upload.
        server.shutdown()
        acknowledge()
        awaitMain { offMain { dao.getPendingAcknowledgements() }.map { it.messageId } == listOf(9) }
    }
}
