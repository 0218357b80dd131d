/*
 * Adapts quotation headers into list rows showing document number, purchase-order text, creation
 * date, gross amount and a state icon. getView reuses a recycled row when given, parses the stored
 * creation date through DateHelper and formats it back for display, formats the amount through
 * NumericHelper, and chooses the icon by comparing the header's state code with the values of
 * EstadoNotaVenta. A ClienteBO lookup by the header's branch code runs each time a row is bound.
 * No row is enabled for selection.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.R;

import java.util.ArrayList;
import java.util.Date;

public class CustomItemCotizacion implements ListAdapter {
    ArrayList<vCabeceraCotizacion> items = null;
    Activity act = null;
    public CustomItemCotizacion(Activity par ,ArrayList<vCabeceraCotizacion> source){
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
    public vCabeceraCotizacion getItem(int position) {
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
        // A recycled row is reused as is; every text field below is overwritten for the new item.
        if(convertview==null){ convertview = act.getLayoutInflater().inflate(R.layout.listitem_venta_notasventa,null);}
            vCabeceraCotizacion item = items.get(position);

            ClienteBO boCliente = new ClienteBO();
            boCliente.getClienteDetalleById(item.CbCodSucursal);
            // The stored creation text is turned into a Date here and formatted back to display
            // text further down.
            Date myDt = DateHelper.parseStringToDate(item.CbFechaCreacion);
            ImageView ivstate = convertview.findViewById(R.id.infoventa_item_img_openclose);
            TextView Txtcorrelativo = convertview.findViewById(R.id.infoventa_item_txt_ndoc);
            TextView TxtCliente = convertview.findViewById(R.id.infoventa_item_txt_cliente);
            TextView TxtFecha = convertview.findViewById(R.id.infoventa_item_txt_fechacreacion);
            TextView TxtTotal = convertview.findViewById(R.id.infoventa_item_txt_subtotal);

            // A null document number is shown as an empty field.
            Txtcorrelativo.setText(item.CbCodDocumento==null ? "" : item.CbCodDocumento);
            TxtCliente.setText(item.CbOrdenCompra);
            TxtFecha.setText(DateHelper.parseDateToStringFormat(myDt));
            // A null gross amount leaves the total blank instead of formatting it.
            TxtTotal.setText(item.CbMontoBruto!=null? NumericHelper.currencyFormat(item.CbMontoBruto) : "");

            // equals is called on the state code, so a header needs a non-null code; a code
            // matching none of the three states sets no image.
            if(item.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue())){
                ivstate.setImageResource(R.drawable.ic_close);//pendiente
            }else if(item.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())){
                ivstate.setImageResource(R.drawable.ic_open);
            }else if(item.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())){
                ivstate.setImageResource(R.drawable.ic_update_black);
            }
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
