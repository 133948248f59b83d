/*
 * Shows the recipes of one category, whose id and name arrive as the "catgid" and "catgname"
 * intent extras. LoadData reads the recipes into the static stories list, shows the count and
 * installs a title-only adapter; tapping a row opens SingleViewActivity for that recipe, and its
 * return either reloads the list or, for an emptied favorites category, closes this screen.
 * Leaving by back first shows an interstitial ad if one is loaded and the shared "adshown" flag in
 * "MyPref" is not yet "yes".
 */
package com.taldarex.tamilrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class RecipeListActivity extends AppCompatActivity {
    Context ctx=null;
    protected Cursor cursor;
    protected SQLiteDatabase db;
    /**
     * Static so SingleViewActivity can page through the same list in the same order. LoadData sets
     * it before any recipe can be opened; after a process restart SingleViewActivity loads it.
     */
    public static List<Recipes> stories;
    protected ListAdapter adapter1;
    private TextView status;
    /**
     * Category being shown, set from the intent in onCreate and passed on to SingleViewActivity.
     */
    public static int currCatgId;
    /**
     * Category id treated as the favorites list when a recipe view returns.
     */
    int favCatgID = 10001;
    private ListView listView;
    static int isOnCreateCalled;

    SharedPreferences settings;
    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_list);

        interstitial = new InterstitialAd(RecipeListActivity.this);
        interstitial.setAdUnitId(getString(R.string.adinterEnter));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest1);

        AdView mAdView = findViewById(R.id.adMob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // Both extras are required: catgid is cast and unboxed from Integer, catgname cast to
        // String for the title.
        currCatgId = (Integer)intent.getSerializableExtra("catgid");
        ctx=getApplicationContext();
        setTitle((String)intent.getSerializableExtra("catgname"));

        status = findViewById(R.id.status);
        listView = findViewById(R.id.list);

        // LoadData needs status and listView assigned first.
        LoadData();
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Intent showRecipe = new Intent(getApplicationContext(), SingleViewActivity.class);
                // position indexes stories, which matches the rows because the adapter was built
                // from the same LoadData call.
                showRecipe.putExtra("storyid", stories.get(position).getStoryID());
                showRecipe.putExtra("catgid", currCatgId);
                startActivityForResult(showRecipe,9999);
            }
        };
        listView.setOnItemClickListener(itemClickListener);
    }
    protected void LoadData(){
        DatabaseHelper dba = new DatabaseHelper(this);
        stories = dba.GetStories(currCatgId);
        // Count text, e.g. a list of 12 shows "12 recipes".
        status.setText(String.valueOf(stories.size())+" recipes");
        ListAdapterSimple adapter = new ListAdapterSimple(this, stories);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // Request 9999 is the recipe view. Favorites may be removed there, so the favorites
        // category reloads only while any favorite remains; otherwise a toast is shown and this
        // screen finishes back to MainActivity. Other categories always reload.
        if(requestCode==9999)
        {
            DatabaseHelper dba = new DatabaseHelper(this);
            if (currCatgId == favCatgID) {
                if(dba.IsFavoriteExists()) {
                    LoadData();
                }else{
                    Toast.makeText(getApplicationContext(), "No favorite exists", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                LoadData();
            }
        }
    }
    @Override
    public void onBackPressed() {
        SharedPreferences storProvider = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String shown = storProvider.getString("adshown", "no");

        if(!"yes".equals(shown)) {                      // if ad is not shown before
            // The ad is shown only when loaded; the flag becomes "yes" at once so neither screen
            // shows it again until MainActivity resets it. super.onBackPressed still runs
            // afterwards in every case.
            if (interstitial.isLoaded()) {
                interstitial.show();

                SharedPreferences.Editor spEditor = storProvider.edit();
                spEditor.putString("adshown", "yes");
                spEditor.commit();

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        }
        super.onBackPressed();
    }
}
