/*
 * Works the same way as ChannelAdapter, turning ChannelModal entries into cells showing title,
 * background color and text color. The difference is that it inflates item_channel_single_row, so
 * the same data can be shown in another row layout. Recycled cells carry a ViewHolder in their
 * tag, which avoids repeated view lookups.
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

public class ChannelAdapterSingleRow extends BaseAdapter {

    private Activity activity;
    /**
     * Shared with the caller rather than copied, so items the caller adds show up once the view is
     * redrawn.
     */
    private ArrayList<ChannelModal> mItems;

    private Resources res;

    public ChannelAdapterSingleRow(Activity act, ArrayList<ChannelModal> channels, Resources resLocal) {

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
        // Returns the position itself as the id, so ids are not stable across reordering.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(activity);
            vi = inflater.inflate(R.layout.item_channel_single_row, parent, false);
            holder = new ViewHolder();
            holder.background = vi.findViewById(R.id.background);
            holder.tvTitle = vi.findViewById(R.id.txtValues);
            // Tagging the view with its holder is what lets a recycled convertView skip inflation
            // and lookups.
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();
        // Everything below, including the list lookup, sits inside the try. A bad color string or
        // an out-of-range position is therefore printed and swallowed, and the cell is returned as
        // it stands.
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
