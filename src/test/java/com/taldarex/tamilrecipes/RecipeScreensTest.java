/*
 * Robolectric tests follow a user from a category into its recipe list and then into single
 * recipes. openCategory builds MainActivity, taps a row and builds RecipeListActivity from the
 * intent it started. openRecipe does the same from the list into SingleViewActivity, and the
 * fields keep the latest screen of each kind for the helpers. The tests cover the list's title and
 * count, paging with Next and Prev, the favourite button's colour and database effect, sharing,
 * and the favourites list reloading or finishing when its last favourite is removed.
 */
package com.taldarex.tamilrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    private RecipeListActivity list;
    private SingleViewActivity view;

    /** Opens the category at that row of the main screen, as a tap there does. */
    private RecipeListActivity openCategory(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tap(main.findViewById(R.id.list), row);
        // The started intent carries the catgid and catgname extras, so the list screen loads
        // exactly the tapped category.
        list = Robolectric.buildActivity(RecipeListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        return list;
    }

    /** Opens the recipe at that row of the open recipe list. */
    private Intent openRecipe(int row) {
        MainActivityTest.tap(list.findViewById(R.id.list), row);
        Intent opened = shadowOf(list).getNextStartedActivity();
        view = Robolectric.buildActivity(SingleViewActivity.class, opened).setup().get();
        return opened;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        view.findViewById(id).performClick();
    }

    private int favColour() {
        // The favourite button's background is a plain ColorDrawable, so its colour shows whether
        // the showing recipe is a favourite.
        return ((ColorDrawable) view.findViewById(R.id.btnFav).getBackground()).getColor();
    }

    private int colour(int id) {
        return ContextCompat.getColor(view, id);
    }

    @Test
    public void recipeListShowsTheCategoryAndOpensATappedRecipe() {
        openCategory(0);
        assertEquals("இனிப்பு", list.getTitle().toString());
        assertEquals("3 recipes", ((TextView) list.findViewById(R.id.status)).getText().toString());
        ListView rows = list.findViewById(R.id.list);
        TextView row = rows.getAdapter().getView(1, null, rows).findViewById(R.id.title);
        assertEquals("சேமியா பாயசம்", row.getText().toString());
        // With no saved preference the recipe rows use size 19, from the default index 4.
        assertEquals(19f, row.getTextSize(), 0.01f);

        Intent opened = openRecipe(1);
        assertEquals(SingleViewActivity.class.getName(), opened.getComponent().getClassName());
        // RecipeListActivity.stories is a static list shared with the recipe view. The storyid
        // extra is the id of the tapped row's entry in it.
        assertEquals(RecipeListActivity.stories.get(1).getStoryID(), opened.getIntExtra("storyid", 0));
    }

    @Test
    public void recipeViewShowsTheTappedRecipeAndPagesBothWays() {
        openCategory(0);
        // Only the third recipe is made a favourite, so the button turns primary on page 3 and
        // stays grayed on pages 1 and 2.
        new DatabaseHelper(list).AddFav(RecipeListActivity.stories.get(2).getStoryID());
        Intent opened = openRecipe(1);
        assertEquals("சேமியா பாயசம்", text(R.id.title));
        assertTrue(text(R.id.ingredients).startsWith("சேமியா"));
        assertTrue(text(R.id.method).startsWith("சேமியாவை"));
        assertEquals("2/3", text(R.id.status));
        assertEquals(colour(R.color.colorPrimaryGrayed), favColour());

        click(R.id.btnNext);
        assertEquals("தேங்காய் பர்பி", text(R.id.title));
        assertEquals("3/3", text(R.id.status));
        assertEquals(colour(R.color.colorPrimary), favColour());
        click(R.id.btnNext);
        // Next on the last recipe keeps it showing and only shows a toast; Prev on the first does
        // the same.
        assertEquals("Showing last recipe", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(R.id.status));

        click(R.id.btnPrev);
        click(R.id.btnPrev);
        assertEquals("ரவா கேசரி", text(R.id.title));
        assertEquals("1/3", text(R.id.status));
        assertEquals(colour(R.color.colorPrimaryGrayed), favColour());
        click(R.id.btnPrev);
        assertEquals("Showing first recipe", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(R.id.status));

        // After a process restart the recipe view comes back before the list has loaded again.
        RecipeListActivity.stories = null;
        // With the shared list cleared, the view has to find the recipe and its position again
        // from the storyid extra alone.
        view = Robolectric.buildActivity(SingleViewActivity.class, opened).setup().get();
        assertEquals("சேமியா பாயசம்", text(R.id.title));
        assertEquals("2/3", text(R.id.status));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheShowingRecipe() {
        openCategory(0);
        openRecipe(0);
        // Next moves away from the opened recipe, so the favourite button acts on the recipe now
        // showing, the second one.
        click(R.id.btnNext);
        DatabaseHelper dba = new DatabaseHelper(view);
        click(R.id.btnFav);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(colour(R.color.colorPrimary), favColour());
        // The new favourite is visible at once through the favourites query, id 10001.
        assertEquals("சேமியா பாயசம்", dba.GetStories(10001).get(0).getTitle());

        click(R.id.btnFav);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(colour(R.color.colorPrimaryGrayed), favColour());
        assertTrue(dba.GetStories(10001).isEmpty());
    }

    @Test
    public void shareButtonSharesTheShowingRecipe() {
        openCategory(0);
        openRecipe(0);
        click(R.id.btnNext);
        click(R.id.btnShare);
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("தமிழ் சமையல் App: சேமியா பாயசம்", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Read சேமியா பாயசம் recipe"));
    }

    @Test
    public void favouritesListReloadsOrClosesWhenTheLastFavouriteGoes() {
        DatabaseHelper dba = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two favourites are marked before the main screen is built, so the favourites row opens a
        // list of 2.
        dba.AddFav(dba.GetStories(1).get(0).getStoryID());
        dba.AddFav(dba.GetStories(2).get(0).getStoryID());
        openCategory(13);
        assertEquals("2 recipes", ((TextView) list.findViewById(R.id.status)).getText().toString());

        Intent opened = openRecipe(0);
        click(R.id.btnFav);
        // Delivering the result makes the favourites list query the database again: it drops to 1
        // and stays open.
        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals("1 recipes", ((TextView) list.findViewById(R.id.status)).getText().toString());
        assertFalse(list.isFinishing());

        opened = openRecipe(0);
        click(R.id.btnFav);
        shadowOf(list).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Once no favourite is left, the list shows a toast and finishes instead of showing an
        // empty list.
        assertEquals("No favorite exists", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backFinishesTheRecipeList() {
        openCategory(0);
        // Back finishes the recipe list.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}
