package events;

import com.belrito.base.model.Variant;

/** Posted when the chosen options match a variant. */
public class VariantSelectEvent {
    public final Variant variant;

    public VariantSelectEvent(Variant variant) {
        this.variant = variant;
    }
}
