/*
 * Builds a synthetic 64x64 skin with one flat colour per body part and per overlay, and checks the
 * 16x32 front image from SkinRender.renderBody. The test covers classic 4-pixel arms and slim
 * 3-pixel arms, with isSteveSkin telling the two apart. Each overlay fills only the top row of its
 * part, so each rendered area must show one overlay row above the base colour: head rows 1 to 7
 * under hat row 0, body rows 9 to 19 under jacket row 8, and leg rows 21 to 31 under pants row 20.
 */
package com.obroto.amazingskins.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {
    /**
     * Each overlay colour is a half-intensity form of its base colour, so a swapped layer shows up
     * as a different hex value.
     */
    static final int HEAD = Color.RED, HAT = Color.rgb(128, 0, 0), BODY = Color.GREEN,
            JACKET = Color.rgb(0, 128, 0), LEFT_ARM = Color.BLUE, LEFT_SLEEVE = Color.rgb(0, 0, 128),
            RIGHT_ARM = Color.YELLOW, RIGHT_SLEEVE = Color.rgb(128, 128, 0), LEFT_LEG = Color.CYAN,
            LEFT_PANTS = Color.rgb(0, 128, 128), RIGHT_LEG = Color.MAGENTA, RIGHT_PANTS = Color.rgb(128, 0, 128);

    static void fill(Bitmap bitmap, int x, int y, int width, int height, int colour) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                bitmap.setPixel(i, j, colour);
            }
        }
    }

    static void assertArea(Bitmap bitmap, int x, int y, int width, int height, int colour) {
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                // Comparing hex strings makes a failure print both colours readably along with the
                // pixel position.
                assertEquals("pixel " + i + "," + j, Integer.toHexString(colour), Integer.toHexString(bitmap.getPixel(i, j)));
            }
        }
    }

    /** One colour a part; each overlay layer covers only the top row of its part. */
    public static Bitmap skin(boolean slim) {
        int arm = slim ? 3 : 4;
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        fill(skin, 8, 8, 8, 8, HEAD);
        fill(skin, 40, 8, 8, 1, HAT);
        fill(skin, 20, 20, 8, 12, BODY);
        fill(skin, 20, 36, 8, 1, JACKET);
        // For arm 4 this spans x 40 to 57, and for arm 3 it spans x 40 to 53.
        fill(skin, 40, 20, 4 * arm + 2, 12, LEFT_ARM);   // all four faces of the arm
        // The sleeve row sits 16 rows below the arm's first base row, at y 36 against y 20, and
        // starts at x 44.
        fill(skin, 44, 36, arm, 1, LEFT_SLEEVE);
        fill(skin, 36, 52, arm, 12, RIGHT_ARM);
        fill(skin, 52, 52, arm, 1, RIGHT_SLEEVE);
        fill(skin, 4, 20, 4, 12, LEFT_LEG);
        fill(skin, 4, 36, 4, 1, LEFT_PANTS);
        fill(skin, 20, 52, 4, 12, RIGHT_LEG);
        fill(skin, 4, 52, 4, 1, RIGHT_PANTS);
        return skin;
    }

    static void assertFront(Bitmap render, int arm) {
        // The width is arm, body and arm (4 + 8 + 4), and the height is head, body and legs (8 +
        // 12 + 12).
        assertEquals(16, render.getWidth());
        assertEquals(32, render.getHeight());
        assertArea(render, 4, 0, 8, 1, HAT);
        assertArea(render, 4, 1, 8, 7, HEAD);
        assertArea(render, 4, 8, 8, 1, JACKET);
        assertArea(render, 4, 9, 8, 11, BODY);
        // The left arm ends at x 3, so for arm 3 it covers x 1 to 3 and for arm 4 it covers x 0 to
        // 3.
        assertArea(render, 4 - arm, 8, arm, 1, LEFT_SLEEVE);
        assertArea(render, 4 - arm, 9, arm, 11, LEFT_ARM);
        assertArea(render, 12, 8, arm, 1, RIGHT_SLEEVE);
        assertArea(render, 12, 9, arm, 11, RIGHT_ARM);
        // The legs split the body width: the left leg covers x 4 to 7 and the right leg x 8 to 11.
        assertArea(render, 4, 20, 4, 1, LEFT_PANTS);
        assertArea(render, 4, 21, 4, 11, LEFT_LEG);
        assertArea(render, 8, 20, 4, 1, RIGHT_PANTS);
        assertArea(render, 8, 21, 4, 11, RIGHT_LEG);
        // Transparent is 0, so the areas beside the head and legs must hold no colour at all.
        assertArea(render, 0, 0, 4, 8, Color.TRANSPARENT);
        assertArea(render, 0, 20, 4, 12, Color.TRANSPARENT);
    }

    @Test
    public void classicSkinRendersEachPartWithFourPixelArms() {
        Bitmap skin = skin(false);
        // The two synthetic skins differ only in arm and sleeve widths, so isSteveSkin must decide
        // from the arm area.
        assertTrue(SkinRender.isSteveSkin(skin));
        assertFront(SkinRender.renderBody(skin), 4);
    }

    @Test
    public void slimSkinRendersEachPartWithThreePixelArms() {
        Bitmap skin = skin(true);
        assertFalse(SkinRender.isSteveSkin(skin));
        Bitmap render = SkinRender.renderBody(skin);
        assertFront(render, 3);
        // With 3-pixel arms the outer columns 0 and 15 stay empty along the arm rows 8 to 19.
        assertArea(render, 0, 8, 1, 12, Color.TRANSPARENT);
        assertArea(render, 15, 8, 1, 12, Color.TRANSPARENT);
    }
}
