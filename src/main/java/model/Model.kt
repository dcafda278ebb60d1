// The Kotlin compiler's type-system markers under the names captured/ uses.
package model

typealias CapturedTypeMarker = org.jetbrains.kotlin.types.model.CapturedTypeMarker
typealias CapturedConstructorMarker = org.jetbrains.kotlin.types.model.CapturedTypeConstructorMarker
