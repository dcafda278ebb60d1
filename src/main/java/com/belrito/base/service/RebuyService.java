/*
 * Holds one shared Volley request queue in a static field that starts out null.
 */
package com.belrito.base.service;

import com.android.volley.RequestQueue;

public class RebuyService {
    public static RequestQueue requestQueue;
}
