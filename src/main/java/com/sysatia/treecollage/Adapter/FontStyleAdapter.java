/*
 * Shows one row per font asset path: getView inflates a row or reuses a recycled one, keeps its
 * TextView in a RecordHolder stored as the view's tag, and then sets that TextView's typeface from
 * the asset at the row's position. The row count equals the array length.
 */
package com.sysatia.treecollage.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysatia.treecollage.R;

public class FontStyleAdapter extends BaseAdapter {
    private final String[] str_values;
    private Context context;



    public FontStyleAdapter(Context context, String[] str_values) {
        this.context = context;
        this.str_values = str_values;
    }

    public int getCount() {
        return str_values.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            // The context is cast to Activity to reach its inflater, so passing any other Context
            // type throws ClassCastException on the first row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new RecordHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tvGridItems);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();

        }
        // The typeface is loaded from assets on every bind, including reused rows, so a path not
        // found in assets fails here rather than in the constructor.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), str_values[position]);
        holder.textView.setTypeface(holder.typeface);
        return convertView;
    }

    /**
     * The cached per-row lookup, so findViewById runs only when a row is first inflated.
     */
    static class RecordHolder {
        TextView textView;
        Typeface typeface;
    }
}
