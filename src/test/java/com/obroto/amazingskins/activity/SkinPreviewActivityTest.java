/*
 * Drives SkinPreviewActivity in Robolectric. The tests cover the favourite heart with and without
 * storage permission, sharing a 3x render, and saving to the gallery. They also cover a custom
 * skin passed in as a bitmap and saving into the game's folder with its options file rewritten.
 * The static helpers preview, tap and grantStorage are shared with the other activity tests. Pixel
 * checks compare against the raw texture's pixel (20, 20), which is the top-left of the body's
 * front area that SkinRender copies.
 */
package com.obroto.amazingskins.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.SkinUtils;
import com.obroto.amazingskins.StartApp;
import com.obroto.amazingskins.helpers.FavouriteHelper;
import com.obroto.amazingskins.utils.SkinRenderTest;
import com.obroto.amazingskins.utils.Skins;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinPreviewActivityTest {

    /**
     * Only the SKIN extra is set, so the preview built here gets no personalized extra.
     */
    static SkinPreviewActivity preview(Skins skin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinPreviewActivity.class);
        intent.putExtra("SKIN", skin);
        return Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
    }

    /**
     * Idling after the click runs whatever the click posted, toasts included, before the caller
     * asserts.
     */
    static void tap(SkinPreviewActivity preview, int id) {
        preview.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The grant is made on the shadow application, so it covers every activity built later in the
     * same test.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Samples the heart's current bitmap at (24, 24). The tests tell on from off by comparing it
     * with the same pixel of the two icons, so those icons must differ there.
     */
    private static int heart(SkinPreviewActivity preview) {
        ImageView heart = (ImageView) preview.findViewById(R.id.btn_favourite);
        return ((BitmapDrawable) heart.getDrawable()).getBitmap().getPixel(24, 24);
    }

    /**
     * The icon is decoded fresh from resources to give the reference colour for the on or off
     * state.
     */
    private static int icon(SkinPreviewActivity preview, int id) {
        return BitmapFactory.decodeResource(preview.getResources(), id).getPixel(24, 24);
    }

    @Test
    public void heartAsksForStorageThenKeepsOrDropsTheFavourite() {
        SkinPreviewActivity first = preview(Skins.SKIN_DANTDM);
        int on = icon(first, R.drawable.ic_favourite);
        int off = icon(first, R.drawable.ic_unfavourite);
        assertEquals(off, heart(first));
        // Without the permission the tap only requests WRITE_EXTERNAL_STORAGE, and both the file
        // and the heart stay unchanged.
        tap(first, R.id.btn_favourite);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());
        assertEquals(off, heart(first));

        // Granting does not replay the earlier tap, so a second tap is needed to add the
        // favourite.
        grantStorage();
        tap(first, R.id.btn_favourite);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(on, heart(first));
        assertEquals(Arrays.asList(Skins.SKIN_DANTDM), FavouriteHelper.loadFavorites());

        // A new preview of the same skin shows the heart already on, from the favourite saved
        // above.
        SkinPreviewActivity again = preview(Skins.SKIN_DANTDM);
        assertEquals(on, heart(again));
        tap(again, R.id.btn_favourite);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(off, heart(again));
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());
    }

    @Test
    public void shareWritesTheRenderAtThreeTimesAndOpensTheChooser() throws Exception {
        grantStorage();
        SkinPreviewActivity preview = preview(Skins.SKIN_DANTDM);
        // The shared image is the 16x32 body render at three times its size, which makes it 48x96.
        tap(preview, R.id.share_skin_btn);

        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share writes temporary_file.png to external storage before it opens the chooser.
        Bitmap png = decode(new File(Environment.getExternalStorageDirectory(), "temporary_file.png"));
        assertEquals(48, png.getWidth());
        assertEquals(96, png.getHeight());
        // At three times scale, pixel (24, 36) comes from texel (8, 12), which is inside the body
        // drawn at (4, 8). That is skin pixel (24, 24) with the jacket's (24, 40) over it, so this
        // skin must match its pixel (20, 20) there.
        assertEquals(colour(preview, Skins.SKIN_DANTDM), png.getPixel(3 * 8, 3 * 12));
        // Texel (0, 0) lies left of the head, which starts at x 4, and above the arms, which start
        // at y 8. Nothing is drawn there, so it stays transparent.
        assertEquals(Color.TRANSPARENT, png.getPixel(0, 0));
    }

    @Test
    public void saveToGalleryWritesTheSkinAndAsksForAScan() throws Exception {
        grantStorage();
        SkinPreviewActivity preview = preview(Skins.SKIN_DANTDM);
        tap(preview, R.id.save_skin_to_gallery);

        // Gallery saves go into a folder named after the package on external storage, with the
        // file named by the display name.
        File saved = new File(Environment.getExternalStorageDirectory(), "com.obroto.amazingskins/DanTDM.png");
        Bitmap png = decode(saved);
        // The texture itself is saved, 64 px wide, not the render.
        assertEquals(64, png.getWidth());
        assertEquals(colour(preview, Skins.SKIN_DANTDM), png.getPixel(20, 20));
        // get(0) expects the scan request to be the first broadcast of this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("Skin saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomSkinOpensAndIsSavedToTheGalleryUnderItsId() throws Exception {
        grantStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinPreviewActivity.class);
        // A custom skin arrives as a bitmap extra plus an id, not as a Skins constant. The gallery
        // file is named custom_ followed by the id, which gives custom_7.png here.
        intent.putExtra("CUSTOM_SKIN", SkinRenderTest.skin(false));
        intent.putExtra("CUSTOM_SKIN_ID", 7);
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, intent).setup().get();
        tap(preview, R.id.save_skin_to_gallery);
        assertEquals("Skin saved to the gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "com.obroto.amazingskins/custom_7.png").exists());
        // FavouriteHelper.saveSkins skips null entries, so a custom skin never reaches the file
        // and it stays empty.
        tap(preview, R.id.btn_favourite);
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());
    }

    @Test
    public void saveToGameReplacesTheCustomSkinAndPointsTheOptionsAtIt() throws Exception {
        grantStorage();
        SkinPreviewActivity preview = preview(Skins.SKIN_DANTDM);
        tap(preview, R.id.save_skin_to_game);
        // Before the game's folder is installed, saving fails and shows this toast.
        assertEquals("Could not save the skin to the game", ShadowToast.getTextOfLatestToast());

        File game = StartApp.installGame();
        // An upper-case Custom.PNG is placed there first. Afterwards only lower-case custom.png
        // and options.txt may remain, so the save replaces it.
        new File(game, "Custom.PNG").createNewFile();
        tap(preview, R.id.save_skin_to_game);
        assertEquals("Skin saved to the game", ShadowToast.getTextOfLatestToast());
        ActivityManager am = (ActivityManager) preview.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps the package last passed to killBackgroundProcesses, so saving stops the
        // game's background process.
        assertEquals("com.mojang.minecraftpe", shadowOf(am).getBackgroundPackage());
        String[] files = game.list();
        // File.list() returns names in no fixed order, so they are sorted before comparing.
        Arrays.sort(files);
        assertArrayEquals(new String[] {"custom.png", "options.txt"}, files);
        Bitmap png = decode(new File(game, "custom.png"));
        assertEquals(colour(preview, Skins.SKIN_DANTDM), png.getPixel(20, 20));
        // Every line of options.txt must match stubs/game's copy, except the two skin keys, which
        // must read Standard_Custom.
        assertEquals(options("Standard_Custom"), Files.readAllLines(new File(game, "options.txt").toPath()));
    }

    @Test
    public void aSlimSkinIsSavedToTheGameAsSlim() throws Exception {
        File game = StartApp.installGame();
        // Calls the save directly with a slim texture, which must succeed and write the
        // Standard_CustomSlim model.
        assertTrue(SkinUtils.saveToMineCraft(RuntimeEnvironment.getApplication(), SkinRenderTest.skin(true)));
        assertEquals(options("Standard_CustomSlim"), Files.readAllLines(new File(game, "options.txt").toPath()));
    }

    /** stubs/game's options with both skin keys set to the model, as the game reads them back. */
    private static List<String> options(String model) throws Exception {
        // The expected lines are built from the same file installGame copies, so editing the stub
        // keeps this test in step.
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File("stubs/game/options.txt").toPath())) {
            // The anchored pattern rewrites only lines that start with one of the two keys, and $1
            // keeps the key. For example, game_skintypefull:x becomes
            // game_skintypefull:Standard_Slim when model is Standard_Slim.
            lines.add(line.replaceAll("^(game_skintypefull|game_lastcustomskinnew):.*", "$1:" + model));
        }
        return lines;
    }

    private static Bitmap decode(File png) throws Exception {
        FileInputStream in = new FileInputStream(png);
        // decodeStream returns null for data it cannot decode, so a missing or broken PNG fails at
        // the first getWidth or getPixel.
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        return bitmap;
    }

    private static int colour(SkinPreviewActivity preview, Skins skin) {
        // The raw texture is decoded each time, and pixel (20, 20) is the body's top-left front
        // texel in SkinRender's layout.
        return BitmapFactory.decodeStream(preview.getResources().openRawResource(skin.getResourceID())).getPixel(20, 20);
    }
}
