/*
 * Holds four untyped thread-local slots, with index zero named as the default.
 */
package threadlocal

internal object ThreadLocalPool {
    const val DEFAULT_INDEX = 0

    val pool = Array(4) { ThreadLocal<Any?>() }
}
