/*
 * Sets an image view's scale type from a shared shape setting: center crop for "SQUARE", fit
 * center for any other value, null included.
 */
package com.belrito.base.fragment;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class BaseListFragment extends Fragment {
    public static String imageShape;

    public static void configureImageView(ImageView imageView) {
        imageView.setScaleType("SQUARE".equals(imageShape) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }
}
