package com.belrito.base.activity;

import android.view.Menu;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.MenuItem;
import com.belrito.base.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class ThemeBaseActivity extends BelritoBaseActivity {
    public Short selectedPosition;
    List<MenuItem> menuItems = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItems = new ArrayList<>(DbHelper.getAllMenuItems(Realm.getDefaultInstance()));
        for (int position = 0; position < menuItems.size(); position++) {
            menu.add(Menu.NONE, position, position, menuItems.get(position).title);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        MenuItem menuItem = menuItems.get(item.getItemId());
        if ("order".equals(menuItem.type)) {
            runOnUiThread(new OrderNavigationTask(this, true, menuItem, this, (short) item.getItemId()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openFragment(int containerId, ThemeBaseActivity host, BaseFragment fragment, String menuId, Short position) {
        host.selectedPosition = position;
        host.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
