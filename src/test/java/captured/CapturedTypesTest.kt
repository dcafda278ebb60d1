/*
 * Exercises the Kotlin compiler's type-capture helpers: createCapturedIfNeeded on projections
 * against type parameters of each variance, and capture on type substitutions. The fixture builds
 * an out Int projection and two default-bound type parameters, T0 invariant and T1 covariant. Each
 * assertion checks whether a projection is returned as is, replaced by an invariant projection,
 * made lazy, or turned into a CapturedType.
 */
package captured

import org.jetbrains.kotlin.builtins.DefaultBuiltIns
import org.jetbrains.kotlin.descriptors.annotations.Annotations
import org.jetbrains.kotlin.descriptors.impl.TypeParameterDescriptorImpl
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.storage.LockBasedStorageManager
import org.jetbrains.kotlin.types.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CapturedTypesTest {
    private val builtIns = DefaultBuiltIns.Instance
    private val outInt = TypeProjectionImpl(Variance.OUT_VARIANCE, builtIns.intType)
    /**
     * The index is the parameter's position, which pairs it with an argument in the indexed
     * substitution of the second test.
     */
    private val invariant = parameter(Variance.INVARIANT, 0)
    private val covariant = parameter(Variance.OUT_VARIANCE, 1)

    private fun parameter(variance: Variance, index: Int) = TypeParameterDescriptorImpl.createWithDefaultBound(
        builtIns.any, Annotations.EMPTY, false, variance, Name.identifier("T$index"), index, LockBasedStorageManager.NO_LOCKS
    )

    @Test
    fun createCapturedIfNeededCapturesOnlyAMismatchedVariance() {
        // With a null parameter, or an invariant projection against the invariant T0, the very
        // same projection object comes back.
        assertSame(outInt, createCapturedIfNeeded(outInt, null))
        val invariantProjection = TypeProjectionImpl(builtIns.intType)
        assertSame(invariantProjection, createCapturedIfNeeded(invariantProjection, invariant))
        // An out projection against an out parameter comes back as an invariant Int projection,
        // not a capture.
        val matching = createCapturedIfNeeded(outInt, covariant)
        assertEquals(Variance.INVARIANT to builtIns.intType, matching.projectionKind to matching.type)
        // A star projection yields a lazily computed type that stays uncomputed until unwrap. It
        // then resolves to Any?, the parameter's default bound.
        val star = createCapturedIfNeeded(StarProjectionImpl(covariant), covariant).type as LazyWrappedType
        assertFalse(star.isComputed())
        assertEquals(builtIns.nullableAnyType, star.unwrap())

        // The out projection against the invariant T0 is the case that captures.
        // makeNullableAsSpecified(false) returns the same instance, while true returns a type
        // marked nullable.
        val captured = createCapturedIfNeeded(outInt, invariant).type as CapturedType
        assertTrue(isCaptured(captured))
        assertEquals("Captured(out Int)", captured.toString())
        assertSame(captured, captured.makeNullableAsSpecified(false))
        assertEquals("Captured(out Int)?", captured.makeNullableAsSpecified(true).toString())
    }

    @Test
    fun captureWrapsIndexedAndOtherSubstitutions() {
        // Two parameters and three arguments go in. The result's arguments give two entries: the
        // first, paired with invariant T0, is captured, and the second, paired with covariant T1,
        // is not.
        val indexed = capture(IndexedParametersSubstitution(arrayOf(invariant, covariant), arrayOf(outInt, outInt, outInt), false))
            as IndexedParametersSubstitution
        assertEquals(listOf(true, false), indexed.arguments.map { isCaptured(it.type) })

        val intProjection = TypeProjectionImpl(builtIns.intType)
        // A map-based substitution comes back wrapped. Looking up T0's type gives a captured
        // projection, while the invariant Int projection is returned as the same object.
        val wrapped = capture(TypeConstructorSubstitution.createByConstructorsMap(
            mapOf(invariant.typeConstructor to outInt, builtIns.intType.constructor to intProjection)
        )) as CapturedSubstitution
        assertTrue(isCaptured(wrapped[invariant.defaultType]!!.type))
        assertSame(intProjection, wrapped[builtIns.intType])
    }
}
