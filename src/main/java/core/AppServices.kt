/*
 * Process-wide holder for an application-context environment and a logger with a fixed tag. setUp
 * must run before environment() or logger() is called, because reading an unset lateinit field
 * throws.
 */
package core

import android.content.Context
import android.util.Log

object AppServices {
    class Environment(private val context: Context) {
        fun context() = context
    }

    class Logger(private val tag: String) {
        fun debug(message: String, ex: Throwable?) {
            Log.d(tag, message, ex)
        }

        fun info(message: String) {
            Log.i(tag, message)
        }
    }

    private lateinit var environment: Environment
    private lateinit var logger: Logger

    @JvmStatic
    fun setUp(context: Context) {
        // Keeps the application context rather than the caller's, so the holder does not keep an
        // activity alive.
        environment = Environment(context.applicationContext)
        logger = Logger("Belrito")
    }

    fun environment() = environment

    fun logger() = logger
}
