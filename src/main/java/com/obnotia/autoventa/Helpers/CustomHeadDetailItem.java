/*
 * Adapts a list of head/detail pairs into list rows that show a head text, a detail text and
 * either an action button or a loading spinner. getView reuses a recycled row when one is passed,
 * fills it from the item at that position, and picks the mode from whether the item carries an
 * onClick Runnable. Tapping the button posts that Runnable to the activity's UI thread. The list
 * is held by reference, so later changes to it are read on the next getCount or getView call.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomHeadDetailItem implements ListAdapter{
    /**
     * Shared with the caller, not copied; every count and lookup below reads this same list.
     */
    ArrayList<CustomItemHeadDetail> items = null;
    Activity act = null;
    public CustomHeadDetailItem(Activity par,ArrayList<CustomItemHeadDetail> mypar){
        items=mypar;
        act=par;
    }
    /**
     * Observers are not stored, so the list view gets no change notification from this adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }
    @Override
    public int getCount() { return items.size(); }
    @Override
    public CustomItemHeadDetail getItem(int position) { return items.get(position); }
    @Override
    public long getItemId(int position) { return 0; }
    @Override
    public boolean hasStableIds() { return false; }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
            // A recycled row still carries the previous item's texts and visibilities, so every
            // view below is set again for both modes.
            if (convertview == null) { convertview = act.getLayoutInflater().inflate(R.layout.listitem_head_detail, null); }
            final CustomItemHeadDetail item = items.get(position);

            TextView TxtHead = convertview.findViewById(R.id.head_text);
            TextView TxtDetail = convertview.findViewById(R.id.detail_text);
            View btn = (ImageView) convertview.findViewById(R.id.img_acctionbtn);
            ProgressBar progress = convertview.findViewById(R.id.img_loading);
            View separator = convertview.findViewById(R.id.cursosdisponibles_separator);
            TxtHead.setText(item.head);
            TxtDetail.setText(item.detail);
            // Reset first so that a row recycled from a loading item does not keep its spinner
            // when it now shows a ready item.
            progress.setVisibility(View.GONE);
            // An item without a Runnable is treated as still loading: the spinner shows, the head
            // reads "Cargando..." and the button, detail and separator are hidden.
            if(item.onClick!=null){
                btn.setVisibility(View.VISIBLE);
                TxtDetail.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Runnable runs on the activity's UI thread.
                        act.runOnUiThread(item.onClick);
                    }
                });
            }else{
                progress.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                TxtDetail.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                TxtHead.setText("Cargando...");
            }
            return convertview;
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}
    @Override
    public boolean areAllItemsEnabled() { return false; }
    /**
     * Rows are not selectable as list items; only the button inside a row responds to taps.
     */
    @Override
    public boolean isEnabled(int position) { return false; }
    @Override
    public int getItemViewType(int position) { return 0; }
    @Override
    public int getViewTypeCount() { return 1; }
    @Override
    public boolean isEmpty() { return items.size() == 0; }
}
