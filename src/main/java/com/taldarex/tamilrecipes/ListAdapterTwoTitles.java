/*
 * Turns a list of categories into rows that each show a name and a recipe count. The constructor
 * asks the database once for each category's recipes and stores the count on the category. getView
 * then only reads those stored counts, so changes to recipes or favourites made later appear only
 * when a new adapter is built. Each row takes its text size from the saved preference index, which
 * it looks up in ListAdapterSimple's size array.
 */
package com.taldarex.tamilrecipes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListAdapterTwoTitles extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Categories> categories;
    public ListAdapterTwoTitles(Activity activity, List<Categories> categories) {
        this.activity = activity;
        this.categories = categories;
        // Each row's number is counted as the category's recipe list is; for favourites it
        // counts the favourites.
        DatabaseHelper dba = new DatabaseHelper(activity);
        // Each count is fetched only here. A favourite added after construction leaves the
        // favourites row showing its old number until the screen builds a new adapter.
        for (Categories category : categories)
            category.setTotalRecipes(dba.GetStories(category.getCatgID()).size());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int location) {
       return categories.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched only when the first row is drawn and then kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so its title and total are always overwritten below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_two_titles, null);

        TextView title = convertView.findViewById(R.id.title);
        TextView total = convertView.findViewById(R.id.total);

        // The same scale and saved index as ListAdapterSimple's rows.
        SharedPreferences settings = convertView.getContext().getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        // With nothing saved, index 4 is used. A saved index outside
        // ListAdapterSimple.fontsizeArray would throw here, and the entry must parse as a float.
        Float fontSize = Float.valueOf(ListAdapterSimple.fontsizeArray[settings.getInt("fontsize", 4)]);

        // setTextSize with a bare float treats the value as scaled pixels.
        title.setTextSize(fontSize);
        total.setTextSize(fontSize);
        title.setText(categories.get(position).getCatgName());
        total.setText(String.valueOf(categories.get(position).getTotalRecipes()));

        return convertView;
    }

}
