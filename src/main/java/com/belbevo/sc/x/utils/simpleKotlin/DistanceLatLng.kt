package com.belbevo.sc.x.utils.simpleKotlin

import com.baidu.mapapi.model.LatLng

/**
 * 专门用来计算距离的。
 */
data class DistanceLatLng(val latLng: LatLng, val distance: Double)
