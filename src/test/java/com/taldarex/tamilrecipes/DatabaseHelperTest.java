/*
 * Robolectric tests of DatabaseHelper run against the database it seeds on first use. Each test
 * starts from thirteen real categories plus the favourites category, id 10001, and no favourites.
 * The tests check that GetStories returns either one category's recipes or, for 10001, every
 * favourite. They cover the two-argument filter, adding and removing favourites by story id, and
 * that onUpgrade rebuilds the seed.
 */
package com.taldarex.tamilrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * Robolectric gives each test a fresh application, so favourites added in one test do not
     * carry into the next.
     */
    private final DatabaseHelper dba = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private static List<String> titles(List<Recipes> recipes) {
        List<String> titles = new ArrayList<>();
        for (Recipes recipe : recipes)
            titles.add(recipe.getTitle());
        return titles;
    }

    @Test
    public void newDatabaseHoldsFourteenCategoriesInIdOrderEachSeeded() {
        List<Categories> categories = dba.GetCategories();
        assertEquals(14, categories.size());
        // Ids 1 to 13 come back in order and each has at least one seeded recipe. The last entry
        // is the favourites category.
        for (int i = 0; i < 13; i++) {
            assertEquals(i + 1, categories.get(i).getCatgID());
            assertFalse(dba.GetStories(i + 1).isEmpty());
        }
        assertEquals(10001, categories.get(13).getCatgID());
        assertEquals("பிடித்தவை", categories.get(13).getCatgName());
    }

    @Test
    public void storiesOfACategoryOrOfEveryFavourite() {
        List<Recipes> sweets = dba.GetStories(1);
        assertEquals(3, sweets.size());
        assertEquals("ரவா கேசரி", sweets.get(0).title);
        assertEquals(1, sweets.get(0).catgId);
        assertTrue(sweets.get(0).ingredients.contains("ரவை"));
        assertTrue(sweets.get(0).method.length() > 0);
        assertEquals("", sweets.get(0).fav);

        // The favourites list spans categories: here it holds the third sweet and the first
        // chutney, and every row carries fav "yes".
        int chutney = dba.GetStories(2).get(0).getStoryID();
        dba.AddFav(sweets.get(2).getStoryID());
        dba.AddFav(chutney);
        assertEquals(List.of("தேங்காய் பர்பி", "தேங்காய் சட்னி"), titles(dba.GetStories(10001)));
        assertEquals("yes", dba.GetStories(10001).get(0).fav);
    }

    @Test
    public void storiesFilteredBySaivamExceptForFavourites() {
        // The "yes" filter returns all of category 1 and "no" returns none of it.
        assertEquals(titles(dba.GetStories(1)), titles(dba.GetStories(1, "yes")));
        assertTrue(dba.GetStories(1, "no").isEmpty());
        dba.AddFav(dba.GetStories(3).get(0).getStoryID());
        // Under 10001 the filter is not applied: the favourite from category 3 still comes back
        // with "no".
        assertEquals(1, dba.GetStories(10001, "no").size());
    }

    @Test
    public void markingAndClearingAFavourite() {
        int id = dba.GetStories(5).get(0).getStoryID();
        assertFalse(dba.IsFavoriteExists());
        assertFalse(dba.IsStoryFavorite(id));

        // An id with no matching recipe adds no favourite.
        dba.AddFav(9999);
        assertFalse(dba.IsFavoriteExists());
        dba.AddFav(id);
        assertTrue(dba.IsStoryFavorite(id));
        assertTrue(dba.IsFavoriteExists());

        // Deleting an unknown id leaves existing favourites alone.
        dba.DelFav(9999);
        assertTrue(dba.IsStoryFavorite(id));
        dba.DelFav(id);
        assertFalse(dba.IsStoryFavorite(id));
        assertFalse(dba.IsFavoriteExists());
    }

    @Test
    public void upgradeRebuildsTheSeedAndClearsFavourites() {
        dba.AddFav(dba.GetStories(1).get(0).getStoryID());
        // Calling onUpgrade directly from version 1 to 2 drops the favourite marks and restores
        // the full seed.
        dba.onUpgrade(dba.getWritableDatabase(), 1, 2);
        assertFalse(dba.IsFavoriteExists());
        assertEquals(14, dba.GetCategories().size());
        assertEquals(3, dba.GetStories(1).size());
    }
}
