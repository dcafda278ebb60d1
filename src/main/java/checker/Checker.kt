// The Kotlin compiler's type checker under the names captured/ uses.
package checker

typealias KotlinTypeRefiner = org.jetbrains.kotlin.types.checker.KotlinTypeRefiner
