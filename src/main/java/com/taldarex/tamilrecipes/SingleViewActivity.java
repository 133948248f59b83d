/*
 * Shows one recipe's title, ingredients and method, with previous/next paging over the list held
 * by RecipeListActivity, plus share and favorite buttons. onCreate sets text sizes from the
 * "fontsize" preference, finds the recipe whose id came in the "storyid" extra and records its
 * position in currStoryIndex; moveNext and movePrev step that index and redraw the same views. p
 * holds the shown recipe, and the share and favorite handlers read it, or re-fetch it by
 * currStoryIndex, at click time. The favorite button colour mirrors the database state of the
 * current recipe.
 */
package com.taldarex.tamilrecipes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SingleViewActivity extends AppCompatActivity {
		private Button btnPrev, btnNext, btnFav, btnShare;
	private Recipes p;
	private TextView title,txtstatus,txtIngredients,txtMethod,titleIngredients,titleMethod;
    private ScrollView titleScroll;
	private List<Recipes> stories = null;
	private int storyID;
	/**
	 * Position in stories of the recipe on screen; drives paging and the "n/total" status.
	 */
	private int currStoryIndex = 0;

    Float fontSize;
    /**
     * Text sizes in sp; the "fontsize" preference stores an index 0–10 into this array.
     */
    final String[] fontsizeArray = new String[] {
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

    /**
     * Advances one recipe unless already at the end, e.g. with 5 recipes index 4 shows a toast
     * instead. Redraws title and text, scrolls back to the top, sets the 1-based status (index 2
     * of 5 gives "3/5") and recolours the favorite button from a fresh database check.
     */
    protected void moveNext() {
        if (currStoryIndex == stories.size() - 1)
            Toast.makeText(this, "Showing last recipe", Toast.LENGTH_SHORT).show();
        else {
            currStoryIndex++;
            p = stories.get(currStoryIndex);
            setTitle(p.title);
            title.setText(p.title);
            txtIngredients.setText(p.ingredients);
            txtMethod.setText(p.method);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            txtstatus.setText(String.valueOf(currStoryIndex + 1)+"/"+String.valueOf(stories.size()));
            DatabaseHelper dba = new DatabaseHelper(this);
            if(dba.IsStoryFavorite(p.getStoryID())){
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }else{
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
            }
        }
    }

    /**
     * Mirror of moveNext: at index 0 it only shows a toast, otherwise it steps back one and
     * redraws the same views.
     */
    protected void movePrev() {
        if (currStoryIndex == 0)
            Toast.makeText(this, "Showing first recipe", Toast.LENGTH_SHORT).show();
        else {
            currStoryIndex--;
            p = stories.get(currStoryIndex);
            setTitle(p.title);
            title.setText(p.title);
            txtIngredients.setText(p.ingredients);
            txtMethod.setText(p.method);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            titleScroll.fullScroll(ScrollView.FOCUS_UP);
            txtstatus.setText(String.valueOf(currStoryIndex + 1)+"/"+String.valueOf(stories.size()));
            DatabaseHelper dba = new DatabaseHelper(this);
            if(dba.IsStoryFavorite(p.getStoryID())){
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }else{
                btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
            }
        }
    }
		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_single_view);

                titleScroll= findViewById(R.id.titleScroll);
                btnShare = findViewById(R.id.btnShare);
                btnFav = findViewById(R.id.btnFav);
				btnPrev = findViewById(R.id.btnPrev);
				btnNext = findViewById(R.id.btnNext);
                txtstatus = findViewById(R.id.status);
            txtIngredients = findViewById(R.id.ingredients);
            txtMethod = findViewById(R.id.method);
            titleIngredients=  findViewById(R.id.titleIngredients);
            titleMethod=findViewById(R.id.titleMethod);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            AdView mAdView = findViewById(R.id.adMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            title = findViewById(R.id.title);

                // The stored index, default 4, selects the size, e.g. 4 gives 19sp; it is read
                // once here, so a change made later affects only recipe screens opened afterwards.
                SharedPreferences settings = getSharedPreferences("fontsize", Context.MODE_PRIVATE);
                int fontIndex = settings.getInt("fontsize", 4);
                fontSize = Float.valueOf(fontsizeArray[fontIndex]);

                title.setTextSize(fontSize);
                txtIngredients.setTextSize(fontSize);
                txtMethod.setTextSize(fontSize);
                titleIngredients.setTextSize(fontSize);
                titleMethod.setTextSize(fontSize);

                // This is the list from RecipeListActivity, so paging follows that screen's order.
                // After a process restart that screen has not loaded it yet, so the same category
                // is loaded here.
                stories = RecipeListActivity.stories;
                if (stories == null)
                    stories = new DatabaseHelper(this).GetStories((Integer) getIntent().getSerializableExtra("catgid"));
				// storyid is required and unboxed from Integer.
				storyID = (Integer) getIntent().getSerializableExtra("storyid");

				int i;
				// No break: if the id appears more than once, the last match becomes current.
				for (i = 0; i < stories.size(); i++) {
						if (stories.get(i).storyId == storyID) {
								currStoryIndex = i;
                                p = stories.get(i);
                        }
				}

                setTitle(p.title);
                title.setText(p.title);
                txtIngredients.setText(p.ingredients);
                txtMethod.setText(p.method);

                final DatabaseHelper dba = new DatabaseHelper(this);
                // Re-reads p by index, giving the same recipe the loop chose; the status shows its
                // 1-based position.
                p = stories.get(currStoryIndex);
                txtstatus.setText(String.valueOf(currStoryIndex + 1)+"/"+String.valueOf(stories.size()));
                // Primary colour marks a favorite, the grayed colour a non-favorite; the same rule
                // is used after paging and toggling.
                if(dba.IsStoryFavorite(p.getStoryID())){
                    btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }else{
                    btnFav.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryGrayed));
                }

				btnPrev.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								movePrev();
            }
				});

				btnNext.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								moveNext();
            }
				});

				btnShare.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            // Built at click time, so it names whichever recipe paging has
                            // reached.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareSubject = "தமிழ் சமையல் App: "+p.title;
                            String shareBody = "Read "+ p.title+" recipe at http://play.google.com/store/apps/details?id=com.taldarex.tamilrecipes ";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Share this Recipe with your friends"));
                }
				});

                btnFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatabaseHelper dba = new DatabaseHelper(v.getContext());
                        // The database is checked on each click, then the favorite row is removed
                        // or added and the button colour and toast follow; RecipeListActivity
                        // reloads or closes on return because of these changes.
                        p = stories.get(currStoryIndex);
                        if(dba.IsStoryFavorite(p.getStoryID())){      //if already a favourite, then remove it
                            dba.DelFav(p.getStoryID());
                            btnFav.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimaryGrayed));
                            Toast.makeText(getApplicationContext(), "Removed from favorites", Toast.LENGTH_SHORT).show();
                        }else{
                            dba.AddFav(p.getStoryID());
                            btnFav.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorPrimary));
                            Toast.makeText(getApplicationContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
		}
}
