/*
 * Shows the saved favourite skins in a grid and opens a preview for the tapped one. onCreateView
 * binds the grid with ButterKnife and loads the favourites. It then builds a GridAdapter from them
 * and widens it until it shows all of them. The click listener reads the adapter's skinEnum, which
 * holds the skins in grid order.
 */
package com.obroto.amazingskins.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroto.amazingskins.R;
import com.obroto.amazingskins.activity.SkinPreviewActivity;
import com.obroto.amazingskins.adapter.GridAdapter;
import com.obroto.amazingskins.helpers.FavouriteHelper;
import com.obroto.amazingskins.utils.Skins;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends Fragment {


    @BindView(R.id.gridView)
    GridView mGridView;

    private List<Skins> favoriteSkins;

    private GridAdapter gridAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, rootView);
        fillData();
        setupGridView();
        return rootView;
    }

    /**
     * Load favourite skins, falling back to an empty list
     */
    private void fillData() {
        // A NullPointerException while loading is treated as having no favourites, so the grid
        // opens empty.
        try {
            favoriteSkins = FavouriteHelper.loadFavorites();
        } catch (NullPointerException e){
            favoriteSkins = new ArrayList<>();
        }
    }

    /**
     * Setup adapter and grid view
     */
    public void setupGridView() {

        // The Skins-list constructor sets skinEnum, which the click listener reads. It counts at
        // most 52 favourites, so addMore raises the count until every favourite is shown.
        gridAdapter = new GridAdapter(getActivity(), favoriteSkins, getLayoutInflater());
        // With 120 favourites, the count goes from 52 to 104 and then to 120, where addMore clamps
        // it.
        while (gridAdapter.getCount() < favoriteSkins.size()) {
            gridAdapter.addMore();
        }
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new CustomOnItemClickListener());

    }

    class CustomOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Log.i("Test", "Pressed");
            Intent i = new Intent(getActivity(), SkinPreviewActivity.class);
            // The enum value goes into the intent as a Serializable extra under "SKIN".
            i.putExtra("SKIN", gridAdapter.skinEnum.get(position));
            startActivity(i);
        }

    }
}
