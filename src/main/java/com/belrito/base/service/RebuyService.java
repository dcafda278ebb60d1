package com.belrito.base.service;

import com.android.volley.RequestQueue;

/** The Volley queue the Rebuy recommendation requests go through. */
public class RebuyService {
    public static RequestQueue requestQueue;
}
