/*
 * Adds nothing of its own: the constructor passes the context and Integer list unchanged to
 * framelist_FirstAdapter.
 */
package com.sysatia.treecollage.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editors' sticker dialog grid: the same cells as framelist_FirstAdapter.
 */
public class AdapterSticker extends framelist_FirstAdapter {

    public AdapterSticker(Context context, ArrayList<Integer> list) {
        super(context, list);
    }
}
