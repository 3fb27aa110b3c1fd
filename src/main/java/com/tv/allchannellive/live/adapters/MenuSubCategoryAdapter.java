/*
 * Turns a list of MenuCategories into menu_item cells, setting each title and coloring it from the
 * category's color strings. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.tv.allchannellive.live.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.allchannellive.live.R;
import com.tv.allchannellive.live.beans.MenuCategories;

import java.util.ArrayList;

public class MenuSubCategoryAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list reference, read directly by getCount, getItem and getView.
     */
    private ArrayList<MenuCategories> mItems;

    private Resources res;

    public MenuSubCategoryAdapter(Activity act, ArrayList<MenuCategories> categories, Resources resLocal) {

        this.activity = act;
        this.mItems = categories;
        this.res = resLocal;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Uses the position as the id, which keeps ids only as stable as the list order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(activity);
            vi = inflater.inflate(R.layout.menu_item, parent, false);
            holder = new ViewHolder();
            holder.background = vi.findViewById(R.id.background);
            holder.tvTitle = vi.findViewById(R.id.txtValues);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // This lookup sits outside the try, so an out-of-range position throws to the caller
        // instead of being swallowed.
        MenuCategories item = mItems.get(position);
        // If either color string fails to parse, the title is still updated, but the colors stay
        // as the recycled cell last had them.
        try {
            holder.tvTitle.setText(item.getTitle());
            holder.tvTitle.setBackgroundColor(Color.parseColor(item.getColor()));
            holder.tvTitle.setTextColor(Color.parseColor(item.getTextColor()));

        } catch (Exception e) {
            e.printStackTrace();

        }
        return vi;
    }

    private static class ViewHolder {
        LinearLayout background;
        TextView tvTitle;
    }
}
