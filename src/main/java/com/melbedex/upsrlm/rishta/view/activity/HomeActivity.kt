/*
 * Parses the menu tree from a raw JSON resource and swaps one RecyclerView between the top-level
 * items and the children of the tapped item. A tapped child goes to WebViewActivity as JSON in the
 * "ChildJson" extra, and the bell button opens NotificationActivity.
 */
package com.melbedex.upsrlm.rishta.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melbedex.upsrlm.rishta.R
import com.melbedex.upsrlm.rishta.entity.AppMenuItem
import com.melbedex.upsrlm.rishta.view.adapters.HomeAdapter
import com.melbedex.upsrlm.rishta.view.adapters.MenuAdapter

/** The launcher screen: the menu of res/raw/menu.json; an item lists its children, a child opens its page. */
class HomeActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var menuItems: ArrayList<AppMenuItem>

    override fun getLayout() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuItems = resources.openRawResource(R.raw.menu).reader().use {
            // The anonymous TypeToken keeps the generic element type, so Gson yields AppMenuItem
            // objects rather than maps.
            Gson().fromJson(it, object : TypeToken<ArrayList<AppMenuItem>>() {}.type)
        }
        recyclerView = findViewById(R.id.recyclerView)
        findViewById<View>(R.id.btnNotifications).setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }
        showHome()
    }

    private fun showHome() {
        updateTitle(getString(R.string.app_name))
        recyclerView.adapter = HomeAdapter(menuItems) { showChildren(it) }
    }

    private fun showChildren(item: AppMenuItem) {
        updateTitle(item.title)
        recyclerView.adapter = MenuAdapter(item.children) {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("ChildJson", Gson().toJson(it)))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The installed adapter is the only record of which level is shown, so Back from a child
        // list returns to the top level instead of closing the screen.
        if (recyclerView.adapter is MenuAdapter) showHome() else super.onBackPressed()
    }
}
