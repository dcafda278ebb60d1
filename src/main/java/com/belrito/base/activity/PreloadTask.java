/*
 * In mode 0, loads menu items from the default Realm, flags the menu as loaded on the application
 * instance, posts a MenuReadyEvent and schedules DeferredMenuTask. Mode 1, like any other mode,
 * does nothing. The two static instances cover both modes.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.util.DbHelper;

import org.greenrobot.eventbus.EventBus;
import events.MenuReadyEvent;
import io.realm.Realm;

import java.util.ArrayList;

public final class PreloadTask implements Runnable {
        public static final PreloadTask loadTask = new PreloadTask(0);
        public static final PreloadTask noopTask   = new PreloadTask(1);
        public final int mode;
        public PreloadTask(int mode) { this.mode = mode; }

        @Override
        public void run() {
            switch (mode) {
                case 0: {
                    ArrayList vMenuItems = new ArrayList<>();

                    // If the menu config lists any ids, only those items are loaded. A null or
                    // empty id list loads every menu item instead.
                    if (DbHelper.getMenuConfig(Realm.getDefaultInstance()).getMenuIds() != null && DbHelper.getMenuConfig(Realm.getDefaultInstance()).getMenuIds().size() > 0) {
                        vMenuItems.addAll(DbHelper.getMenuItemsByIds(Realm.getDefaultInstance(), DbHelper.getMenuConfig(Realm.getDefaultInstance()).getMenuIds()));
                    } else {
                        vMenuItems.addAll(DbHelper.getAllMenuItems(Realm.getDefaultInstance()));
                    }

                    Handler handler;
                    handler = new Handler(Looper.getMainLooper());
                    // DeferredMenuTask runs on the main thread 150 ms later, after the flag below
                    // is set and the event posted.
                    handler.postDelayed(DeferredMenuTask.instance, 150L);

                    // The flag is set before the event is posted, so it already reads true when
                    // MenuReadyEvent goes out.
                    BelritoApplication.instance.menuLoaded = true;
                    EventBus.getDefault().post(new MenuReadyEvent());
                    break;
                }

                // do nothing
                default:
                    break;
            }
        }
    }
