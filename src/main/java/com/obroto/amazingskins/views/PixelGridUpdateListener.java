/*
 * Callback that receives a Bitmap; PixelGridView keeps one from setup.
 */
package com.obroto.amazingskins.views;

import android.graphics.Bitmap;

public interface PixelGridUpdateListener {
    void skinUpdated(Bitmap image);
}
