package com.belbevo.sc.x.push

/**
 * 个推自定义推送服务
 */
class PushService : com.igexin.sdk.PushService()
