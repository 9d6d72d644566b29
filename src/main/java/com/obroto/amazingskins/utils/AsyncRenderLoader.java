package com.obroto.amazingskins.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * Renders one skin off the main thread, caches the render under its key and shows it in the image
 * view while that view is still bound to the key.
 */
public class AsyncRenderLoader extends AsyncTask<Void, Void, Bitmap> {
    private Bitmap skin;
    private ImageView imageView;
    private LruCache<String, Bitmap> cache;
    private String key;
    private Context context;

    public AsyncRenderLoader(Bitmap skin, ImageView imageView, LruCache<String, Bitmap> cache, String key, Context context) {
        this.skin = skin;
        this.imageView = imageView;
        this.cache = cache;
        this.key = key;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return SkinRender.renderBody(skin);
    }

    @Override
    protected void onPostExecute(Bitmap render) {
        cache.put(key, render);
        if (key.equals(imageView.getTag())) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), render);
            drawable.setFilterBitmap(false);
            imageView.setImageDrawable(drawable);
        }
    }
}
