package com.belrito.base.activity;

import com.belrito.base.fragment.BaseFragment;

/** Base of the themes' main screens: fragments open in their container, marking the menu entry. */
public class ThemeBaseActivity extends BelritoBaseActivity {
    public String selectedMenuId;
    public Short selectedPosition;

    public void openFragment(int containerId, ThemeBaseActivity host, BaseFragment fragment, String menuId, Short position) {
        host.selectedMenuId = menuId;
        host.selectedPosition = position;
        host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
