/*
 * Plain serializable record for one recipe category: its numeric id (held in _id, exposed as
 * getCatgID/setCatgID), its display name and its recipe count, reachable both as public fields and
 * through accessors.
 */
package com.taldarex.tamilrecipes;

import java.io.Serializable;

class Categories implements Serializable {
    public int _id;

    public String catgName;

    public int totalRecipes;

    public String getCatgName() {
        return catgName;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    public int getCatgID() {
        return _id;
    }

    public void setCatgID(int ID) {
        _id = ID;
    }

    public int getTotalRecipes() {
        return totalRecipes;
    }

    public void setTotalRecipes(int totalRecipes) {
        this.totalRecipes = totalRecipes;
    }

}
