/*
 * Checks the splash screen on Robolectric's main looper by advancing its clock instead of waiting.
 * After half a second the progress text must match "Loading N%...". After three more seconds it
 * must read "Loading complete", MainActivity must have been started and the splash must be
 * finishing.
 */
package com.obroto.amazingskins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obroto.amazingskins.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void fillsTheBarThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView progress = (TextView) splash.findViewById(R.id.tvProgress);

        // idleFor moves the looper clock forward by 500 ms and runs every posted task that falls
        // due, so timed progress updates happen at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(progress.getText().toString().matches("Loading \\d+%\\.\\.\\."));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Loading complete", progress.getText().toString());
        // The shadow records started intents, and this is null if none was started, so the next
        // line would then fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
