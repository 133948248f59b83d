/*
 * Keeps a local SQLite store of Tamil recipe categories and recipes, seeds it when the database is
 * first created, and rebuilds it when the version changes. onCreate first writes the categories
 * table with fixed ids. It then fills the recipes table through five seeding helpers that must run
 * in order, because they share one ContentValues whose keys carry over from call to call. The read
 * methods open a connection, map each cursor row into a Categories or Recipes object, and close
 * the connection. A recipe's favourite state is the fav column: AddFav sets it to "yes" and DelFav
 * clears it, and passing favCatgID to GetStories lists those favourites instead of one category.
 */
package com.taldarex.tamilrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened under DATABASE_NAME at schema version 1, so SQLiteOpenHelper calls onCreate once for a
 * new file and onUpgrade when the version passed to super is raised.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds the connection opened by the latest GetCategories or GetStories call; each of those
     * replaces it and closes it before returning.
     */
    SQLiteDatabase db1;
    public static final String DATABASE_NAME = "tamil_recipes";
    /**
     * Id of the last seeded category and the value GetStories treats as a request for favourites.
     * Because it is inserted explicitly under AUTOINCREMENT, SQLite would give any later category
     * inserted without an _id an id of 10002 or higher.
     */
    int favCatgID = 10001;
    /**
     * Kept so GetCategories and GetStories can build a fresh helper with this same context.
     */
    Context c;

    public DatabaseHelper(Context inContext) {
        super(inContext, DATABASE_NAME, null, 1);
        c = inContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any exception is only printed, so onCreate still returns normally and the tables keep
        // whatever rows were inserted before the failure.
        try {
            //create category table
            db.execSQL("CREATE TABLE IF NOT EXISTS categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT)");
            // One ContentValues is reused for every category; each pair of puts overwrites both
            // keys, so each insert sends only the current id and name.
            ContentValues cv = new ContentValues();
            // Explicit ids 1 to 13 match the catgid values that the recipe seed helpers write,
            // which is how GetStories later joins recipes to a category.
            cv.put("_id", 1);
            cv.put("category", "இனிப்பு");
            db.insert("categories", null, cv);

            cv.put("_id", 2);
            cv.put("category", "சட்னி");
            db.insert("categories", null, cv);

            cv.put("_id", 3);
            cv.put("category", "சிற்றுண்டி");
            db.insert("categories", null, cv);

            cv.put("_id", 4);
            cv.put("category", "கூட்டு");
            db.insert("categories", null, cv);

            cv.put("_id", 5);
            cv.put("category", "துவையல்");
            db.insert("categories", null, cv);

            cv.put("_id", 6);
            cv.put("category", "காரம்");
            db.insert("categories", null, cv);

            cv.put("_id", 7);
            cv.put("category", "பொரியல்");
            db.insert("categories", null, cv);

            cv.put("_id", 8);
            cv.put("category", "வறுவல்");
            db.insert("categories", null, cv);

            cv.put("_id", 9);
            cv.put("category", "ஊறுகாய்");
            db.insert("categories", null, cv);

            cv.put("_id", 10);
            cv.put("category", "குழம்பு");
            db.insert("categories", null, cv);

            cv.put("_id", 11);
            cv.put("category", "சாதம்");
            db.insert("categories", null, cv);

            cv.put("_id", 12);
            cv.put("category", "குருமா");
            db.insert("categories", null, cv);

            cv.put("_id", 13);
            cv.put("category", "சாம்பார்");
            db.insert("categories", null, cv);

            // No seeded recipe uses this catgid, so selecting this row makes GetStories fall back
            // to the fav='yes' query.
            cv.put("_id", favCatgID);
            cv.put("category", "பிடித்தவை");
            db.insert("categories", null, cv);


            // create recipes table
            db.execSQL("CREATE TABLE IF NOT EXISTS recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, catgid integer, " +
                    "title TEXT, saivam TEXT, fav TEXT, ingredients TEXT, method TEXT)");

            // A fresh ContentValues is needed here; reusing the old one would carry _id and
            // category into recipe inserts, giving a column recipes lacks and the same _id every
            // time.
            cv = new ContentValues();
            // These must run in this order, since only the first helper puts saivam and fav, and
            // the later ones depend on those keys still being in cv.
            AddRecipes1to100(cv,db);
            AddRecipes101to200(cv,db);
            AddRecipes201to300(cv,db);
            AddRecipes301to400(cv,db);
            AddRecipes401to500(cv,db);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns every category in the order SQLite yields them, including the favourites row, and an
     * empty list if the table is empty.
     */
    public List<Categories> GetCategories() {
        // Opens through a new helper instance rather than this one, then closes that connection
        // before returning.
        db1 = new DatabaseHelper(c).getWritableDatabase();
        Cursor cursor = db1.rawQuery("SELECT _id, category FROM categories", null);
        String catgName;
        List<Categories> catgList = new ArrayList<>();
        while (cursor.moveToNext()) {
            catgName = cursor.getString(cursor.getColumnIndex("category"));
            int catgId = cursor.getInt(cursor.getColumnIndex("_id"));
            Categories category = new Categories();
            category.setCatgName(catgName);
            category.setCatgID(catgId);
            catgList.add(category);
        }
        cursor.close();
        db1.close();
        return catgList;
    }

    /**
     * Lists a category's recipes; with catgId 3 it returns the seeded row whose catgid is 3, while
     * with 10001 it returns every recipe whose fav is "yes", whatever its category.
     */
    public List<Recipes> GetStories(int catgId) {
        db1 = new DatabaseHelper(c).getWritableDatabase();
        Cursor cursor;
        // catgId is an int, so the concatenated filter can only ever hold a number.
        if (catgId != favCatgID)
            cursor = db1.rawQuery("SELECT _id,catgid, title,ingredients,method,fav FROM recipes where catgid=" + catgId, null);
        else
            cursor = db1.rawQuery("SELECT _id,catgid, title,ingredients,method,fav FROM recipes where fav='yes'", null);

        int storyId;
        String title;
        String ingredients;
        String method;
        String fav;
        int catgID;
        List<Recipes> storiesList = new ArrayList<>();
        while (cursor.moveToNext()) {
            catgID = cursor.getInt(cursor.getColumnIndex("catgid"));
            storyId = cursor.getInt(cursor.getColumnIndex("_id"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            ingredients = cursor.getString(cursor.getColumnIndex("ingredients"));
            method = cursor.getString(cursor.getColumnIndex("method"));
            // Seeded rows hold "", AddFav writes "yes" and DelFav writes "" again, so these are
            // the values callers see.
            fav = cursor.getString(cursor.getColumnIndex("fav"));
            Recipes recipe = new Recipes();
            recipe.setStoryId(storyId);
            recipe.setCatgId(catgID);
            recipe.setTitle(title);
            recipe.setIngredients(ingredients);
            recipe.setMethod(method);
            recipe.setFav(fav);
            storiesList.add(recipe);
        }
        cursor.close();
        db1.close();
        return storiesList;
    }

    /**
     * Also filters on saivam, which is bound as a query argument. With catgId 2 and "yes" it
     * returns the seeded chutney row, and with "no" it returns nothing, since every seeded recipe
     * is marked "yes".
     */
    public List<Recipes> GetStories(int catgId,String saivam) {
        db1 = new DatabaseHelper(c).getWritableDatabase();
        Cursor cursor;
        // The favourites branch ignores saivam and returns every favourite.
        if (catgId != favCatgID)
            cursor = db1.rawQuery("SELECT _id,catgid, title,ingredients,method,fav FROM recipes where catgid=" + catgId
                    + " and saivam =?", new String[]{String.valueOf(saivam)});
        else
            cursor = db1.rawQuery("SELECT _id,catgid, title,ingredients,method,fav FROM recipes where fav='yes'", null);

        int storyId;
        String title;
        String ingredients;
        String method;
        String fav;
        int catgID;
        List<Recipes> storiesList = new ArrayList<>();
        while (cursor.moveToNext()) {
            catgID = cursor.getInt(cursor.getColumnIndex("catgid"));
            storyId = cursor.getInt(cursor.getColumnIndex("_id"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            ingredients = cursor.getString(cursor.getColumnIndex("ingredients"));
            method = cursor.getString(cursor.getColumnIndex("method"));
            fav = cursor.getString(cursor.getColumnIndex("fav"));
            Recipes recipe = new Recipes();
            recipe.setStoryId(storyId);
            recipe.setCatgId(catgID);
            recipe.setTitle(title);
            recipe.setIngredients(ingredients);
            recipe.setMethod(method);
            recipe.setFav(fav);
            storiesList.add(recipe);
        }
        cursor.close();
        db1.close();
        return storiesList;
    }

    /**
     * Runs when the version passed to super is raised; recreating the tables resets every fav
     * value to the seeded empty string.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop both tables and recreate them with their data
        db.execSQL("DROP TABLE IF EXISTS categories");
        // Both tables are dropped first because the IF NOT EXISTS creates in onCreate would
        // otherwise keep the old tables, and the fixed-_id category inserts would clash with the
        // rows already there.
        db.execSQL("DROP TABLE IF EXISTS recipes");
        onCreate(db);
    }

    /**
     * Marks the row with this _id as a favourite; if no row has that _id, nothing changes. It uses
     * this helper's own connection and closes it.
     */
    public void AddFav(int storyID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("fav", "yes");
        db.update("recipes", data, "_id=" + storyID, null);
        db.close();
    }

    /**
     * Writes an empty string rather than NULL, matching the seeded value; both fail the fav='yes'
     * test used by the favourites queries.
     */
    public void DelFav(int storyID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("fav", "");
        db.update("recipes", data, "_id=" + storyID, null);
        db.close();
    }

    /**
     * Counts matching rows; it is true once any AddFav has taken effect and not been undone by
     * DelFav.
     */
    public boolean IsFavoriteExists() {
        String checkQuery = "SELECT  * FROM recipes where fav='yes'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount > 0;
    }

    /**
     * _id is the primary key, so the count here is 0 or 1.
     */
    public boolean IsStoryFavorite(int storyID) {
        String checkQuery = "SELECT  * FROM recipes where fav='yes' and _id=" + storyID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount > 0;
    }

    private void AddRecipes1to100(ContentValues cv, SQLiteDatabase db) {
        // Every seeded recipe is vegetarian and starts as no favourite; the reused ContentValues
        // keeps these two keys for all later inserts.
        cv.put("saivam", "yes");
        cv.put("fav", "");
        // Each recipe below overwrites catgid, title, ingredients and method, while saivam and fav
        // stay as set above.
        cv.put("catgid", 1);
        cv.put("title", "ரவா கேசரி");
        cv.put("ingredients", "ரவை - 1 கப்\nசர்க்கரை - 1 கப்\nநெய் - 1/2 கப்\nஏலக்காய் - 2");
        cv.put("method", "நெய்யில் ரவையை வறுக்கவும்.\n2 கப் கொதிநீர் ஊற்றி வேகவிடவும்.\nசர்க்கரை, ஏலக்காய் சேர்த்துக் கிளறவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 1);
        cv.put("title", "சேமியா பாயசம்");
        cv.put("ingredients", "சேமியா - 1/2 கப்\nபால் - 3 கப்\nசர்க்கரை - 1/2 கப்");
        cv.put("method", "சேமியாவை நெய்யில் வறுக்கவும்.\nபாலில் வேகவிடவும்.\nசர்க்கரை சேர்த்து இறக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 1);
        cv.put("title", "தேங்காய் பர்பி");
        cv.put("ingredients", "தேங்காய் துருவல் - 1 கப்\nசர்க்கரை - 3/4 கப்");
        cv.put("method", "சர்க்கரையைப் பாகு காய்ச்சவும்.\nதேங்காய் சேர்த்துக் கெட்டியாகும் வரை கிளறவும்.\nதட்டில் கொட்டித் துண்டுகள் போடவும்.");
        db.insert("recipes", null, cv);
    }

    /**
     * Relies on saivam and fav still being in cv from AddRecipes1to100; called on its own, its
     * inserts would leave those columns null.
     */
    private void AddRecipes101to200(ContentValues cv, SQLiteDatabase db) {
        cv.put("catgid", 2);
        cv.put("title", "தேங்காய் சட்னி");
        cv.put("ingredients", "தேங்காய் துருவல் - 1 கப்\nபச்சை மிளகாய் - 2\nஉப்பு");
        cv.put("method", "தேங்காய், மிளகாய், உப்பு சேர்த்து அரைக்கவும்.\nகடுகு தாளித்துச் சேர்க்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 3);
        cv.put("title", "இட்லி");
        cv.put("ingredients", "இட்லி அரிசி - 4 கப்\nஉளுந்து - 1 கப்\nஉப்பு");
        cv.put("method", "ஊறவைத்து அரைக்கவும்.\nஇரவு முழுவதும் புளிக்கவிடவும்.\nஇட்லித் தட்டில் ஆவியில் வேகவிடவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 4);
        cv.put("title", "புடலங்காய் கூட்டு");
        cv.put("ingredients", "புடலங்காய் - 1\nபாசிப்பருப்பு - 1/2 கப்\nதேங்காய் துருவல் - 1/4 கப்");
        cv.put("method", "பருப்புடன் காயை வேகவிடவும்.\nஅரைத்த தேங்காய் சேர்க்கவும்.\nதாளித்து இறக்கவும்.");
        db.insert("recipes", null, cv);
    }

    /**
     * Seeds one recipe each for categories 5, 6 and 7, inheriting saivam "yes" and an empty fav.
     */
    private void AddRecipes201to300(ContentValues cv, SQLiteDatabase db) {
        cv.put("catgid", 5);
        cv.put("title", "பருப்புத் துவையல்");
        cv.put("ingredients", "துவரம் பருப்பு - 1/2 கப்\nகாய்ந்த மிளகாய் - 3\nபுளி, உப்பு");
        cv.put("method", "பருப்பு, மிளகாயை வறுக்கவும்.\nபுளி, உப்பு சேர்த்து அரைக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 6);
        cv.put("title", "முறுக்கு");
        cv.put("ingredients", "அரிசி மாவு - 2 கப்\nஉளுந்து மாவு - 1/2 கப்\nவெண்ணெய், உப்பு");
        cv.put("method", "மாவைப் பிசையவும்.\nஅச்சில் பிழிந்து எண்ணெயில் பொரிக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 7);
        cv.put("title", "பீன்ஸ் பொரியல்");
        cv.put("ingredients", "பீன்ஸ் - 250 கிராம்\nதேங்காய் துருவல் - 2 மேசைக்கரண்டி");
        cv.put("method", "கடுகு தாளித்து நறுக்கிய பீன்ஸ் சேர்க்கவும்.\nவெந்ததும் தேங்காய் தூவவும்.");
        db.insert("recipes", null, cv);
    }

    /**
     * Seeds one recipe each for categories 8, 9 and 10 on the same carried-over keys.
     */
    private void AddRecipes301to400(ContentValues cv, SQLiteDatabase db) {
        cv.put("catgid", 8);
        cv.put("title", "உருளைக்கிழங்கு வறுவல்");
        cv.put("ingredients", "உருளைக்கிழங்கு - 3\nமிளகாய்த் தூள் - 1 தேக்கரண்டி\nஉப்பு");
        cv.put("method", "கிழங்கை வேகவைத்து நறுக்கவும்.\nதூள், உப்பு சேர்த்து எண்ணெயில் வறுக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 9);
        cv.put("title", "எலுமிச்சை ஊறுகாய்");
        cv.put("ingredients", "எலுமிச்சை - 10\nமிளகாய்த் தூள் - 3 மேசைக்கரண்டி\nஉப்பு, நல்லெண்ணெய்");
        cv.put("method", "எலுமிச்சையை நறுக்கி உப்பில் ஊறவிடவும்.\nமிளகாய்த் தூள் சேர்த்துத் தாளிக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 10);
        cv.put("title", "வத்தக் குழம்பு");
        cv.put("ingredients", "சுண்டைக்காய் வத்தல் - 2 மேசைக்கரண்டி\nபுளி - எலுமிச்சை அளவு\nகுழம்புத் தூள் - 2 மேசைக்கரண்டி");
        cv.put("method", "வத்தலை எண்ணெயில் வறுக்கவும்.\nபுளிக் கரைசல், தூள் சேர்த்துக் கொதிக்கவிடவும்.");
        db.insert("recipes", null, cv);
    }

    /**
     * The last helper covers categories 11 to 13, so categories 2 to 13 each get one recipe,
     * category 1 gets three, and favCatgID gets none.
     */
    private void AddRecipes401to500(ContentValues cv, SQLiteDatabase db) {
        cv.put("catgid", 11);
        cv.put("title", "எலுமிச்சை சாதம்");
        cv.put("ingredients", "சாதம் - 2 கப்\nஎலுமிச்சை - 1\nமஞ்சள் தூள், கடலைப் பருப்பு");
        cv.put("method", "கடலைப் பருப்பு தாளித்து மஞ்சள் சேர்க்கவும்.\nசாதம், எலுமிச்சைச் சாறு சேர்த்துக் கலக்கவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 12);
        cv.put("title", "காய்கறி குருமா");
        cv.put("ingredients", "கலந்த காய்கறி - 2 கப்\nதேங்காய் துருவல் - 1/2 கப்\nசோம்பு, பச்சை மிளகாய்");
        cv.put("method", "தேங்காய், சோம்பு, மிளகாய் அரைக்கவும்.\nகாய்களுடன் சேர்த்துக் கொதிக்கவிடவும்.");
        db.insert("recipes", null, cv);

        cv.put("catgid", 13);
        cv.put("title", "முருங்கைக்காய் சாம்பார்");
        cv.put("ingredients", "துவரம் பருப்பு - 1/2 கப்\nமுருங்கைக்காய் - 2\nசாம்பார் தூள், புளி");
        cv.put("method", "பருப்பை வேகவைக்கவும்.\nகாயைப் புளிக் கரைசலில் வேகவிடவும்.\nபருப்பு, தூள் சேர்த்துத் தாளிக்கவும்.");
        db.insert("recipes", null, cv);
    }
}
