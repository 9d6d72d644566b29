package com.obroto.amazingskins.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.obroto.amazingskins.AdmobController;
import com.obroto.amazingskins.AdsReadyListener;
import com.obroto.amazingskins.R;
import com.obroto.amazingskins.fragments.FavouritesFragment;
import com.obroto.amazingskins.fragments.MainFragment;

/**
 * The main screen: MainFragment's grid in a container. It asks for ad consent once, lets the user
 * change it through Ad privacy, and hands the answer to every preview it opens.
 */
public class MainActivity extends AppCompatActivity {

    private boolean personalizedAds;

    /** Keeps the latest consent answer, from the first check or from Ad privacy. */
    private final AdsReadyListener keepConsent = new AdsReadyListener() {
        @Override
        public void onReady(boolean personalized) {
            personalizedAds = personalized;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new MainFragment())
                    .commit();
        }

        AdmobController.checkConsent(this, keepConsent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourites) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new FavouritesFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        if (item.getItemId() == R.id.action_ad_privacy) {
            AdmobController.changeMind(this, keepConsent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a skin's preview, telling it whether its ads may be personalized.
     */
    public void onSkinSelected(Intent intent) {
        intent.putExtra("personalized", personalizedAds);
        startActivity(intent);
    }
}
