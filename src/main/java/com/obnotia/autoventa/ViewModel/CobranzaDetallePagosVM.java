/*
 * Holds one payment with its client and builds invoice rows for a payment-detail screen. The
 * second constructor loads the payment and the client through CobranzaBO and ClienteBO and records
 * in empty whether that worked, so callers read isEmpty before using oPago. getFacturaView
 * inflates an invoice row using currentActivity. A long press on a row opens the activity's
 * context menu and stores that row through setItemSelected, so a menu handler can find it with
 * getItemSelected.
 */
package com.obnotia.autoventa.ViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.MaeFacturasO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.R;
import com.obnotia.autoventa.Sync.SyncFunction;

public class CobranzaDetallePagosVM {

    public CobranzaPagoO oPago = new CobranzaPagoO();
    
    public CobranzaBO oCobranzaBO = new CobranzaBO();
    public ClienteBO oClienteBO = new ClienteBO();
    public ClieMatrizO oClienteO = new ClieMatrizO();

    public Activity currentActivity;
    private View itemSelected;

    /**
     * True when no payment was loaded; both constructors set it.
     */
    private boolean empty;


    /**
     * Leaves currentActivity null, so getFacturaView needs it assigned before being called on an
     * instance built this way.
     */
    public CobranzaDetallePagosVM() {
        empty = true;
    }

    /**
     * If either lookup throws, oPago is replaced by a blank CobranzaPagoO and empty becomes true.
     * oClienteO then keeps its default object, even when only the client lookup failed.
     */
    public CobranzaDetallePagosVM(TrnCabeceraPagoO pago, Activity pAct) {

        currentActivity = pAct;

        try {
            oPago = oCobranzaBO.getCobranzaPago(pago);
            oClienteO = oClienteBO.getClienteMatrizById(pago.Cliente);

            empty = false;
        } catch (Exception e) {
            oPago = new CobranzaPagoO();
            empty = true;
        }
    }

    /**
     * Inflates with a null parent, which the annotation allows. The long-click listener is
     * attached before the try, so it works even when filling the row fails. Any exception while
     * filling is swallowed, and the row is returned partly filled.
     */
    @SuppressLint("InflateParams")
    public View getFacturaView(final MaeFacturasO factura, boolean selected) {

        LayoutInflater vi = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View itemFactura = vi.inflate(R.layout.listitem_cobranza_facturas, null);

        itemFactura.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //Muestra el menú contextual y marca el ítem como seleccionado
                currentActivity.openContextMenu(itemFactura);
                setItemSelected(itemFactura);
                return true;
            }
        });

        try {
            TextView txtFactura = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_nfactura);
            TextView txtEmision = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtv_emision);
            TextView txtVencimiento = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_vencimiento);
            TextView txtBloqueo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_bloqueo);
            TextView txtMontoOriginal = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_monto_original);
            TextView txtSaldo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_saldo);
            TextView txtMontoAPagar = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_txtvw_MontoAPagar);

            txtFactura.setText(String.valueOf(factura.Folio));
            txtEmision.setText(DateHelper.parseDateToStringFormat(factura.FechaEmision));
            txtVencimiento.setText(DateHelper.parseDateToStringFormat(factura.FechaVencimiento));
            txtBloqueo.setText(DateHelper.parseDateToStringFormat(factura.FechaBloqueo));
            txtMontoOriginal.setText(NumericHelper.currencyFormat(factura.MontoOriginal));
            txtSaldo.setText(NumericHelper.currencyFormat(factura.Saldo));
            // The amount to pay always starts at zero in this row.
            txtMontoAPagar.setText(NumericHelper.currencyFormat(0.0F));

            // A due date on or before the last sync date turns red: before() covers earlier dates
            // and equals() covers the exact same instant.
            if (factura.FechaVencimiento.before(new SyncFunction(currentActivity).getLastSync()) || factura.FechaVencimiento.equals(new SyncFunction(currentActivity).getLastSync())) {
                TextView lblVencimiento = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_lbl_vencimiento);
                txtVencimiento.setTextColor(currentActivity.getResources().getColor(R.color.red));
                lblVencimiento.setTextColor(currentActivity.getResources().getColor(R.color.red));
            }

            if (factura.FechaBloqueo.before(new SyncFunction(currentActivity).getLastSync()) || factura.FechaBloqueo.equals(new SyncFunction(currentActivity).getLastSync())) {
                TextView lblBloqueo = (TextView) itemFactura.findViewById(R.id.infdeuda_itemfact_lbl_bloqueo);
                txtBloqueo.setTextColor(currentActivity.getResources().getColor(R.color.red));
                lblBloqueo.setTextColor(currentActivity.getResources().getColor(R.color.red));
            }

            // Any positive balance is shown in red; a zero or negative balance keeps the default
            // colour.
            if (factura.Saldo > 0) {
                txtSaldo.setTextColor(currentActivity.getResources().getColor(R.color.red));
            }

            // selected only applies the highlighted background; it does not call setItemSelected,
            // which happens only on a long press.
            if (selected)
            {
                LinearLayout ll = (LinearLayout) itemFactura.findViewById(R.id.infodeuda_listitem_container);
                ll.setBackgroundResource(R.drawable.itemlist_states);//Background del ítem seleccionado
            }


        } catch (Exception ex) {

        }
        return itemFactura;
    }

    public View getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(View selectedView) {
        this.itemSelected = selectedView;
    }
    public boolean isEmpty() {
        return empty;
    }
}
