/*
 * Callback that reports a result as a numeric code, a message, response data and a ResultListener
 * to pass along.
 */
package com.belrito.base.activity;

import com.belrito.base.model.ResponseData;
import com.belrito.base.util.ResultListener;

public interface ResponseCallback {

    void onResult(int code, String message, ResponseData data, ResultListener listener);
}
