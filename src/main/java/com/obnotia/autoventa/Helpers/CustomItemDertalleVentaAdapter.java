/*
 * Adapts sale detail lines into rows with product description, unit price, quantity and line
 * total. The adapter keeps a branch code that, together with each line's product code, is passed
 * to VentaBO.getProductoById to fetch the description. getView reuses a recycled row when given
 * and creates a new VentaBO for each row it binds, so each bound row triggers its own product
 * lookup.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemDertalleVentaAdapter implements ListAdapter {
    ArrayList<vDetalleVenta> items = null;
    /**
     * Branch code fixed at construction and used for every product lookup below.
     */
    String CodSucursal = "";
    Activity act = null;
    public CustomItemDertalleVentaAdapter(Activity par ,ArrayList<vDetalleVenta> source,String _CodSucursal){
        CodSucursal=_CodSucursal;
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
    public vDetalleVenta getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        if(convertview==null){convertview = act.getLayoutInflater().inflate(R.layout.listitem_venta_detalle,null);}
            // Each line must carry a non-null oTDocDet, since all values shown come from it.
            vDetalleVenta item = items.get(position);

            VentaBO boVenta = new VentaBO();

            TextView TxtTotal = convertview.findViewById(R.id.vendet_item_txt_total);
            TextView TxtProducto= convertview.findViewById(R.id.vendet_item_txt_prod);
            TextView TxtPrecioUnit = convertview.findViewById(R.id.vendet_item_txt_cu);
            TextView TxtCantidad = convertview.findViewById(R.id.vendet_item_txt_cant);

            // A null result leaves the description empty; a found description is trimmed before
            // display.
            vProducto prod = boVenta.getProductoById(item.oTDocDet.CodProducto,CodSucursal);
            // The total goes through currencyFormat and the unit price through CustomCurrency, so
            // the two columns can differ in format.
            TxtTotal.setText(NumericHelper.currencyFormat(item.oTDocDet.MontoNetoFinal));
            TxtProducto.setText(prod!=null ? prod.Descripcion.trim() : "");
            TxtPrecioUnit.setText(NumericHelper.CustomCurrency(item.oTDocDet.PrecioUnitarioFinal));
            TxtCantidad.setText(String.valueOf(item.oTDocDet.Cantidad));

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
