/*
 * Loads a client's debt picture (credit, invoices, cheques and credit notes) and builds one list
 * row per document for display. The three-argument constructor fetches everything through
 * CobranzaBO and sets empty to false only when all four fetches succeed; otherwise all four fields
 * are null. Each view method inflates its own layout from the stored context and fills it,
 * swallowing any exception, so callers must handle a null or partly filled view. Invoice and
 * cheque dates are compared with the last sync date from SyncFunction to mark overdue items in
 * red.
 */
package com.obnotia.autoventa.ViewModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.MaeChequesO;
import com.obnotia.autoventa.Model.MaeCreditoClienteO;
import com.obnotia.autoventa.Model.MaeFacturasO;
import com.obnotia.autoventa.Model.MaeNotaCreditoO;
import com.obnotia.autoventa.R;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CobranzaInfoDeudaVM {

    public MaeCreditoClienteO oCreditoCliente;
    public ArrayList<MaeFacturasO> lstFacturas;
    public ArrayList<MaeChequesO> lstCheques;
    public ArrayList<MaeNotaCreditoO> lstNotasCredito;

    /**
     * Stays true unless the loading constructor completes all four fetches. The context-only
     * constructor leaves it true and leaves the lists null.
     */
    private boolean empty = true;
    private Context context;

    public CobranzaInfoDeudaVM(Context context) {

        this.context = context;
    }

    public CobranzaInfoDeudaVM(ClieMatrizO cliente, String categoria, Context context) {

        CobranzaBO oCobranzaBO = new CobranzaBO();
        this.context = context;

        try {

            oCreditoCliente = oCobranzaBO.getCreditoCliente(cliente); //Obtengo el crédito del cliente


            lstFacturas = oCobranzaBO.getFacturasInfoDeuda(cliente, categoria, 10000, 4); //Obtengo las facturas del cliente
            lstCheques = oCobranzaBO.getChequesInfoDeuda(cliente, 4, 2); //Obtengo los cheques del cliente
            lstNotasCredito = oCobranzaBO.getNotasCreditoInfoDeuda(cliente, 4, 2); //Obtengo las notas de crédito del cliente

            this.setEmpty(false); //Como la data fue obtenida sin errores, el estado vacio será falso

        } catch (Exception e) {

            // A failure in any fetch also clears the results of earlier fetches, so the fields are
            // either all loaded or all null.
            oCreditoCliente = null;
            lstFacturas = null;
            lstCheques = null;
            lstNotasCredito = null;

            this.setEmpty(true);
        }
    }

    /**
     * Returns null if inflation itself fails, since itemFactura starts as null; a failure at a
     * later step returns the row partly filled.
     */
    public View getFacturaView(MaeFacturasO factura) {
        LayoutInflater vi;
        View itemFactura = null;

        try {

            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemFactura = vi.inflate(R.layout.listitem_cobranza_facturas_info, null);

            TextView txtFactura = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_nfactura);
            TextView txtEmision = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtv_emision);
            TextView txtVencimiento = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_vencimiento);
            TextView txtBloqueo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_bloqueo);
            TextView txtMontoOriginal = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_monto_original);
            TextView txtSaldo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_saldo);

            txtFactura.setText(String.valueOf(factura.Folio));
            txtEmision.setText(DateHelper.parseDateToStringFormat(factura.FechaEmision));
            txtVencimiento.setText(DateHelper.parseDateToStringFormat(factura.FechaVencimiento));
            txtBloqueo.setText(DateHelper.parseDateToStringFormat(factura.FechaBloqueo));
            txtMontoOriginal.setText(NumericHelper.currencyFormat(factura.MontoOriginal));
            // Negative balances display as zero; for example, Saldo -1500 shows a formatted 0. The
            // red colouring below still applies only when Saldo > 0.
            txtSaldo.setText(NumericHelper.currencyFormat(factura.Saldo < 0 ? 0 : factura.Saldo));

            // A due date equal to the last sync date counts as overdue, the same rule the cheque
            // view uses. A null FechaVencimiento throws, and filling stops here.
            if (factura.FechaVencimiento.before(new SyncFunction(context).getLastSync()) || factura.FechaVencimiento.equals(new SyncFunction(context).getLastSync())) {
                TextView lblVencimiento = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_lbl_vencimiento);
                txtVencimiento.setTextColor(context.getResources().getColor(R.color.red));
                lblVencimiento.setTextColor(context.getResources().getColor(R.color.red));
            }

            if (factura.FechaBloqueo.before(new SyncFunction(context).getLastSync()) || factura.FechaBloqueo.equals(new SyncFunction(context).getLastSync())) {
                TextView lblBloqueo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_lbl_bloqueo);
                txtBloqueo.setTextColor(context.getResources().getColor(R.color.red));
                lblBloqueo.setTextColor(context.getResources().getColor(R.color.red));
            }

            if (factura.Saldo > 0) {
                txtSaldo.setTextColor(context.getResources().getColor(R.color.red));
            }

        } catch (Exception ex) {

        }

        return itemFactura;
    }

    /**
     * Hides the account and bank rows when that data is missing. Returns null if inflation fails.
     */
    public View getChequesView(MaeChequesO cheque) {
        LayoutInflater vi;
        View itemCheque = null;

        try {

            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemCheque = vi.inflate(R.layout.listitem_cobranza_cheques, null);

            TextView txtNdoc = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_ndoc);
            TextView txtEmision = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_emision);
            TextView txtVencimiento = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_vencimiento);
            TextView txtMonto = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_monto);
            TextView txtCuenta = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_cuenta);
            TextView txtBanco = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_txtvw_banco);
            TextView lblCuenta = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_lbl_cuenta);
            TextView lblBanco = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_lbl_banco);

            txtNdoc.setText("N° " + cheque.NumCheques);
            txtEmision.setText(DateHelper.parseDateToStringFormat(cheque.FechaEmision));
            txtVencimiento.setText(DateHelper.parseDateToStringFormat(cheque.FechaVencimiento));
            txtMonto.setText(NumericHelper.currencyFormat(cheque.Monto));

            if (cheque.FechaVencimiento.before(new SyncFunction(context).getLastSync()) || cheque.FechaVencimiento.equals(new SyncFunction(context).getLastSync())) {
                TextView lblVencimiento = (TextView) itemCheque.findViewById(R.id.infdeuda_itemcheq_lbl_vencimiento);
                txtVencimiento.setTextColor(context.getResources().getColor(R.color.red));
                lblVencimiento.setTextColor(context.getResources().getColor(R.color.red));
            }

            // With no account, both the account and bank rows are hidden, since the bank is read
            // from the account.
            if (cheque.Cuenta != null) {
                txtCuenta.setText(String.valueOf(cheque.Cuenta.NumCuenta));
            } else {
                lblCuenta.setVisibility(View.GONE);
                txtCuenta.setVisibility(View.GONE);
                lblBanco.setVisibility(View.GONE);
                txtBanco.setVisibility(View.GONE);
            }
            // Covers an account without a bank by hiding only the bank row; for a null account it
            // repeats the hiding above. For example, with Cuenta set and Banco null, the row shows
            // the account number and hides the bank.
            if (cheque.Cuenta == null || cheque.Cuenta.Banco == null) {
                lblBanco.setVisibility(View.GONE);
                txtBanco.setVisibility(View.GONE);
            } else {
                txtBanco.setText(String.valueOf(cheque.Cuenta.Banco.DescBanco));
            }

        } catch (Exception ex) {

        }

        return itemCheque;
    }

    /**
     * Credit-note rows show the folio, initial amount and balance with no date or colour rules,
     * and the balance is shown as is, even when negative.
     */
    public View getNotasCreditoView(MaeNotaCreditoO notaCredito) {
        LayoutInflater vi;
        View itemNC = null;

        try {

            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemNC = vi.inflate(R.layout.listitem_cobranza_notas_credito, null);

            TextView txtFolioNotaCredito = (TextView) itemNC.findViewById(R.id.infodeuda_itemnc_txtvw_ndoc);
            TextView txtMonto = (TextView) itemNC.findViewById(R.id.infdeuda_itemnc_txtvw_monto);
            TextView txtSaldo = (TextView) itemNC.findViewById(R.id.infdeuda_itemnc_txtvw_saldo);

            txtFolioNotaCredito.setText(String.valueOf(notaCredito.FolioNC));
            txtMonto.setText(NumericHelper.currencyFormat(notaCredito.MontoInicial));
            txtSaldo.setText(NumericHelper.currencyFormat(notaCredito.Saldo));

        } catch (Exception ex) {

        }

        return itemNC;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * Private, so only the loading constructor changes the state.
     */
    private void setEmpty(boolean empty) {
        this.empty = empty;
    }

}
