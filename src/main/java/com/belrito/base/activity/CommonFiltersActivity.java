/*
 * Hosts a FilterVendorTypeFragment that receives this activity's extras. It returns the selected
 * value to the caller under the key named by the filterKey extra.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrito.base.R;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

public class CommonFiltersActivity extends BelritoBaseActivity {
    public static final String EXTRA_FILTER_KEY = "filterKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, so no second copy is added.
        if (savedInstanceState == null) {
            FilterVendorTypeFragment fragment = new FilterVendorTypeFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.filtersContainer, fragment).commitNow();
        }
    }

    public void onFilterSelected(String value) {
        // Example: filterKey "vendor" with value "Acme" returns an Intent whose extra vendor is
        // "Acme", then the activity closes.
        setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra(EXTRA_FILTER_KEY), value));
        finish();
    }
}
