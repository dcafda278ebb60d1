/*
 * Robolectric tests for the Theme1 main screen, login, order list and detail, menu preload, chat
 * refresh and several small tasks, checking which screens start, finish or are rebuilt and what
 * they show. Each test builds activities through Robolectric and inspects them through shadows.
 * Several tests seed the Realm store with storeMenu or RealmHelper.saveAll and then read screens
 * that draw from it. clearStore wipes the store around every test, so records never leak between
 * tests. Checks that depend on timing advance the main looper by fixed steps instead of sleeping.
 */
package com.belrito.base.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.*;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.TestShop;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.model.*;
import com.belrito.base.util.RealmHelper;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.*;
import com.google.android.exoplayer2.ExoPlayer;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import callbacks.AnswerCallback;
import events.MenuReadyEvent;
import io.realm.Realm;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Collects MenuReadyEvent posts that arrive while this object is registered on the default
     * EventBus. Only the preload test registers, so the list stays empty in every other test.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MenuReadyEvent event) {
        events.add(event);
    }

    @Before
    @After
    public void clearStore() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    /**
     * Stores one MenuItem per type, with the title equal to the type. Each id comes from the list
     * size before the add, so storeMenu("order", "chat") gives m0 and m1.
     */
    static void storeMenu(String... types) {
        List<MenuItem> items = new ArrayList<>();
        for (String type : types) {
            MenuItem item = new MenuItem();
            item.menuId = "m" + items.size();
            item.title = type;
            item.type = type;
            items.add(item);
        }
        RealmHelper.saveAll(items);
    }

    @Test
    public void backButtonsClose() {
        // Each screen is set up fresh, and a click on its back button must leave it finishing.
        for (Class<? extends Activity> screen : List.of(CommonOrderNoteActivity.class, Theme1MainActivity.class, CommonOrderDetailActivity.class)) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.backButton).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aGuestLogsInFromTheOrdersEntryAndSeesTheOrdersAndOneInDetailAWrongPasswordShowsTheServersMessage() throws Exception {
        TestShop.start();
        storeMenu("order");
        var main = Robolectric.buildActivity(Theme1MainActivity.class).setup();
        // Clicks the first menu entry, the stored order item, while no customer is stored. The
        // intent this starts is used to build the login screen.
        shadowOf(main.get()).clickMenuItem(0);
        var login = Robolectric.buildActivity(CommonLoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.emailText)).setText("ada@example.com");
        // The first attempt sends no password, and the alert must show the text the test shop sent
        // back.
        login.findViewById(R.id.loginButton).performClick();
        assertEquals("Unidentified customer", TestShop.alertMessage());
        ((EditText) login.findViewById(R.id.passwordText)).setText("secret");
        login.findViewById(R.id.loginButton).performClick();
        // Login completes asynchronously, so the test polls until the screen is finishing before
        // it reads the result code and the stored customer.
        TestShop.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        var customer = RealmHelper.getCustomer(Realm.getDefaultInstance());
        assertEquals("gid://shopify/Customer/1 ada@example.com", customer.shopifyCustomerId + " " + customer.email);
        // Hands the intent started by login to the existing main activity as a new intent. The
        // test then expects the order fragment to appear in the container.
        main.newIntent(shadowOf(login).getNextStartedActivity());
        // Waits until the container holds an order list whose adapter has the two orders served by
        // the test shop.
        TestShop.await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment orders
                && orders.orderRecyclerView.getAdapter() != null && orders.orderRecyclerView.getAdapter().getItemCount() == 2);
        var orders = ((CommonOrderFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container)).orderRecyclerView;
        // The RecyclerView has to be laid out by hand before it has child rows that can be
        // clicked.
        orders.layout(0, 0, 480, 800);
        orders.getChildAt(0).performClick();
        var detail = Robolectric.buildActivity(CommonOrderDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("#1002  2024-06-10  19.50 USD", ((TextView) detail.findViewById(R.id.orderText)).getText().toString());
    }

    @Test
    public void menuPreloadAnnouncesTheMenuAndRefreshesItShortlyAfter() {
        // The activity is set up before the menu is stored, so its menu can only fill from the
        // later refresh.
        var activity = Robolectric.setupActivity(Theme1MainActivity.class);
        storeMenu("order");
        EventBus.getDefault().register(this);
        // Runs the preload task synchronously while the test is registered, so its MenuReadyEvent
        // is captured.
        PreloadTask.loadTask.run();
        EventBus.getDefault().unregister(this);
        assertTrue(BelritoApplication.instance.menuLoaded);
        assertEquals(1, events.size());
        // The options menu is still empty after 100 ms and holds the stored item after 200 ms, so
        // the refresh lands after a delay somewhere in that window.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(0, shadowOf(activity).getOptionsMenu().size());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals("order", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void successfulStatusRebuildsTheScreenInFront() {
        var first = Robolectric.setupActivity(Theme1MainActivity.class);
        // A false status must leave the front activity alive. A true status destroys it, which is
        // how the rebuild is detected.
        OrderQueryBuilder.DEFAULT.onStatus(false);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isDestroyed());
        OrderQueryBuilder.DEFAULT.onStatus(true);
        ShadowLooper.idleMainLooper();
        assertTrue(first.isDestroyed());
    }

    @Test
    public void chatReloadsItsMessagesWhileOnScreen() {
        var activity = Robolectric.setupActivity(MessageScreenActivity.class);
        // Advancing the looper by one REFRESH_INTERVAL must cause exactly one WebView reload.
        ShadowLooper.idleMainLooper(MessageScreenActivity.REFRESH_INTERVAL, MILLISECONDS);
        assertEquals(1, shadowOf((WebView) activity.findViewById(R.id.webView)).getReloadInvocations());
    }

    @Test
    public void rewindGoesBackTenSeconds() {
        var player = new ExoPlayer.Builder(BelritoApplication.instance).build();
        player.seekTo(30000L);
        // A listener built with 2 must move the position from 30000 ms to 20000 ms, a step back of
        // 10000 ms.
        new ClickActionListener(player, 2).onClick(null);
        assertEquals(20000L, player.getCurrentPosition());
        player.release();
    }

    @Test
    public void productLinkOpensTheProductScreenFromTheScreenInFront() {
        var activity = Robolectric.setupActivity(Theme1MainActivity.class);
        // Expects the product screen to start from the front activity, with the id "7" expanded
        // into a Shopify product gid.
        new ViewActionTask("7", 3).run();
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7", intent.getStringExtra("productId"));
    }

    @Test
    public void answerYesAndDispatchedBlocksRun() {
        var ran = new ArrayList<>();
        // The list must end with three entries in call order. The AnswerCallback receives "YES",
        // the DispatchTask holding null adds nothing, and the Runnable and Function0 blocks each
        // add their own marker.
        new ViewActionTask((AnswerCallback) ran::add, 2).run();
        new DispatchTask(null, 4).run();
        new DispatchTask((Runnable) () -> ran.add("runnable"), 4).run();
        new DispatchTask((Function0<Boolean>) () -> ran.add("block"), 5).run();
        assertEquals(List.of("YES", "runnable", "block"), ran);
    }

    @Test
    public void categoryDescriptionComesFromTheStore() {
        var detail = new CategoryDetail();
        detail.id = "c1";
        detail.description = "Summer linen";
        RealmHelper.saveAll(List.of(detail));
        var view = new BelritoTextView(BelritoApplication.instance);
        // The view must get the description stored in Realm under id c1.
        new SetDescriptionTask(true, "c1", view).run();
        assertEquals("Summer linen", view.getText().toString());
    }
}
