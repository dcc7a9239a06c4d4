/*
 * Shows AppMenuItem entries as menu rows built from item_menu, colours each row with its
 * botton_color, and sends taps to onItemClick. Bindings are looked up by position in menuItemList,
 * so a caller that changes the list must notify the adapter before the rows update.
 */
package com.melbedex.upsrlm.rishta.view.adapters

import android.graphics.Color
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.databinding.ItemMenuBinding
import com.melbedex.upsrlm.rishta.entity.AppMenuItem
import com.melbedex.upsrlm.rishta.utils.inflate

class MenuAdapter(var menuItemList: ArrayList<AppMenuItem>,
                  private val onItemClick: ((AppMenuItem) -> Unit)) :
    RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // The cast assumes the inflate helper returns the item_menu binding; a different type
        // throws ClassCastException.
        val binding = parent.inflate(R.layout.item_menu) as ItemMenuBinding
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {

        val item = menuItemList[position]
        holder.binding.item = item
        // An unparsable botton_color makes Color.parseColor throw while binding, not when the list
        // is built.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layoutMain).setBackgroundColor(Color.parseColor(item.botton_color))
        // Rebinding replaces the listener, so taps on recycled rows always carry the current item.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layoutMain).setOnClickListener {
            onItemClick(item)
        }

    }

    override fun getItemCount(): Int = menuItemList.size


    inner class MenuViewHolder(val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root) {
    }

}
