/*
 * Runs registered blocks on the handler's thread and reports their joint outcome: start gives each
 * block its own Target, each block reports through Target.over, and the first failure or the last
 * success posts error or allOver, after which recycler empties all state.
 */
package com.belbevo.sc.x.utils.simpleKotlin

import android.os.Handler
import kotlin.concurrent.thread

class SyncUtils {
    
    private val targets   = mutableListOf<Target>()
    private val blocks    = mutableListOf<(Target) -> Unit>()

        private var over : (() -> Unit)? = null
        private var error: (() -> Unit)? = null
    
    private var handler: Handler?   = Handler()
    
    fun run(block: (Target) -> Unit): SyncUtils {
        blocks += block
        return this
    }
    
    fun start() {
        // All targets are created before any block is posted, so targets[index] exists for every
        // block; two blocks get indices 0 and 1.
        blocks.forEach { targets += Target() }
        blocks.forEachIndexed { index, block ->
            thread {
                handler?.post { block(targets[index]) }
            }
        }
    }
    
    fun allOver(over: () -> Unit): SyncUtils {
        this.over = over
        return this
    }
    
    fun error(error: () -> Unit): SyncUtils {
        this.error = error
        return this
    }
    
    inner class Target {
        
        /**
         * Null means the block has not reported yet, so such a target keeps the all-success check
         * false.
         */
        private var isSucceed: Boolean? = null
        
        fun over(isSucceed: Boolean) {
            this.isSucceed = isSucceed
            if (isSucceed) {
                // Fire the final callback once every target has succeeded
                if (targets.all { it.isSucceed == true }) {
                    handler?.post {
                        over?.invoke()
                        recycler()
                    }
                }
            } else {
                handler?.post {
                    error?.invoke()
                    recycler()
                }
            }
        }
        
    }
    
    private fun recycler() {
        blocks.clear()
        targets.clear()
        over = null
        // Once handler is null, later over calls post nothing.
        handler = null
    }
}
