/*
 * Lays a PixelGridView out inside a RelativeLayout and checks that a 4x12 bitmap is drawn as
 * 40-pixel square cells, with transparent pixels showing a light grey background, and that
 * getImage returns the same pixels. A second test gives the view its bitmap through the
 * three-argument constructor before it has a parent, and reads a pixel back.
 */
package com.obroto.amazingskins.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PixelGridViewTest {

    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Measuring with EXACTLY specs and then calling layout does by hand what a real layout
        // pass would, so getWidth and getHeight become valid.
        view.layout(0, 0, width, height);
    }

    @Test
    public void drawsEachPixelAsACellAndHandsThePixelsBack() {
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        PixelGridView view = new PixelGridView(parent.getContext());
        parent.addView(view);
        layOut(parent, 360, 520);   // cells of min(360 / 9, 520 / 13) = 40 px

        Bitmap face = Bitmap.createBitmap(4, 12, Bitmap.Config.ARGB_8888);
        face.setPixel(0, 0, Color.RED);
        face.setPixel(3, 11, Color.BLUE);
        face.setPixel(1, 5, Color.GREEN);
        int[] pixels = new int[4 * 12];
        face.getPixels(pixels, 0, 4, 0, 0, 4, 12);
        view.setup(face, null);
        // A second pass is needed after setup, and the view then takes 4 x 40 = 160 by 12 x 40 =
        // 480.
        layOut(parent, 360, 520);
        assertEquals(160, view.getWidth());
        assertEquals(480, view.getHeight());

        Bitmap shot = Bitmap.createBitmap(160, 480, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Each probe is a cell centre: pixel (0, 0) maps to (20, 20), pixel (1, 5) to (60, 220)
        // and pixel (3, 11) to (140, 460).
        assertEquals(Color.RED, shot.getPixel(20, 20));
        assertEquals(Color.GREEN, shot.getPixel(60, 220));
        assertEquals(Color.BLUE, shot.getPixel(140, 460));
        // (50, 10) falls in cell (1, 0), which the face leaves transparent.
        assertEquals(Color.LTGRAY, shot.getPixel(50, 10));   // a transparent pixel shows the checkerboard

        int[] back = new int[4 * 12];
        view.getImage().getPixels(back, 0, 4, 0, 0, 4, 12);
        // Comparing the Arrays.toString forms makes a failure print both whole arrays.
        assertEquals(Arrays.toString(pixels), Arrays.toString(back));
    }

    @Test
    public void aViewBuiltWithItsBitmapBeforeItHasAParentHandsThePixelsBack() {
        Bitmap face = Bitmap.createBitmap(4, 12, Bitmap.Config.ARGB_8888);
        face.setPixel(1, 5, Color.GREEN);
        // The attribute set is null, and the bitmap comes in through the constructor instead of
        // through setup.
        PixelGridView view = new PixelGridView(RuntimeEnvironment.getApplication(), null, face);
        assertEquals(Color.GREEN, view.getImage().getPixel(1, 5));
    }
}
