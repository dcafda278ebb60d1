/*
 * Type constructor that marks a type as captured and exposes the projection it came from;
 * isCaptured tests for it.
 */
package captured

import org.jetbrains.kotlin.types.TypeConstructor
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.model.CapturedTypeConstructorMarker

interface CapturedTypeConstructor : TypeConstructor, CapturedTypeConstructorMarker {
    val projection: TypeProjection
}
