/*
 * Fills list rows from listconstructor items: getView reuses a recycled row or inflates the layout
 * passed to the constructor, then sets icon, title and text, and shows the status image only for a
 * nonzero status.
 */
package com.callazo.find_differences_two;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows listconstructor rows in the given row layout; the status image shows only when the row
 * has one.
 */
public class listadapter extends ArrayAdapter<listconstructor> {
    private final int layoutResourceId;

    public listadapter(Context context, int layoutResourceId, listconstructor[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            // attachToRoot false: the list attaches the row itself; parent is passed only so the
            // layout's own parameters apply.
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        listconstructor item = getItem(position);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.title)).setText(item.title);
        ((TextView) row.findViewById(R.id.text)).setText(item.text);
        ImageView status = row.findViewById(R.id.status);
        status.setImageResource(item.status);
        // A status of 0 hides the view with GONE, so the row leaves no gap for it.
        status.setVisibility(item.status == 0 ? View.GONE : View.VISIBLE);
        return row;
    }
}
