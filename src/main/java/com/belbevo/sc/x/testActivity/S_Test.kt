/*
 * Test order data with a fixed subject and a money value of "1" for any type.
 */
package com.belbevo.sc.x.testActivity

class S_Test(val type: String) {
    val subject: String = "测试商品"
    val money: String
        get() {
            if (type == "W") {
                return "1"
            }
            return "1"
        }
}
