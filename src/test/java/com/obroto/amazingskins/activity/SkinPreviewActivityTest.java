package com.obroto.amazingskins.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.helpers.FavouriteHelper;
import com.obroto.amazingskins.utils.Skins;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinPreviewActivityTest {

    static SkinPreviewActivity preview(Skins skin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinPreviewActivity.class);
        intent.putExtra("SKIN", skin);
        return Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
    }

    static void tap(SkinPreviewActivity preview, int id) {
        preview.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static int heart(SkinPreviewActivity preview) {
        ImageView heart = (ImageView) preview.findViewById(R.id.btn_favourite);
        return ((BitmapDrawable) heart.getDrawable()).getBitmap().getPixel(24, 24);
    }

    private static int icon(SkinPreviewActivity preview, int id) {
        return BitmapFactory.decodeResource(preview.getResources(), id).getPixel(24, 24);
    }

    @Test
    public void heartAsksForStorageThenKeepsOrDropsTheFavourite() {
        SkinPreviewActivity first = preview(Skins.SKIN_DANTDM);
        int on = icon(first, R.drawable.ic_favourite);
        int off = icon(first, R.drawable.ic_unfavourite);
        assertEquals(off, heart(first));
        tap(first, R.id.btn_favourite);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());
        assertEquals(off, heart(first));

        grantStorage();
        tap(first, R.id.btn_favourite);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(on, heart(first));
        assertEquals(Arrays.asList(Skins.SKIN_DANTDM), FavouriteHelper.loadFavorites());

        SkinPreviewActivity again = preview(Skins.SKIN_DANTDM);
        assertEquals(on, heart(again));
        tap(again, R.id.btn_favourite);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(off, heart(again));
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());
    }
}
