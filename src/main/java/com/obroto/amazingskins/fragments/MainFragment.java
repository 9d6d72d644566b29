/*
 * Shows the Skins catalogue in a searchable grid that grows as the user scrolls. fillData and
 * updateSkins start the list with at most 91 skins. Reaching the end of the grid calls
 * addSkinsBelow, which appends up to 46 following matches, then posts a message whose handler
 * hands skinsList to the adapter. After either method, skinsList and filteredSkinsList are the
 * same list, so appending changes both. A two-second addingMore flag keeps one scroll to the end
 * from starting repeated loads.
 */
package com.obroto.amazingskins.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.activity.MainActivity;
import com.obroto.amazingskins.activity.SkinPreviewActivity;
import com.obroto.amazingskins.adapter.GridAdapter;
import com.obroto.amazingskins.utils.Skins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends Fragment {

    @BindView(R.id.gridView)
    GridView mGridView;

    /**
     * True from a page load until the timer clears it 2000 ms later, on the timer's own thread.
     */
    private boolean addingMore;

    /**
     * Index in Skins.values() of the first listed skin, set by addSkinsBelow.
     */
    private int startingSkin;

    public Handler mHandler;

    private List<Skins> skinsList;

    private List<Skins> filteredSkinsList;

    /**
     * A grid position to jump to after a page load; -1 means there is none.
     */
    int scrollTo = -1;

    private GridAdapter gridAdapter;

    /**
     * Filter text that updateSkins and addSkinsBelow match against skin names, ignoring case.
     */
    private String currentSearch = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, rootView);
        // Needed so that onCreateOptionsMenu is called and adds the search item.
        setHasOptionsMenu(true);
        fillData();
        setupGridView();
        // Created here on the main thread, so its messages are handled there.
        mHandler = new CustomHandler();
        addingMore = false;
        return rootView;
    }

    /**
     * Fill skins lists with skins
     */
    private void fillData() {
        skinsList = new ArrayList<Skins>();
        for (Skins skin : Skins.values()) {
            // Takes the first 91 values, so the initial list runs from index 0 in declaration
            // order.
            if (skinsList.size() < 91)
                skinsList.add(skin);
        }
        filteredSkinsList = skinsList;
    }

    /**
     * Setup adapter and grid view
     */
    public void setupGridView() {

        // The adapter shows at most 52 of these until the first page load, whose update then shows
        // the whole list.
        gridAdapter = new GridAdapter(getActivity(), filteredSkinsList, getLayoutInflater());
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new CustomOnItemClickListener());
        mGridView.setOnScrollListener(new CustomOnScrollListener());

    }


    private class CustomOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.i("Test", "Pressed");
            Intent i = new Intent(getActivity(), SkinPreviewActivity.class);
            // The host activity must be a MainActivity, since it is cast to one.
            i.putExtra("SKIN", gridAdapter.skinEnum.get(position));
            ((MainActivity) getActivity()).onSkinSelected(i);
        }

    }


    private class CustomOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            // True when the last visible cell is the last item, including when every item fits on
            // screen.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (!addingMore) {
                    final Timer timer = new Timer();
                    addSkinsBelow();
                    addingMore = true;
                    // The adapter update runs when the main looper handles this message, after
                    // this callback has returned; the handler does not check the value 1.
                    mHandler.obtainMessage(1).sendToTarget();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            addingMore = false;
                            timer.cancel();
                        }
                    }, 2000);
                    if (scrollTo != -1) {
                        mGridView.setSelection(scrollTo);
                    }
                    scrollTo = -1;

                }
            }
        }
    }

    public void addSkinsBelow() {

        if (skinsList.size() > 0) {
            // With the unfiltered list starting at the first value, this is 0.
            startingSkin = Arrays.asList(Skins.values()).indexOf(skinsList.get(0));
            int originalSize = skinsList.size();
            // All but the last ten listed skins lose their loading mark in the adapter; with 91
            // skins, that is the first 81.
            int indexRemovedTo = originalSize - 10;
            if (indexRemovedTo > 0) {
                gridAdapter.removeItemsFromCache(skinsList.subList(0, indexRemovedTo));
            }
            // Scans values from startingSkin + originalSize onward. With 91 skins starting at
            // index 0, it scans from index 91 and adds at most 46 matches, ending at 137 items.
            for (int i = startingSkin + originalSize; i < Skins.values().length; i++) {
                Skins skin = Skins.values()[i];
                if (skin.getName().toLowerCase().contains(currentSearch.toLowerCase())) {
                    if (skinsList.size() < originalSize + 46) {

                        // Skips skins that are already listed.
                        if (!(skinsList.contains(skin))) {
                            skinsList.add(skin);
                        }
                    }
                }
            }

        }
    }


    private class CustomHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Shows all of skinsList, since update drops the 52-item cap.
            gridAdapter.update(skinsList);
            mGridView.invalidateViews();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Search dialog.
     */
    private void searchDialog() {

        final Dialog alertDialog = new Dialog(getActivity());

        alertDialog.setContentView(getLayoutInflater().inflate(R.layout.inflate_search_dialog, null));

        final EditText nameOfSkinEditText = (EditText) alertDialog.findViewById(R.id.editText);

        nameOfSkinEditText.setText(currentSearch);

        alertDialog.setTitle("Search");

        alertDialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter is rebuilt before the adapter receives it, and the cells are then
                // redrawn with the new list.
                currentSearch = nameOfSkinEditText.getText().toString();
                updateSkins();
                gridAdapter.update(filteredSkinsList);
                mGridView.invalidateViews();
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }

    public void updateSkins() {
        // Rebuilds the list from all values, keeping the first 91 whose names contain the search
        // text in any case. It then makes this the list that paging appends to.
        filteredSkinsList = new ArrayList<Skins>();
        int size = 0;
        for (Skins skin : Skins.values()) {
            if (skin.getName().toLowerCase().contains(currentSearch.toLowerCase())) {
                if (size < 91) {
                    size++;
                    filteredSkinsList.add(skin);
                }

            }

        }
        skinsList = filteredSkinsList;
    }
}
