package com.belrito;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BelritoApplicationTest {
    @Test
    public void startsWithItsPreferencesFileAndSettings() {
        BelritoApplication application = (BelritoApplication) RuntimeEnvironment.getApplication();
        assertSame(application, BelritoApplication.instance);
        application.getSharedPreferences(BelritoApplication.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit().putString("previewAccessToken", "t1").commit();
        assertEquals("t1", BelritoApplication.instance.preferences.getString("previewAccessToken", ""));
        assertEquals(application.getString(R.string.api_base_path), application.apiBasePath);
        assertEquals("theme1", application.getThemeName());
    }
}
