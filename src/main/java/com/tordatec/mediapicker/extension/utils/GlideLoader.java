/*
 * Loads an image Uri into an ImageView through Glide, tied to that view's lifecycle.
 */
package com.tordatec.mediapicker.extension.utils;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The picker's image loader: Glide. */
public class GlideLoader {
    public void loadImage(ImageView imageView, Uri uri) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
