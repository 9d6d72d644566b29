/*
 * Opens MainActivity under Robolectric and checks its skin grid: the first cells and their
 * rendered images, loading the rest of the catalogue on scrolling to the end, search filtering and
 * reset, and that end-of-list scroll callbacks leave no "Timer-" thread running. Conditions that
 * hold only after background work are passed to Idle.until as lambdas, and its boolean result is
 * asserted. Cells are read through getChildAt, which indexes the visible children rather than
 * adapter positions, so the index checks hold only while the grid sits at its top.
 */
package com.obroto.amazingskins.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroto.amazingskins.Idle;
import com.obroto.amazingskins.R;
import com.obroto.amazingskins.activity.MainActivity;
import com.obroto.amazingskins.adapter.GridAdapter;
import com.obroto.amazingskins.utils.Skins;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MainActivity activity;
    private GridView grid;

    @Before
    public void openMainScreen() {
        // setup() creates, starts, resumes and shows the activity, so the grid has laid-out
        // children before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.gridView);
    }

    private String name(int cell) {
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.textView)).getText().toString();
    }

    private int bodyColour(int cell) {
        ImageView image = (ImageView) grid.getChildAt(cell).findViewById(R.id.imageView);
        // (8, 12) lies inside the body front of a 16x32 front render, where the body spans x 4 to
        // 11 and y 9 to 19 in SkinRenderTest.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(8, 12);
    }

    private int skinColour(Skins skin) {
        Bitmap bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(skin.getResourceID()));
        // (20, 20) is the first body pixel of a 64x64 skin texture, so this compares against the
        // body colour the render should show.
        return bitmap.getPixel(20, 20);
    }

    @Test
    public void gridShowsTheFirstCellsWithTheirOwnRenders() throws Exception {
        assertEquals(52, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 3);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(Skins.values()[i].getName(), name(i));
        }
        // Cell 2 must reach DanTDM's own body colour, and the next line checks it differs from
        // Steve's, so the cells cannot all show one shared image.
        assertTrue(Idle.until(() -> bodyColour(2) == skinColour(Skins.SKIN_DANTDM)));
        assertNotEquals(skinColour(Skins.SKIN_STEVE), bodyColour(2));
        assertEquals(skinColour(Skins.SKIN_STEVE), bodyColour(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheRestOfTheCatalogue() throws Exception {
        // Selecting the last adapter position scrolls the grid to its end, which is what must
        // trigger loading more entries.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        assertTrue(Idle.until(() -> grid.getAdapter().getCount() == Skins.values().length));
        GridAdapter adapter = (GridAdapter) grid.getAdapter();
        // After loading, the last adapter entry is the last Skins constant in declaration order.
        assertEquals(Skins.SKIN_100, adapter.skinEnum.get(Skins.values().length - 1));
    }

    private void search(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Search", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains "Search", which must open the search dialog.
        found.get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        dialog.findViewById(R.id.button).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void searchKeepsTheNamesThatContainTheTextAndAnEmptySearchBringsAllBack() throws Exception {
        search("dan");
        assertEquals(1, grid.getAdapter().getCount());
        // "dan" matching "DanTDM" shows that the filter ignores case.
        assertTrue(Idle.until(() -> grid.getChildCount() == 1 && name(0).equals("DanTDM")));

        search("");
        // An empty search restores 91 entries with Steve first, which is a different count from
        // the 52 shown on opening.
        assertEquals(91, grid.getAdapter().getCount());
        assertEquals(Skins.SKIN_STEVE, ((GridAdapter) grid.getAdapter()).skinEnum.get(0));
    }

    @Test
    public void loadingMoreWorksAgainTwoSecondsAfterASearchReachedTheEnd() throws Exception {
        search("dan");
        assertTrue(Idle.until(() -> grid.getChildCount() == 1));
        // This sleep passes real time, which Robolectric's looper clock does not track, and 2.5 s
        // is over the two seconds the test is about.
        Thread.sleep(2500);
        search("");
        assertTrue(Idle.until(() -> grid.getChildCount() > 1));
        grid.setSelection(grid.getAdapter().getCount() - 1);
        assertTrue(Idle.until(() -> grid.getAdapter().getCount() == Skins.values().length));
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its default threads "Timer-" followed by a number.
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void scrollCallbacksAtTheEndLeaveNoTimerThreadBehind() throws Exception {
        // Timer threads left by earlier work are recorded first, so only new ones count.
        Set<Thread> before = timerThreads();
        search("dan");
        for (int i = 0; i < 5; i++) {
            // Each layout pass makes the GridView report its scroll position to its scroll
            // listener again, here while the one result shows the end reached.
            grid.requestLayout();
            assertTrue(Idle.until(() -> !grid.isLayoutRequested()));
        }
        // Waits past two seconds, so any timer those callbacks scheduled has had time to run and
        // end.
        Thread.sleep(2500);
        Set<Thread> left = timerThreads();
        left.removeAll(before);
        assertEquals(0, left.size());
    }
}
