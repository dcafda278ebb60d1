/*
 * Builds the options menu from menu items stored in Realm and routes a selected item to an order
 * flow, the login screen, search, a mapped activity or a fragment. Each menu entry's id is its
 * index in menuItems, so onOptionsItemSelected looks items up by that index and relies on
 * menuItems not changing between the two calls.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.MenuItem;
import com.belrito.base.util.*;

import java.util.*;

import io.realm.Realm;
import resources.R;

public class ThemeBaseActivity extends BelritoBaseActivity {
    /**
     * Menu item types that open an activity directly; the item's url travels as the "url" extra.
     * The map is immutable.
     */
    static final Map<String, Class<?>> SCREENS = Map.of("basket", CommonBasketActivity.class, "chat", MessageScreenActivity.class,
            "scan", ScanActivity.class, "language", CommonChooseLanguageAndCurrencyActivity.class, "address", CommonChooseAdressActivity.class, "showcase", CommonShowcaseUrlActivity.class);
    /**
     * Set by openFragment to the position of the entry whose fragment is shown.
     */
    public Short selectedPosition;
    List<MenuItem> menuItems = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reloaded each time the menu is created; item id and order both equal the list index, so
        // the third stored item gets id 2.
        menuItems = new ArrayList<>(DbHelper.getAllMenuItems(Realm.getDefaultInstance()));
        for (int position = 0; position < menuItems.size(); position++) {
            menu.add(Menu.NONE, position, position, menuItems.get(position).title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The item id is the index assigned in onCreateOptionsMenu.
        MenuItem menuItem = menuItems.get(item.getItemId());
        if ("order".equals(menuItem.type)) {
            runOnUiThread(new OrderNavigationTask(this, true, menuItem, this, (short) item.getItemId()));
            return true;
        }
        // Address and shipping entries need a signed-in user; without one, the login screen opens
        // instead.
        if (!BelritoApplication.instance.loggedIn && List.of("address", "shipping").contains(menuItem.type)) {
            startActivity(new Intent(this, CommonLoginActivity.class));
        } else if ("search".equals(menuItem.type)) {
            CommonFunctions.openSearch(this, "TYPE1", null, null, null, null, null);
        } else if (SCREENS.containsKey(menuItem.type)) {
            startActivity(new Intent(this, SCREENS.get(menuItem.type)).putExtra("url", menuItem.url));
        } else {
            // Any other type becomes a fragment built from the type and given the item's parentKey
            // and pageId.
            Bundle arguments = new Bundle();
            arguments.putString("parentKey", menuItem.parentKey);
            arguments.putString("pageId", menuItem.pageId);
            openFragment(R.id.container, this, CommonFunctions.createFragment(menuItem.type, false, this, arguments), menuItem.menuId,
                    (short) item.getItemId());
        }
        return true;
    }

    /** The login screen comes back here for from=order. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("order".equals(intent.getStringExtra("from"))) {
            runOnUiThread(new OrderNavigationTask(this, false, null, this, null));
        }
    }

    /**
     * Sets the position on host rather than on this, then replaces the container's fragment and
     * adds the change to the back stack, so Back returns to the previous fragment.
     */
    public void openFragment(int containerId, ThemeBaseActivity host, BaseFragment fragment, String menuId, Short position) {
        host.selectedPosition = position;
        host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }
}
