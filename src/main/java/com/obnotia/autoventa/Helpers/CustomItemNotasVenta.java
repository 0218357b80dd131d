/*
 * Turns a list of sale-note headers into list rows for an AdapterView. getView reuses the row it
 * is handed or inflates a new one. It then fills the document code, a text field from
 * CbOrdenCompra, the formatted creation date and the gross amount, and picks an icon from the
 * document status code. The list is held by reference and read directly by getCount, getItem and
 * isEmpty, so its size at call time decides the row count. Every row reports itself as disabled.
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
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.R;

import java.util.ArrayList;
import java.util.Date;

public class CustomItemNotasVenta implements ListAdapter {

    /**
     * Held by reference and not copied; a null list makes getCount and getView throw.
     */
    ArrayList<vCabeceraVenta> items = null;
    Activity act = null;

    public CustomItemNotasVenta(Activity activity, ArrayList<vCabeceraVenta> values) {
        items = values;
        act = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public vCabeceraVenta getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, and hasStableIds returning false tells the view not to rely on ids.
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertTxtVwiew, ViewGroup parent) {
        // A recycled row is refilled in place; a new one is inflated without a parent, which is
        // why the lint warning is suppressed.
        if (convertTxtVwiew == null)
            convertTxtVwiew = act.getLayoutInflater().inflate(R.layout.listitem_venta_notasventa, null);

        vCabeceraVenta objItem = items.get(position);
        ClienteBO objClienteSucursal = new ClienteBO();
        objClienteSucursal.getClienteDetalleById(objItem.CbCodSucursal);
        // The creation date arrives as a string and is parsed here before being reformatted for
        // display.
        Date oDate = DateHelper.parseStringToDate(objItem.CbFechaCreacion);

        ImageView imgOpenClose = (ImageView) convertTxtVwiew.findViewById(R.id.infoventa_item_img_openclose);

        TextView txtNdoc = (TextView) convertTxtVwiew.findViewById(R.id.infoventa_item_txt_ndoc);
        TextView txtCliente = (TextView) convertTxtVwiew.findViewById(R.id.infoventa_item_txt_cliente);
        TextView txtFechaCreacion = (TextView) convertTxtVwiew.findViewById(R.id.infoventa_item_txt_fechacreacion);
        TextView txtSubtotal = (TextView) convertTxtVwiew.findViewById(R.id.infoventa_item_txt_subtotal);


        // A missing document code is shown as empty text.
        txtNdoc.setText(objItem.CbCodDocumento == null ? "" : objItem.CbCodDocumento);
        txtCliente.setText(objItem.CbOrdenCompra);
        txtFechaCreacion.setText(DateHelper.parseDateToStringFormat(oDate));
        // Without a gross amount the field is set to empty text, which also clears the value a
        // recycled row carried.
        txtSubtotal.setText(objItem.CbMontoBruto != null ? NumericHelper.currencyFormat(objItem.CbMontoBruto) : "");

        // Status is compared by calling equals on the item's code, so the code must be non-null. A
        // status that matches none of the three values leaves whatever icon the reused row already
        // had.
        if (objItem.CbCodEstadoDocumento.equals(EstadoNotaVenta.Pendiente.getValue())) {
            imgOpenClose.setImageResource(R.drawable.ic_close);
        } else if (objItem.CbCodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())) {
            imgOpenClose.setImageResource(R.drawable.ic_open);
        } else if (objItem.CbCodEstadoDocumento.equals(EstadoNotaVenta.Sincronizado.getValue())) {
            imgOpenClose.setImageResource(R.drawable.ic_update_black);
        }
        return convertTxtVwiew;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public boolean hasStableIds() {
        return false;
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
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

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
