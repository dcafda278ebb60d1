package captured

import org.jetbrains.kotlin.builtins.DefaultBuiltIns
import org.jetbrains.kotlin.descriptors.annotations.Annotations
import org.jetbrains.kotlin.descriptors.impl.TypeParameterDescriptorImpl
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.storage.LockBasedStorageManager
import org.jetbrains.kotlin.types.IndexedParametersSubstitution
import org.jetbrains.kotlin.types.LazyWrappedType
import org.jetbrains.kotlin.types.StarProjectionImpl
import org.jetbrains.kotlin.types.TypeConstructorSubstitution
import org.jetbrains.kotlin.types.TypeProjectionImpl
import org.jetbrains.kotlin.types.Variance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CapturedTypesTest {
    private val builtIns = DefaultBuiltIns.Instance
    private val outInt = TypeProjectionImpl(Variance.OUT_VARIANCE, builtIns.intType)

    private fun parameter(name: String, variance: Variance, index: Int) = TypeParameterDescriptorImpl.createWithDefaultBound(
        builtIns.any, Annotations.EMPTY, false, variance, Name.identifier(name), index, LockBasedStorageManager.NO_LOCKS
    )

    @Test
    fun createCapturedIfNeededCapturesOnlyAMismatchedVariance() {
        val invariant = parameter("T", Variance.INVARIANT, 0)
        val covariant = parameter("U", Variance.OUT_VARIANCE, 1)
        assertSame(outInt, createCapturedIfNeeded(outInt, null))
        val invariantProjection = TypeProjectionImpl(builtIns.intType)
        assertSame(invariantProjection, createCapturedIfNeeded(invariantProjection, invariant))

        val matching = createCapturedIfNeeded(outInt, covariant)
        assertEquals(Variance.INVARIANT, matching.projectionKind)
        assertSame(builtIns.intType, matching.type)
        val star = createCapturedIfNeeded(StarProjectionImpl(covariant), covariant).type as LazyWrappedType
        assertFalse(star.isComputed())
        assertEquals(builtIns.nullableAnyType, star.unwrap())
        assertTrue(star.isComputed())

        val captured = createCapturedIfNeeded(outInt, invariant).type
        assertTrue(isCaptured(captured))
        assertFalse(captured.isMarkedNullable)
        assertEquals("Captured(out Int)", captured.toString())
    }

    @Test
    fun captureWrapsIndexedAndOtherSubstitutions() {
        val invariant = parameter("T", Variance.INVARIANT, 0)
        val covariant = parameter("U", Variance.OUT_VARIANCE, 1)
        val indexed = capture(IndexedParametersSubstitution(arrayOf(invariant, covariant), arrayOf(outInt, outInt, outInt), false))
            as IndexedParametersSubstitution
        assertEquals(2, indexed.arguments.size)
        assertTrue(isCaptured(indexed.arguments[0].type))
        assertFalse(isCaptured(indexed.arguments[1].type))

        val intProjection = TypeProjectionImpl(builtIns.intType)
        val byConstructor = TypeConstructorSubstitution.createByConstructorsMap(
            mapOf(invariant.typeConstructor to outInt, builtIns.intType.constructor to intProjection)
        )
        val wrapped = capture(byConstructor)
        assertTrue(wrapped is CapturedSubstitution)
        assertTrue(isCaptured(wrapped[invariant.defaultType]!!.type))
        assertSame(intProjection, wrapped[builtIns.intType])
    }

    @Test
    fun capturedTypeNullability() {
        val captured = createCapturedIfNeeded(outInt, parameter("T", Variance.INVARIANT, 0)).type as CapturedType
        assertSame(captured, captured.makeNullableAsSpecified(false))
        val nullable = captured.makeNullableAsSpecified(true)
        assertEquals("Captured(out Int)?", nullable.toString())
        assertTrue(isCaptured(nullable))
        assertTrue(nullable.arguments.isEmpty())
    }
}
