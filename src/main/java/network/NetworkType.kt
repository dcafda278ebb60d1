/*
 * Connection kinds, each with a fixed position equal to its declaration order.
 */
package network

enum class NetworkType(val position: Int) {
    Wifi(0),
    Cell(1),
    Offline(2)
}
