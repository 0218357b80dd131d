/*
 * Adapts sale-note detail lines into rows with line number, product code, description, unit price,
 * quantity and line total. The product is looked up by its code alone through
 * VentaBO.getProductoByIdDet, with no branch code. Binding runs inside a try block, so a failure
 * partway logs the exception message and the row is still returned with whatever fields were
 * already set.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CustomItemDetalleNVAdapter implements ListAdapter{
    ArrayList<vDetalleVenta> items = null;
    Activity act = null;

    public CustomItemDetalleNVAdapter(Activity par ,ArrayList<vDetalleVenta> source){
        items = source;
        act = par;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}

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
        vDetalleVenta item = null;
        // A recycled row is reused; the fields it already shows are overwritten only as far as
        // binding gets before any exception.
        if(convertview==null){ convertview = act.getLayoutInflater().inflate(R.layout.listitem_venta_detalle,null);}
           item = items.get(position);
           try {
               VentaBO boVenta = new VentaBO();
               TextView TxtTotal = convertview.findViewById(R.id.vendet_item_txt_total);
               TextView TxtProducto = convertview.findViewById(R.id.vendet_item_txt_prod);
               TextView TxtPrecioUnit = convertview.findViewById(R.id.vendet_item_txt_cu);
               TextView TxtCantidad = convertview.findViewById(R.id.vendet_item_txt_cant);
               TextView TxtLinea = convertview.findViewById(R.id.vendet_item_txt_numLinea);
               TextView CodPro = convertview.findViewById(R.id.vendet_item_txt_codprod);

               // A null result leaves the description empty instead of failing.
               vProducto prod = boVenta.getProductoByIdDet(item.oTDocDet.CodProducto);
               TxtTotal.setText(NumericHelper.currencyFormat(item.oTDocDet.MontoNetoFinal));
               TxtProducto.setText(prod != null ? prod.Descripcion : "");
               // The unit price is rounded to two decimals, half up, before display, so 7.125
               // becomes 7.13; floatValue then hands the rounded value to CustomCurrency.
               BigDecimal bd = new BigDecimal(item.oTDocDet.PrecioUnitarioFinal).setScale(2, BigDecimal.ROUND_HALF_UP);

               TxtPrecioUnit.setText(NumericHelper.CustomCurrency(bd.floatValue()));
               TxtCantidad.setText(String.valueOf(item.oTDocDet.Cantidad));
               TxtLinea.setText(String.valueOf(item.oTDocDet.NumLineaDet));
               CodPro.setText(String.valueOf(item.oTDocDet.CodProducto));

           }catch (Exception e){
               Log.d("NOTAG",e.getMessage());
           }

        // Returned whether or not binding completed.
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
