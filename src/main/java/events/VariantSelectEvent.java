/*
 * Immutable event carrying the variant that was selected.
 */
package events;

import com.belrito.base.model.Variant;

public class VariantSelectEvent {
    public final Variant variant;

    public VariantSelectEvent(Variant variant) {
        this.variant = variant;
    }
}
