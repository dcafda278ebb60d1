package captured

import model.CapturedConstructorMarker
import types.TypeConstructor
import types.TypeProjection

/**
 * Constructor for captured types, keeping the projection it was captured from.
 */
interface CapturedTypeConstructor : TypeConstructor, CapturedConstructorMarker {
    val projection: TypeProjection
}
