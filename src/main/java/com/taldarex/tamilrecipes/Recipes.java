/*
 * Holds one recipe as plain fields that setters fill in and that callers may also read directly.
 * The tests read title, ingredients, method, fav and catgId straight from the fields. It is
 * Serializable, so a whole object can be written to an object stream.
 */
package com.taldarex.tamilrecipes;

import java.io.Serializable;

/**
 * Holds one recipe row; getStoryID returns _id, and that value is what the "storyid" extra and the
 * favourite calls use.
 */
class Recipes implements Serializable {
    public int storyId;

    /**
     * There is a setter but no getter, so the category is read only through the field.
     */
    public int catgId;

    public String title;

    public String ingredients;

    public String method;

    /**
     * The tests show an empty string for a recipe that is not a favourite, and "yes" for recipes
     * returned in the favourites list.
     */
    public String fav;

    public int getStoryID() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public void setCatgId(int catgId) {
        this.catgId = catgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

}
