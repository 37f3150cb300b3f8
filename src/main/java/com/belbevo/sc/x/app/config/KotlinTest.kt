/*
 * Runs a hard-coded check on a decimal string, printing either a regex match of it or a fixed
 * message, alongside a holder of three defaulted strings.
 */
package com.belbevo.sc.x.app.config

import java.util.regex.Pattern

class KotlinTest {
    companion object {
        fun test(){
            val str = "223.12"

            val pos = str.lastIndexOf('.')

            // For "223.12" pos is 3, so this test fails and the else branch runs.
            if (pos != -1 && pos > 3) {
                val regex: String = "[0-9]+.[0-9]{0,2}"

                val pattern: Pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(str)
                if (matcher.find()) {
                    val vipMoneyStr = matcher.group()
                    print(vipMoneyStr)
                }
            }else{
                print("符合")
            }
        }
    }

    class S_Test(val money:String = "10",val type:String = "W",val subject:String="测试商品")
}
