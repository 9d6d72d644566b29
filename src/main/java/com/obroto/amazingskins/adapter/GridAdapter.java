/*
 * Supplies grid cells that pair each skin bitmap with its name and a rendered preview taken from
 * an LRU cache sized to an eighth of the app's memory class. On a cache miss, getView hands the
 * raw skin, the cell's ImageView, the cache and a string key to an AsyncRenderLoader, and shows a
 * pre-rendered Steve body in the meantime. alreadyGrabbingImages stops a key from being requested
 * again while it stays in that list. Keys are resource IDs when the adapter was built from Skins
 * values, and list positions otherwise. getCount reports currentAmount, which addMore and update
 * raise, so only that many leading items are shown.
 */
package com.obroto.amazingskins.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.utils.AsyncRenderLoader;
import com.obroto.amazingskins.utils.SkinRender;
import com.obroto.amazingskins.utils.Skins;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Set only by the Skins-list constructor and by update. When it is non-null, getView keys
     * renders by resource ID, and the fragments' click listeners index it by grid position.
     */
    public List<Skins> skinEnum;
    List<Bitmap> skins;
    List<String> skinNames;
    List<Integer> skinNumbers;
    LayoutInflater mInflater;
    Bitmap steveRender;
    /**
     * Keys whose render load getView has already started; removeItemsFromCache takes keys out so
     * they can be requested again.
     */
    List<String> alreadyGrabbingImages;
    private Context mContext;
    private LruCache<String, Bitmap> cache;
    /**
     * Number of items getCount reports. getView indexes skins and skinNames up to this value, so
     * it must stay at or below skins.size().
     */
    int currentAmount;

    /**
     * Counts each cached render by its size in KB, so the capacity bounds memory.
     */
    private static class RenderCache extends LruCache<String, Bitmap> {
        RenderCache(int maxKilobytes) {
            super(maxKilobytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap render) {
            // Integer division rounds down, so a 64x64 ARGB_8888 render of 16384 bytes counts as
            // 16 KB.
            return render.getByteCount() / 1024;
        }
    }

    /**
     * Leaves skinEnum and skinNumbers null, so cells are keyed by position and getSkinID cannot be
     * used.
     */
    public GridAdapter(Context context, List<Bitmap> skins, List<String> skinNames, LayoutInflater inflater) {
        mContext = context;
        this.skins = skins;
        this.skinNames = skinNames;
        mInflater = inflater;
        // A memory class of 64 gives 64 * 1024 / 8 = 8192 KB, an eighth of the heap, and
        // RenderCache counts each render in KB against it.
        int memClass = ((ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Cache capacity derived from the device memory class.
        int cacheSize = memClass * 1024 / 8;
        cache = new RenderCache(cacheSize);
        setupSteve();

        alreadyGrabbingImages = new ArrayList<String>();
        currentAmount = skins.size();
    }

    /**
     * Same as the first constructor, but it keeps skinNumbers, which getSkinID reads by position.
     */
    public GridAdapter(Context context, List<Bitmap> skins, List<String> skinNames, List<Integer> skinNumbers, LayoutInflater inflater) {
        mContext = context;
        this.skins = skins;
        this.skinNames = skinNames;
        this.skinNumbers = skinNumbers;
        mInflater = inflater;
        int memClass = ((ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Cache capacity derived from the device memory class.
        int cacheSize = memClass * 1024 / 8;
        cache = new RenderCache(cacheSize);
        setupSteve();

        alreadyGrabbingImages = new ArrayList<String>();
        currentAmount = skins.size();
    }

    /**
     * Decodes every skin's raw resource on the calling thread before returning, and keeps bitmaps,
     * names and skinEnum in the same order.
     */
    public GridAdapter(Context context, List<Skins> skins, LayoutInflater inflater) {
        mContext = context;
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        List<String> stringList = new ArrayList<String>();
        for (Skins skin : skins) {
            bitmaps.add(BitmapFactory.decodeStream(mContext.getResources().openRawResource(skin.getResourceID())));
            stringList.add(skin.getName());
        }

        this.skins = bitmaps;
        this.skinNames = stringList;
        mInflater = inflater;
        this.skinEnum = skins;

        int memClass = ((ActivityManager) mContext.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Cache capacity derived from the device memory class.
        int cacheSize = memClass * 1024 / 8;
        cache = new RenderCache(cacheSize);
        setupSteve();
        alreadyGrabbingImages = new ArrayList<String>();
        // Shows at most the first 52 items: 91 skins give 52, while 30 skins give 30.
        if (bitmaps.size() > 51) {
            currentAmount = 52;
        } else {
            currentAmount = bitmaps.size();
        }


    }

    public void deleteCache() {
        cache.evictAll();
    }

    /**
     * Grows the visible count by a page of 52, clamped to the list size. From 52 of 91 items, 104
     * exceeds 91, so the count becomes 91.
     */
    public void addMore() {
        if (currentAmount + 52 > skins.size()) {
            currentAmount = skins.size();
        } else {
            currentAmount = currentAmount + 52;
        }

    }

    /**
     * Builds the placeholder shown while a render loads by passing the raw Steve skin through
     * SkinRender.renderBody. Every constructor calls it before any getView.
     */
    public void setupSteve() {
        Bitmap originalSteve = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.raw.mhf_steve));

        Bitmap steveBody = SkinRender.renderBody(originalSteve);
        steveRender = Bitmap.createScaledBitmap(steveBody, steveBody.getWidth(), steveBody.getHeight(), true);
    }

    /**
     * Requires the constructor that takes skinNumbers; with the other constructors skinNumbers is
     * null.
     */
    public int getSkinID(int i) {
        return skinNumbers.get(i);
    }

    /**
     * Rebuilds the bitmaps and names from the new list and shows every item, without the 52 cap.
     * The cache and alreadyGrabbingImages are kept, so renders keyed by resource ID carry over.
     */
    public void update(List<Skins> skins) {

        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        List<String> stringList = new ArrayList<String>();
        for (Skins skin : skins) {
            bitmaps.add(BitmapFactory.decodeStream(mContext.getResources().openRawResource(skin.getResourceID())));
            stringList.add(skin.getName());
        }

        this.skins = bitmaps;
        this.skinNames = stringList;
        this.skinEnum = skins;
        currentAmount = skins.size();

    }

    /**
     * Evicts nothing. For each skin whose render is currently cached, other than the Alex and
     * Steve resources, it only removes the key from alreadyGrabbingImages, so a later miss in
     * getView may load it again.
     */
    public void removeItemsFromCache(List<Skins> skins) {
        for (Skins s : skins) {
            if (cache.get("" + s.getResourceID()) != null) {
                if (s.getResourceID() != R.raw.mhf_alex && s.getResourceID() != R.raw.mhf_steve) {
                    Log.i("SKIN_FOR_MINECRAFT", "Deleted Skin from Cache: " + s.getName());
                    alreadyGrabbingImages.remove("" + s.getResourceID());
                }

            }
        }

    }

    @Override
    public int getCount() {
        return currentAmount;
    }

    @Override
    public Object getItem(int position) {
        return skins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports ID 0, so item IDs cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View gridView = convertView;


        // A new cell is inflated only when there is nothing to recycle. Its child views are stored
        // as tags so that recycled cells skip findViewById.
        if (gridView == null && viewGroup != null) {

            gridView = mInflater.inflate(R.layout.grid_view_item, viewGroup, false);
            gridView.setTag(R.id.imageView, gridView.findViewById(R.id.imageView));
            gridView.setTag(R.id.textView, gridView.findViewById(R.id.textView));
        }


        ImageView imageView = (ImageView) gridView.getTag(R.id.imageView);
        TextView textView = (TextView) gridView.getTag(R.id.textView);
        Bitmap bitmap = skins.get(i);
        if (skinEnum != null) {
            int skinNumber = skinEnum.get(i).getResourceID();
            // The ImageView is tagged with the same key the loader receives.
            imageView.setTag("" + skinNumber);
            // On a miss, the load is started only once per key, and the cell shows the Steve
            // placeholder until the render is cached.
            if (cache.get("" + skinNumber) == null) {
                if (!(alreadyGrabbingImages.contains("" + skinNumber))) {
                    new AsyncRenderLoader(bitmap, imageView, cache, ("" + skinNumber), mContext).execute();
                    alreadyGrabbingImages.add("" + skinNumber);

                }

                imageView.setImageBitmap(steveRender);
            } else {
                if (imageView != null) {

                    // Create a drawable
                    BitmapDrawable b = new BitmapDrawable(cache.get("" + skinNumber));

                    // Turning off anti-aliasing, dithering and filtering keeps the pixel edges of
                    // the render hard when it is scaled.
                    b.setAntiAlias(false);
                    b.setDither(false);
                    b.setFilterBitmap(false);
                    imageView.setImageDrawable(b);

                }

            }
        } else {
            // Without skinEnum the key is the position, so a position reuses whatever render is
            // cached under it.
            imageView.setTag("" + i);
            if (cache.get("" + i) == null) {
                if (!(alreadyGrabbingImages.contains("" + i))) {
                    new AsyncRenderLoader(bitmap, imageView, cache, ("" + i), mContext).execute();
                    alreadyGrabbingImages.add("" + i);
                }

                imageView.setImageBitmap(steveRender);
            } else {
                if (imageView != null) {
                    imageView.setImageBitmap(cache.get("" + i));
                }
            }
        }


        textView.setText(skinNames.get(i));
        // A name that wraps is cut to its first line minus three characters, plus "...". If the
        // first line ends at index 14, characters 0 to 10 are kept.
        if (textView.getLineCount() > 1) {
            textView.setText(textView.getText().subSequence(0, textView.getLayout().getLineEnd(0) - 3) + "...");
        }
        // Disable filtering so the pixel art stays sharp
        imageView.getDrawable().setFilterBitmap(false);
        return gridView;
    }
}
