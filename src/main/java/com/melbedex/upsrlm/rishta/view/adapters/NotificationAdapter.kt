/*
 * Binds stored NotificationItem rows into item_notification views and sends three actions back to
 * the caller: a row tap passes the item, the view button passes its externalUrl, and the speak
 * button passes its body. One adapter-wide flag sets the speaker button for every row, and
 * hideSpeakerIcon clears it and redraws them all.
 */
package com.melbedex.upsrlm.rishta.view.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.databinding.ItemNotificationBinding
import com.melbedex.upsrlm.rishta.entity.NotificationItem
import com.melbedex.upsrlm.rishta.utils.getTimeAgo
import com.melbedex.upsrlm.rishta.utils.inflate

class NotificationAdapter(var notificationList: ArrayList<NotificationItem>,
                          private val onNotificationClick: ((NotificationItem) -> Unit),
                          private val showWebView: ((String) -> Unit),
                          private val speak: ((String) -> Unit)) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = parent.inflate(R.layout.item_notification) as ItemNotificationBinding
        return NotificationViewHolder(binding)
    }

    /**
     * Starts true and is only cleared by hideSpeakerIcon; nothing in this class sets it back to
     * true.
     */
    private var showSpeakerIcon = true

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        val item = notificationList[position]
        // time holds the epoch milliseconds saved when the row was stored. The relative text is
        // worked out at bind time, so it changes only when the row is bound again.
        holder.binding.notificationTime.text = getTimeAgo(item.time)
        // The layout binding decides the speaker button's visibility
        holder.binding.showSpeaker = showSpeakerIcon

        holder.binding.item = item
        holder.itemView.setOnClickListener {
            onNotificationClick(item)
        }
        holder.binding.btnView.setOnClickListener {
            showWebView(item.externalUrl)
        }
        holder.binding.btnSpeak.setOnClickListener {
            speak(item.body)
        }

    }

    fun hideSpeakerIcon() {
        showSpeakerIcon = false
        // Every row is rebound because the flag affects all visible rows, not a single position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notificationList.size


    inner class NotificationViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
    }

}
