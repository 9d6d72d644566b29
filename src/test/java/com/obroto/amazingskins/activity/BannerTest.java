/*
 * Checks the cross-promotion dialog that follows a save to the gallery, with the feed served
 * locally for the whole class. The test clears the app-wide banner list, waits for it to be filled
 * from the feed, and then saves three times from one preview. The first save shows the banner, and
 * the second shows nothing new because the last show was recent. After the stored time is reset to
 * 0, the third save shows it again, and its Now button opens the store page.
 */
package com.obroto.amazingskins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroto.amazingskins.BannerFeedServer;
import com.obroto.amazingskins.Idle;
import com.obroto.amazingskins.MyApplication;
import com.obroto.amazingskins.R;
import com.obroto.amazingskins.helpers.SharedPrefs;
import com.obroto.amazingskins.utils.Skins;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @BeforeClass
    public static void serveTheFeed() throws Exception {
        BannerFeedServer.start();
    }

    @AfterClass
    public static void stopTheFeed() {
        BannerFeedServer.stop();
    }

    /**
     * Waits up to 3 s for a dialog other than before that has the banner's message view. It
     * returns the latest dialog whether or not one came, so a caller can compare the result with
     * before.
     */
    private static Dialog saveAndWaitForBanner(SkinPreviewActivity preview, final Dialog before) throws Exception {
        SkinPreviewActivityTest.tap(preview, R.id.save_skin_to_gallery);
        Idle.until(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage) != null, 3000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSaveShowsABannerAtMostOnceInTwelveHours() throws Exception {
        // Clearing first means the size and package checked next come from a new load of the feed,
        // not from an earlier test.
        MyApplication.banners.clear();
        assertTrue(Idle.until(() -> !MyApplication.banners.isEmpty(), 10000));
        assertEquals(1, MyApplication.banners.size());
        assertEquals("com.example.skinmaker", MyApplication.banners.get(0).getPackage());

        SkinPreviewActivityTest.grantStorage();
        SkinPreviewActivity preview = SkinPreviewActivityTest.preview(Skins.SKIN_DANTDM);
        Dialog banner = saveAndWaitForBanner(preview, ShadowDialog.getLatestDialog());
        assertTrue(banner.isShowing());
        assertEquals("Draw your own skins with Skin Maker!",
                ((TextView) banner.findViewById(R.id.tvDialogMessage)).getText().toString());
        assertNotNull(((ImageView) banner.findViewById(R.id.bannerImage)).getDrawable());
        banner.findViewById(R.id.tvLater).performClick();
        assertFalse(banner.isShowing());

        // Inside the interval no new dialog appears, so the helper times out and returns the
        // dismissed banner again.
        assertSame(banner, saveAndWaitForBanner(preview, banner));

        // The key "time" holds the last show time. Setting it to 0 puts that far in the past, so
        // the twelve-hour gap has passed.
        SharedPrefs.saveLongPrefs("time", 0, preview);
        Dialog again = saveAndWaitForBanner(preview, banner);
        again.findViewById(R.id.tvNow).performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.skinmaker", store.getDataString());
        assertFalse(again.isShowing());
    }
}
