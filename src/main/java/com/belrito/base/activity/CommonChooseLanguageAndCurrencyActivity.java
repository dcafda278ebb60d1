package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.service.ActivityResultCallback2;
import com.belrito.base.service.SearchService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** Chooses the app's language and currency; the backend confirms the choice before it is kept. */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {
    Spinner languageSpinner;
    Spinner currencySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        languageSpinner = spinner(R.id.languageSpinner, R.array.languages, BelritoApplication.instance.preferences.getString("language", "en"));
        currencySpinner = spinner(R.id.currencySpinner, R.array.currencies, BelritoApplication.instance.preferences.getString("currency", "USD"));
        findViewById(R.id.applyButton).setOnClickListener(new ChooseLocaleClickListener(this, 0));
    }

    Spinner spinner(int id, int values, String selected) {
        Spinner spinner = findViewById(id);
        String[] items = getResources().getStringArray(values);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items));
        spinner.setSelection(Math.max(0, Arrays.asList(items).indexOf(selected)));
        return spinner;
    }

    /** Sends the choice to the backend; LanguageChangeCallback gets the answer. */
    public void applySelection() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.loading).setCancelable(false).show();
        ActivityResultCallback2 callback = new LanguageChangeCallback(this, dialog);
        JSONObject body = new JSONObject();
        try {
            body.put("language", languageSpinner.getSelectedItem()).put("currency", currencySpinner.getSelectedItem());
        } catch (JSONException ignored) {
        }
        SearchService.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, BelritoApplication.instance.apiBasePath + "/app/language", body,
                response -> callback.onResult(true, response), error -> callback.onResult(false)));
    }
}
