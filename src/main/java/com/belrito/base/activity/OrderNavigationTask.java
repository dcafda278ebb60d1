/*
 * Opens the order screen from a menu item. A logged-out user goes to the login activity with
 * "from" set to "order" and the item's menu id. A logged-in user gets an order fragment placed in
 * the activity's main container.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.model.MenuItem;
import com.belrito.base.util.CommonFunctions;

import resources.R;

public final class OrderNavigationTask implements Runnable {
    public final ThemeBaseActivity activity;
    public final boolean useMenuId;
    public final MenuItem menuItem;
    public final Context context;
    public final Short position;
    public OrderNavigationTask(ThemeBaseActivity activity, boolean useMenuId,   MenuItem menuItem, Context context, Short position) {
        this.activity = activity;
        this.useMenuId = useMenuId;
        this.menuItem = menuItem;
        this.context = context;
        this.position = position;
    }

    @Override
    public void run() {
        String menuId = null;
        // When useMenuId is false, menuId stays null and the fragment opens without one. The login
        // intent reads the id from the item either way, so menuItem must be non-null.
        if (useMenuId) {
            menuId = menuItem.getMenuId();
        }
        if(!BelritoApplication.instance.loggedIn){
            Intent intent = new Intent(context,
                    CommonLoginActivity.class);
            intent.putExtra("from","order");
            intent.putExtra("menuId",menuItem.getMenuId());
            activity.startActivity(intent);

        }
        else
        {
            // The "order" fragment is built with false and a null last argument. Position is
            // passed unchanged to openFragment and may be null.
            BaseFragment fragment = CommonFunctions.createFragment("order", false, activity, null);
            activity.openFragment(
                    R.id.container,
                    activity,
                    fragment,
                    menuId,
                    position
            );
        }
    }
}
