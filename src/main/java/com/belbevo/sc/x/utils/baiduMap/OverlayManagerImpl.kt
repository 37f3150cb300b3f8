/*
 * Implements IOverlayManager, which has no members to implement.
 */
package com.belbevo.sc.x.utils.baiduMap

class OverlayManagerImpl : IOverlayManager
