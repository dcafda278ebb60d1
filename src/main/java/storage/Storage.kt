// The Kotlin compiler's storage managers under the names captured/ uses.
package storage

typealias LockBasedStorageManager = org.jetbrains.kotlin.storage.LockBasedStorageManager
