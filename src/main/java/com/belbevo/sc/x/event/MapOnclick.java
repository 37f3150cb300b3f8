/*
 * Holds one Baidu map LatLng, given by constructor or setter; the no-arg constructor leaves it
 * null.
 */
package com.belbevo.sc.x.event;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图被点击的事件，传坐标点
 */
public class MapOnclick {

	private LatLng latLng;

	public MapOnclick(LatLng latLng) {
		this.latLng = latLng;
	}

	public MapOnclick() {

	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
}
