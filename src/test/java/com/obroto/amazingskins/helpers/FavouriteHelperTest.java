/*
 * Checks FavouriteHelper's save and load round trip. Loading before any save gives an empty list.
 * A saved list comes back in the same order, and a later save replaces the earlier list instead of
 * adding to it.
 */
package com.obroto.amazingskins.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroto.amazingskins.utils.Skins;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteHelperTest {

    @Test
    public void readsBackWhatItSavedInOrderAndNothingBeforeThat() {
        // This empty result relies on the test starting with nothing stored.
        assertTrue(FavouriteHelper.loadFavorites().isEmpty());

        List<Skins> saved = Arrays.asList(Skins.SKIN_5, Skins.SKIN_STEVE, Skins.SKIN_100);
        FavouriteHelper.saveSkins(saved);
        assertEquals(saved, FavouriteHelper.loadFavorites());

        FavouriteHelper.saveSkins(Arrays.asList(Skins.SKIN_ALEX));
        assertEquals(Arrays.asList(Skins.SKIN_ALEX), FavouriteHelper.loadFavorites());
    }
}
