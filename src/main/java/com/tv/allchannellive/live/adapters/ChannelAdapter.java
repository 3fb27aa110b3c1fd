/*
 * Binds a list of ChannelModal entries to cells inflated from menu_item, showing each title on the
 * background and text colors given as color strings. getView reuses cells through a ViewHolder
 * kept in the view tag, so a cell is inflated only when no recycled view is passed in.
 */
package com.tv.allchannellive.live.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.allchannellive.live.R;
import com.tv.allchannellive.live.beans.ChannelModal;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Holds the caller's own list reference, so the count and items reflect later changes the
     * caller makes to that list.
     */
    private ArrayList<ChannelModal> mItems;

    private Resources res;

    public ChannelAdapter(Activity act, ArrayList<ChannelModal> channels, Resources resLocal) {

        this.activity = act;
        this.mItems = channels;
        this.res = resLocal;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a channel if the list is reordered.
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
            // The tag lets the else branch get both views back without another findViewById.
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // Color.parseColor throws on a string it cannot read, for example one lacking a leading #
        // that is also not a known color name. The catch then leaves the new title in place with
        // whatever colors the recycled cell last had.
        try {
            ChannelModal channelModal = mItems.get(position);

            holder.tvTitle.setText(channelModal.getTitle());
            Log.e("","item.getColor()"+channelModal.getColor());
            holder.tvTitle.setBackgroundColor(Color.parseColor(channelModal.getColor()));
            holder.tvTitle.setTextColor(Color.parseColor(channelModal.getTextColor()));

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
