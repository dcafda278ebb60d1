package com.belrito.base.fragment;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/** Common base of the product list screens. */
public class BaseListFragment extends Fragment {
    /** The list image shape ("SQUARE" or another), read from the store once and shared. */
    public static String imageShape;

    public static void configureImageView(ImageView imageView) {
        imageView.setScaleType("SQUARE".equals(imageShape) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }
}
