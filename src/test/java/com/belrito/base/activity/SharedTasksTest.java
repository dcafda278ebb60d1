package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.base.model.AppConfig;
import com.belrito.base.model.ProductSortOption;
import com.belrito.base.util.RealmHelper;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.Schema;
import io.realm.Realm;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SharedTasksTest {

    @Test
    public void productLinkOpensTheProductScreenFromTheScreenInFront() {
        Theme1MainActivity activity = Robolectric.setupActivity(Theme1MainActivity.class);
        new ViewActionTask("7", 3).run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme1ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("productId"));
    }

    @Test
    public void pendingQuestionIsAnsweredYes() {
        List<String> answers = new ArrayList<>();
        new ViewActionTask((callbacks.AnswerCallback) answers::add, 2).run();
        assertEquals(List.of("YES"), answers);
    }

    @Test
    public void postedRunnableAndMainThreadBlockRun() {
        List<String> ran = new ArrayList<>();
        new DispatchTask(null, 4).run();
        new DispatchTask((Runnable) () -> ran.add("runnable"), 4).run();
        new DispatchTask((kotlin.jvm.functions.Function0<Unit>) () -> {
            ran.add("block");
            return Unit.INSTANCE;
        }, 5).run();
        assertEquals(List.of("runnable", "block"), ran);
    }

    static ProductSortOption sort(Object key, Boolean reverse) {
        ProductSortOption option = new ProductSortOption();
        option.sortKey = key;
        option.reverse = reverse;
        return option;
    }

    @Test
    public void productPageQueryWritesItsArguments() {
        AppConfig config = new AppConfig();
        config.pageSize = 2;
        RealmHelper.saveAll(List.of(config));
        String text = Schema.query(null, new MultiCallbackHandler(sort(Schema.ProductSortKeys.PRICE, true), "MQ==")).buffer.toString();
        assertTrue(text, text.startsWith("{products(first:2,sortKey:PRICE,reverse:true,after:\"MQ==\"){pageInfo{hasPreviousPage,hasNextPage},edges{cursor,node{id,handle,"));
        assertTrue(text, text.endsWith("}}}}}"));
    }

    @Test
    public void productPageQueryWithoutArgumentsHasNoParentheses() {
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        String text = Schema.query(null, new MultiCallbackHandler(sort(null, null), null)).buffer.toString();
        assertTrue(text, text.startsWith("{products{pageInfo{"));
    }
}
