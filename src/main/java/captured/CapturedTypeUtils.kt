/*
 * Turns projected type arguments into captured types wherever a projection differs from its
 * parameter's declared variance. An indexed parameter list is captured eagerly, and any other
 * substitution is captured lazily by wrapping it.
 */
package captured

import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
import org.jetbrains.kotlin.storage.LockBasedStorageManager
import org.jetbrains.kotlin.types.IndexedParametersSubstitution
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.kotlin.types.LazyWrappedType
import org.jetbrains.kotlin.types.TypeAttributes
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.TypeProjectionImpl
import org.jetbrains.kotlin.types.TypeSubstitution
import org.jetbrains.kotlin.types.Variance

fun createCapturedIfNeeded(typeProjection: TypeProjection, typeParameter: TypeParameterDescriptor?): TypeProjection {
    // Without a parameter, or for an invariant argument, there is nothing to capture.
    if (typeParameter == null || typeProjection.projectionKind == Variance.INVARIANT) return typeProjection

    // A projection matching the parameter's declared variance is not captured
    if (typeParameter.variance == typeProjection.projectionKind) {
        // Star projections wrap their type lazily, so it is computed only when first read.
        return if (typeProjection.isStarProjection) {
            TypeProjectionImpl(LazyWrappedType(LockBasedStorageManager.NO_LOCKS) { typeProjection.type })
        } else {
            TypeProjectionImpl(typeProjection.type)
        }
    }
    // Example: a parameter declared in T with the argument out String differs in variance, so it
    // becomes a captured, non-nullable type with empty attributes.
    return TypeProjectionImpl(CapturedType(typeProjection, CapturedTypeConstructorImpl(typeProjection), false, TypeAttributes.Empty))
}

fun isCaptured(type: KotlinType) = type.constructor is CapturedTypeConstructor

fun capture(substitution: TypeSubstitution, approximate: Boolean = true) = when(substitution) {
    is IndexedParametersSubstitution -> {
        // zip pairs by position and stops at the shorter list, so any extra arguments or
        // parameters are dropped.
        val capturedArguments = (substitution.arguments.zip(substitution.parameters).map { (argument, parameter) ->
            createCapturedIfNeeded(argument, parameter)
        }).toTypedArray()

        IndexedParametersSubstitution(substitution.parameters, capturedArguments, approximate)
    }
    else -> CapturedSubstitution(substitution, approximate)
}
