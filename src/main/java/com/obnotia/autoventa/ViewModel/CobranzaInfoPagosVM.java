/*
 * Builds the views for a client's payment-collection screen. The constructor loads the payment
 * headers for a matriz code through CobranzaBO, and if the load fails it falls back to an empty
 * client and an empty list. getCobranzaView then turns one header into an inflated row, filled
 * from the CobranzaPagoO that CobranzaBO returns for it. A long press on a row opens the
 * activity's context menu and stores that row in itemSelected, which callers read back through
 * getItemSelected.
 */
package com.obnotia.autoventa.ViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CobranzaInfoPagosVM {

    public ClieMatrizO oClienteO = new ClieMatrizO();
    public ArrayList<TrnCabeceraPagoO> lsCabeceraPago;
    private DateHelper oDateHelper = new DateHelper();
    private CobranzaBO oCobranzaBO = new CobranzaBO();

    private View itemSelected;

    Activity context;


    public CobranzaInfoPagosVM(ClieMatrizO oClienteO, Activity activiy, String matrizCode)
    {
        CobranzaBO oCobranzaBO = new CobranzaBO();

        try {
            this.oClienteO = oClienteO;
            // If this throws, the catch resets both the client and the list, so a failed load
            // never leaves the client set with no list.
            this.lsCabeceraPago = oCobranzaBO.getCobranzasInfoPagos(matrizCode, 5, Integer.MAX_VALUE);
        } catch (Exception e) {
            this.oClienteO = new ClieMatrizO();
            this.lsCabeceraPago = new ArrayList<TrnCabeceraPagoO>();
            Log.d("CobranzaInfoPagosVM", String.valueOf(e.getMessage()));
        }

        // Assigned outside the try so that context is set even when loading fails, because
        // getCobranzaView needs it to inflate rows.
        this.context = activiy;
    }


    @SuppressLint("InflateParams")
    public View getCobranzaView(final TrnCabeceraPagoO oCabecera)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, which is why InflateParams is suppressed, so the
        // root's layout_* attributes are not applied here.
        final View itemCobranza = inflater.inflate(R.layout.listitem_cobranza_pagos, null);

        try {
            CobranzaPagoO oCobranza = oCobranzaBO.getCobranzaPago(oCabecera);

            // If any of these is null, the row keeps its layout's default texts but still gets the
            // long-click listener below.
            if (oCabecera != null && oCobranza != null && oCobranza.oDocumento != null) {
                TextView txtDoc = (TextView) itemCobranza.findViewById(R.id.infpagos_item_txtvw_ndoc);
                TextView txtMontoInicial = (TextView) itemCobranza.findViewById(R.id.infpagos_item_txtvw_montoinicial);
                TextView txtMontoPendiente = (TextView) itemCobranza.findViewById(R.id.infpagos_item_txtvw_montopendiente);
                TextView txtFechaPago = (TextView) itemCobranza.findViewById(R.id.infpagos_item_txtvw_fechapago);
                TextView txtNFacturas = (TextView) itemCobranza.findViewById(R.id.infpagos_item_txtvw_nfacturas);
                ImageView imgStatus = (ImageView) itemCobranza.findViewById(R.id.infpagos_item_imgvw_openclose);

                txtDoc.setText(String.valueOf(oCabecera.CodPago));
                // Appends to the label text already set in the layout, so it reads as the label, a
                // space, then the formatted amount; this works only because the view is freshly
                // inflated.
                txtMontoInicial.setText(txtMontoInicial.getText() + " " + NumericHelper.currencyFormat(String.valueOf(oCobranza.oDocumento.Monto)));
                txtMontoPendiente.setText(txtMontoPendiente.getText() + " " + NumericHelper.currencyFormat(String.valueOf(oCobranzaBO.getMontoPendienteCabeceraPago(oCobranza))));
                txtFechaPago.setText(DateHelper.parseDateToStringFormat(oCabecera.FechaRecaudacion));

                txtNFacturas.setText(String.valueOf(oCabecera.NumDocumentosPagados));


                // Open headers get the open icon on the default background, while closed ones get
                // the close icon and a red shadow background.
                if (oCobranzaBO.isCabeceraAbierta(oCabecera)) {
                    imgStatus.setImageResource(R.drawable.ic_open);
                }
                else {
                    imgStatus.setImageResource(R.drawable.ic_close);
                    itemCobranza.setBackgroundResource(R.drawable.shadow_drawable_red);
                }
            }

            itemCobranza.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Stores the pressed row so a later menu action can find it through
                    // getItemSelected; returning true consumes the long press.
                    context.openContextMenu(itemCobranza);
                    setItemSelected(itemCobranza);
                    return true;
                }
            });
        } catch (Exception e) { };

        return itemCobranza;
    }


    /**
     * Holds the last row that was long-pressed, and stays null until a long press happens.
     */
    public View getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(View itemSelected) {
        this.itemSelected = itemSelected;
    }
}
