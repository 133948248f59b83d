/*
 * Robolectric tests drive the main screen the way a user would. Each test launches MainActivity
 * through the manifest's launch intent and keeps its category ListView. The helpers tap rows, fire
 * drawer menu items and unwrap chooser intents. The tests check the category rows and counts,
 * opening a category or an empty favourites row, the font-size dialog and its effect on the rows,
 * the share, contact and privacy intents, and the reload of counts on return. tap is static so
 * RecipeScreensTest can reuse it.
 */
package com.taldarex.tamilrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView list;

    /** Starts the app as the launcher does: the manifest's launch intent. */
    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the list is filled
        // before findViewById.
        activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        list = activity.findViewById(R.id.list);
    }

    /** Tapping row position of the category list, as a finger on it would. */
    static void tap(ListView list, int position) {
        // A freshly built row serves as the clicked view. The position is passed as the id as
        // well, matching ListAdapterTwoTitles.getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private TextView rowText(int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private void drawerItem(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the same selection handler a tap on that drawer entry
        // would.
        nav.getMenu().performIdentifierAction(id, 0);
    }

    private Intent chosen() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity, or null if none is left.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void launchShowsToolbarDrawerAndCategoriesWithTheirCounts() {
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // There are 13 seeded categories plus favourites, which is last and counts 0 while nothing
        // is marked.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("இனிப்பு", rowText(0, R.id.title).getText().toString());
        assertEquals("3", rowText(0, R.id.total).getText().toString());
        assertEquals("சாம்பார்", rowText(12, R.id.title).getText().toString());
        assertEquals("1", rowText(12, R.id.total).getText().toString());
        assertEquals("பிடித்தவை", rowText(13, R.id.title).getText().toString());
        assertEquals("0", rowText(13, R.id.total).getText().toString());
    }

    @Test
    public void tappingACategoryOpensItsRecipesAndEmptyFavouritesOpenNothing() {
        tap(list, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("catgid", 0));
        assertEquals("சட்னி", opened.getStringExtra("catgname"));

        // Tapping the favourites row with a count of 0 shows a toast and starts no activity.
        tap(list, 13);
        assertEquals("No recipes found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fontSizeDialogSavesTheChoiceRedrawsRowsAndClosesTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        drawerItem(R.id.nav_font);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView sizes = dialog.getListView();
        assertEquals("Set Font Size", shadowOf(dialog).getTitle().toString());
        assertEquals(11, sizes.getAdapter().getCount());
        assertEquals("15", sizes.getAdapter().getItem(0).toString());
        // The preselected entry is index 4, the same default the row adapter falls back on.
        assertEquals(4, sizes.getCheckedItemPosition());

        // Picking index 6 saves it, and rows built afterwards use the matching size, 21.
        shadowOf(sizes).performItemClick(6);
        assertEquals(6, activity.getSharedPreferences("fontsize", Context.MODE_PRIVATE).getInt("fontsize", -1));
        assertEquals(21f, rowText(0, R.id.title).getTextSize(), 0.01f);
        assertEquals(21f, rowText(0, R.id.total).getTextSize(), 0.01f);
        // The drawer slides shut: run the clock, move it to its end and let it settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareContactAndPrivacyStartTheirIntents() {
        drawerItem(R.id.nav_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("தமிழ் சமையல் - சைவம் Recipes", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.taldarex.tamilrecipes"));

        drawerItem(R.id.nav_contact);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The contact intent's data is a mailto URI whose scheme-specific part is the address.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());

        drawerItem(R.id.nav_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/privacy-policy", privacy.getData().toString());
    }

    @Test
    public void returningFromACategoryReloadsTheCounts() {
        tap(list, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The favourite is added behind the activity's back, so the row still shows the count
        // fixed when its adapter was built.
        new DatabaseHelper(activity).AddFav(1);
        assertEquals("0", rowText(13, R.id.total).getText().toString());
        // Delivering the result of the category screen makes the main screen rebuild its counts,
        // and the favourites row now shows 1.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        assertEquals("1", rowText(13, R.id.total).getText().toString());
    }
}
