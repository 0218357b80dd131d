/*
 * Adapts head/detail pairs into list rows that show only the two texts, with no button or loading
 * state. getView reuses a recycled row when given, otherwise inflates one, then writes the item's
 * head and detail into the two text views. The item's onClick is not read here, and no row is
 * enabled for selection.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemNCliCtaCte implements ListAdapter {
    ArrayList<CustomItemHeadDetail> items = null;
    Activity act = null;
    public CustomItemNCliCtaCte(Activity par,ArrayList<CustomItemHeadDetail> mypar){
        items=mypar;
        act=par;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public CustomItemHeadDetail getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, which hasStableIds false allows.
        return 0;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        // Both texts are set for each item, so a recycled row keeps nothing from its previous
        // item.
        if(convertview==null){   convertview = act.getLayoutInflater().inflate(R.layout.listitem_venta_notasventa,null); }
        final CustomItemHeadDetail item = items.get(position);
        TextView TxtHead = convertview.findViewById(R.id.listitem_nc_head);
        TextView TxtDetail = convertview.findViewById(R.id.listitem_nc_detail);
        TxtHead.setText(item.head);
        TxtDetail.setText(item.detail);
        return convertview;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
