/*
 * Calls MyFirebaseMessagingService.onMessageReceived directly with data-only messages and checks
 * the results in Room, in the posted notifications and on a MockWebServer. A message with
 * "visible" set is stored and posted with an intent that opens NotificationActivity. A non-numeric
 * "message_id" produces nothing. A "user_data_url" message fetches that URL and stores the reply
 * as the login response. A new token becomes the Firebase id.
 */
package com.melbedex.upsrlm.rishta

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.view.activity.NotificationActivity
import com.melbedex.upsrlm.rishta.view.firebase.MyFirebaseMessagingService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: push messages reach MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val server = MockWebServer()
    private val app = appWithServer(server)
    private val db = emptyDb(app)
    private val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
    /**
     * A getter, so each read lists the notifications posted so far rather than a snapshot taken at
     * construction.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun stopServer() = server.shutdown()

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("to").setData(mapOf(*data)).build())

    @Test
    fun visibleMessageIsStoredAndPostedToOpenTheNotificationsScreen() {
        push("visible" to "1", "title" to "Meeting", "message" to "At ten", "message_id" to "42",
            "acknowledgement_url" to "https://api.example/ack", "external_url" to "https://pages.example/m")
        // Polled, since the row may be written after onMessageReceived returns.
        awaitMain { offMain { db.notificationDao.getAllNotifications() }.isNotEmpty() }
        val stored = offMain { db.notificationDao.getAllNotifications() }.single()
        // pendingAcknowledge starts false for a newly stored message.
        assertEquals(listOf("Meeting", "At ten", 42, "https://api.example/ack", "https://pages.example/m", false),
            listOf(stored.title, stored.body, stored.messageId, stored.acknowledgeUrl, stored.externalUrl, stored.pendingAcknowledge))

        val opens = shadowOf(posted.single().contentIntent).savedIntent
        assertEquals(NotificationActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra("fromNotification", false))
        assertEquals(listOf("Meeting", "At ten", 42, "https://api.example/ack"),
            listOf(opens.getStringExtra("Title"), opens.getStringExtra("Message"), opens.getIntExtra("Message_id", 0), opens.getStringExtra("Acknowledge")))

        // After a second visible message there is still a single notification, now carrying
        // "Training", so the new one replaces the old instead of adding another. A missing
        // "message" key does not block posting.
        push("visible" to "1", "title" to "Training", "message_id" to "43")
        assertEquals("Training", shadowOf(posted.single().contentIntent).savedIntent.getStringExtra("Title"))
    }

    @Test
    fun messageWhoseIdIsNotANumberStoresAndShowsNothing() {
        push("visible" to "1", "title" to "Meeting", "message_id" to "x")
        assertTrue(posted.isEmpty())
        assertTrue(offMain { db.notificationDao.getAllNotifications() }.isEmpty())
    }

    @Test
    fun silentMessageFetchesTheUsersDataWithTokenAndMessageIdButNotForABlankUrl() {
        PreferencesService().token = "tok"
        server.enqueue(MockResponse().setBody("{\"name\":\"Asha\"}"))
        // A whitespace-only URL counts as blank and sends nothing; requestCount 1 below confirms
        // that only the second push reaches the server.
        push("user_data_url" to "  ", "message_id" to "6")
        push("user_data_url" to server.url("/user-data").toString(), "message_id" to "7")
        val request = server.takeRequest()
        // The message id travels as a query parameter on the given URL.
        assertEquals("/user-data?message_id=7", request.path)
        assertEquals("Bearer tok", request.getHeader("Authorization"))
        assertEquals("{\"name\":\"Asha\"}", PreferencesService().loginResponse)
        assertEquals(1, server.requestCount)
        // Messages without "visible" post no notification.
        assertTrue(posted.isEmpty())
    }

    @Test
    fun newTokenIsKeptAsTheFirebaseId() {
        service.onNewToken("fcm-token")
        assertEquals("fcm-token", PreferencesService().firebaseId)
    }
}
