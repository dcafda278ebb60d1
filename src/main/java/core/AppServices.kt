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

    private var environment: Environment? = null
    private var logger: Logger? = null

    @JvmStatic
    fun setUp(context: Context) {
        environment = Environment(context.applicationContext)
        logger = Logger("Belrito")
    }

    @JvmStatic
    fun reset() {
        environment = null
        logger = null
    }

    @JvmStatic
    fun environment() = environment ?: throw IllegalStateException("AppServices is not set up")

    @JvmStatic
    fun logger() = logger ?: throw IllegalStateException("AppServices is not set up")
}
