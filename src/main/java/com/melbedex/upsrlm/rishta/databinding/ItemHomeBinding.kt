package com.melbedex.upsrlm.rishta.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.entity.AppMenuItem

/**
 * Written by hand in place of the data binding compiler's output for item_home (and, through
 * ItemMenuBinding, item_menu): the row's title shows its variable `item`.
 */
open class ItemHomeBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {

    private val title: TextView = root.findViewById(R.id.title)

    var item: AppMenuItem? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun executeBindings() {
        title.text = item?.title
    }

    override fun invalidateAll() = executeBindings()

    override fun hasPendingBindings() = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}

class ItemMenuBinding(root: View) : ItemHomeBinding(root)
