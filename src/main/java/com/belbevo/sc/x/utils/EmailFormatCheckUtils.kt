/*
 * Tells whether a whole string matches a simple email address pattern.
 */
package com.belbevo.sc.x.utils

/**
 * 邮箱格式检查
 */
object EmailFormatCheckUtils {
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    fun isEmailLegal(email: String): Boolean = EMAIL.matches(email)
}
