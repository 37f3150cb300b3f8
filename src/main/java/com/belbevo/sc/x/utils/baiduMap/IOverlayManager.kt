/*
 * Declares an overlay manager interface that has no members.
 */
package com.belbevo.sc.x.utils.baiduMap

interface IOverlayManager
