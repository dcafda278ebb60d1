package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.CategoryDetail;
import com.belrito.base.model.MenuItem;
import com.belrito.base.util.RealmHelper;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.android.exoplayer2.ExoPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import events.MenuReadyEvent;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MenuReadyEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Realm.getDefaultInstance().deleteAll();
    }

    static MenuItem menuItem(String id, String title, String type) {
        MenuItem item = new MenuItem();
        item.menuId = id;
        item.title = title;
        item.type = type;
        return item;
    }

    @Test
    public void backOnTheOrderNoteScreenCloses() {
        CommonOrderNoteActivity activity = Robolectric.setupActivity(CommonOrderNoteActivity.class);
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheMainScreenCloses() {
        Theme1MainActivity activity = Robolectric.setupActivity(Theme1MainActivity.class);
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheOrderDetailScreenCloses() {
        CommonOrderDetailActivity activity = Robolectric.setupActivity(CommonOrderDetailActivity.class);
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ordersMenuEntryAsksAGuestToLogIn() {
        RealmHelper.saveAll(List.of(menuItem("m1", "Orders", "order")));
        Theme1MainActivity activity = Robolectric.setupActivity(Theme1MainActivity.class);
        assertTrue(shadowOf(activity).clickMenuItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("order", intent.getStringExtra("from"));
        assertEquals("m1", intent.getStringExtra("menuId"));
    }

    @Test
    public void ordersMenuEntryOpensTheOrdersPageInTheContainer() {
        RealmHelper.saveAll(List.of(menuItem("m0", "Home", "home"), menuItem("m1", "Orders", "order")));
        BelritoApplication.instance.loggedIn = true;
        Theme1MainActivity activity = Robolectric.setupActivity(Theme1MainActivity.class);
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m1", activity.selectedMenuId);
        assertEquals(Short.valueOf((short) 1), activity.selectedPosition);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.belrito.base.fragment.CommonOrderFragment);
    }

    @Test
    public void menuPreloadAnnouncesTheMenuAndRefreshesItShortlyAfter() {
        Theme1MainActivity activity = Robolectric.setupActivity(Theme1MainActivity.class);
        RealmHelper.saveAll(List.of(menuItem("m1", "Orders", "order")));
        EventBus.getDefault().register(this);
        PreloadTask.loadTask.run();
        EventBus.getDefault().unregister(this);
        assertTrue(BelritoApplication.instance.menuLoaded);
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, shadowOf(activity).getOptionsMenu().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Orders", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void categoryDescriptionComesFromTheStore() {
        CategoryDetail detail = new CategoryDetail();
        detail.id = "c1";
        detail.description = "Summer linen";
        RealmHelper.saveAll(List.of(detail));
        BelritoTextView view = new BelritoTextView(BelritoApplication.instance);
        new SetDescriptionTask(true, "c1", view).run();
        assertEquals("Summer linen", view.getText().toString());
    }

    @Test
    public void successfulStatusRebuildsTheScreenInFront() {
        ActivityController<Theme1MainActivity> controller = Robolectric.buildActivity(Theme1MainActivity.class).setup();
        Theme1MainActivity first = controller.get();
        OrderQueryBuilder.DEFAULT.onStatus(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isDestroyed());
        OrderQueryBuilder.DEFAULT.onStatus(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
    }

    @Test
    public void cancelAllWithAllCancelsEveryQueuedRequest() {
        RequestQueue queue = Volley.newRequestQueue(BelritoApplication.instance);
        Request<?> one = queue.add(new StringRequest("http://127.0.0.1:9/a", r -> { }, e -> { }));
        Request<?> two = queue.add(new StringRequest("http://127.0.0.1:9/b", r -> { }, e -> { }));
        queue.cancelAll(OrderQueryBuilder.ALL);
        assertTrue(one.isCanceled() && two.isCanceled());
        queue.stop();
    }

    @Test
    public void chatReloadsItsMessagesWhileOnScreen() {
        MessageScreenActivity activity = Robolectric.setupActivity(MessageScreenActivity.class);
        android.webkit.WebView webView = activity.findViewById(R.id.webView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessageScreenActivity.REFRESH_INTERVAL));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void rewindGoesBackTenSeconds() {
        ExoPlayer player = new ExoPlayer.Builder(BelritoApplication.instance).build();
        player.seekTo(30000L);
        new ClickActionListener(player, 2).onClick(null);
        assertEquals(20000L, player.getCurrentPosition());
        player.release();
    }
}
