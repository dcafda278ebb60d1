package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import storefront.StorefrontSchema;

/** The customer's address book: each address can be deleted after a confirmation. */
public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public View progressLayout;
    public AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        progressLayout = findViewById(R.id.progressLayout);
        RecyclerView addressList = findViewById(R.id.addressList);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this);
        addressList.setAdapter(adapter);
        loadAddresses();
    }

    /** Asks the shop for the customer's addresses; the answer goes to AddressSelectionCallback. */
    public void loadAddresses() {
        progressLayout.setVisibility(View.VISIBLE);
        // TODO graph call with new AddressSelectionCallback(adapter)
    }

    /** Deletes the address at the shop, then shows the list anew. */
    public void deleteAddress(StorefrontSchema.MailingAddress address) {
        progressLayout.setVisibility(View.VISIBLE);
        // TODO graph call then loadAddresses()
    }

    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        public final CommonChooseAdressActivity activity;
        List<StorefrontSchema.MailingAddress> addresses = new ArrayList<>();

        public AddressAdapter(CommonChooseAdressActivity activity) {
            this.activity = activity;
        }

        public void setAddresses(List<StorefrontSchema.MailingAddress> addresses) {
            this.addresses = addresses;
            notifyDataSetChanged();
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, int position) {
            StorefrontSchema.MailingAddress address = addresses.get(position);
            holder.addressText.setText(address.get("address1") + ", " + address.get("city"));
            holder.deleteButton.setOnClickListener(v -> activity.runOnUiThread(new AddressDeleteDialogRunnable(this, address)));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        static class AddressHolder extends RecyclerView.ViewHolder {
            final TextView addressText;
            final View deleteButton;

            AddressHolder(View view) {
                super(view);
                addressText = view.findViewById(R.id.addressText);
                deleteButton = view.findViewById(R.id.deleteButton);
            }
        }
    }
}
