/*
 * Password login request that sends the phone, an MD5 hash of the password, and terminal type 1.
 */
package com.belbevo.sc.x.http.request.bean.common

import org.xutils.common.util.MD5

/**
 * 密码登录
 */
class S_PasswordLogin constructor(
        val phone: String,
        password: String
) {

    /**
     * Hashed only at construction; assigning the property later stores the value as given,
     * unhashed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var password: String = MD5.md5(password)

    /**
     * 终端类型    Int  (1 .Android终端 .iOS终端 .微信终端 .未落地工牌)
     */
    val terminalType: Int = 1
}
