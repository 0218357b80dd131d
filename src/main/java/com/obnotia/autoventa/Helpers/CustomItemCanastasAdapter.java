/*
 * Adapts a list of basket product rows into list rows showing product code, sale unit, description
 * and quantity. Each getView inflates a fresh row instead of reusing convertview, reads the item
 * at that position and fills the four text views. Any exception while binding is printed and
 * answered with an empty View, so the list keeps drawing. No row is enabled for selection.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.Model.vCanasta_Productos;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemCanastasAdapter implements ListAdapter{
    /**
     * Held by reference from the caller; count and lookups read it directly.
     */
    ArrayList<vCanasta_Productos> items = null;
    Activity act = null;
    public CustomItemCanastasAdapter(Activity par ,ArrayList<vCanasta_Productos> source){
        items = source;
        act = par;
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
    public vCanasta_Productos getItem(int position) {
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

        try {
            // convertview is ignored, so each call builds a new row even when a recycled one is
            // offered.
            View mView =act.getLayoutInflater().inflate(R.layout.listitem_venta_canasta,null);
            vCanasta_Productos item = items.get(position);
            TextView Txtcodprod = mView.findViewById(R.id.ventcanast_item_txt_codprod);
            TextView Txtunventa = mView.findViewById(R.id.ventcanast_item_txt_unventa);
            TextView Txtdesproducto = mView.findViewById(R.id.ventcanast_item_txt_descproducto);
            TextView Txtcantidad = mView.findViewById(R.id.ventcanast_item_txt_cantidad);
            Txtcodprod.setText(item.CodProducto);
            // Only the part before the first comma is shown, so "3,00" becomes "3"; when there is
            // no quantity the text view keeps its layout text.
            if(item.CantidadProducto!=null && item.CantidadProducto!=""){ Txtcantidad.setText(item.CantidadProducto.split(",")[0]); }
            Txtdesproducto.setText(item.Descripcion);
            Txtunventa.setText(item.CodUnVenta);
            return mView;
        }catch (Exception e){
            e.printStackTrace();
            // An empty placeholder view stands in for a row that failed to bind.
            return new View(act);
        }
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
