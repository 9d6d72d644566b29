/*
 * Shows one Minecraft skin in a 3D view and lets the user favourite it, share it, save it to the
 * gallery or save it to the game. The skin is either a built-in Skins value or a bitmap passed in
 * the launching intent. onCreate sets up ads, picks the skin source, builds the renderer and then
 * calls loadFavouritesData to set the heart icon. Favourite, share and save first check storage
 * write permission, and a later grant reloads favourites. Share and save may then show a
 * promotional dialog, at most once per half day. The lifecycle methods forward resume, pause and
 * destroy to the GL view and the banner.
 */
package com.obroto.amazingskins.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.obroto.amazingskins.AdmobController;
import com.obroto.amazingskins.AdmobEventListener;
import com.obroto.amazingskins.AdsReadyListener;
import com.obroto.amazingskins.MyApplication;
import com.obroto.amazingskins.R;
import com.obroto.amazingskins.SkinUtils;
import com.obroto.amazingskins.helpers.FavouriteHelper;
import com.obroto.amazingskins.helpers.SharedPrefs;
import com.obroto.amazingskins.model.PlayMarketBanner;
import com.obroto.amazingskins.utils.SkinRender;
import com.obroto.amazingskins.utils.Skins;
import com.obroto.mcsrenderer.MineCraftSkinRenderer;
import com.obroto.mcsrenderer.SkinGLSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SkinPreviewActivity extends AppCompatActivity {

    /**
     * Draws the skin; onCreate replaces its texture with the chosen bitmap right after creating
     * it.
     */
    private MineCraftSkinRenderer mRenderer;
    private SkinGLSurfaceView mGLSurfaceView;
    /**
     * Stays null when a custom skin is shown, because onCreate assigns it only on the other intent
     * branches.
     */
    private Skins skin;
    /**
     * Starts empty and is replaced by the stored list only when permission is granted, so without
     * permission the icon shows unfavourited.
     */
    private List<Skins> favoriteSkins = new ArrayList<>();
    @BindView(R.id.btn_favourite)
    ImageView mFavBtn;
    /**
     * Mirrors whether the shown skin's resource ID is in favoriteSkins; checkFavorite flips it
     * together with the icon.
     */
    private boolean isFavorite;

    private boolean isCustomSkin;
    private Bitmap customSkinBitmap;
    /**
     * Used only to build the gallery file name; it is 0 when the extra is absent.
     */
    private int customSkinID;
    /**
     * Set from checkPermissions in onCreate and set to true by onRequestPermissionsResult; it
     * gates loading the stored favourites.
     */
    private boolean permissionGranted = false;
    /**
     * The bitmap that share and save use; for custom skins it is the same object as
     * customSkinBitmap.
     */
    private Bitmap skinBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        // The banner is not a ButterKnife-bound field, so it is looked up by id here.
        adView = (AdView) findViewById(R.id.adView2);

        // Keeps the banner visible only while an ad is loaded, and hides it again when a load
        // fails.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });

        // adsInited is static and shared by every instance, so it is reset here to let each new
        // screen initialize ads once, while the check in onReady ignores repeat callbacks.
        adsInited = false;
        AdmobController.checkConsent(this, new AdsReadyListener() {
            @Override
            public void onReady(boolean isPersonalized) {
                Log.i("ContentInformation", "Ads personalized=" + isPersonalized);
                if (adsInited) {
                    Log.i("ContentInformation", "Prevent ads double initialization");
                    return;
                }
                adsInited = true;
                MobileAds.initialize(getContext(), getString(R.string.admob_app_id));
                AdmobController.loadBanner(adView, isPersonalized);
            }
        });
        // On Android M and above this can also open the system permission prompt.
        permissionGranted = checkPermissions();

        // The "SKIN" extra selects a built-in skin; otherwise the bitmap and ID come from
        // "CUSTOM_SKIN" and "CUSTOM_SKIN_ID". A null intent falls back to SKIN_DANTDM.
        Intent intent = getIntent();
        if (intent == null) {
            skin = Skins.SKIN_DANTDM;
        } else if (intent.getExtras().containsKey("SKIN")) {
            skin = (Skins) intent.getExtras().get("SKIN");
            isCustomSkin = false;
        } else {
            customSkinBitmap = (Bitmap) intent.getExtras().get("CUSTOM_SKIN");
            customSkinID = intent.getExtras().getInt("CUSTOM_SKIN_ID", 0);
            isCustomSkin = true;
        }



        // The interstitial is shown as soon as it loads, and the "personalized" extra reads as
        // false when absent. Any exception while setting it up is only printed, so the preview
        // still opens.
        try {
            interstitialAd = AdmobController.loadSplash(this, new AdmobEventListener() {
                        @Override
                        public void adStartLoad() {

                        }

                        @Override
                        public void adLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void adClosed() {

                        }

                        @Override
                        public void adClicked() {

                        }
                    }
                    , intent.getExtras().getBoolean("personalized"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The screen density is handed to the GL view together with the renderer.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (isCustomSkin) {
            mGLSurfaceView = (SkinGLSurfaceView) findViewById(R.id.skinGlSurfaceView);
            skinBitmap = customSkinBitmap;
            // The renderer starts from the bundled R.raw.skin_dantdm resource, and updateTexture
            // below swaps in the custom bitmap. The third argument comes from
            // SkinRender.isSteveSkin on that bitmap.
            mRenderer = new MineCraftSkinRenderer(this, R.raw.skin_dantdm, !SkinRender.isSteveSkin(skinBitmap));
            mGLSurfaceView.setRenderer(mRenderer, metrics.density);
            mGLSurfaceView.setZOrderOnTop(true);
            mRenderer.updateTexture(customSkinBitmap);
            // Keeps the character's running flag off, so the preview stands still.
            mRenderer.mCharacter.SetRunning(false);
        } else {
            mGLSurfaceView = (SkinGLSurfaceView) findViewById(R.id.skinGlSurfaceView);
            // The resource is decoded twice, so the bitmap given to the renderer and the one used
            // for share and save are separate objects.
            Bitmap previewSkin = BitmapFactory.decodeStream(getResources().openRawResource(
                    skin.getResourceID()));
            this.skinBitmap = BitmapFactory.decodeStream(getResources().openRawResource(
                    skin.getResourceID()));
            mRenderer = new MineCraftSkinRenderer(this, skin.getResourceID(), !SkinRender.isSteveSkin(previewSkin));
            mGLSurfaceView.setRenderer(mRenderer, metrics.density);
            mGLSurfaceView.setZOrderOnTop(true);
            mRenderer.updateTexture(previewSkin);
            mRenderer.mCharacter.SetRunning(false);
        }

        // The up arrow is handled as home in onOptionsItemSelected.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after the skin source is chosen and the views are bound, because it reads skin and
        // sets mFavBtn.
        loadFavouritesData();

        // A custom skin has no name, so the screen keeps its own title.
        if (!isCustomSkin) setTitle(skin.getName());
    }

    /**
     * Reloads the stored list when permitted, then scans it for an entry with the same resource
     * ID, skipping null entries. A custom skin never counts as a favourite. For example, stored
     * IDs 5 and 9 with a shown skin of ID 9 set isFavorite to true and the filled icon.
     */
    private void loadFavouritesData() {
        if (permissionGranted) {
            favoriteSkins = FavouriteHelper.loadFavorites();
        }

        isFavorite = false;

        if (!isCustomSkin) {
            for (Skins t : favoriteSkins) {
                if (t != null) {
                    if (t.getResourceID() == skin.getResourceID()) {
                        isFavorite = true;
                    }
                }
            }
        }

        if (isFavorite)
            mFavBtn.setImageResource(R.drawable.ic_favourite);
        else
            mFavBtn.setImageResource(R.drawable.ic_unfavourite);
    }

    /**
     * One handler serves all four buttons, and ButterKnife wires them to it. Share returns early
     * with no promo when permission is missing. Both save cases call showBannerIfNeed even when
     * the save itself stopped for lack of permission.
     */
    @OnClick({R.id.btn_favourite, R.id.share_skin_btn, R.id.save_skin_to_gallery, R.id.save_skin_to_game})
    void onBtnsClick(View view) {
        switch (view.getId()) {
            case R.id.btn_favourite:
                checkFavorite();
                break;
            case R.id.share_skin_btn:
                if (!checkPermissions()) return;
                showBannerIfNeed();
                SkinUtils.shareSkin(this, skinBitmap);
                break;
            case R.id.save_skin_to_gallery:
                // A custom skin with ID 3 is saved as "custom_3"; a built-in skin is saved under
                // its name.
                if (isCustomSkin)
                    saveSkinToGallery(customSkinBitmap, "custom_" + customSkinID);
                else
                    saveSkinToGallery(skinBitmap, skin.getName());
                showBannerIfNeed();
                break;
            case R.id.save_skin_to_game:
                if (isCustomSkin)
                    saveSkinToMineCraft(customSkinBitmap);
                else
                    saveSkinToMineCraft(skinBitmap);
                showBannerIfNeed();
                break;
        }
    }

    /**
     * The toast reports the boolean result of SkinUtils.saveToGallery.
     */
    private void saveSkinToGallery(Bitmap bitmap, String skinName) {
        if (!checkPermissions()) return;
        if (SkinUtils.saveToGallery(this, bitmap, skinName))
            Toast.makeText(this, R.string.skin_saved_gallery, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, R.string.failed_save_gallery, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast reports the boolean result of SkinUtils.saveToMineCraft.
     */
    private void saveSkinToMineCraft(Bitmap bitmap) {
        if (!checkPermissions()) return;
        if (SkinUtils.saveToMineCraft(this, bitmap))
            Toast.makeText(this, R.string.skin_saved_minecraft, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, R.string.failed_save_minecraft, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removing keeps the last index whose resource ID matches; if none matches, the list, icon and
     * flag stay unchanged. Adding appends the skin. Either way the whole list is written back
     * through FavouriteHelper.saveSkins.
     */
    public void checkFavorite() {
        if (!checkPermissions()) return;

        if (isFavorite) {
            int foundIndex = -1;

            for (int i = 0; i < favoriteSkins.size(); i++) {
                if (favoriteSkins.get(i).getResourceID() == skin.getResourceID()) foundIndex = i;
            }
            if (foundIndex != -1) {
                favoriteSkins.remove(foundIndex);
                FavouriteHelper.saveSkins(favoriteSkins);
                mFavBtn.setImageResource(R.drawable.ic_unfavourite);
                Toast.makeText(this, R.string.unfavourite_skin, Toast.LENGTH_SHORT).show();

                isFavorite = false;
            }
        } else {
            favoriteSkins.add(skin);
            FavouriteHelper.saveSkins(favoriteSkins);
            mFavBtn.setImageResource(R.drawable.ic_favourite);
            Toast.makeText(this, R.string.favourited_skin, Toast.LENGTH_SHORT).show();

            isFavorite = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Home finishes the screen and returns false instead of passing the item on.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than running the default back handling.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL surface must be resumed and paused along with the activity so its rendering
        // follows the screen's lifecycle.
        mGLSurfaceView.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, mirroring the resume order above.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
        mGLSurfaceView.onPause();
    }

    /**
     * Below Android M the permission is granted at install, so it returns true. Otherwise it
     * returns true only if already granted; if not, it requests the permission with code 1 and
     * returns false, so the tapped action is dropped and must be tapped again.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Only the first result is checked, and the request code is ignored. On a grant the favourites
     * are reloaded so the icon catches up; a denial changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.permission_granted, Toast.LENGTH_SHORT).show();
            permissionGranted = true;
            loadFavouritesData();
        }
    }

    /**
     * Assigned only after the banner image loads; both dialog buttons cancel it inside a
     * try/catch.
     */
    AlertDialog alert;

    /**
     * Picks a random entry from MyApplication.banners and shows it only when the "time" pref is
     * older than AlarmManager.INTERVAL_HALF_DAY (12 hours). A stored 0 means the first call shows
     * a dialog. An empty banner list makes nextInt(0) throw, and the outer catch logs it.
     */
    void showBannerIfNeed() {
        try {
            Random random = new Random();
            final PlayMarketBanner banner = MyApplication.banners.get(random.nextInt(MyApplication.banners.size()));
            long lastTime = SharedPrefs.loadLongPrefs("time", 0, this);
            if (lastTime + AlarmManager.INTERVAL_HALF_DAY < System.currentTimeMillis()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                final View view = getLayoutInflater().inflate(R.layout.dialog_download_app, null);
                ((TextView) view.findViewById(R.id.tvDialogMessage)).setText(banner.getText());
                ((TextView) view.findViewById(R.id.tvNow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the market scheme first and falls back to the web store URL when
                        // no app handles it.
                        String packageName = banner.getPackage();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + packageName)));
                        }
                        try {
                            alert.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                ((TextView) view.findViewById(R.id.tvLater)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            alert.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
                ImageView bannerImageView = (ImageView) view.findViewById(R.id.bannerImage);

                // The dialog is built and shown only when the image loads; onError shows nothing.
                Picasso.with(this)
                        .load(banner.getImage())
                        .into(bannerImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                builder.setView(view);
                                alert = builder.create();
                                alert.show();
                            }

                            @Override
                            public void onError() {
                            }
                        });

                // The timestamp is saved when the image load is requested, so a failed load still
                // starts the 12-hour wait.
                SharedPrefs.saveLongPrefs("time", System.currentTimeMillis(), this);
            }
        } catch (Exception e) {
            Log.e("banner error", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Static, so its value outlives a single activity instance; onCreate resets it.
     */
    private static boolean adsInited;
    AdView adView;
    InterstitialAd interstitialAd;

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Lets anonymous listeners reach the activity, since inside them this refers to the listener.
     */
    private Context getContext() {
        return this;
    }
}
