/*
 * Shows a full-screen splash whose progress bar grows by 2 every 20 ms, with percentage text, and
 * then starts MainActivity and finishes. A Runnable posted on the handler does each step and
 * reposts itself until the count passes 100. onDestroy removes any pending step so it stops when
 * the screen goes away early.
 */
package com.obroto.amazingskins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obroto.amazingskins.R;

import java.util.Timer;

public class SplashActivity extends AppCompatActivity {

    View progress;
    private static final int SPLASH_TIME_OUT = 1000;
    private Handler handler = new Handler();
    private int curProgress = 0;
    /**
     * Milliseconds between steps. At 2 per step the count passes 100 on the 51st run, after 50
     * delays, about 1000 ms.
     */
    private int progressTimeDelay = 20;
    Timer timer = new Timer();
    TextView tvProgress;
    String loading = "";
    String loadingComplete = "";


    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // The weight is set before the increment, so the last weight applied is 100 while the
            // text shows the incremented value.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progress.getLayoutParams();
            params.weight = curProgress;
            progress.setLayoutParams(params);
            curProgress += 2;
            tvProgress.setText(loading + " " + curProgress + "%...");
            // After the 50th run the count is 100, which is not above 100, so one more run is
            // needed. That run sets weight 100, reaches 102, replaces the text with the completion
            // string and launches MainActivity.
            if (curProgress > 100) {
                tvProgress.setText(loadingComplete);
                handler.removeCallbacks(updateProgress);
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                finish();
            } else {
                try {
                    handler.postDelayed(this, progressTimeDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        loading = getResources().getString(R.string.loading);
        loadingComplete = getResources().getString(R.string.loading_complete);

        progress = findViewById(R.id.vProgress);
        tvProgress = (TextView) findViewById(R.id.tvProgress);

        // The first step is posted rather than run inline, so it runs after onCreate returns.
        handler.post(updateProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Removes a pending step when the screen is destroyed early, so MainActivity is not
            // started afterwards.
            handler.removeCallbacks(updateProgress);
        } catch (Exception ignored) {
        }
        timer.cancel();
    }
}
