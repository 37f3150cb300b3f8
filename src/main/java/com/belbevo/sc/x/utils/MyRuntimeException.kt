/*
 * A RuntimeException that, when given a message, prepends a fixed "Li_ke: " prefix to it.
 */
package com.belbevo.sc.x.utils

class MyRuntimeException :RuntimeException{
    constructor():super()

    constructor(message: String):super("Li_ke: "+message)
}
