/*
 * Shows a searchable, filterable product list for an existing quotation and lets the user open one
 * product's detail screen, or a basket's contents, to add it to that quotation. onResume loads the
 * client and the quotation header from the intent extras and then runs setup, which binds the
 * views, sets the filter panel state, loads the list and attaches the listeners, in that order.
 * Each search saves the current filter choices into oFiltroProd and queries products on a
 * background thread, then posts the result to the list on the UI thread. Every product row gets a
 * click runnable that checks the quotation's mixing rules before it starts the detail activity.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CotizacionBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemProductosAdapter;
import com.obnotia.autoventa.Helpers.CustomRunable;
import com.obnotia.autoventa.Model.FiltroBimestre;
import com.obnotia.autoventa.Model.FiltroCategoria;
import com.obnotia.autoventa.Model.FiltroOfertas;
import com.obnotia.autoventa.Model.FiltroProductoO;
import com.obnotia.autoventa.Model.FiltroStock;
import com.obnotia.autoventa.Model.ProdFam1O;
import com.obnotia.autoventa.Model.ProdFam2O;
import com.obnotia.autoventa.Model.ProdFam3O;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vProducto;

import java.io.Serializable;
import java.util.ArrayList;

public class CotizacionProducto extends BaseActivity {

    /**
     * Holds the last filter choices, both spinner positions and texts, written by
     * saveParametrosFiltro before every search and read back by fillData when FiltroAvanzado() is
     * true, so the filters can be rebuilt on the next resume.
     */
    public FiltroProductoO oFiltroProd = new FiltroProductoO();
    /**
     * Login read in onCreate; setup calls logout() when it is empty.
     */
    private String sLoginUsr                = "";
    /**
     * Counter shared by the three spinner listeners. Code resets it to 0 before it changes a
     * spinner, and each listener increments it and acts only when it exceeds 1. For example, a
     * reset sets it to 0, the selection callback raised by the code change brings it to 1 and is
     * ignored, and the next user pick brings it to 2 and is handled.
     */
    private int initCheck = 0;

    /**
     * Codes taken from the intent extras "codCliente", "codSucursal" and "folioVenta"; codSucursal
     * is also passed to every product query.
     */
    private String codCliente, codSucursal, codVenta;
    /**
     * Loaded in getIntentExtras when the matching code is non-empty; the click, back and
     * context-menu paths read these objects to pass extras on, and would dereference null if the
     * code was missing.
     */
    private vClienteDetalle oClienteO;
    private vCabeceraCotizacion oCabeceraCotizacion;

    private SearchView venprod_edtvw_filtrotxt;
    private ImageView venprod_img_search;

    private ListView venprod_lstvw_productos;
    private TextView venprod_txt_more;
    private LinearLayout venprod_lisvw_filtros;

    private Spinner venprod_snp_ofertas;
    private Spinner venprod_snp_bimestre;
    private Spinner venprod_snp_categoria;

    private Spinner venprod_spn_familia1;
    private Spinner venprod_spn_familia2;
    private Spinner venprod_spn_familia13;
    private Spinner venprod_spn_stock;

    private ClienteBO oClienteBO                = new ClienteBO();
    private VentaBO oVentaBO                    = new VentaBO();
    private CotizacionBO oCotizacionBO          = new CotizacionBO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cotizacion_producto);
        // Reads the user parameter once per creation; setup checks it on every resume.
        sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from loading the extras or from setup is reduced to a toast, so the screen
        // stays open with whatever was already bound.
        try {
            getIntentExtras(null);
            setup();
        } catch (Exception ex) {
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setup(){
        // An empty login calls logout(), but the rest of setup still runs afterwards.
        if (sLoginUsr.equalsIgnoreCase("")){ logout(); }
        // The view fields must be bound first, because setVisibility, fillData and fillActions all
        // dereference them.
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    //region CUSTOM_FUNCTION
    @Override
    protected void fillData(){
        // Refilling the filters resets every spinner first; the branch below then restores the
        // saved selections on top of these fresh lists.
        fillfiltros();

        String sTxtSearch = "";
        if (getVenprod_edtvw_filtrotxt() != null) {
            sTxtSearch = getVenprod_edtvw_filtrotxt().getQuery().toString();
        }

        // Rebuilds the spinner chain from the saved filter: family 1 is restored by text, its
        // saved position picks the family from the full list, and that family's code loads the
        // level 2 list, whose saved position picks the level 2 family, which in turn loads level
        // 3.
        if (oFiltroProd.FiltroAvanzado()){
            initCheck = 0; setSpnSelection(venprod_snp_ofertas, oFiltroProd.OfertasTxt);
            initCheck = 0; setSpnSelection(venprod_snp_bimestre, oFiltroProd.BimestreTxt);
            initCheck = 0; setSpnSelection(venprod_snp_categoria, oFiltroProd.CanastasTxt);
            initCheck = 0; setSpnSelection(venprod_spn_familia1, oFiltroProd.FamiliaTxt);

            ArrayList<String> listaFam1 = oVentaBO.getAllProdFam1();
            // oFiltroProd.Familia is a saved spinner position, so it indexes the same list the
            // spinner was filled with. For example, a saved position of 2 selects the third
            // description, which is then resolved to its family object.
            ProdFam1O oFam1 = oVentaBO.getProdFam1ByDesc(listaFam1.get(oFiltroProd.Familia));

            ArrayList<String> listaFam2 = oVentaBO.getAllProdFam2(oFam1.CodFamilia1);
            initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia2, listaFam2);
            initCheck = 0; setSpnSelection(venprod_spn_familia2, oFiltroProd.SubFamiliaTxt);
            // The saved position is used as an index into the freshly loaded list, so it assumes
            // that list has the same order and length as when the position was saved.
            ProdFam2O oFam2 = oVentaBO.getProdFam2ByDesc(listaFam2.get(oFiltroProd.SubFamilia), oFam1.CodFamilia1);

            ArrayList<String> listaFam3 = oVentaBO.getAllProdFam3(oFam2.CodFamilia2);
            initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia13, listaFam3);
            initCheck = 0; setSpnSelection(venprod_spn_familia13, oFiltroProd.SubFamilia2Txt);
            // Level 3 is looked up within the level 2 code, just as level 2 was looked up within
            // the level 1 code.
            ProdFam3O oFam3 = oVentaBO.getProdFam3ByDesc(listaFam3.get(oFiltroProd.SubFamilia2), oFam2.CodFamilia2);


            FiltroCategoria fcanala       = FiltroCategoria.fromValue(venprod_snp_categoria.getSelectedItem().toString());
            // The filtered overload receives the three family descriptions, not codes, as
            // sFilField, sFilValue and sFilValue2. Without an advanced filter the plain text
            // search runs instead, with boolSearch false.
            fillAllListProductos(
                getVenprod_edtvw_filtrotxt().getQuery().toString()
                    , FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString())
                    , FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString())
                    , fcanala
                    , oFam1.DescFamilia1
                    , oFam2.DescFamilia2
                    , oFam3.DescFamilia3
                    , FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString()));
        }else
            fillAllListProductos(sTxtSearch, false);
    }

    @Override
    protected void fillActions(){
        // Submitting text runs the filtered search when the filter panel is visible, and otherwise
        // a plain text search with boolSearch true.
        this.getVenprod_edtvw_filtrotxt()
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        if (isfiltersActive()){

                            // Each family level is resolved from the currently shown description,
                            // and each lower level is resolved within the code of the level above
                            // it.
                            ProdFam1O oFam1 = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                            ProdFam2O oFam2 = oVentaBO.getProdFam2ByDesc(venprod_spn_familia2.getSelectedItem().toString(), oFam1.CodFamilia1);
                            ProdFam3O oFam3 = oVentaBO.getProdFam3ByDesc(venprod_spn_familia13.getSelectedItem().toString(), oFam2.CodFamilia2);

                            FiltroCategoria fcanala       = FiltroCategoria.fromValue(venprod_snp_categoria.getSelectedItem().toString());

                            fillAllListProductos(
                                getVenprod_edtvw_filtrotxt().getQuery().toString()
                                    , FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString())
                                    , FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString())
                                    , fcanala
                                    , oFam1.DescFamilia1
                                    , oFam2.DescFamilia2
                                    , oFam3.DescFamilia3
                                    , FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString()));
                        }else
                            fillAllListProductos(query, true);

                        // Returning false leaves the SearchView free to perform its default submit
                        // handling after the search has started.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });

        // The search icon always runs the filtered query, whether or not the filter panel is
        // visible, reading all spinners as they currently stand.
        venprod_img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProdFam1O oFam1 = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                ProdFam2O oFam2 = oVentaBO.getProdFam2ByDesc(venprod_spn_familia2.getSelectedItem().toString(), oFam1.CodFamilia1);
                ProdFam3O oFam3 = oVentaBO.getProdFam3ByDesc(venprod_spn_familia13.getSelectedItem().toString(), oFam2.CodFamilia2);

                FiltroCategoria fcanala       = FiltroCategoria.fromValue(venprod_snp_categoria.getSelectedItem().toString());

                fillAllListProductos(
                    getVenprod_edtvw_filtrotxt().getQuery().toString()
                        , FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString())
                        , FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString())
                        , fcanala
                        , oFam1.DescFamilia1
                        , oFam2.DescFamilia2
                        , oFam3.DescFamilia3
                        , FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString()));
            }
        });

        this.venprod_txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is toggled, and then every filter spinner is reset to its full list,
                // with the two lower family levels disabled.
                toggleFiltros();
                fillfiltros();
            }
        });

        // Choosing the Canasta category resets the filters, puts the category back, and disables
        // the three family spinners; any other category re-enables them.
        this.venprod_snp_categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initCheck++;
                // The first callback after each reset of initCheck comes from code filling or
                // selecting the spinner and is skipped.
                if (initCheck > 1){
                    String sCategoria             = venprod_snp_categoria.getSelectedItem().toString();
                    FiltroCategoria fcanala       = FiltroCategoria.fromValue(sCategoria);
                    if (fcanala == FiltroCategoria.Canasta){
                        // When family 1 is already disabled, the Canasta state is already in
                        // place, which stops the refill below from running again on repeated
                        // selections.
                        if (!venprod_spn_familia1.isEnabled()) return;
                        // fillfiltros also resets the category spinner, so its selection is set
                        // back to the chosen text, with initCheck cleared before each step so the
                        // callbacks those steps raise are skipped.
                        initCheck = 0; fillfiltros();
                        initCheck = 0; setSpnSelection(venprod_snp_categoria, sCategoria);
                        disableSpinner(venprod_spn_familia1);
                        disableSpinner(venprod_spn_familia2);
                        disableSpinner(venprod_spn_familia13);
                    }else{
                        // Enabling the lower levels keeps their current contents; they are not
                        // reloaded here.
                        enableSpinner(venprod_spn_familia1);
                        enableSpinner(venprod_spn_familia2);
                        enableSpinner(venprod_spn_familia13);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // A user change of family 1 enables level 2 and fills it with the subfamilies of the
        // chosen family's code.
        this.venprod_spn_familia1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initCheck++;
                // A disabled spinner cannot be picked by the user, so its callback was raised by code.
                if (initCheck > 1 && venprod_spn_familia1.isEnabled()){
                    enableSpinner(venprod_spn_familia2);
                    ProdFam1O oFam1          = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                    Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia2, oVentaBO.getAllProdFam2(oFam1.CodFamilia1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // A user change of family 2 enables level 3 and fills it with the level 3 families found
        // under the level 2 code, which is resolved through the level 1 code.
        this.venprod_spn_familia2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initCheck++;
                if (initCheck > 1 && venprod_spn_familia2.isEnabled()){
                    enableSpinner(venprod_spn_familia13);
                    ProdFam1O oFam1          = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                    ProdFam2O oFam2          = oVentaBO.getProdFam2ByDesc(venprod_spn_familia2.getSelectedItem().toString(), oFam1.CodFamilia1);
                    Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia13, oVentaBO.getAllProdFam3(oFam2.CodFamilia2));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Long presses on product rows open the context menu built in onCreateContextMenu.
        this.registerForContextMenu(venprod_lstvw_productos);
    }

    @Override
    protected void setVisibility(){
        // Clearing focus keeps the search field from holding focus when the screen returns.
        getVenprod_edtvw_filtrotxt().clearFocus();
        // The panel is hidden first, so the visibility check below sees it as GONE and the label
        // is set to the show text.
        this.venprod_lisvw_filtros.setVisibility(View.GONE);
        if (isfiltersActive())
            this.venprod_txt_more.setText(getResources().getString(R.string.hide_filtros));
        else
            this.venprod_txt_more.setText(getResources().getString(R.string.show_filtros));
    }

    @Override
    protected void setVWParameters(){
        // Each call binds one view field through findViewById; these must all run before any
        // listener or filter code touches the views.
        setVenprod_edtvw_filtrotxt();
        setVenprod_lstvw_productos();
        Setvenprod_img_search();
        venprod_snp_ofertas();
        venprod_txt_more();
        venprod_lisvw_filtros();
        venprod_snp_canasta();
        venprod_snp_bimestre();
        venprod_spn_familia1();
        venprod_spn_familia2();
        venprod_spn_familia13();
        venprod_spn_stock();
    }

    //endregion

    //region FUNCTIONS
    private void fillAllListProductos(final String sFiltro, final boolean boolSearch){
        // Orientation changes are blocked while the search is running.
        disableOrientationSensor();

        // The filter choices are saved before the query starts, so the next fillData can rebuild
        // the same selection.
        saveParametrosFiltro();
        showProgressDialog("Buscando Productos...");
        // The product query and the lookup of sold products run on a background thread; all
        // changes to the list and to the dialog are posted back with runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<vProducto> listaProductos = new ArrayList<vProducto>();
                    // With boolSearch false, the call from fillData, the text is passed as a plain
                    // load; with true it comes from a submitted query.
                    listaProductos = oVentaBO.getAllProductos(sFiltro, getCodSucursal(), boolSearch);
                    addRunableToLstProductos(listaProductos);

                    ArrayList<String> listaProductosVendidos= new ArrayList<>();
                    // Product codes already in this quotation, passed to the adapter together with
                    // the product list.
                    listaProductosVendidos= oCotizacionBO.GetListProductosVendidos(oCabeceraCotizacion.CbCodDocumento);

                    final CustomItemProductosAdapter adapter = new CustomItemProductosAdapter(currentActivity,listaProductos,listaProductosVendidos );
                    // The adapter is shown only when products were found and the sold list is
                    // non-null; otherwise the adapter is set to null, which empties the list. The
                    // progress dialog is closed on both paths.
                    if (listaProductos != null && listaProductos.size() > 0 && listaProductosVendidos!=null) {
                        currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                getVenprod_lstvw_productos().setAdapter(adapter);
                                hideProgressDialog();
                            }
                        });
                    }else{
                        currentActivity.runOnUiThread(new Runnable() { public void run() {
                                getVenprod_lstvw_productos().setAdapter(null);
                                hideProgressDialog();
                            }});
                    }
                } catch (Exception e) {
                    // Errors are logged and the progress dialog is closed.
                    Log.d("fillAllListProductos", String.valueOf(e.getMessage()));
                    currentActivity.runOnUiThread(new Runnable() { public void run() {
                            hideProgressDialog();
                        }});
                }
            }
        });
    }

    /**
     * The filtered version of the search, following the same save, background query and UI post
     * sequence. Here the adapter is set whenever the product list is non-empty, whatever the sold
     * list is, and exceptions on the UI thread are caught.
     */
    private void fillAllListProductos(final String sFiltro, final FiltroBimestre iFilBim, final FiltroOfertas iFilOfe, final FiltroCategoria iFilCan, final String sFilField, final String sFilValue, final String sFilValue2, final FiltroStock iFilStock){
        try {
            disableOrientationSensor();

            saveParametrosFiltro();
            showProgressDialog("Buscando Productos...");
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<vProducto> listaProductos = new ArrayList<vProducto>();
                        ArrayList<String> listaProductosVendidos= new ArrayList<>();
                        // The three family descriptions go to the product query as sFilField,
                        // sFilValue and sFilValue2, together with the branch code and the enum
                        // filters.
                        listaProductos = oVentaBO.getAllProductos(sFiltro, getCodSucursal(), iFilBim, iFilOfe, iFilCan, sFilField, sFilValue, sFilValue2, iFilStock);
                        listaProductosVendidos= oCotizacionBO.GetListProductosVendidos(oCabeceraCotizacion.CbCodDocumento);

                        addRunableToLstProductos(listaProductos);
                        final CustomItemProductosAdapter adapter = new CustomItemProductosAdapter(currentActivity,listaProductos,listaProductosVendidos );
                        // An empty or null result clears the list by setting a null adapter.
                        if (listaProductos != null && listaProductos.size() > 0) {
                            currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        getVenprod_lstvw_productos().setAdapter(adapter);
                                        hideProgressDialog();
                                    }
                                    catch (Exception ex){}
                                }
                            });
                        }else {
                            currentActivity.runOnUiThread(new Runnable() { public void run() {
                                    try {
                                        getVenprod_lstvw_productos().setAdapter(null);
                                        hideProgressDialog();
                                    }
                                    catch (Exception ex){}
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d("fillAllListProductos", String.valueOf(e.getMessage()));
                        currentActivity.runOnUiThread(new Runnable() { public void run() {
                                hideProgressDialog();
                            }});
                    }
                }
            });
        } catch (Exception e) { Log.d("fillAllListProductos", e.getMessage()); }
    }

    /**
     * Gives every product an onClick runnable that carries its product code as the parameter. The
     * adapter, built afterwards from the same list, can therefore start the add-to-quotation flow
     * for that row.
     */
    private void addRunableToLstProductos(ArrayList<vProducto> lst){
        if (lst != null){
            for(vProducto obj : lst){
                // The product code is captured per item, so getParameter() inside run() returns
                // the code of the clicked row.
                obj.onClick = new CustomRunable(obj.CodProducto) {
                    @Override
                    public void run() {
                        Intent intentCotizacion = new Intent(currentActivity, CotizacionProductoDetalle.class);

                        // An empty quotation header sends the user to logout instead of opening
                        // the detail.
                        if (getoCabeceraCotizacion().isEmpty()) {
                            logout();
                            return;
                        }

                        // A product already present in the quotation shows a message and is not
                        // opened again.
                        int existeProducto = oCotizacionBO.ExisteDetalleVenta(getoCabeceraCotizacion().CbCodDocumento,getParameter().toString());
                        if(existeProducto>0){
                            BasicDialog("Mensaje", "Producto ya se encuentra ingresado en la Cotización");
                        }else {
                            // Mixing rules apply only when the quotation already has lines.
                            // Baskets go only with baskets; otherwise tobacco goes only with
                            // tobacco, judged by the product on the first line, and plain products
                            // only with plain products.
                            ArrayList<vDetalleCotizacion> lstDetVenta = oCotizacionBO.getDetalleVenta(getoCabeceraCotizacion().CbCodDocumento);
                            // Si ya tiene productos agregados se valida que este agregando un producto o canasta del mismo tipo
                            if (!lstDetVenta.isEmpty()) {
                                boolean bVentaES_Canasta = oCotizacionBO.isCanasta(getoCabeceraCotizacion());
                                boolean bSolicitudES_Canasta = oCotizacionBO.isCanasta(getParameter().toString());

                                // For example, if the first line is tobacco and the tapped product
                                // is not, bVentaES_Tabaco is true and bSolicitudES_Tabaco is
                                // false, so the toast is shown and boolAgregarProd stays false.
                                boolean bVentaES_Tabaco = oVentaBO.isTabaco(lstDetVenta.get(0).oTDocDet.CodProducto);
                                boolean bSolicitudES_Tabaco = oVentaBO.isTabaco(getParameter().toString());
                                boolean boolAgregarProd = false;
                                if (bVentaES_Canasta) {
                                    if (!bSolicitudES_Canasta)
                                        Toast.makeText(getApplicationContext(), "Solo se pueden incluir canastas en este pedido.", Toast.LENGTH_LONG).show();
                                    else
                                        boolAgregarProd = true;
                                } else {
                                    if (bSolicitudES_Canasta)
                                        Toast.makeText(getApplicationContext(), "Solo se pueden incluir productos en este pedido.", Toast.LENGTH_LONG).show();
                                    else {
                                        if (bVentaES_Tabaco) {
                                            if (!bSolicitudES_Tabaco)
                                                Toast.makeText(getApplicationContext(), "Solo se pueden incluir tabacos en este pedido.", Toast.LENGTH_LONG).show();
                                            else
                                                boolAgregarProd = true;
                                        } else {
                                            if (bSolicitudES_Tabaco)
                                                Toast.makeText(getApplicationContext(), "Solo se pueden incluir productos en este pedido.", Toast.LENGTH_LONG).show();
                                            else
                                                boolAgregarProd = true;
                                        }
                                    }
                                }

                                // Any rule that fails has already shown its toast, so the detail
                                // screen is not started.
                                if (!boolAgregarProd)
                                    return;
                            }

                            // The detail screen gets the same three keys this screen reads in
                            // getIntentExtras, plus the product code.
                            intentCotizacion.putExtra("codCliente", getoClienteO().CodCliente);
                            intentCotizacion.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
                            intentCotizacion.putExtra("folioVenta", getoCabeceraCotizacion().CbCodDocumento);
                            intentCotizacion.putExtra("codProducto", getParameter().toString());

                            startActivity(intentCotizacion);
                        }
                    }
                };
            }
        }
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState){
        // onResume always passes null, so in practice the values come from the intent extras; a
        // missing extras bundle clears only the client code.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                setCodCliente(null);
            } else {
                setCodCliente(extras.getString("codCliente"));
                setCodSucursal(extras.getString("codSucursal"));
                setCodVenta(extras.getString("folioVenta"));
            }
        } else {
            setCodCliente((String) savedInstanceState.getSerializable("codCliente"));
            setCodSucursal((String) savedInstanceState.getSerializable("codSucursal"));
            setCodVenta((String) savedInstanceState.getSerializable("folioVenta"));
        }

        // The client detail is loaded only for a non-empty client code, together with the branch
        // code.
        if (getCodCliente() != null && !getCodCliente().equalsIgnoreCase("")){
            this.setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
        }

        // The quotation header is loaded only for a non-empty sale code; it supplies
        // CbCodDocumento to searches, clicks and navigation.
        if (getCodVenta() != null && !getCodVenta().equalsIgnoreCase("")){
            this.setoCabeceraCotizacion(oCotizacionBO.getCabeceraCotizacion(getCodVenta()));
        }
    }

    private void toggleFiltros(){
        getVenprod_edtvw_filtrotxt().clearFocus();
        // The current visibility of the panel decides the direction of the toggle.
        if (isfiltersActive())
            hideFiltros();
        else
            showFiltros();
    }

    private boolean isfiltersActive(){
        return this.venprod_lisvw_filtros.getVisibility() == View.VISIBLE;
    }

    private void hideFiltros(){
        this.venprod_txt_more.setText(getResources().getString(R.string.show_filtros));
        // The underline flag is OR-ed into the existing paint flags, so the other flags are kept.
        this.venprod_txt_more.setPaintFlags(venprod_txt_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.venprod_lisvw_filtros.setVisibility(View.GONE);
    }

    private void showFiltros(){
        this.venprod_txt_more.setText(getResources().getString(R.string.hide_filtros));
        this.venprod_txt_more.setPaintFlags(venprod_txt_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.venprod_lisvw_filtros.setVisibility(View.VISIBLE);
    }

    private void fillfiltros(){
        ArrayList<String> listTodo = new ArrayList<String>();
        // Single placeholder entry used for both lower family levels until a parent family is
        // chosen.
        listTodo.add("Todos");

        // initCheck is cleared before each refill so the selection callback raised by that refill
        // is skipped by the listeners.
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_snp_bimestre    , FiltroBimestre.getAllList());
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_snp_ofertas     , FiltroOfertas.getAllList());
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_snp_categoria   , FiltroCategoria.getAllList());
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_spn_familia1    , oVentaBO.getAllProdFam1());
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_spn_familia2    , listTodo);
        initCheck = 0; Globales.fn.SetSpinner(getApplicationContext(),  venprod_spn_familia13   , listTodo);
        // The lower levels stay disabled until the family listeners enable and load them from a
        // user choice.
        disableSpinner(venprod_spn_familia2);
        disableSpinner(venprod_spn_familia13);

        // The stock spinner has no selection listener, so it is filled without resetting
        // initCheck.
        Globales.fn.SetSpinner(getApplicationContext(),  venprod_spn_stock     , FiltroStock.getAllList());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the API level as a string, so it is parsed before being compared
        // with the version code.
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        // Only the first back press, where the repeat count is 0, is routed to onBackPressed and
        // consumed; other keys fall through to the default handling.
        if( sdkVersion > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Going back opens the quotation header screen for the same client, branch and document,
        // instead of returning to whatever started this one.
        Intent intentCotizacion = new Intent(this, CotizacionCabecera.class);
        // An empty header logs the user out and skips the navigation.
        if (getoCabeceraCotizacion().isEmpty()) {
            logout();
            return;
        }
        intentCotizacion.putExtra("codCliente", getoClienteO().CodCliente);
        intentCotizacion.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
        intentCotizacion.putExtra("folioVenta", getoCabeceraCotizacion().CbCodDocumento);
        startActivity(intentCotizacion);

        // This screen is finished after the header screen is started.
        finish();
    }
    //endregion

    //region PROPERTIES
    public SearchView getVenprod_edtvw_filtrotxt() {
        return venprod_edtvw_filtrotxt;
    }

    public void setVenprod_edtvw_filtrotxt() {
        this.venprod_edtvw_filtrotxt = (SearchView)findViewById(R.id.venprod_edtvw_filtrotxt);
    }

    private void Setvenprod_img_search(){ this.venprod_img_search = (ImageView)findViewById(R.id.venprod_img_search); }

    public ListView getVenprod_lstvw_productos() {
        return venprod_lstvw_productos;
    }

    public void setVenprod_lstvw_productos() {
        this.venprod_lstvw_productos = (ListView)findViewById(R.id.venprod_lstvw_productos);
    }

    private void venprod_txt_more(){
        this.venprod_txt_more = (TextView) findViewById(R.id.venprod_txt_more);
    }

    private void venprod_lisvw_filtros(){
        this.venprod_lisvw_filtros = (LinearLayout) findViewById(R.id.venprod_lisvw_filtros);
    }

    private void venprod_snp_bimestre(){
        this.venprod_snp_bimestre = (Spinner) findViewById(R.id.venprod_snp_bimestre);
    }

    private void venprod_spn_familia1(){
        this.venprod_spn_familia1 = (Spinner) findViewById(R.id.venprod_spn_familia1);
    }

    private void venprod_spn_familia2(){ this.venprod_spn_familia2 = (Spinner) findViewById(R.id.venprod_spn_familia2); }

    private void venprod_spn_familia13(){
        this.venprod_spn_familia13 = (Spinner) findViewById(R.id.venprod_spn_familia13);
    }

    private void venprod_spn_stock(){
        this.venprod_spn_stock = (Spinner) findViewById(R.id.venprod_spn_stock);
    }

    private void venprod_snp_canasta(){
        this.venprod_snp_categoria = (Spinner) findViewById(R.id.venprod_snp_categoria);
    }

    private void venprod_snp_ofertas(){
        this.venprod_snp_ofertas = (Spinner) findViewById(R.id.venprod_snp_ofertas);
    }

    public String getCodVenta() {
        return codVenta;
    }

    public void setCodVenta(String codVenta) {
        this.codVenta = codVenta;
    }

    /**
     * The Serializable overloads cast to String, so any other type throws ClassCastException.
     */
    public void setCodVenta(Serializable codVenta) {
        this.codVenta = (String)codVenta;
    }

    public String getCodSucursal() {
        return codSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        this.codSucursal = codSucursal;
    }
    public void setCodSucursal(Serializable codSuc) {
        this.codSucursal = (String)codSuc;
    }

    public String getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(String codCliente) {
        this.codCliente = codCliente;
    }

    public void setCodCliente(Serializable codCli) {
        this.codCliente = (String)codCli;
    }

    public vClienteDetalle getoClienteO() {
        return oClienteO;
    }

    public void setoClienteO(vClienteDetalle oCliente) {
        this.oClienteO = oCliente;
    }

    public vCabeceraCotizacion getoCabeceraCotizacion() {
        return oCabeceraCotizacion;
    }

    public void setoCabeceraCotizacion(vCabeceraCotizacion oCabeceraCotizacion) {
        this.oCabeceraCotizacion = oCabeceraCotizacion;
    }
    //endregion

    private void saveParametrosFiltro(){
        // Both the position and the text are kept for each spinner: fillData uses the positions as
        // list indexes and the texts to select items again.
        oFiltroProd.Ofertas = venprod_snp_ofertas.getSelectedItemPosition();
        oFiltroProd.OfertasTxt = venprod_snp_ofertas.getSelectedItem().toString();
        oFiltroProd.Bimestre = venprod_snp_bimestre.getSelectedItemPosition();
        oFiltroProd.BimestreTxt = venprod_snp_bimestre.getSelectedItem().toString();
        oFiltroProd.Canastas = venprod_snp_categoria.getSelectedItemPosition();
        oFiltroProd.CanastasTxt = venprod_snp_categoria.getSelectedItem().toString();
        oFiltroProd.Familia = venprod_spn_familia1.getSelectedItemPosition();
        oFiltroProd.FamiliaTxt = venprod_spn_familia1.getSelectedItem().toString();
        oFiltroProd.SubFamilia = venprod_spn_familia2.getSelectedItemPosition();
        oFiltroProd.SubFamiliaTxt = venprod_spn_familia2.getSelectedItem().toString();
        oFiltroProd.SubFamilia2 = venprod_spn_familia13.getSelectedItemPosition();
        oFiltroProd.SubFamilia2Txt = venprod_spn_familia13.getSelectedItem().toString();
        oFiltroProd.textoBusqueda = venprod_edtvw_filtrotxt.getQuery().toString();
    }

    private void loadParametrosFiltro(){
        // Restores the spinner positions and the query text from oFiltroProd; setQuery with true
        // also submits the query, which runs the search listener.
        venprod_snp_bimestre.setSelection(oFiltroProd.Bimestre);
        venprod_snp_categoria.setSelection(oFiltroProd.Canastas);
        venprod_spn_familia1.setSelection(oFiltroProd.Familia);
        venprod_spn_familia2.setSelection(oFiltroProd.SubFamilia);
        venprod_spn_familia13.setSelection(oFiltroProd.SubFamilia2);
        venprod_edtvw_filtrotxt.setQuery(oFiltroProd.textoBusqueda,true);
    }

    //region CONTEXTUAL_MENU
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            int index = info.position;
            // The pressed row's item is read from the list, so the cast requires the adapter to
            // hold vProducto objects.
            vProducto item = (vProducto) getVenprod_lstvw_productos().getItemAtPosition(index);

            // The menu is inflated only for basket items in the product list; for other rows
            // nothing is added.
            if (v.getId() == R.id.venprod_lstvw_productos && item.Canasta) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.contextual_menu_productos, menu);
                AdapterView.AdapterContextMenuInfo mInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
                menu.setHeaderTitle("Opciones");
            }
        }catch (Exception ex){
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row position comes from the menu info attached when the context menu was created.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int index = info.position;
        vProducto itemProd = (vProducto) getVenprod_lstvw_productos().getItemAtPosition(index);

        int menuItemIndex = item.getItemId();
        if (menuItemIndex == R.id.venta_productos) {

            // The basket screen opens only when the basket has products; "Llamada" tells it the
            // caller is the quotation flow.
            if(oVentaBO.TieneProductos(itemProd.CodProducto)) {
                Intent intentCanasta = new Intent(this, VentaCanasta.class);
                intentCanasta.putExtra("codCliente", getoClienteO().CodCliente);
                intentCanasta.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
                intentCanasta.putExtra("folioVenta", getoCabeceraCotizacion().CbCodDocumento);
                intentCanasta.putExtra("CodCanasta", itemProd.CodProducto);
                intentCanasta.putExtra("Llamada","Cotizacion");

                // Started with request code 0.
                startActivityForResult(intentCanasta, 0);
                return true;
            }else{
                Toast.makeText(getApplicationContext(), "Esta canasta no contiene productos.", Toast.LENGTH_LONG).show();
            }
        }
        // Items not handled here, including empty baskets, fall through to the default handling.
        return super.onContextItemSelected(item);
    }
    //endregion
}
