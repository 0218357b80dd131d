/*
 * An Android screen that lists products for an open sale and lets the seller pick one to add to
 * it. On every resume it reads the client, branch and sale document codes from the intent and
 * loads the client detail and sale header. It then binds the views, fills the filter spinners and
 * product list, and attaches the listeners. Product searches run on a background thread through
 * VentaBO, either as a plain text search or as an advanced filter built from the bimestre, offers,
 * category, three family levels and stock spinners, and the adapter is set back on the UI thread.
 * The spinner listeners share the initCheck counter so they can ignore selection callbacks raised
 * by code. Tapping a product applies basket and tobacco rules against the sale's existing lines
 * before it opens the detail screen.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemProductosRclAdapter;
import com.obnotia.autoventa.Helpers.CustomRunable;
import com.obnotia.autoventa.Model.ClieSucursalMO;
import com.obnotia.autoventa.Model.FiltroBimestre;
import com.obnotia.autoventa.Model.FiltroCategoria;
import com.obnotia.autoventa.Model.FiltroOfertas;
import com.obnotia.autoventa.Model.FiltroProductoO;
import com.obnotia.autoventa.Model.FiltroStock;
import com.obnotia.autoventa.Model.ProdFam1O;
import com.obnotia.autoventa.Model.ProdFam2O;
import com.obnotia.autoventa.Model.ProdFam3O;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 De aqui se puede elegir el producto al cual se vendran las cantidades
 */
public class VentaProducto extends BaseActivity {

    private ImageView venprod_img_search;
    private RecyclerView venprod_lstvw_productos;
    private SearchView venprod_edtvw_filtrotxt;
    private Spinner venprod_snp_bimestre;
    private Spinner venprod_snp_categoria;
    private Spinner venprod_spn_familia2;
    private Spinner venprod_spn_familia1;
    /**
     * Third family level; it is refilled from getAllProdFam3 using the code of the family2
     * selection, so it only holds meaningful entries after family2 is chosen.
     */
    private Spinner venprod_spn_familia13;
    private Spinner venprod_spn_stock;
    private Spinner venprod_snp_ofertas;
    /**
     * Filter panel; its visibility is the only flag isfiltersActive reads, so "filters active"
     * means this layout is VISIBLE.
     */
    private LinearLayout venprod_lisvw_filtros;

    /**
     * Link that shows or hides the panel; its text is switched between show_filtros and
     * hide_filtros together with the panel.
     */
    private TextView venprod_txt_more;

    private RecyclerView.Adapter mAdapter;
    /**
     * Assigned in setVenprod_lstvw_productos and installed on the RecyclerView there.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Read once in onCreate; an empty value makes setup call logout.
     */
    private String sLoginUsr = "";
    /**
     * Shared by the category, family1 and family2 listeners, which increment it and only act when
     * it is above 1. Code sets it to 0 before changing a spinner so the next callback is
     * swallowed. Example: fillfiltros leaves it at 0, the callback from the new adapter raises it
     * to 1 and is ignored, and a following user pick raises it to 2 and is handled.
     */
    private int initCheck = 0;
    private ClienteBO oClienteBO = new ClienteBO();
    private VentaBO oVentaBO = new VentaBO();
    /**
     * Holds the position and text of each filter spinner plus the query, written by
     * saveParametrosFiltro before every search and read by fillData to rebuild the advanced search
     * on the next resume of this instance.
     */
    public FiltroProductoO oFiltroProd = new FiltroProductoO();

    /**
     * Sale document code, taken from the "folioVenta" extra.
     */
    private String codVenta;
    private String codSucursal;
    private String codCliente;
    /**
     * Loaded only when codCliente is non-empty; its codes are copied into every intent this screen
     * starts.
     */
    private vClienteDetalle oClienteO;
    /**
     * Loaded only when codVenta is non-empty, otherwise it keeps its earlier value, which is null
     * on the first resume. Searches read its CbCodDocumento, and product taps and the back key
     * check isEmpty on it.
     */
    private vCabeceraVenta oCabeceraVenta;
    private String CodClienteInterno = "";
    /**
     * Replaced by the background thread on each search; the context menu indexes it by adapter
     * position, so it must be the same list the adapter was built from.
     */
    private ArrayList<vProducto> lstProductos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venta_producto);

        //Obtenemos el usuario que esta usando la aplicacion.
        sLoginUsr = Globales.fn.GetParametro("USUARIO",getApplicationContext());
    }

    /**
     * All setup runs here rather than in onCreate, so returning from the detail screen reloads the
     * sale header and repeats the search. Passing null makes getIntentExtras read the launching
     * intent. Any exception in the chain only shows a generic toast, and the screen keeps whatever
     * was set up before the failure.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getIntentExtras(null);
            setup();
        }catch (Exception error){
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void setup(){
        // An empty stored user triggers logout; this method does not return after it, so the steps
        // below still run.
        if(sLoginUsr.equalsIgnoreCase("")){
            logout();
        }
        // Order matters: setVWParameters binds every view field that setVisibility, fillData and
        // fillActions then dereference, and fillData fills the spinners before fillActions
        // attaches their listeners.
        setVWParameters();
        setVisibility();
        fillData();
        fillActions();
    }

    @Override
    protected void fillData() {
        CodClienteInterno = new ClieSucursalMO().getCodClienteInterno(getCodCliente(), getCodSucursal());
        // Every spinner gets a fresh adapter here, which drops the previous selections; that is
        // why the saved texts are applied again below.
        fillfiltros();
        String query = "";
        // The SearchView keeps its text across resumes, so a plain search repeats the last query.
        if (getVenprod_edtvw_filtrotxt() != null) {
            query = getVenprod_edtvw_filtrotxt().getQuery().toString();
        }
        // Restores the previous advanced search. Selections are restored by their text, but the
        // family objects, and the subfamily selections, are rebuilt from the saved positions.
        // Those positions index lists that must still be ordered as when they were saved. Each
        // sublist depends on the parent's code, so the three lookups must run in this order.
        if (oFiltroProd.FiltroAvanzado()) {
            // Each reset makes the callback that setSpnSelection may raise count as the first one,
            // so the listeners ignore it.
            initCheck = 0;
            setSpnSelection(venprod_snp_ofertas, oFiltroProd.OfertasTxt);
            initCheck = 0;
            setSpnSelection(venprod_snp_bimestre, oFiltroProd.BimestreTxt);
            initCheck = 0;
            setSpnSelection(venprod_snp_categoria, oFiltroProd.CanastasTxt);
            initCheck = 0;
            setSpnSelection(venprod_spn_familia13, oFiltroProd.SubFamilia2Txt);
            initCheck = 0;
            setSpnSelection(venprod_spn_familia2, oFiltroProd.SubFamiliaTxt);
            initCheck = 0;
            setSpnSelection(venprod_spn_familia1, oFiltroProd.FamiliaTxt);

            // Familia is a saved position into this full list. Example: a saved 2 picks the third
            // description, which getProdFam1ByDesc turns back into the object carrying
            // CodFamilia1. An index past the end throws and reaches the catch in onResume.
            ArrayList<String> listFamilia = oVentaBO.getAllProdFam1();
            ProdFam1O oFamilia1 = oVentaBO.getProdFam1ByDesc(listFamilia.get(oFiltroProd.Familia));

            ArrayList<String> listFamilia2 = oVentaBO.getAllProdFam2(oFamilia1.CodFamilia1);
            ProdFam2O oFamilia2 = oVentaBO.getProdFam2ByDesc(listFamilia2.get(oFiltroProd.SubFamilia), oFamilia1.CodFamilia1);
            // The family2 spinner gets the list that belongs to the restored family1 before its
            // saved position is selected, so the position indexes the same list it was taken from.
            Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia2, listFamilia2);
            venprod_spn_familia2.setSelection(oFiltroProd.SubFamilia);

            ArrayList<String> listFamilia3 = oVentaBO.getAllProdFam3(oFamilia2.CodFamilia2);
            ProdFam3O oFamilia3 = oVentaBO.getProdFam3ByDesc(listFamilia3.get(oFiltroProd.SubFamilia2), oFamilia2.CodFamilia2);
            Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia13, listFamilia3);
            venprod_spn_familia13.setSelection(oFiltroProd.SubFamilia2);


            String txtCat = venprod_snp_categoria.getSelectedItem().toString();

            FiltroCategoria filtCat = FiltroCategoria.fromValue(txtCat);

            // The advanced search receives the family descriptions, not their codes, and the enum
            // values are parsed back from the spinner texts.
            fillAllListProductos(getVenprod_edtvw_filtrotxt().getQuery().toString(), FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString()),
                    FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString()), filtCat,
                    oFamilia1.DescFamilia1, oFamilia2.DescFamilia2, oFamilia3.DescFamilia3, FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString())  );
        } else {
            // False marks the filters as inactive for getAllProductos.
            fillAllListProductos(query, false);
        }
    }

    @Override
    protected void fillActions() {
        getVenprod_edtvw_filtrotxt().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Panel visibility chooses between the advanced search, which reads every spinner,
                // and the plain text search.
                if (isfiltersActive()) {
                    String txtFam1 = venprod_spn_familia1.getSelectedItem().toString();
                    String txtFam2 = venprod_spn_familia2.getSelectedItem().toString();
                    String txtFam3 = venprod_spn_familia13.getSelectedItem().toString();

                    //Sacamos la descripcion del codigo de familia para filtrar.
                    ProdFam1O oFamilia1 = oVentaBO.getProdFam1ByDesc(txtFam1);
                    // Each level is resolved inside its parent's code, so the same family2
                    // description under another family1 gives a different object.
                    ProdFam2O oFamilia2 = oVentaBO.getProdFam2ByDesc(txtFam2, oFamilia1.CodFamilia1);
                    ProdFam3O oFamilia3 = oVentaBO.getProdFam3ByDesc(txtFam3, oFamilia2.CodFamilia2);
                    String txtCat = venprod_snp_categoria.getSelectedItem().toString();
                    FiltroCategoria filtCat = FiltroCategoria.fromValue(txtCat);

                    fillAllListProductos(getVenprod_edtvw_filtrotxt().getQuery().toString(), FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString()), FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString()), filtCat,
                            oFamilia1.DescFamilia1, oFamilia2.DescFamilia2, oFamilia3.DescFamilia3, FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString())   );
                } else
                    fillAllListProductos(query, true);

                // Returning false leaves the SearchView to run its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never searches; only a submit or the search icon does.
                return false;
            }
        });

        // The icon always runs the advanced search, whether or not the panel is visible, using the
        // spinners as they currently stand.
        venprod_img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtFam1 = venprod_spn_familia1.getSelectedItem().toString();
                String txtFam2 = venprod_spn_familia2.getSelectedItem().toString();
                String txtFam3 = venprod_spn_familia13.getSelectedItem().toString();

                //Sacamos la descripcion del codigo de familia para filtrar.
                ProdFam1O oFamilia1 = oVentaBO.getProdFam1ByDesc(txtFam1);
                ProdFam2O oFamilia2 = oVentaBO.getProdFam2ByDesc(txtFam2, oFamilia1.CodFamilia1);
                ProdFam3O oFamilia3 = oVentaBO.getProdFam3ByDesc(txtFam3, oFamilia2.CodFamilia2);
                String txtCat = venprod_snp_categoria.getSelectedItem().toString();
                FiltroCategoria filtCat = FiltroCategoria.fromValue(txtCat);

                fillAllListProductos(getVenprod_edtvw_filtrotxt().getQuery().toString(),
                        FiltroBimestre.fromValue(venprod_snp_bimestre.getSelectedItem().toString()),
                        FiltroOfertas.fromValue(venprod_snp_ofertas.getSelectedItem().toString()),
                        filtCat,
                        oFamilia1.DescFamilia1,
                        oFamilia2.DescFamilia2,
                        oFamilia3.DescFamilia3,
                        FiltroStock.fromValue(venprod_spn_stock.getSelectedItem().toString())  );
            }
        });

        venprod_txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is flipped first and then every spinner is refilled, so showing or
                // hiding the panel discards the current filter choices.
                toggleFiltros();
                fillfiltros();
            }
        });

        venprod_snp_categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initCheck++;
                // The first callback after a reset is ignored as one raised by code.
                if (initCheck > 1) {
                    String txtCat = venprod_snp_categoria.getSelectedItem().toString();
                    FiltroCategoria filtCat = FiltroCategoria.fromValue(txtCat);

                    // Choosing Canasta locks all three family spinners; any other category unlocks
                    // them.
                    if (filtCat == FiltroCategoria.Canasta) {
                        // Each reset keeps the callbacks raised by fillfiltros and setSpnSelection
                        // from re-entering this listener; the counter is shared with the family
                        // spinners, so the reselection below is also told by the disabled family.
                        if (!venprod_spn_familia1.isEnabled()) return;
                        initCheck = 0;
                        fillfiltros();
                        initCheck = 0;
                        // fillfiltros has just reset the category to its first entry, so the
                        // chosen text is applied again. The family spinners are disabled
                        // afterwards, and the family listeners' isEnabled checks then skip the
                        // callbacks raised by the refill.
                        setSpnSelection(venprod_snp_categoria, txtCat);
                        disableSpinner(venprod_spn_familia1);
                        disableSpinner(venprod_spn_familia2);
                        disableSpinner(venprod_spn_familia13);
                    } else {
                        // Re-enabling does not refill the family spinners; they keep the lists and
                        // selections they had.
                        enableSpinner(venprod_spn_familia1);
                        enableSpinner(venprod_spn_familia2);
                        enableSpinner(venprod_spn_familia13);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        venprod_spn_familia1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shares the counter with the category spinner, so a category callback can bring
                // it above 1 and let this one act.
                initCheck++;
                // A disabled spinner cannot be picked by the user, so its callback was raised by code.
                if (initCheck > 1 && venprod_spn_familia1.isEnabled()) {
                    // A new family1 choice replaces the family2 list with the children of the
                    // selected family's code; familia13 keeps its current list until family2
                    // changes.
                    enableSpinner(venprod_spn_familia2);
                    ProdFam1O oFamilia = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                    ArrayList<String> listFamilia = oVentaBO.getAllProdFam2(oFamilia.CodFamilia1);
                    Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia2, listFamilia);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        venprod_spn_familia2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                initCheck++;
                if (initCheck > 1 && venprod_spn_familia2.isEnabled()) {
                    enableSpinner(venprod_spn_familia13);
                    // family1 is looked up again only to scope the family2 description lookup to
                    // the right parent.
                    ProdFam1O oFamilia = oVentaBO.getProdFam1ByDesc(venprod_spn_familia1.getSelectedItem().toString());
                    ProdFam2O oFamilia2 = oVentaBO.getProdFam2ByDesc(venprod_spn_familia2.getSelectedItem().toString(), oFamilia.CodFamilia1);
                    ArrayList<String> listFamilia = oVentaBO.getAllProdFam3(oFamilia2.CodFamilia2);
                    Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia13, listFamilia);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // RecyclerView supplies no AdapterContextMenuInfo, so onCreateContextMenu falls back to
        // the adapter's longPressed position when menuInfo is null.
        registerForContextMenu(venprod_lstvw_productos);

    }

    @Override
    protected void setVisibility() {
        // Clearing focus keeps the SearchView from holding focus when the screen returns.
        getVenprod_edtvw_filtrotxt().clearFocus();
        venprod_lisvw_filtros.setVisibility(View.GONE);
        // The panel has just been hidden, so isfiltersActive is false here and the label becomes
        // show_filtros.
        if (isfiltersActive())
            venprod_txt_more.setText(getResources().getString(R.string.hide_filtros));
        else
            venprod_txt_more.setText(getResources().getString(R.string.show_filtros));
    }

    @Override
    protected void setVWParameters() {
        // Binds every view field; the category spinner is bound by venprod_snp_canasta.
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

    /**
     * Saves the filter state and shows the progress dialog on the calling UI thread, then runs the
     * query on AsyncTask's shared serial executor, so searches run one after another. Every
     * outcome posts hideProgressDialog back to the UI thread.
     */
    private void fillAllListProductos(String filtro, boolean filtersActive) {
        disableOrientationSensor();
        saveParametrosFiltro();
        showProgressDialog("Buscando Productos...");

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // The field is replaced from the background thread; the UI thread only sees
                    // the new list once the posted adapter swap runs.
                    lstProductos = oVentaBO.getAllProductos(filtro, getCodSucursal(), filtersActive);

                    // Click runnables are attached before the adapter is built, so every row the
                    // adapter shows already carries its action.
                    addRunableToLstProductos(lstProductos);
                    ArrayList<String> LstProductosVendidos = new ArrayList<>();
                    // With no sale header loaded this throws, and the catch only hides the dialog,
                    // leaving the previous adapter in place.
                    LstProductosVendidos = oVentaBO.GetListProductosVendidos(oCabeceraVenta.CbCodDocumento);

                    final CustomItemProductosRclAdapter adapter = new CustomItemProductosRclAdapter(currentActivity, lstProductos, LstProductosVendidos);

                    // An empty result, or a missing sold-products list, clears the RecyclerView
                    // instead of showing an empty adapter.
                    if (lstProductos == null || lstProductos.size() <= 0 ||
                            LstProductosVendidos == null) {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views are only touched inside runOnUiThread, since this code
                                // runs off the main thread.
                                getVenprod_lstvw_productos().setAdapter(null);
                                hideProgressDialog();
                            }
                        });
                    } else {
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getVenprod_lstvw_productos().setAdapter(adapter);
                                hideProgressDialog();
                            }
                        });
                    }
                } catch (Exception ex) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
                    // String.valueOf keeps a null exception message from reaching Log.d as null.
                    Log.d("fillAllListProductos", String.valueOf(ex.getMessage()));
                }
            }
        });

    }

    /**
     * Advanced search. It takes the same path as the plain one, except that only an empty or null
     * product list clears the view, and the UI updates swallow their own exceptions.
     */
    private void fillAllListProductos(String filtro, FiltroBimestre objBimestre, FiltroOfertas objOferta, FiltroCategoria objCanasta,
                                      String objFamilia, String objFamilia2, String objFamilia3, FiltroStock objStock) {
        try {
            disableOrientationSensor();
            saveParametrosFiltro();
            showProgressDialog("Buscando Productos...");

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<String> LstProductosVendidos = new ArrayList<>();

                        lstProductos = oVentaBO.getAllProductos(filtro, getCodSucursal(), objBimestre, objOferta, objCanasta,
                                objFamilia, objFamilia2, objFamilia3, objStock);
                        // Product codes already in the sale document; the adapter receives them
                        // alongside the products.
                        LstProductosVendidos = oVentaBO.GetListProductosVendidos(oCabeceraVenta.CbCodDocumento);

                        addRunableToLstProductos(lstProductos);

                        final CustomItemProductosRclAdapter adapter = new CustomItemProductosRclAdapter(currentActivity, lstProductos, LstProductosVendidos);

                        // An empty result clears the list; the adapter built above is then
                        // discarded.
                        if (lstProductos == null || lstProductos.size() <= 0) {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getVenprod_lstvw_productos().setAdapter(null);
                                        hideProgressDialog();
                                    } catch (Exception ex) {

                                    }
                                }
                            });
                        } else {
                            currentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getVenprod_lstvw_productos().setAdapter(adapter);
                                        hideProgressDialog();
                                    } catch (Exception ex) {

                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        Log.d("fillAllListProductos", String.valueOf(ex.getMessage()));
                        currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            Log.d("fillAllListProductos", ex.getMessage());
        }
    }

    /**
     * Each product gets a CustomRunable built with its code, which getParameter returns inside
     * run. The rules below are evaluated at tap time against the sale as it is stored then, not
     * when the list was loaded.
     */
    private void addRunableToLstProductos(ArrayList<vProducto> lstProductos) {
        if (lstProductos != null) {
            for (vProducto prod : lstProductos) {
                prod.onClick = new CustomRunable(prod.CodProducto) {
                    @Override
                    public void run() {
                        Intent intent = new Intent(currentActivity, VentaProductoDetalle.class);
                        // A missing sale header ends the session instead of opening the detail
                        // screen.
                        if (getoCabeceraVenta().isEmpty()) {
                            logout();
                            return;
                        }
                        //Comprobamos si el producto ya esta en el detalle.
                        if (oVentaBO.ExisteDetalleVenta(getoCabeceraVenta().CbCodDocumento, getParameter().toString()) > 0) {
                            BasicDialog("Mensaje", "Producto ya se encuentra ingresado en la Nota de Venta");
                        } else {
                            ArrayList<vDetalleVenta> listDetalle = oVentaBO.getDetalleVenta(getoCabeceraVenta().CbCodDocumento);
                            boolean continuar = false;

                            // Basket status comes from the header and tobacco status from the
                            // first existing line. A basket order accepts only baskets, any other
                            // order rejects baskets, a tobacco order accepts only tobacco, and a
                            // non-tobacco order rejects tobacco. Example: first line tobacco and a
                            // tapped product that is neither basket nor tobacco gives esCanasta
                            // false, isCanastaActual false, esTabacos true, isTabacoActual false,
                            // so the tobacco toast shows and nothing opens.
                            if (!listDetalle.isEmpty()) {
                                boolean esCanasta = oVentaBO.isCanasta(getoCabeceraVenta());
                                boolean isCanastaActual = oVentaBO.isCanasta(getParameter().toString());
                                boolean esTabacos = oVentaBO.isTabaco(listDetalle.get(0).oTDocDet.CodProducto);
                                boolean isTabacoActual = oVentaBO.isTabaco(getParameter().toString());

                                if (esCanasta) {
                                    if (!isCanastaActual) {
                                        Toast.makeText(getApplicationContext(), "Solo se pueden incluir canastas en este pedido.", Toast.LENGTH_LONG).show();
                                    } else {
                                        continuar = true;
                                    }
                                } else if (isCanastaActual) {
                                    Toast.makeText(getApplicationContext(), "Solo se pueden incluir productos en este pedido.", Toast.LENGTH_LONG).show();
                                } else if (esTabacos) {
                                    if (!isTabacoActual) {
                                        Toast.makeText(getApplicationContext(), "Solo se pueden incluir tabacos en este pedido.", Toast.LENGTH_LONG).show();
                                    } else {
                                        continuar = true;
                                    }
                                } else if (isTabacoActual) {
                                    Toast.makeText(getApplicationContext(), "Solo se pueden incluir productos en este pedido.", Toast.LENGTH_LONG).show();
                                } else {
                                    continuar = true;
                                }

                                if (continuar) {
                                    intent.putExtra("codCliente", getoClienteO().CodCliente);
                                    intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
                                    intent.putExtra("folioVenta", getoCabeceraVenta().CbCodDocumento);
                                    intent.putExtra("codProducto", getParameter().toString());
                                    startActivity(intent);
                                }
                            } else {
                                intent.putExtra("codCliente", getoClienteO().CodCliente);
                                intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
                                intent.putExtra("folioVenta", getoCabeceraVenta().CbCodDocumento);
                                intent.putExtra("codProducto", getParameter().toString());
                                startActivity(intent);
                            }
                        }
                    }
                };
            }
        }
    }

    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {
        // A null bundle means the codes come from the launching intent. With no extras only
        // codCliente is cleared, and the branch and sale codes keep their previous values.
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
            // Saved-state values go through the Serializable overloads, which cast them to String.
            setCodCliente(savedInstanceState.getSerializable("codCliente"));
            setCodSucursal(savedInstanceState.getSerializable("codSucursal"));
            setCodVenta(savedInstanceState.getSerializable("folioVenta"));
        }

        // The lookups only run for non-empty codes, so an empty or null code leaves the previously
        // loaded object in place.
        if (getCodCliente() != null && !getCodCliente().equalsIgnoreCase("")) {
            setoClienteO(oClienteBO.getClienteDetalleById(getCodCliente(), getCodSucursal()));
        }

        if (getCodVenta() != null && !getCodVenta().equalsIgnoreCase("")) {
            setoCabeceraVenta(oVentaBO.getCabeceraVenta(getCodVenta()));
        }
    }

    private void toggleFiltros() {
        getVenprod_edtvw_filtrotxt().clearFocus();
        if (isfiltersActive())
            hideFiltros();
        else
            showFiltros();
    }

    private boolean isfiltersActive() {
        return venprod_lisvw_filtros.getVisibility() == View.VISIBLE;
    }

    private void hideFiltros() {
        venprod_txt_more.setText(getResources().getString(R.string.show_filtros));
        // The underline flag is OR'd in so the view's other paint flags are kept.
        venprod_txt_more.setPaintFlags(venprod_txt_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        venprod_lisvw_filtros.setVisibility(View.GONE);
    }

    private void showFiltros() {
        venprod_txt_more.setText(getResources().getString(R.string.hide_filtros));
        venprod_txt_more.setPaintFlags(venprod_txt_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        venprod_lisvw_filtros.setVisibility(View.VISIBLE);
    }

    private void fillfiltros() {
        ArrayList<String> listTodos = new ArrayList<>();
        listTodos.add("Todos");

        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_snp_bimestre, FiltroBimestre.getAllList());
        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_snp_ofertas, FiltroOfertas.getAllList());
        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_snp_categoria, FiltroCategoria.getAllList());
        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia1, oVentaBO.getAllProdFam1());
        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia2, listTodos);
        initCheck = 0;
        Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_familia13, listTodos);
        disableSpinner(venprod_spn_familia2);
        disableSpinner(venprod_spn_familia13);

        // The stock spinner has no listener, so it needs no counter reset.
        Globales.fn.SetSpinner(getApplicationContext(), venprod_spn_stock, FiltroStock.getAllList());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is a numeric string. On newer levels the first back press, ignoring
        // auto-repeats, is routed to onBackPressed and consumed by returning true.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Log.d("CDA", "onKeyDown Called");
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Goes back to VentaCabecera with the same client, branch and document, and finishes this
        // screen so it does not stay on the stack; an empty sale header logs out instead.
        Intent intent = new Intent(this, VentaCabecera.class);
        if (getoCabeceraVenta().isEmpty()) {
            logout();
            return;
        }
        intent.putExtra("codCliente", getoClienteO().CodCliente);
        intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
        intent.putExtra("folioVenta", getoCabeceraVenta().CbCodDocumento);
        startActivity(intent);
        finish();
    }

    public SearchView getVenprod_edtvw_filtrotxt() {
        return venprod_edtvw_filtrotxt;
    }

    public void setVenprod_edtvw_filtrotxt() {
        this.venprod_edtvw_filtrotxt = (SearchView) findViewById(R.id.venprod_edtvw_filtrotxt);
    }

    private void Setvenprod_img_search() {
        venprod_img_search = (ImageView) findViewById(R.id.venprod_img_search);
    }

    public RecyclerView getVenprod_lstvw_productos() {
        return venprod_lstvw_productos;
    }

    public void setVenprod_lstvw_productos() {
        venprod_lstvw_productos = (RecyclerView) findViewById(R.id.venprod_lstvw_productos);
        // Tells the RecyclerView that content changes do not alter its own size.
        venprod_lstvw_productos.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        venprod_lstvw_productos.setLayoutManager(layoutManager);
    }

    private void venprod_txt_more() {
        venprod_txt_more = (TextView) findViewById(R.id.venprod_txt_more);
    }

    private void venprod_lisvw_filtros() {
        venprod_lisvw_filtros = (LinearLayout) findViewById(R.id.venprod_lisvw_filtros);
    }

    private void venprod_snp_bimestre() {
        venprod_snp_bimestre = (Spinner) findViewById(R.id.venprod_snp_bimestre);
    }

    private void venprod_spn_familia1() {
        venprod_spn_familia1 = (Spinner) findViewById(R.id.venprod_spn_familia1);
    }

    private void venprod_spn_familia2() {
        venprod_spn_familia2 = (Spinner) findViewById(R.id.venprod_spn_familia2);
    }

    private void venprod_spn_familia13() {
        venprod_spn_familia13 = (Spinner) findViewById(R.id.venprod_spn_familia13);
    }

    private void venprod_spn_stock() {
        venprod_spn_stock = (Spinner) findViewById(R.id.venprod_spn_stock);
    }

    private void venprod_snp_canasta() {
        venprod_snp_categoria = (Spinner) findViewById(R.id.venprod_snp_categoria);
    }

    private void venprod_snp_ofertas() {
        venprod_snp_ofertas = (Spinner) findViewById(R.id.venprod_snp_ofertas);
    }

    public String getCodVenta() {
        return codVenta;
    }

    public void setCodVenta(String codVenta) {
        this.codVenta = codVenta;
    }

    /**
     * Used with saved-state values; the cast throws ClassCastException for a non-String value.
     */
    public void setCodVenta(Serializable serializable) {
        this.codVenta = (String) serializable;
    }

    public String getCodSucursal() {
        return codSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        this.codSucursal = codSucursal;
    }

    public void setCodSucursal(Serializable serializable) {
        this.codSucursal = (String) serializable;

    }

    public String getCodCliente() {
        return codCliente;
    }

    public void setCodCliente(String codCliente) {
        this.codCliente = codCliente;
    }

    public void setCodCliente(Serializable serializable) {
        this.codCliente = (String) serializable;
    }

    public vClienteDetalle getoClienteO() {
        return oClienteO;
    }

    public void setoClienteO(vClienteDetalle oClienteO) {
        this.oClienteO = oClienteO;
    }

    public vCabeceraVenta getoCabeceraVenta() {
        return oCabeceraVenta;
    }

    public void setoCabeceraVenta(vCabeceraVenta oCabeceraVenta) {
        this.oCabeceraVenta = oCabeceraVenta;
    }

    private void saveParametrosFiltro() {
        // Runs on the UI thread before each search. Position and text are both kept because
        // fillData restores the top-level spinners by text and the sub-family lists by position.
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

    /**
     * Restores by position only; setQuery with true also submits the query, which fires
     * onQueryTextSubmit.
     */
    private void loadParametrosFiltro() {
        venprod_snp_bimestre.setSelection(oFiltroProd.Bimestre);
        venprod_snp_categoria.setSelection(oFiltroProd.Canastas);
        venprod_spn_familia1.setSelection(oFiltroProd.Familia);
        venprod_spn_familia2.setSelection(oFiltroProd.SubFamilia);
        venprod_spn_familia13.setSelection(oFiltroProd.SubFamilia2);
        venprod_edtvw_filtrotxt.setQuery(oFiltroProd.textoBusqueda, true);
    }

    /**
    * Menu contextual para mostrar los productos de la canasta.
    * */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        try{
            // The adapter position comes from menuInfo when present and from the adapter's
            // longPressed otherwise, and indexes lstProductos, which must still match the adapter.
            // Only baskets inflate the menu; for other products the menu stays empty and Android
            // shows nothing. Any failure, such as a stale position, only shows the toast.
            int posicion = menuInfo != null ? ((AdapterView.AdapterContextMenuInfo) menuInfo).position : ((CustomItemProductosRclAdapter) venprod_lstvw_productos.getAdapter()).longPressed;
            vProducto oProdSeleccionado = lstProductos.get(posicion);
            if (v.getId() == R.id.venprod_lstvw_productos) {
                if (oProdSeleccionado.Canasta) {
                    MenuInflater inflater = getMenuInflater();
                    inflater.inflate(R.menu.contextual_menu_productos, menu);
                    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
                    menu.setHeaderTitle("Opciones");
                }
            }
        }catch(Exception error){
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The same position resolution as onCreateContextMenu, so both methods pick the same
        // product.
        int posicion = info != null ? info.position : ((CustomItemProductosRclAdapter) venprod_lstvw_productos.getAdapter()).longPressed;
        vProducto oProdSeleccionado = lstProductos.get(posicion);

        switch (item.getItemId()) {
            case R.id.venta_productos:
                // The basket screen opens only for a basket that has products, with "Llamada" set
                // to "Venta" and request code 0; otherwise a toast explains why.
                if (oVentaBO.TieneProductos(oProdSeleccionado.CodProducto)) {
                    Intent intent = new Intent(this, VentaCanasta.class);
                    intent.putExtra("codCliente", getoClienteO().CodCliente);
                    intent.putExtra("codSucursal", getoClienteO().CsCodClienteSucursal);
                    intent.putExtra("folioVenta", getoCabeceraVenta().CbCodDocumento);
                    intent.putExtra("CodCanasta", oProdSeleccionado.CodProducto);
                    intent.putExtra("Llamada", "Venta");
                    startActivityForResult(intent, 0);
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), "Esta canasta no contiene productos.", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
        // A handled item returns true above; any other falls through to the default handling.
        return super.onContextItemSelected(item);

    }
}
