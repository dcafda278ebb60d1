// The Kotlin compiler's type classes under the names captured/ uses.
package types

typealias KotlinType = org.jetbrains.kotlin.types.KotlinType
typealias SimpleType = org.jetbrains.kotlin.types.SimpleType
typealias TypeAttributes = org.jetbrains.kotlin.types.TypeAttributes
typealias TypeProjection = org.jetbrains.kotlin.types.TypeProjection
typealias TypeProjectionImpl = org.jetbrains.kotlin.types.TypeProjectionImpl
typealias TypeSubstitution = org.jetbrains.kotlin.types.TypeSubstitution
typealias DelegatingTypeSubstitution = org.jetbrains.kotlin.types.DelegatedTypeSubstitution
typealias IndexedParametersSubstitution = org.jetbrains.kotlin.types.IndexedParametersSubstitution
typealias LazyWrappedType = org.jetbrains.kotlin.types.LazyWrappedType
typealias Variance = org.jetbrains.kotlin.types.Variance
typealias TypeConstructor = org.jetbrains.kotlin.types.TypeConstructor
