/*
 * End-to-end check of the main screen against the local ShopServer that TestShop starts. It waits
 * for the product list and the menu to load, opens the first product and backs out. It then clicks
 * every options-menu entry and records which activity or fragment each entry opens. Native
 * graphics mode and a fixed 360x640dp xxhdpi device let screenshot() draw real layouts into PNG
 * files under target/screens. All waiting goes through TestShop.await, which idles the main looper
 * between checks.
 */
package com.belrito;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.model.Integration;
import com.belrito.theme1.activity.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    @Test
    public void launcherLoadsTheShopsSettingsListsTheProductsARowOpensItsScreenEachMenuEntryOpensItsScreen() throws Exception {
        // Wipes the Realm data and points the app at a fresh server before the activity is
        // created, so its first load reaches that server.
        TestShop.start();
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.productList);
        // The adapter fills asynchronously, so this polls until at least one product row exists.
        TestShop.await(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out explicitly so its child rows exist to be read. At
        // xxhdpi (3x), 360x640dp is 1080x1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("List: " + ((TextView) list.getChildAt(i).findViewById(R.id.itemTitleTv)).getText());
        }
        TestShop.await(() -> BelritoApplication.instance.menuLoaded);
        // Runs the main-looper tasks due within the next 150 ms before the screenshot is taken.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        screenshot(main, "main.png");

        // The click starts the detail screen through an intent that Robolectric records rather
        // than launches, and the detail activity is then built from that intent.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        Theme1ProductDetailActivity detail = Robolectric.buildActivity(Theme1ProductDetailActivity.class, opened).setup().get();
        String title = ((TextView) detail.findViewById(R.id.product_name)).getText().toString();
        System.out.println("Product: " + title + ", " + ((TextView) detail.findViewById(R.id.price)).getText() + " " + ((TextView) detail.findViewById(R.id.salePrice)).getText());
        // The detail title must equal the first row's title, which shows the intent carried that
        // row's product.
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.itemTitleTv)).getText().toString(), title);
        screenshot(detail, "product.png");

        // Back finishes the detail screen and leaves the main screen running.
        detail.findViewById(R.id.backBtn).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());

        // Confirms that the stub data loaded the review integration and the US country code before
        // the menu is walked.
        assertTrue(Integration.isIntegrationActive("review") && BelritoApplication.instance.countryCodes.contains("US"));
        Menu menu = shadowOf(main).getOptionsMenu();
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // An entry either starts an activity, recorded by its short class name, or swaps the
            // fragment in the container, recorded by its simple class name. A fragment page must
            // have a background.
            shadowOf(main).clickMenuItem(i);
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(main).getNextStartedActivity();
            Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
            screens.add(started == null ? page.getClass().getSimpleName() : started.getComponent().getShortClassName());
            assertTrue(started != null || page.getView().getBackground() != null);
            System.out.println("Menu: " + menu.getItem(i).getTitle() + " opens " + screens.get(i));
        }
        // Three entries lead to the login screen and every other screen is distinct. Those three
        // collapse into one set element, so the set holds menu.size() - 2.
        assertEquals(3, Collections.frequency(screens, ".base.activity.CommonLoginActivity"));
        assertEquals(menu.size() - 2, new HashSet<>(screens).size());
    }

    /**
     * Lays out the whole decor view at the display size, draws it into an ARGB bitmap and writes
     * it as a PNG at quality 100. The directory is created if missing, and a file of the same name
     * is overwritten.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels, height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
