package captured

import checker.KotlinTypeRefiner
import errors.ErrorScopeKind
import errors.ErrorUtils
import model.CapturedTypeMarker
import scopes.MemberScope
import types.SimpleType
import types.TypeAttributes
import types.TypeProjection

class CapturedType(
    val typeProjection: TypeProjection,
    override val constructor: CapturedTypeConstructor,
    override val isMarkedNullable: Boolean,
    override val attributes: TypeAttributes
) : SimpleType(), CapturedTypeMarker {
    /**
     * A captured type carries its projection instead of type arguments, so the argument list is
     * always empty.
     */
    override val arguments: List<TypeProjection> get() = listOf()

    /**
     * Returns this instance when the nullability already matches.
     */
    override fun makeNullableAsSpecified(newNullability: Boolean) = if (newNullability == isMarkedNullable) this else CapturedType(typeProjection, constructor, newNullability, attributes)

    /**
     * Only the projection is refined; constructor, nullability and attributes carry over
     * unchanged.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
        val newProjection = typeProjection.refine(kotlinTypeRefiner)
        return CapturedType(newProjection, constructor, isMarkedNullable, attributes)
    }

    override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType = CapturedType(typeProjection, constructor, isMarkedNullable, newAttributes)

    /**
     * Member lookups on a captured type go to an error scope.
     */
    override val memberScope: MemberScope get() = ErrorUtils.createErrorScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true)

    override fun toString() = "Captured($typeProjection)${if (isMarkedNullable) "?" else ""}"
}
