package com.belbevo.sc.x.activity.riderRouteMap

/**
 * Holds one title-list passenger's name, optional avatar and selected state.
 */
internal class TitlePassengerBean(
    val name: String = "",
    val avatar: String? = null,
    var isSelected: Boolean = false
)
