package events;

/** Posted when the chosen options no longer match a variant. */
public class VariantDeselectEvent {
}
