/*
 * List adapter that shows each Recipes entry as a single row holding only its title, used by the
 * recipe list screen. It keeps the caller's list reference and reads it on every call, so callers
 * refresh the rows by building a new adapter. Text size is looked up from the stored "fontsize"
 * index each time a row is drawn.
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

public class ListAdapterSimple extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Recipes> recipes;
    /**
     * Selectable text sizes in sp; the "fontsize" preference stores an index 0–10 into this array,
     * not the size itself.
     */
    static final String[] fontsizeArray = new String[]{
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
    public ListAdapterSimple(Activity activity, List<Recipes> recipes) {
        this.activity = activity;
        this.recipes = recipes;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Object getItem(int location) {
       return recipes.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row from the list is reused; only when none is supplied is a fresh row
        // inflated.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_single, null);

        TextView title = convertView.findViewById(R.id.title);

        // Read per row, so a new adapter picks up a changed preference at once; the default index
        // 4 selects "19", giving 19sp.
        Context ctx = convertView.getContext();
        SharedPreferences settings = ctx.getSharedPreferences("fontsize", Context.MODE_PRIVATE);
        int fontIndex = settings.getInt("fontsize", 4);
        Float fontSize = Float.valueOf(fontsizeArray[fontIndex]);

        title.setTextSize(fontSize);
        title.setText(recipes.get(position).getTitle());

        return convertView;
    }

}
