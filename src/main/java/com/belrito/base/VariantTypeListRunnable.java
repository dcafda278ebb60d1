/*
 * Attaches a list of chips for one variant type to a RecyclerView and then adds the prepared row
 * to the container. Each chip shows one value of the type. A chip is drawn selected when
 * CommonVariant's current choice for that type equals its value. Tapping a chip calls select,
 * which toggles that choice, and then rebinds every chip so only the new choice stays highlighted.
 */
package com.belrito.base;

import android.view.*;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.VariantType;
import com.belrito.base.view.BelritoTextView;

public class VariantTypeListRunnable implements Runnable {
    private final RecyclerView recyclerView;
    private final CommonVariant commonVariant;
    private final VariantType variantType;
    private final LinearLayout container;
    private final LinearLayout row;

    public VariantTypeListRunnable(RecyclerView recyclerView, CommonVariant commonVariant, VariantType variantType,
                                   LinearLayout container, LinearLayout row) {
        this.recyclerView = recyclerView;
        this.commonVariant = commonVariant;
        this.variantType = variantType;
        this.container = container;
        this.row = row;
    }

    @Override
    public void run() {
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The inflated layout's root must be a BelritoTextView, because onBindViewHolder
                // casts itemView to that type.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variant_value, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String value = variantType.getValues().get(position);
                BelritoTextView chip = (BelritoTextView) holder.itemView;
                chip.setText(value);
                // Compares against the shared selectedOptions map, so a choice made elsewhere,
                // such as through the dropdowns, also shows here on the next bind.
                chip.setSelected(value.equals(commonVariant.selectedOptions.get(variantType.getName())));
                chip.setOnClickListener(view -> {
                    commonVariant.select(variantType.getName(), value);
                    // Rebinds every chip. Without it, the previously selected chip would stay
                    // highlighted after another value is chosen, or after the same chip is tapped
                    // again to clear it.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return variantType.getValues().size();
            }
        });
        // The row is added to the container only after its list has an adapter.
        container.addView(row);
    }
}
