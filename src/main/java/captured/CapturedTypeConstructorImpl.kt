/*
 * A type constructor for the Kotlin compiler's type checker, built around one type projection. It
 * has no type parameters and no declaring classifier, and it reports itself as final and not
 * denotable. Its single supertype is the projected type when the projection is out, and nullable
 * Any for any other variance. Builtins are taken from the projected type's own constructor. refine
 * returns a new instance around the refined projection instead of changing this one.
 */
package captured

import org.jetbrains.kotlin.builtins.KotlinBuiltIns
import org.jetbrains.kotlin.descriptors.ClassifierDescriptor
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor
import org.jetbrains.kotlin.types.KotlinType
import org.jetbrains.kotlin.types.TypeAttributes
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.Variance
import org.jetbrains.kotlin.types.checker.KotlinTypeRefiner

class CapturedTypeConstructorImpl(override val projection: TypeProjection) : CapturedTypeConstructor {
    override fun getParameters(): List<TypeParameterDescriptor> = listOf()

    override fun getSupertypes(): Collection<KotlinType> =
        listOf(if (projection.projectionKind == Variance.OUT_VARIANCE) projection.type else builtIns.nullableAnyType)

    override fun isFinal() = true

    override fun isDenotable() = false

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null

    override fun getBuiltIns(): KotlinBuiltIns = projection.type.constructor.builtIns

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner) = CapturedTypeConstructorImpl(projection.refine(kotlinTypeRefiner))
}
