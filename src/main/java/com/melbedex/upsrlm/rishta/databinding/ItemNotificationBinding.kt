package com.melbedex.upsrlm.rishta.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.entity.NotificationItem

/**
 * Written by hand in place of the data binding compiler's output for item_notification: title and
 * body show `item`, the view button shows where it has an external URL, the speaker where
 * `showSpeaker` is set.
 */
class ItemNotificationBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {

    private val title: TextView = root.findViewById(R.id.title)
    private val body: TextView = root.findViewById(R.id.body)
    val notificationTime: TextView = root.findViewById(R.id.notificationTime)
    val btnView: Button = root.findViewById(R.id.btnView)
    val btnSpeak: Button = root.findViewById(R.id.btnSpeak)

    var item: NotificationItem? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var showSpeaker = true
        set(value) {
            field = value
            invalidateAll()
        }

    override fun executeBindings() {
        title.text = item?.title
        body.text = item?.body
        btnView.visibility = if (item?.externalUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        btnSpeak.visibility = if (showSpeaker) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() = executeBindings()

    override fun hasPendingBindings() = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
