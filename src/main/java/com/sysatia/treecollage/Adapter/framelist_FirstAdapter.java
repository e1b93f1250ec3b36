/*
 * Shows a list of drawable resource ids as images: each row inflates frame_item or reuses the
 * recycled view, finds its ImageView and has Glide load the id at that position. Item ids are the
 * positions themselves.
 */
package com.sysatia.treecollage.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysatia.treecollage.R;

import java.util.ArrayList;

public class framelist_FirstAdapter extends BaseAdapter {
    ArrayList<Integer> items;
    ImageView imageView;
    Context context;
    private LayoutInflater layoutInflater;
    private int width, height;

    public framelist_FirstAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        items = list;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Inflated with no parent, so the root's layout attributes are not resolved against
            // the list; recycled rows skip inflation.
            v = layoutInflater.inflate(R.layout.frame_item, null);
        }
        // The field is overwritten on every call, so after a pass it refers only to the most
        // recently bound row's ImageView.
        imageView = (ImageView) v.findViewById(R.id.ivEditing);
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        // Glide loads the Integer as a resource id and ties the request to the context; loading
        // into a recycled ImageView replaces that view's earlier request.
        Glide.with(context).load(items.get(position)).into(imageView);
        System.gc();

        return v;
    }
}
