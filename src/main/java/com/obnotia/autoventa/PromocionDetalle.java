/*
 * Shows the detail of one promotion. The parent and child promotion codes come from the launching
 * Intent, PromocionBO.getObjPromocion loads a PromocionO, and its header fields and three child
 * lists are written into the layout. The header fills four TextViews with the two descriptions and
 * the start and end dates. The detail inflates one block into promodt_ll_detInfoPromo and adds a
 * row for each purchased article, gift and price list. All of this runs synchronously on the UI
 * thread during onResume, and setVWParameters must run before fillData because the fill methods
 * use the bound view fields.
 */
package com.obnotia.autoventa;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.PromocionBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Model.MaePromoArticulosO;
import com.obnotia.autoventa.Model.MaePromoListaO;
import com.obnotia.autoventa.Model.MaePromoO;
import com.obnotia.autoventa.Model.MaePromoPremiosO;
import com.obnotia.autoventa.Model.PromocionO;

import java.io.Serializable;

public class PromocionDetalle extends BaseActivity {

    private String sLoginUsr = "";
    /**
     * Codes of the parent promotion and of the promotion itself, set from the Intent by
     * getIntentExtras and passed to getObjPromocion.
     */
    private String CodPromoMadre="";
    private String CodPromo="";
    /**
     * Loaded promotion. The header fill reads it from this field, so it must be assigned before
     * fillAllListPromocionesCab runs.
     */
    private PromocionO oPromo=null;

    private TextView promodt_txt_descpromocion;
    private TextView promodt_txt_listaprecio;
    private TextView promo_dt_lbl_fechainicioVal;
    private TextView promo_dt_lbl_fechaFinVal;
    private LinearLayout promodt_ll_detInfoPromo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_promociones_detalle);
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception here ends as a toast; for example, a null result from getObjPromocion
        // throws when the header fill dereferences it.
        try{
            getIntentExtras(null);
            setup();
        }catch(Exception e){
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setup() {
        // logout() does not return from setup; the views are still bound and filled afterwards.
        if(sLoginUsr.equalsIgnoreCase("")){
            logout();
        }
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    @Override
    protected void setVisibility() { }

    @Override
    protected void fillActions() {}

    @Override
    protected void fillData() {
        fillAllListPromocionesDt(CodPromoMadre, CodPromo);
    }

    @Override
    protected void setVWParameters() {
        setPromodt_txt_descpromocion();
        setPromodt_txt_listaprecio();
        setPromo_dt_lbl_fechainicioVal();
        setpromo_dt_lbl_fechaFinVal();
        setpromodt_ll_detInfoPromo();
    }

    /**
     * With no extras, only CodPromoMadre becomes null and CodPromo keeps its initial empty string.
     * onResume always passes null, so from there the codes come from the Intent.
     */
    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                this.setpromoMadre(null);
            } else {
                this.setpromoMadre(extras.getString("codPromoMadre"));
                this.setpromo(extras.getString("codPromo"));
            }
        } else {
            // The (String) casts pick the String overloads of the setters.
            this.setpromoMadre((String)savedInstanceState.getSerializable("codPromoMadre"));
            this.setpromo((String)savedInstanceState.getSerializable("codPromo"));
        }
    }

    /**
     * Loads on the calling thread, then fills the header before the three lists.
     */
    private void fillAllListPromocionesDt(String promoMadre, String promo) {
        PromocionBO obo = new PromocionBO();
        this.oPromo = obo.getObjPromocion(promoMadre, promo);
        fillAllListPromocionesCab(this.oPromo.oMaePromoO);
        fillAllListPromocionesDet(this.oPromo);
    }

    /**
     * Values are read from this.oPromo.oMaePromoO rather than from the argument. Dates are turned
     * into text by DateHelper.parseDateToStringFormat.
     */
    private void fillAllListPromocionesCab(MaePromoO objPromo) {
        getPromodt_txt_descpromocion().setText(this.oPromo.oMaePromoO.DescPromoMadre);
        getPromodt_txt_listaprecio().setText(this.oPromo.oMaePromoO.DescPromo);
        getPromo_dt_lbl_fechainicioVal().setText(DateHelper.parseDateToStringFormat(this.oPromo.oMaePromoO.FechaInicio));
        getPromo_dt_lbl_fechaFinVal().setText(DateHelper.parseDateToStringFormat(this.oPromo.oMaePromoO.FechaTermino));
    }

    private void fillAllListPromocionesDet(PromocionO objPromo) {
        // Clearing first keeps repeated onResume calls from stacking a second detail block under
        // the first.
        this.getpromodt_ll_detInfoPromo().removeAllViews();
        // Inflated with no parent, then added to the container; the three section bodies are
        // looked up inside this one view.
        final View viewLayoutDtPromo = currentActivity.getLayoutInflater().inflate(R.layout.listitem_promociones_detalle, null);
        this.getpromodt_ll_detInfoPromo().addView(viewLayoutDtPromo);
        try {
            final LinearLayout ll_lst_articulos = (LinearLayout) viewLayoutDtPromo.findViewById(R.id.promodt_item_ll_body_PorLaCompra);
            final LinearLayout ll_lst_premio = (LinearLayout) viewLayoutDtPromo.findViewById(R.id.promodt_item_ll_body_DeRegalo);
            final LinearLayout ll_lst_list = (LinearLayout) viewLayoutDtPromo.findViewById(R.id.promodt_item_ll_body_ListasPromocion);
            //Por la compra
            if(objPromo.lstArticulos!=null && objPromo.lstArticulos.size()>0){
                // A null or empty list skips the section and leaves its body empty. A row is added
                // only when its builder returned a view.
                for (final MaePromoArticulosO rwPROMO : objPromo.lstArticulos) {
                    final View item = getItemArticulo(rwPROMO);
                    if(item!=null){
                        // This runs on the UI thread, so runOnUiThread executes each addView at
                        // once and the rows keep the list order.
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_lst_articulos.addView(item);
                            }
                        });
                    }
                }
            }

            //De Regalo
            if(objPromo.lstPremios!=null && objPromo.lstPremios.size()>0){
                // Gift rows use the same item layout and fields as purchase rows.
                for (final MaePromoPremiosO rwPROMOPremio : objPromo.lstPremios) {
                    final View item = getItemPremio(rwPROMOPremio);
                    if(item!=null){
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_lst_premio.addView(item);
                            }
                        });
                    }
                }
            }

            //Para las Listas
            if(objPromo.lstLista!=null && objPromo.lstLista.size()>0){
                // Each price-list row shows the list's code and name.
                for (final MaePromoListaO rwPROMOLista : objPromo.lstLista) {
                    final View item = getItemLista(rwPROMOLista);
                    if(item!=null){
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_lst_list.addView(item);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // A failure in any section skips the sections after it; rows already added stay
            // visible.
            Log.d("fillAllListProductos", e.getMessage());
        }
    }

    /**
     * Builds one purchase row. The first label joins units and description with a space, so
     * Unidades 6 and DescProducto "Agua 500 ml" show as "6 Agua 500 ml". If a later step throws,
     * the partly filled view is returned; if inflation itself fails, null is returned.
     */
    private View getItemArticulo(MaePromoArticulosO datosPromoPorLaCompra) {
        View item=null;
        try {
            item = getLayoutInflater().inflate(R.layout.listitem_promociones_dt_producto, null);
            TextView itemdtpro_lb_descProducto = (TextView) item.findViewById(R.id.itemdtpro_lb_descProducto);
            TextView itemdtpro_lb_formato = (TextView) item.findViewById(R.id.itemdtpro_lb_formato);
            TextView itemdtpro_lb_UnidMedida = (TextView) item.findViewById(R.id.itemdtpro_lb_UnidMedida);
            TextView itemdtpro_lb_UnidPorCaja = (TextView) item.findViewById(R.id.itemdtpro_lb_UnidPorCaja);
            itemdtpro_lb_descProducto.setText(datosPromoPorLaCompra.Unidades + " " + datosPromoPorLaCompra.DescProducto);
            itemdtpro_lb_formato.setText(datosPromoPorLaCompra.Formato);
            itemdtpro_lb_UnidMedida.setText(datosPromoPorLaCompra.UnidadMedida);
            itemdtpro_lb_UnidPorCaja.setText(datosPromoPorLaCompra.UnidadesCaja);
        } catch (Exception e) {
            Log.d("getItemArticulo", e.getMessage());
        }
        return item;
    }

    /**
     * Same construction as getItemArticulo, applied to a gift entry; its errors are logged under
     * the same getItemArticulo tag.
     */
    private View getItemPremio(MaePromoPremiosO datosPromoPorLaCompra) {
        View item=null;
        try {
            item = getLayoutInflater().inflate(R.layout.listitem_promociones_dt_producto, null);
            TextView itemdtpro_lb_descProducto = (TextView) item.findViewById(R.id.itemdtpro_lb_descProducto);
            TextView itemdtpro_lb_formato = (TextView) item.findViewById(R.id.itemdtpro_lb_formato);
            TextView itemdtpro_lb_UnidMedida = (TextView) item.findViewById(R.id.itemdtpro_lb_UnidMedida);
            TextView itemdtpro_lb_UnidPorCaja = (TextView) item.findViewById(R.id.itemdtpro_lb_UnidPorCaja);
            itemdtpro_lb_descProducto.setText(datosPromoPorLaCompra.Unidades + " " + datosPromoPorLaCompra.DescProducto);
            itemdtpro_lb_formato.setText(datosPromoPorLaCompra.Formato);
            itemdtpro_lb_UnidMedida.setText(datosPromoPorLaCompra.UnidadMedida);
            itemdtpro_lb_UnidPorCaja.setText(datosPromoPorLaCompra.UnidadesCaja);
        } catch (Exception e) {
            Log.d("getItemArticulo", e.getMessage());
        }
        return item;
    }

    /**
     * Builds a price-list row from its own two-label layout. A failure returns null or a partly
     * filled view, and the caller still adds any non-null view.
     */
    private View getItemLista(MaePromoListaO datosPromoPorLaCompra) {
        View item=null;
        try {
            item = getLayoutInflater().inflate(R.layout.listitem_promociones_dt_lista, null);
            TextView itemdtlst_lb_CodLista = (TextView) item.findViewById(R.id.itemdtlst_lb_CodLista);
            TextView itemdtlst_lb_descLista = (TextView) item.findViewById(R.id.itemdtlst_lb_descLista);
            itemdtlst_lb_CodLista.setText(datosPromoPorLaCompra.CodListaPrecio);
            itemdtlst_lb_descLista.setText(datosPromoPorLaCompra.NombreListaPrecio);
        } catch (Exception e) {
            Log.d("getItemLista", e.getMessage());
        }
        return item;
    }

    private TextView getPromodt_txt_descpromocion() {
        return promodt_txt_descpromocion;
    }

    /**
     * Each of these setters looks its view up by id in the current content view, so it must run
     * after setContentView in onCreate.
     */
    private void setPromodt_txt_descpromocion() {
        this.promodt_txt_descpromocion = (TextView) findViewById(R.id.promodt_txt_descpromocion);
    }

    private TextView getPromodt_txt_listaprecio() {
        return promodt_txt_listaprecio;
    }

    private void setPromodt_txt_listaprecio() {
        this.promodt_txt_listaprecio = (TextView) findViewById(R.id.promodt_txt_listaprecio);
    }

    private TextView getPromo_dt_lbl_fechainicioVal() {
        return promo_dt_lbl_fechainicioVal;
    }

    private void setPromo_dt_lbl_fechainicioVal() {
        this.promo_dt_lbl_fechainicioVal = (TextView) findViewById(R.id.promo_dt_lbl_fechainicioVal);
    }

    private TextView getPromo_dt_lbl_fechaFinVal() {
        return promo_dt_lbl_fechaFinVal;
    }

    private void setpromo_dt_lbl_fechaFinVal() {
        this.promo_dt_lbl_fechaFinVal = (TextView) findViewById(R.id.promo_dt_lbl_fechaFinVal);
    }

    private LinearLayout getpromodt_ll_detInfoPromo() {
        return promodt_ll_detInfoPromo;
    }

    private void setpromodt_ll_detInfoPromo() {
        this.promodt_ll_detInfoPromo = (LinearLayout) findViewById(R.id.promodt_ll_detInfoPromo);
    }

    private void setpromoMadre(String codPromoMadre) {
        this.CodPromoMadre = codPromoMadre;
    }

    /**
     * Casts to String, so a Serializable of any other type throws ClassCastException.
     */
    private void setpromoMadre(Serializable serializable) {
        this.CodPromoMadre = (String)serializable;
    }

    public String getpromoMadre() {
        return this.CodPromoMadre;
    }

    private void setpromo(String codPromo) {
        this.CodPromo = codPromo;
    }

    private void setpromo(Serializable serializable) {
        this.CodPromo = (String)serializable;
    }

    public String getpromo() { return this.CodPromo; }
}
