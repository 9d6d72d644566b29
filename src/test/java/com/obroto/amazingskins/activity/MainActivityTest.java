/*
 * Exercises the main screen in Robolectric. A grid tap opens a preview whose intent carries the
 * skin and the consent answer. The Favourites menu item swaps in a grid of saved skins, and Back
 * undoes it. The consent form, shown at start or from Ad privacy, sets what later previews
 * receive. tapCell clicks a grid child and returns the intent the activity tried to start,
 * asserting that it targets SkinPreviewActivity. The favourites test borrows
 * SkinPreviewActivityTest's helpers to grant storage and save a favourite before the screen is
 * built.
 */
package com.obroto.amazingskins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.utils.Skins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the fragment is added and checkConsent
     * has been called by the time this returns.
     */
    static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent tapCell(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // getChildAt counts only visible children, so the position must be a cell currently on
        // screen.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // Nothing really starts; the shadow returns the captured intent. If there was no start it
        // returns null, and getComponent then throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinPreviewActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void tappingASkinOpensItsPreview() {
        Intent started = tapCell(mainScreen(), 2);
        // Position 2 holds the third constant. The personalized extra is present whatever the
        // consent answer was.
        assertEquals(Skins.SKIN_DANTDM, started.getSerializableExtra("SKIN"));
        assertTrue(started.hasExtra("personalized"));

        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, started).setup().get();
        assertEquals("DanTDM", preview.getTitle().toString());
    }

    @Test
    public void favouritesFromTheMenuListTheFavouriteSkins() {
        SkinPreviewActivityTest.grantStorage();
        // Hearting SKIN_5 with storage granted writes it to the favourites file that the new main
        // screen's Favourites grid lists.
        SkinPreviewActivityTest.tap(SkinPreviewActivityTest.preview(Skins.SKIN_5), R.id.btn_favourite);

        MainActivity main = mainScreen();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_favourites));
        // Fragment commits run later on the main looper, so idling applies the replace before the
        // grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(Skins.SKIN_5, tapCell(main, 0).getSerializableExtra("SKIN"));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back pops the transaction off the back stack and restores the full grid, which the test
        // expects to have 52 cells.
        assertEquals(52, ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void consentIsAskedAtTheFirstStartAndChangedThroughAdPrivacy() {
        MainActivity main = mainScreen();
        // The form is already up, because onCreate asks for consent through checkConsent.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The answer goes to MainActivity's listener, and the next tap copies it into the intent.
        shadowOf(form).clickOnItem(0);   // personalized ads
        Intent started = tapCell(main, 2);
        assertTrue(started.getBooleanExtra("personalized", false));

        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview was told the answer through its extra, so it opens no form of its own.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.adView2).getVisibility());
        assertFalse(preview.interstitialAd.isLoaded());   // shown, and so used up

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_ad_privacy));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Ad privacy opens a new form rather than showing the first one again.
        assertNotSame(form, again);
        shadowOf(again).clickOnItem(1);   // non-personalized ads
        // The default of true makes the check fail if the extra were missing.
        assertFalse(tapCell(main, 2).getBooleanExtra("personalized", true));
    }

    @Test
    public void closingTheConsentFormWithoutChoosingStillAnswersWithNonPersonalizedAds() {
        MainActivity main = mainScreen();
        // Cancelling without a choice must still give the main screen an answer, which is
        // non-personalized.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        SkinPreviewActivity preview = Robolectric.buildActivity(SkinPreviewActivity.class, tapCell(main, 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();   // the preview asks again
        shadowOf(Looper.getMainLooper()).idle();
        // Ads still show after both cancels, so a cancel counts as a non-personalized answer and
        // not as no answer.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.adView2).getVisibility());

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_ad_privacy));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // personalized ads
        // A later cancel from Ad privacy overrides the earlier personalized choice, as the final
        // tap checks.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_ad_privacy));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tapCell(main, 2).getBooleanExtra("personalized", true));
    }
}
