// The Kotlin compiler's scopes under the names captured/ uses.
package scopes

typealias MemberScope = org.jetbrains.kotlin.resolve.scopes.MemberScope
