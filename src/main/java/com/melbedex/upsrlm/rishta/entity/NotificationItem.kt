package com.melbedex.upsrlm.rishta.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A received push message; pendingAcknowledge marks an acknowledgement not yet taken by the server. */
@Entity(tableName = "notification")
data class NotificationItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val body: String,
    val time: Long,
    val messageId: Int,
    val acknowledgeUrl: String,
    val externalUrl: String,
    val pendingAcknowledge: Boolean = false
)
