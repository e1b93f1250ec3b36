/*
 * Feeds a grid from a list of drawable ids. The count and items come straight from the list, a
 * cell's layout is inflated only when no recycled view is offered, and every getView call puts the
 * id at its position into the cell's ImageView.
 */
package com.sysatia.treecollage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of drawable resource ids: each cell inflates layout and shows its drawable in the
 * ImageView imageViewId.
 */
public class AdapterCustom extends BaseAdapter {
    private final Context context;
    private final int layout;
    private final int imageViewId;
    private final ArrayList<Integer> items;

    public AdapterCustom(Context context, int layout, int imageViewId, ArrayList<Integer> items) {
        this.context = context;
        this.layout = layout;
        this.imageViewId = imageViewId;
        // The list is kept by reference, so changes made to it later show up once the grid is
        // notified.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Passing parent with attachToRoot false gives the cell the parent's layout params
            // without adding it; the grid adds it itself.
            v = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((ImageView) v.findViewById(imageViewId)).setImageResource(items.get(position));
        return v;
    }
}
