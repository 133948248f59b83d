package com.taldarex.tamilrecipes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    SQLiteDatabase db1;
    public static final String DATABASE_NAME = "tamil_recipes";
    /**
     * Category id that stands for favourites; it is kept far above the seeded ids 1 to 13, and
     * GetStories selects recipes by fav='yes' instead of by catgid when it is passed.
     */
    int favCatgID = 10001;
    Context c;

    public DatabaseHelper(Context inContext) {
        // Raising the version makes onUpgrade drop and rebuild both tables.
        super(inContext, DATABASE_NAME, null, 1);
        c = inContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every exception is caught, so onCreate returns normally and the database is still marked
        // as created at version 1 even if seeding stops partway; onCreate will not run again on
        // that file.
        try {
            //create category table
            db.execSQL("CREATE TABLE IF NOT EXISTS categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT)");
            // One ContentValues is reused; each pair of puts overwrites both keys. The explicit
            // _id values fix the category ids that recipe rows refer to through catgid.
            ContentValues cv = new ContentValues();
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

            cv.put("_id", favCatgID);
            cv.put("category", "பிடித்தவை");
            db.insert("categories", null, cv);


            // create recipes table
            db.execSQL("CREATE TABLE IF NOT EXISTS recipes (_id INTEGER PRIMARY KEY AUTOINCREMENT, catgid integer, " +
                    "title TEXT, saivam TEXT, fav TEXT, ingredients TEXT, method TEXT)");

            // Fresh ContentValues so the category keys do not carry into the recipe inserts.
            cv = new ContentValues();
            AddRecipes1to100(cv,db);
            AddRecipes101to200(cv,db);
            AddRecipes201to300(cv,db);
            AddRecipes301to400(cv,db);
            AddRecipes401to500(cv,db);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public List<Categories> GetCategories() {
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
        db1.close();
        return catgList;
    }

    public List<Recipes> GetStories(int catgId) {
        db1 = new DatabaseHelper(c).getWritableDatabase();
        Cursor cursor;
        // The favourites category returns favourite recipes from every category, not rows whose
        // catgid is 10001.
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
        db1.close();
        return storiesList;
    }

    public List<Recipes> GetStories(int catgId,String saivam) {
        db1 = new DatabaseHelper(c).getWritableDatabase();
        Cursor cursor;
        // For the favourites category the saivam argument is not applied; all favourites are
        // returned.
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
        db1.close();
        return storiesList;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop both tables and recreate them with their data
        db.execSQL("DROP TABLE IF EXISTS categories");
        db.execSQL("DROP TABLE IF EXISTS recipes");
        // Favourites live in the recipes table, so an upgrade clears every favourite the user
        // marked.
        onCreate(db);
    }

    public void AddFav(int storyID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("fav", "yes");
        // An id with no matching row updates nothing and raises no error.
        db.update("recipes", data, "_id=" + storyID, null);
        db.close();
    }

    public void DelFav(int storyID) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues data = new ContentValues();
        // Clearing writes an empty string; only the exact value 'yes' counts as a favourite in the
        // queries.
        data.put("fav", "");
        db.update("recipes", data, "_id=" + storyID, null);
        db.close();
    }

    public boolean IsFavoriteExists() {
        String checkQuery = "SELECT  * FROM recipes where fav='yes'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount > 0;
    }

    public boolean IsStoryExists(int storyID) {
        // True only when the recipe exists and is marked favourite; a recipe that exists but is
        // not a favourite gives false.
        String checkQuery = "SELECT  * FROM recipes where fav='yes' and _id=" + storyID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(checkQuery, null);
        int rowCount = cursor.getCount();
        cursor.close();

        return rowCount > 0;
    }
}
