package com.melbedex.upsrlm.rishta.entity

/** A menu entry read from res/raw/menu.json; a home item lists its children, a child opens its url. */
data class AppMenuItem(
    val title: String = "",
    val url: String = "",
    val gps: Boolean = false,
    val botton_color: String = "#1565C0",
    val children: ArrayList<AppMenuItem> = arrayListOf()
)
