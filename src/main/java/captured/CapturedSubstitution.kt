package captured

import descriptors.TypeParameterDescriptor
import types.DelegatingTypeSubstitution
import types.KotlinType
import types.TypeSubstitution

class CapturedSubstitution(substitution: TypeSubstitution, private val approximateCaptured: Boolean) : DelegatingTypeSubstitution(substitution) {
    override fun approximateCapturedTypes() = approximateCaptured

    /**
     * When the key is not declared by a type parameter, the parameter is null and the projection
     * comes back unchanged.
     */
    override fun get(key: KotlinType) = substitution[key]?.let { createCapturedIfNeeded(it, key.constructor.declarationDescriptor as? TypeParameterDescriptor) }
}
