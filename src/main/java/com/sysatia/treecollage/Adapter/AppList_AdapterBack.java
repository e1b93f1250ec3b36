/*
 * Backs the exit screen's app grid from three parallel lists. getCount follows the names and
 * getItem returns the link. getView fills a recycled or newly inflated applist_item cell with the
 * icon and name of its position.
 */
package com.sysatia.treecollage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sysatia.treecollage.R;

import java.util.ArrayList;

/**
 * Exit screen grid of other apps: one cell per app with its icon (loaded by Picasso from its URL)
 * and its name. The three lists are index-aligned; the item of a position is its link.
 */
public class AppList_AdapterBack extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> urls;
    private final ArrayList<String> icons;
    private final ArrayList<String> names;

    public AppList_AdapterBack(Context context, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.urls = urls;
        this.icons = icons;
        this.names = names;
    }

    /**
     * The count comes from names, so urls and icons must hold at least as many entries or getItem
     * and getView index past their ends.
     */
    public int getCount() {
        return names.size();
    }

    public Object getItem(int position) {
        return urls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.applist_item, parent, false);
        }
        // Picasso loads the icon in the background, so the image appears after getView has
        // returned, while the name below is set at once.
        Picasso.with(context).load(icons.get(position)).into((ImageView) v.findViewById(R.id.ivAppIcon));
        ((TextView) v.findViewById(R.id.tvAppName)).setText(names.get(position));
        return v;
    }
}
