// The Kotlin compiler's error types under the names captured/ uses.
package errors

typealias ErrorUtils = org.jetbrains.kotlin.types.error.ErrorUtils
typealias ErrorScopeKind = org.jetbrains.kotlin.types.error.ErrorScopeKind
