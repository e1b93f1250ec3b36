/*
 * Adds nothing of its own: the constructor hands the context and Integer list straight to
 * framelist_FirstAdapter.
 */
package com.sysatia.treecollage.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editors' frame strip: the same cells as framelist_FirstAdapter.
 */
public class AdapterFrame extends framelist_FirstAdapter {

    public AdapterFrame(Context context, ArrayList<Integer> list) {
        super(context, list);
    }
}
