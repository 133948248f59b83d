/*
 * Home screen: lists recipe categories from the database, opens a category's recipe list on tap,
 * and offers a navigation drawer for font size, sharing, contact and the privacy policy. LoadData
 * fills the static categories list and the adapter, and LoadRecipeList reads that same list by
 * tapped position, so both stay in step. One interstitial ad is loaded at start and shown only
 * while the "adshown" string in the "MyPref" preferences is not "yes"; this screen resets that
 * flag, and RecipeListActivity also reads and writes it. Returning from a recipe list reloads the
 * categories.
 */
package com.taldarex.tamilrecipes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    protected Cursor cursor;
    protected SQLiteDatabase db;
    /**
     * Static so item clicks and the font dialog index the same list the adapter was built from;
     * LoadData replaces it on every reload.
     */
    public static List<Categories> categories;
    Float fontSize;
    /**
     * Set to 1 once an ad finishes loading after a listener has been attached; while it is
     * nonzero, clicks skip the show-or-open branch below.
     */
    private int adshown = 0;

    /**
     * Font sizes in sp; the dialog lists these strings and saves the chosen position (0–10) as the
     * "fontsize" preference.
     */
    final String[] fontsizeArray = new String[]{
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
    };

    private static Tracker mTracker;

    private static final String TAG = "MainActivity";
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getString(R.string.adinterEnter));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);

        Context ctx = getApplicationContext();
        SharedPreferences storProvider = ctx.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor spEditor = storProvider.edit();
        // Resets the shared flag every time this screen is created, so the interstitial can be
        // shown again, here or when leaving a recipe list. commit writes synchronously, so the
        // click handler reads the reset value.
        spEditor.putString("adshown", "no");
        spEditor.commit();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // listView must be assigned before LoadData, which sets its adapter.
        listView = findViewById(R.id.list);
        LoadData();

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Cases: no ad loaded opens the list directly; a loaded ad with the flag already
                // "yes" opens it directly; otherwise the ad is shown, the flag becomes "yes", and
                // the list opens from onAdClosed.
                SharedPreferences storProvider = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                String shown = storProvider.getString("adshown", "no");
                if (interstitial.isLoaded()) {
                    if(adshown==0) {
                        if ("yes".equals(shown)) {
                            LoadRecipeList(view, position);
                        } else {
                            interstitial.show();
                            SharedPreferences.Editor spEditor = storProvider.edit();
                            spEditor.putString("adshown", "yes");
                            spEditor.commit();
                        }
                    }
                    // Replaced on every click, so onAdClosed opens the category of the latest
                    // tapped position.
                    interstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            LoadRecipeList(view, position);
                        }

                        @Override
                        public void onAdLoaded() {
                            adshown = 1;
                        }
                    });
                }else{
                    LoadRecipeList(view, position);
                }
            }
        };
        listView.setOnItemClickListener(itemClickListener);
    }
    /**
     * Fetches the category's recipes only to test for emptiness; a nonempty category opens
     * RecipeListActivity with its id and name, and request code 9998 makes onActivityResult reload
     * categories on return. position must be valid for the current categories list.
     */
    protected void LoadRecipeList(View view,int position){
        DatabaseHelper dba = new DatabaseHelper(view.getContext());
        List<Recipes> stories = dba.GetStories(categories.get(position).getCatgID());
        if (stories.isEmpty())
            Toast.makeText(getApplicationContext(), "No recipes found", Toast.LENGTH_SHORT).show();
        else {
            Intent sv = new Intent(getApplicationContext(), RecipeListActivity.class);
            sv.putExtra("catgid",categories.get(position).getCatgID());
            sv.putExtra("catgname", categories.get(position).getCatgName());
            startActivityForResult(sv,9998);
        }
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // Reloads regardless of result code, so the list reflects database changes made in screens
        // opened from here.
        if(requestCode==9998)
        {
            LoadData();
        }
    }

    /**
     * Each call opens a fresh DatabaseHelper, replaces the static categories list and installs a
     * new adapter instead of updating the old one.
     */
    protected void LoadData(){
        DatabaseHelper dba = new DatabaseHelper(this);
        categories = dba.GetCategories();

        ListAdapterTwoTitles adapter = new ListAdapterTwoTitles(this, categories);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
    NavigationView navigationView;
    private ListView listView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        CharSequence[] seqClickList = null;

        // The dialog preselects the stored index (default 4, the "19" entry); picking an entry
        // stores that index, rebuilds the category adapter so the rows are drawn again, and closes
        // the dialog.
        if (id == R.id.nav_font) {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                List<CharSequence> aList = new ArrayList<>();

                // setSingleChoiceItems takes a CharSequence array, so the size strings are copied
                // into one.
                for (int i = 0; i < fontsizeArray.length; i++) {
                    aList.add(fontsizeArray[i]);
                }

                seqClickList = aList.toArray(new CharSequence[aList.size()]);
                alert.setTitle("Set Font Size");

                SharedPreferences settings = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
                alert.setSingleChoiceItems(seqClickList, settings.getInt("fontsize", 4), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = settings.edit();
                        // which is the position in fontsizeArray, 0–10, matching how
                        // ListAdapterSimple and SingleViewActivity read the preference.
                        editor.putInt("fontsize", which);
                        editor.commit();
                        ListAdapterTwoTitles adapter = new ListAdapterTwoTitles(MainActivity.this, MainActivity.categories);
                        adapter.notifyDataSetChanged();
                        listView.setAdapter(adapter);
                        dialog.cancel();
                    }
                });

                AlertDialog alert1 = alert.create();
                alert1.show();
                fontSize = settings.getFloat("fontsize", 15);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.nav_share) {
            try {
                // Shares a fixed text about the app through a chooser; an exception in any drawer
                // action is printed and the drawer still closes.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSubject = "தமிழ் சமையல் - சைவம் Recipes";
                String shareBody = "தமிழ் சமையல் - சைவம் Recipes http://play.google.com/store/apps/details?id=com.taldarex.tamilrecipes";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Choose One"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.nav_contact) {
            try {
                // Opens a mail composer addressed to the support address with a preset subject,
                // via a chooser.
                Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Regarding Android app 'தமிழ் சமையல் - சைவம் Recipes'");
                startActivity(Intent.createChooser(sendEmail, "Send mail"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.nav_privacy) {

            try {
                // Opens the privacy policy page in whichever app handles the URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://privacy.example/privacy-policy"));
                startActivity(browserIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Reached for every item, handled or not, so the drawer closes and the selection is
        // reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
