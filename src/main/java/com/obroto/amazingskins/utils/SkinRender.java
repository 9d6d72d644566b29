package com.obroto.amazingskins.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Flat front renders of 64x64 skins. Sides are named from the viewer's side, as in the *Skin enums.
 */
public class SkinRender {

    /**
     * Returns a new 16x32 bitmap, one pixel a texel: each part's front with its overlay layer drawn
     * over it. The arms are 3 px wide on a slim skin, 4 px on a classic one.
     */
    public static Bitmap renderBody(Bitmap skin) {
        int arm = isSteveSkin(skin) ? 4 : 3;
        Bitmap render = Bitmap.createBitmap(16, 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(render);
        // head and hat
        copy(skin, canvas, 8, 8, 8, 8, 4, 0);
        copy(skin, canvas, 40, 8, 8, 8, 4, 0);
        // body and jacket
        copy(skin, canvas, 20, 20, 8, 12, 4, 8);
        copy(skin, canvas, 20, 36, 8, 12, 4, 8);
        // left arm and sleeve, right arm and sleeve
        copy(skin, canvas, 44, 20, arm, 12, 4 - arm, 8);
        copy(skin, canvas, 44, 36, arm, 12, 4 - arm, 8);
        copy(skin, canvas, 36, 52, arm, 12, 12, 8);
        copy(skin, canvas, 52, 52, arm, 12, 12, 8);
        // left leg and pants, right leg and pants
        copy(skin, canvas, 4, 20, 4, 12, 4, 20);
        copy(skin, canvas, 4, 36, 4, 12, 4, 20);
        copy(skin, canvas, 20, 52, 4, 12, 8, 20);
        copy(skin, canvas, 4, 52, 4, 12, 8, 20);
        return render;
    }

    private static void copy(Bitmap skin, Canvas canvas, int x, int y, int width, int height, int toX, int toY) {
        canvas.drawBitmap(skin, new Rect(x, y, x + width, y + height),
                new Rect(toX, toY, toX + width, toY + height), null);
    }

    /**
     * False for a slim skin, which leaves columns 54-55 of rows 20-31 (past its 3 px arm) transparent.
     */
    public static boolean isSteveSkin(Bitmap skin) {
        for (int x = 54; x < 56; x++) {
            for (int y = 20; y < 32; y++) {
                if (Color.alpha(skin.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
