/*
 * Room queries over the notification table: newest-first listing, insertion, and the
 * pending-acknowledgement flag that ApplicationFormService sets and clears.
 */
package com.melbedex.upsrlm.rishta.model.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.melbedex.upsrlm.rishta.entity.NotificationItem

@Dao
interface NotificationDao {

    @Insert
    fun insertNotification(item: NotificationItem)

    @Query("SELECT * FROM notification ORDER BY time DESC")
    fun getAllNotifications(): List<NotificationItem>

    @Query("SELECT * FROM notification WHERE pendingAcknowledge = 1")
    fun getPendingAcknowledgements(): List<NotificationItem>

    /**
     * Matches by messageId, not by the primary key, so every row with that messageId changes, and
     * an unknown messageId updates nothing.
     */
    @Query("UPDATE notification SET pendingAcknowledge = :pending WHERE messageId = :messageId")
    fun setPendingAcknowledge(messageId: Int, pending: Boolean)
}
