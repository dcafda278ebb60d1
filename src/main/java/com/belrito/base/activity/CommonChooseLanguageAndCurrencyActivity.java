/*
 * Lets the user pick a language and a currency from resource arrays. Each spinner starts on the
 * value saved in preferences, or on EN and USD when nothing is saved. applySelection shows a modal
 * loading dialog and sends both choices to the changeLanguage endpoint. The outcome is posted to
 * the UI thread and handed to a LanguageChangeCallback that also holds the dialog.
 */
package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ActivityResultCallback2;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.MobileEndpointsApi;
import io.swagger.client.model.LanguageChangeDto;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    Spinner languageSpinner;
    Spinner currencySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        languageSpinner = spinner(R.id.languageSpinner, R.array.languages, BelritoApplication.instance.preferences.getString("language", "EN"));
        currencySpinner = spinner(R.id.currencySpinner, R.array.currencies, BelritoApplication.instance.preferences.getString("currency", "USD"));
        findViewById(R.id.applyButton).setOnClickListener(new ChooseLocaleClickListener(this, 0));
    }

    Spinner spinner(int id, int values, String selected) {
        Spinner spinner = findViewById(id);
        String[] items = getResources().getStringArray(values);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items));
        // indexOf returns -1 when the saved value is not in the array, and max clamps that to the
        // first item; e.g. saved GBP with items USD, EUR selects USD.
        spinner.setSelection(Math.max(0, Arrays.asList(items).indexOf(selected)));
        return spinner;
    }

    public void applySelection() {
        // The dialog cannot be cancelled, so it stays up until the callback, which receives it,
        // deals with it.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.loading).setCancelable(false).show();
        ActivityResultCallback2 callback = new LanguageChangeCallback(this, dialog);
        LanguageChangeDto request = new LanguageChangeDto();
        // The spinner items are the raw strings from the arrays, so the codes are sent exactly as
        // they are listed.
        request.language = (String) languageSpinner.getSelectedItem();
        request.currency = (String) currencySpinner.getSelectedItem();
        new MobileEndpointsApi(BelritoApplication.instance.apiClient).changeLanguage(request, new ApiCallback<LanguageChangeDto>() {
            @Override
            public void onSuccess(LanguageChangeDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                // Both outcomes are posted to the UI thread; failure passes only false, without
                // status code, headers or exception.
                runOnUiThread(() -> callback.onResult(true, result));
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                runOnUiThread(() -> callback.onResult(false));
            }
        });
    }
}
