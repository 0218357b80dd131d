/*
 * Builds client route rows from vClienteRuta items. Each row shows the identifier, business name,
 * shipping address, billing address with commune, used credit as currency and a status label. The
 * header strip is colored in two passes: first by the debt, block, payment and order flags, then
 * overridden by a blocked or new status code. Rows handed back by the list are reused, and every
 * field and background is set again each time.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.Model.vClienteRuta;
import com.obnotia.autoventa.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomItemRutaClienteAdapter implements ListAdapter {

    ArrayList<vClienteRuta> items = null;
    Activity act = null;

    public CustomItemRutaClienteAdapter(Activity activity, ArrayList<vClienteRuta> values) {
        items = values;
        act = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public vClienteRuta getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertTxtVwiew, ViewGroup parent) {
        if (convertTxtVwiew == null)
            convertTxtVwiew = act.getLayoutInflater().inflate(R.layout.listitem_cliruta_clientes, null);

        vClienteRuta item = items.get(position);

        TextView txtRut = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_rut);
        TextView txtRazonSocial = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_razonsocial);
        TextView txtDirDespacho = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_dirdespacho);
        TextView txtDirVenta = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_dirventa);
        TextView txtDeuda = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_deuda);
        TextView txtEstado = convertTxtVwiew.findViewById(R.id.cliruta_item_txtvw_estado);
        LinearLayout lsthead = convertTxtVwiew.findViewById(R.id.cliruta_item_lst_head);

        // The code is trimmed and upper-cased before matching, so " b " gives BLOQUEADO, "a" gives
        // ACTIVO and "N" gives NUEVO. A null or any other code gives empty text.
        String sEstadoCliente = item.CodEstadoCliente != null ? item.CodEstadoCliente.trim().toUpperCase(Locale.getDefault()).equals("A") ? "ACTIVO" : item.CodEstadoCliente.trim().toUpperCase(Locale.getDefault()).equals("B") ? "BLOQUEADO" : item.CodEstadoCliente.trim().toUpperCase(Locale.getDefault()).equals("N") ? "NUEVO" : "" : "";
        // Credit arrives as a string and is parsed to a float for currency formatting.
        float fDeudaCliente = NumericHelper.parseFloat(item.CreditoUtilizado);

        txtRut.setText(item.CodCliente);
        txtRazonSocial.setText(item.RazonSocial);
        txtDirDespacho.setText(item.DirSuc);
        // String concatenation turns a null address or commune into the text "null".
        txtDirVenta.setText(item.DirFac + " " + item.Comuna);
        txtDeuda.setText(NumericHelper.currencyFormat(fDeudaCliente));
        txtEstado.setText(sEstadoCliente);

        // Every branch sets a background, so a reused row never keeps its old color. Overdue debt
        // or a block takes precedence over payment or order, giving orange before soft yellow.
        if (item.DeudaVencida || item.Bloqueada) {
            lsthead.setBackgroundResource(R.color.orange);
        } else if (item.Pago || item.Pedido) {
            lsthead.setBackgroundResource(R.color.yellow_soft);
        } else {
            lsthead.setBackgroundResource(R.drawable.celda_cuerpo_ri);
        }

        // Runs after the flag colors so the status overrides them. equalsIgnoreCase does not trim,
        // so "b" turns the header soft red, while " B" keeps its flag color even though its label
        // reads BLOQUEADO.
        if ("B".equalsIgnoreCase(item.CodEstadoCliente)) {
            lsthead.setBackgroundResource(R.color.soft_red);
        } else if ("N".equalsIgnoreCase(item.CodEstadoCliente)){
            lsthead.setBackgroundResource(R.color.cBtn_background_soft);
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
        // Every row reports itself as disabled, matching areAllItemsEnabled.
        return false;
    }
}
