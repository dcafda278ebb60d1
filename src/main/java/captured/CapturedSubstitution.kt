/*
 * Wraps a substitution so that each projection it yields is captured when needed, and reports the
 * given approximation flag.
 */
package captured

import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
import org.jetbrains.kotlin.types.DelegatedTypeSubstitution
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.kotlin.types.TypeSubstitution

class CapturedSubstitution(substitution: TypeSubstitution, private val approximateCaptured: Boolean) : DelegatedTypeSubstitution(substitution) {
    override fun approximateCapturedTypes() = approximateCaptured

    /**
     * Misses stay null, and a key not declared by a type parameter passes null, so its projection
     * comes back unchanged.
     */
    override fun get(key: KotlinType) = substitution[key]?.let { createCapturedIfNeeded(it, key.constructor.declarationDescriptor as? TypeParameterDescriptor) }
}
