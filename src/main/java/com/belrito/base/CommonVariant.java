/*
 * Tracks a product's variant selection. select toggles one option value and, once every variant
 * type has a value, looks for the variant whose options all match. Each change posts a select or
 * deselect event on the default EventBus and refreshes the vendor, price, stock and add-to-cart
 * views. The caller must assign those views before select or updateVariantViews runs.
 * setupDropdownVariants builds one spinner per variant type, and each spinner feeds select.
 */
package com.belrito.base;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.belrito.base.model.*;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.*;

import events.*;

public class CommonVariant {
    public Context context;
    public Product product;
    public BelritoTextView addToCartView, salePriceView, unitPriceView, priceView, quantityTv, vendorTv;
    public ImageView quantityIv;
    public boolean hasUnitPrice;
    public View stockLayout;
    public String type;
    /**
     * Keyed by option name. LinkedHashMap keeps the order in which options were first chosen, and
     * replacing a value keeps its position.
     */
    public final Map<String, String> selectedOptions = new LinkedHashMap<>();
    /**
     * Null until a complete matching selection exists, and reset to null at the start of every
     * select.
     */
    public Variant selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
    }

    public void select(String option, String value) {
        // Choosing the value already held for an option clears that option, so a second tap
        // deselects it. For example, select("Size", "M") called twice leaves Size unset and
        // selectedVariant null.
        if (value.equals(selectedOptions.get(option))) {
            selectedOptions.remove(option);
        } else {
            selectedOptions.put(option, value);
        }
        selectedVariant = null;
        // The search runs only when the number of chosen options equals the number of variant
        // types. The loop does not stop at the first hit, so if several variants match, the last
        // one in list order wins.
        if (selectedOptions.size() == product.getVariantTypes().size()) {
            for (Variant variant : product.getVariants()) {
                if (matches(variant)) {
                    selectedVariant = variant;
                }
            }
        }
        EventBus.getDefault().post(selectedVariant == null ? new VariantDeselectEvent() : new VariantSelectEvent(selectedVariant));
        updateVariantViews();
    }

    /**
     * A variant matches when each of its own options equals the chosen value for that name. An
     * option name that was never chosen looks up null and fails the match, and a variant with no
     * options matches any full selection.
     */
    private boolean matches(Variant variant) {
        for (SelectedOption option : variant.getSelectedOptions()) {
            if (!option.getValue().equals(selectedOptions.get(option.getName()))) {
                return false;
            }
        }
        return true;
    }

    public void updateVariantViews() {
        vendorTv.setText(product.getVendor());
        Variant variant = selectedVariant;
        // With nothing selected, a product with exactly one variant still shows that variant.
        if (variant == null && product.getVariants().size() == 1) {
            variant = product.getVariants().get(0);
        }
        if (variant == null) {
            // With no variant, stock and unit price are hidden, but the sale price keeps whatever
            // text it had before.
            stockLayout.setVisibility(View.GONE);
            unitPriceView.setVisibility(View.GONE);
            return;
        }
        // Locale.US fixes the decimal point, so a price of 12.5 in EUR shows as "12.50 EUR".
        salePriceView.setText(String.format(Locale.US, "%.2f %s", variant.getPriceValue(), variant.getCurrencyCode()));
        // The unit price is shown only when hasUnitPrice is set and the variant actually has a
        // unit price.
        unitPriceView.setVisibility(hasUnitPrice && variant.getUnitPrice() != null ? View.VISIBLE : View.GONE);
        unitPriceView.setText(variant.getUnitPrice());
        Integer available = variant.getQuantityAvailable();
        stockLayout.setVisibility(available == null ? View.GONE : View.VISIBLE);
        quantityTv.setText(available == null ? "" : String.valueOf(available));
        // An unknown stock count (null) leaves add-to-cart enabled; only a known count of zero or
        // less disables it.
        addToCartView.setEnabled(available == null || available > 0);
    }

    public void setupDropdownVariants(FrameLayout layout) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        layout.addView(column);
        for (VariantType variantType : product.getVariantTypes()) {
            List<String> values = new ArrayList<>();
            // The variant type's name goes first as a placeholder entry, so the real values start
            // at position 1.
            values.add(variantType.getName());
            values.addAll(variantType.getValues());
            Spinner spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
            spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, values));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A spinner reports its initial position 0 once it is laid out. Ignoring
                    // position 0 means neither that report nor picking the placeholder changes the
                    // selection.
                    if (position > 0) {
                        select(variantType.getName(), values.get(position));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            column.addView(spinner);
        }
        // Refreshes the views once at setup so they show the state before any choice is made.
        updateVariantViews();
    }
}
