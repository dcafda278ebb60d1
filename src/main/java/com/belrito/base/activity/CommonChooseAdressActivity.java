/*
 * Lists the customer's saved addresses and lets each one be deleted. loadAddresses sends a GraphQL
 * customer query built with the stored customer token. It copies every returned address node into
 * a MailingAddress and passes the list, or the errors, to an AddressSelectionCallback built around
 * the adapter. deleteAddress sends a customerAddressDelete mutation and reloads the whole list on
 * any response, instead of removing the row locally.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.AddressResultCallback;
import com.belrito.base.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

import api.QueryCall;
import api.QueryResponse;
import graphql.ResponseObject;
import storefront.StorefrontSchema;

public class CommonChooseAdressActivity extends BelritoBaseActivity {
    public View progressLayout;
    /**
     * Feeds the RecyclerView; it is kept as a field so the callbacks and the delete flow can reach
     * it.
     */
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

    public void loadAddresses() {
        progressLayout.setVisibility(View.VISIBLE);
        // A new callback is made for each load; success gives it {list of addresses}, while
        // failure gives it {response errors} or {exception}.
        AddressResultCallback callback = new AddressSelectionCallback(adapter);
        v9.o_2.ga_2 query = v9.o_2.b(null, root -> {
            root.b("customer");
            root.a.append("(customerAccessToken:");
            y9.g_2.a(root.a, CommonFunctions.getCustomerToken());
            // Asks for at most 250 addresses, each with only id, address1 and city; any beyond
            // that are not fetched.
            root.a.append("){addresses(first:250){edges{node{id,address1,city}}}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                // A response with no data, or with a null customer, counts as failure, and the
                // response errors are the only result.
                ResponseObject customer = response.data == null ? null : (ResponseObject) response.data.get("customer");
                if (customer == null) {
                    callback.onResult(false, new Object[] {response.errors});
                    return;
                }
                List<StorefrontSchema.MailingAddress> addresses = new ArrayList<>();
                for (ResponseObject node : ((ResponseObject) customer.get("addresses")).nodes()) {
                    StorefrontSchema.MailingAddress address = new StorefrontSchema.MailingAddress();
                    // Copies every returned field into a fresh MailingAddress, so the adapter's
                    // get calls see address1 and city.
                    address.fields.putAll(node.fields);
                    addresses.add(address);
                }
                callback.onResult(true, new Object[] {addresses});
            }

            @Override
            public void onFailure(Exception error) {
                callback.onResult(false, new Object[] {error});
            }
        });
    }

    public void deleteAddress(StorefrontSchema.MailingAddress address) {
        // The progress view is shown here and left to the reload or the failure callback.
        progressLayout.setVisibility(View.VISIBLE);
        StringBuilder mutation = new StringBuilder("mutation{customerAddressDelete(customerAccessToken:");
        // The mutation text is assembled by hand in this order: token, address id, then the
        // requested result fields.
        y9.g_2.a(mutation, CommonFunctions.getCustomerToken());
        mutation.append(",id:");
        y9.g_2.a(mutation, address.getId().toString());
        mutation.append("){deletedCustomerAddressId,customerUserErrors{message}}}");
        BelritoApplication.instance.getGraphClient().queryGraph(new v9.o_2.ga_2(mutation)).enqueue(new QueryCall.Callback() {
            @Override
            public void onResponse(QueryResponse response) {
                // Any response, including one carrying customerUserErrors, triggers a full reload
                // on the UI thread; the payload itself is not inspected.
                runOnUiThread(CommonChooseAdressActivity.this::loadAddresses);
            }

            @Override
            public void onFailure(Exception error) {
                // Transport failures go to a fresh AddressSelectionCallback around the same
                // adapter.
                new AddressSelectionCallback(adapter).onResult(false, new Object[] {error});
            }
        });
    }

    public static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        public final CommonChooseAdressActivity activity;
        /**
         * Starts empty, so getItemCount is 0 before the first load; setAddresses then swaps in the
         * caller's list reference without copying it.
         */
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
            // Example: address1 "Main St 1" and city "Oslo" show as "Main St 1, Oslo"; a null
            // field prints as "null".
            holder.addressText.setText(address.get("address1") + ", " + address.get("city"));
            // The click listener is reset on every bind, so a recycled holder posts its
            // AddressDeleteDialogRunnable for the address now shown and never a stale one.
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
