/*
 * Models a captured type as a simple type that keeps the projection it was captured from, with no
 * type arguments and an error member scope. Each modifying method builds a new instance that
 * reuses the same constructor, so only the changed field differs.
 */
package captured

import org.jetbrains.kotlin.resolve.scopes.MemberScope
import org.jetbrains.kotlin.types.SimpleType
import org.jetbrains.kotlin.types.TypeAttributes
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.checker.KotlinTypeRefiner
import org.jetbrains.kotlin.types.error.ErrorScopeKind
import org.jetbrains.kotlin.types.error.ErrorUtils
import org.jetbrains.kotlin.types.model.CapturedTypeMarker

class CapturedType(
    val typeProjection: TypeProjection,
    override val constructor: CapturedTypeConstructor,
    override val isMarkedNullable: Boolean,
    override val attributes: TypeAttributes
) : SimpleType(), CapturedTypeMarker {
    override val arguments: List<TypeProjection> get() = listOf()

    /**
     * Returns this same instance when the nullability is unchanged, so no copy is made.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean) = if (newNullability == isMarkedNullable) this else CapturedType(typeProjection, constructor, newNullability, attributes)

    /**
     * Only the stored projection is refined; the constructor, nullability and attributes carry
     * over as they are.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        val newProjection = typeProjection.refine(kotlinTypeRefiner)
        return CapturedType(newProjection, constructor, isMarkedNullable, attributes)
    }

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType = CapturedType(typeProjection, constructor, isMarkedNullable, newAttributes)

    override val memberScope: MemberScope get() = ErrorUtils.createErrorScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true)

    /**
     * Prints as Captured(projection), with a trailing question mark when nullable.
     */
    override fun toString() = "Captured($typeProjection)${if (isMarkedNullable) "?" else ""}"
}
