/*
 * Opens the size chart link in whatever app handles a view intent when the bound view is clicked.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import sizechart.SizeChart;

public final class SizeChartClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SizeChart sizeChart;

    public SizeChartClickListener(Activity activity, SizeChart sizeChart, int kind) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        // Prefers the chart url and falls back to imageUrl when url is null or empty.
        String url = TextUtils.isEmpty(sizeChart.url) ? sizeChart.imageUrl : sizeChart.url;
        // startActivity throws ActivityNotFoundException if no installed app can handle the parsed
        // link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
