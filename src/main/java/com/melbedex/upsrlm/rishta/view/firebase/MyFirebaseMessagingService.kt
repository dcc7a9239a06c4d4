/*
 * Receives push messages and sorts them by the data key visible. A value of exactly 1 stores the
 * message in the local notification table and posts a system notification that opens
 * NotificationActivity. Any other value is silent and passes user_data_url and message_id to
 * ApplicationFormService. The application's Dagger component must inject the fields before a
 * handler reads them, and new registration tokens are saved to preferences.
 */
package com.melbedex.upsrlm.rishta.view.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.entity.NotificationItem
import com.melbedex.upsrlm.rishta.model.BcSakhiApplication
import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.model.database.AppDatabase
import com.melbedex.upsrlm.rishta.service.ApplicationFormService
import com.melbedex.upsrlm.rishta.view.activity.NotificationActivity
import javax.inject.Inject
import org.jetbrains.anko.doAsync

class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var applicationFormService: ApplicationFormService

    @Inject
    lateinit var db: AppDatabase

    @Inject
    lateinit var preferencesService: PreferencesService

    /**
     * Injection runs just after super.onCreate, so the lateinit fields are set before any message
     * callback uses them.
     */
    override fun onCreate() {
        super.onCreate()
        (application as BcSakhiApplication).appComponent.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A missing visible key gives null and takes the silent branch, and so do values such as 0
        // or 2.
        val visible = remoteMessage.data["visible"]?.toInt()
        if (visible != null && visible == 1) {
            handleNow(remoteMessage.data)
        } else {
            // Silent message: fetch user data when a URL and message id are present
            val url = remoteMessage.data["user_data_url"]
            val messageId = remoteMessage.data["message_id"]
            // Both values are required: a blank URL or an empty message id drops the silent
            // message without any action.
            if (!url.isNullOrBlank()) {
                if (!messageId.isNullOrEmpty()) {
                    applicationFormService.getUserDataValue(messageId, url)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        (application as BcSakhiApplication).appComponent.inject(this)
        // The token is written to preferencesService after the injection above fills it, and it
        // overwrites any token saved earlier.
        preferencesService.firebaseId = token

    }

    private fun handleNow(body: Map<String, String>) {
        sendNotification(body)
    }


    private fun sendNotification(data: Map<String, String>) {
        try {
            // A missing title or message becomes an empty string, so a message with no text is
            // still stored and posted.
            val title = data["title"] ?: ""
            val message = data["message"] ?: ""
            // A missing id becomes 0. A non-numeric id throws before anything is stored or shown,
            // and the outer catch logs it.
            val messageId = data["message_id"]?.toInt() ?: 0
            val acknowledgedUrl = data["acknowledgement_url"] ?: ""
            val externalUrl = data["external_url"] ?: ""
            // The insert runs on a background thread and nothing waits for it, so the notification
            // below can appear before the row exists. A failed insert is only logged, and the
            // notification is still posted.
            doAsync {
                try {
                    db.notificationDao.insertNotification(
                        NotificationItem(
                            title = title,
                            body = message,
                            time = System.currentTimeMillis(),
                            messageId = messageId,
                            acknowledgeUrl = acknowledgedUrl,
                            externalUrl = externalUrl
                        )
                    )
                } catch (e: Exception) {
                    Log.e("MyFirebaseMessaging", "notification not stored", e)
                }
            }

            // externalUrl is not put in the intent; only the stored row carries it.
            val intent = Intent(this, NotificationActivity::class.java)
            intent.putExtra("fromNotification", true)
            intent.putExtra("Title", title)
            intent.putExtra("Message", message)
            intent.putExtra("Message_id", messageId)
            intent.putExtra("Acknowledge", acknowledgedUrl)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_UPDATE_CURRENT gives an
            // unsent one this message's extras.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Auto-cancel removes the notification when it is tapped, while ongoing stops the user
            // from swiping it away, so tapping is how it gets cleared.
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setOngoing(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26. Creating a channel that already exists
            // leaves it unchanged, so this can run for every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
            // Because the id is always 0, each new message replaces the notification still showing
            // from the one before; earlier messages stay only in the database.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        } catch (e: Exception) {
            Log.e("MyFirebaseMessaging", "notification not shown", e)
        }
    }

}
