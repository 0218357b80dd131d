/*
 * Shows one stored sale, or a closed quotation opened under the same folio, read-only. onResume
 * reads the client, branch and folio from the intent and loads the client detail and the header,
 * then setup fills the screen. On the first resume setup binds every view, collapses the client,
 * detail and totals panels, fills the client and header fields and wires the buttons; later
 * resumes only rebuild the line list and the totals. Line rows are built on a background task and
 * handed to the UI thread, and a counter makes an older load drop its rows once a newer one
 * starts. Leaving through back or the cancel button sets a stop flag, finishes this screen and
 * opens the sale or quotation list for the same client.
 */
package com.obnotia.autoventa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CotizacionBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.ClieDirDespO;
import com.obnotia.autoventa.Model.TDocDet;
import com.obnotia.autoventa.Model.TipoDocumento;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Read-only screen for one stored sale (or closed quotation): client data, header fields, sale
 * lines built in the background, and totals. The data is reloaded from the intent on every resume.
 */
public class VentaHistoricaCabecera extends BaseActivity{
	
	
	/**
	 * Views bound once by setVWParameters on the first setup; the line list, progress bar and
	 * panel containers are also used by the toggles and by the background line load.
	 */
	protected Button venhis_btn_togledatcli;
	protected TextView venhis_txt_vendedor;
	protected TextView venhis_txt_clirut;
	protected TextView venhis_txt_clinombre;
	protected TextView venhis_txt_clicreaut;
	protected TextView venhis_txt_clicredisp;
	protected TextView venhis_txt_cbnumventa;
	protected TextView venhis_txt_cbtipopedido;
	protected TextView venhis_txt_cboc;
	protected TextView venhis_txt_cbfechoc;
	protected TextView venhis_txt_cbcondventa;
	protected TextView venhis_txt_cbfecdesp;
	protected TextView venhis_txt_cbdirdesp;
	protected TextView venhis_txt_cbcomuna;
	protected TextView venhis_txt_cbobsdespacho;
	protected TextView venhis_txt_cbobsgeneral;
	
	protected TextView venhis_txt_cantidadCategoria;
	protected Button venhis_btn_toggle_verdetalle;
	protected LinearLayout venhis_lst_detalle;
	protected ProgressBar venhis_prb_loadinDer;
	protected TextView venhis_txt_montoneto;
	protected TextView venhis_txt_mastotal;
	protected TextView venhis_txt_dscto;
	protected TextView venhis_txt_dfinanc;
	protected TextView venhis_txt_flete;
	protected TextView venhis_txt_oimp;
	protected TextView venhis_txt_ret;
	protected TextView venhis_txt_iva;
	protected TextView venhis_txt_tototal;
	protected Button venhis_btn_cancelar;
	protected LinearLayout venhis_llDatosCli;
	protected LinearLayout venhis_list_dettortal;
	
	/**
	 * Values read from the intent on every resume; codSucursal goes to every client, address and
	 * product lookup below, and codCliente also to the per-product retention lookup.
	 */
	private String codCliente;
	private String codSucursal;
	private String codVenta;
	private String codNC;
	/**
	 * Logged-in user read once in onCreate from the stored USUARIO parameter; shown as the seller
	 * and checked for blank in setup.
	 */
	private String sLoginUsr;
	/**
	 * False until the first setup finishes; it decides between the full first fill and the
	 * lines-and-totals refresh of later resumes.
	 */
	private boolean bSetup=false;
	/**
	 * Set by abrirListaPedidos; the background line loop reads it before each line and stops, so
	 * no more rows are built once the screen is left.
	 */
	private boolean bExit=false;
	/**
	 * Copied from the client detail each time the client is loaded.
	 */
	private boolean bExcentoFlete = false;
	private vCabeceraVenta  oCabeceraVenta ;
	private vClienteDetalle oClienteO;
	private ClienteBO oClienteBO =new ClienteBO();
	private VentaBO oVentaBO =new VentaBO();
	private CotizacionBO oCotizacionBO =new CotizacionBO();
	// Set when the folio is a closed quotation (opened from CotizacionInfo), null for a sale.
	private vCabeceraCotizacion oCabeceraCotizacion;
	private ArrayList<String> lstCondVta=null;
	/**
	 * Row last long-pressed in the line list, assigned in the row's long-click handler after the
	 * context menu has been opened.
	 */
	private View detalleSelected;
	/**
	 * Generation number of the line load: each fillDetalleVenta call increments it on the UI
	 * thread and the worker compares its own number with it, so a load started earlier stops and
	 * its rows are not added. Volatile so the worker sees the newer value.
	 */
	private volatile int iCargaDetalle = 0;
	
	//PROTECTED---------------------------------------------------------------------------------
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and user are set here once; the sale data is read in onResume, so it is fetched
		// again each time the screen returns to the front.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venta_historica_cabecera);
    	sLoginUsr = Globales.fn.GetParametro("USUARIO", getApplicationContext());
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		try {
			// Passing null makes getIntentExtras read the activity's own intent rather than a
			// saved bundle.
			getIntentExtras(null);
			setup();
		} catch (Exception e2) {
			// Any failure while reading data or filling views closes the screen and shows a
			// generic retry message.
			this.finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		} 
    }

	
	
	@Override
	protected void setup() {
		// A blank stored user calls logout; the rest of setup still runs in this same call.
		if(sLoginUsr.equalsIgnoreCase(""))
			this.logout();
				// The first pass binds views before anything else, since setVisibility and
				// fillData use the fields it assigns; fillData reaches fillCabecera, which itself
				// starts the line load and writes the totals. The context menu is registered on
				// the line list so long-pressed rows can open it.
				if (!bSetup){
					setVWParameters();
					setVisibility();
					fillData();
					fillActions();
					registerForContextMenu(venhis_lst_detalle);
				}else{
					// On later resumes the header and client fields keep what the first pass
					// wrote; only the lines and totals are redrawn from the freshly loaded header.
					fillDetalleVenta(oCabeceraVenta);
					updateTotales(oCabeceraVenta);
				}
				
	    	bSetup=true;
	}
		
	

	
	
	//MISC------------------------------------------------------------------------------------
	@Override
	protected void fillData() {
		// Set here and again in fillCabecera from the same document type; fillCabecera also
		// replaces the condition text written from the client below with the sale's own condition
		// gloss.
		venhis_txt_cbtipopedido.setText(TipoDocumento.getTipoDocumento(oCabeceraVenta.CbCodTipoDocumento).getDescripcion());
		
		// With no client found the screen is finished, but fillCabecera below still runs on the
		// header.
		if(oClienteO==null || oClienteO.isEmpty()){
			this.finish();
			Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
			
		}else{
			venhis_txt_vendedor.setText(sLoginUsr);
			venhis_txt_clirut.setText(oClienteO.CmRut);
			venhis_txt_clinombre.setText(oClienteO.CsNombreSucursal);
			venhis_txt_clicreaut.setText(NumericHelper.currencyFormat(oClienteO.CcCredAuto));
			venhis_txt_clicredisp.setText(NumericHelper.currencyFormat(oClienteO.CcCredDisp));
			venhis_txt_cbcondventa.setText(oClienteO.CmConVenta);
		}
		fillCabecera(oCabeceraVenta);
		
		
    	
	}	
	
	/**
	 * Fills the header panel from the sale header, or the quotation header mapped into one, and
	 * then starts the line load and writes the totals, so callers need no separate calls for
	 * those.
	 */
	private void fillCabecera(vCabeceraVenta oCabeceraVenta2) {
		String sTipoPed=TipoDocumento.getTipoDocumento(oCabeceraVenta2.CbCodTipoDocumento).getDescripcion();
		
		
		// The address text shown on screen comes from the header's address code, the branch and
		// the document; that same text is then used as the key to fetch the address record that
		// supplies the fallback commune.
		String sCodDirDesp=oClienteBO.getStringDirDespacho(oCabeceraVenta2.CbCodDirDespacho,codSucursal,oCabeceraVenta2.CbCodDocumento);
		
		ClieDirDespO oDirDesp = oClienteBO.getDirDespacho(sCodDirDesp, codSucursal);
		
		String sComuna = "";
		
		// A missing or blank header commune falls back to the dispatch address's commune.
		if(oCabeceraVenta2.DndCodComuna == null || oCabeceraVenta2.DndCodComuna.trim().equalsIgnoreCase("") == true)
		 sComuna=oClienteBO.getComuna(oDirDesp.CodComuna);
		else
		 sComuna=oClienteBO.getComuna(oCabeceraVenta2.DndCodComuna);
		
		// The condition-of-sale code is translated to its gloss, which overrides the client's
		// default condition written in fillData.
		String sGlosaCondVenta=oVentaBO.getCondVenta(oCabeceraVenta2.CbCodCondicionVenta);
		
		venhis_txt_cbcomuna.setText(sComuna);
		venhis_txt_cbnumventa.setText(oCabeceraVenta2.CbCodDocumento);
		venhis_txt_cbcondventa.setText(sGlosaCondVenta);
		venhis_txt_cbtipopedido.setText(sTipoPed);
		venhis_txt_cboc.setText(oCabeceraVenta2.CbOrdenCompra);
		// Dates are stored as text: each is parsed and reformatted to the helper's display format;
		// the creation date fills the purchase-order date field.
		venhis_txt_cbfechoc.setText(DateHelper.parseDateToStringFormat(DateHelper.parseStringToDate(oCabeceraVenta2.CbFechaCreacion)));
		venhis_txt_cbfecdesp.setText(DateHelper.parseDateToStringFormat(DateHelper.parseStringToDate(oCabeceraVenta2.CbFechaDespacho)));
		venhis_txt_cbdirdesp.setText(sCodDirDesp);
		venhis_txt_cbobsdespacho.setText(oCabeceraVenta2.CbNotaDespacho);
		venhis_txt_cbobsgeneral.setText(oCabeceraVenta2.CbNotaLibre);
		// The category count comes from the quotation when one was opened, otherwise from the sale
		// header.
		venhis_txt_cantidadCategoria.setText(oCabeceraCotizacion==null?oVentaBO.getCantidadCategorias(oCabeceraVenta2):oCotizacionBO.getCantidadCategorias(oCabeceraCotizacion));
    	
    	
		fillDetalleVenta(oCabeceraVenta2);
		updateTotales(oCabeceraVenta2);
		
	}

	
	@Override
	protected void fillActions() {
		// Each button only toggles its panel; the totals text acts as its own toggle link, and
		// cancel leaves the screen.
		venhis_btn_togledatcli.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				toggleCliente();	
			}

		});
		venhis_btn_toggle_verdetalle.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				toggleDetalle();	
			}

		});
		venhis_txt_mastotal.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				toogleTotalesDetalle();	
			}

		});
		
		venhis_btn_cancelar.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The dialog is shown before leaving; abrirListaPedidos hides it again just before
				// finishing.
				showProgressDialog("Cargando...");
				abrirListaPedidos();
			}

		});
}
	
	@Override
	protected void setVisibility(){
		// The progress bar starts visible and fillDetalleVenta hides it when its load ends. All
		// three panels start collapsed, so each toggle first shows its panel.
		venhis_prb_loadinDer.setVisibility(View.VISIBLE);
		hideDatosCliente();
		hideDetPedido();
		hideTotalesDetalle();
    }

	@Override
	protected void setVWParameters() {
		// Must run before the other setup steps: each call assigns one view field with
		// findViewById.
		venhis_btn_togledatcli();
		venhis_txt_vendedor();
		venhis_txt_clirut();
		venhis_txt_clinombre();
		venhis_txt_clicreaut();
		venhis_txt_clicredisp();
		venhis_txt_cbnumventa();
		venhis_txt_cbtipopedido();
		venhis_txt_cboc();
		venhis_txt_cbfechoc();
		venhis_txt_cbcondventa();
		venhis_txt_cbfecdesp();
		venhis_txt_cbdirdesp();
		venhis_txt_cbcomuna();
		venhis_txt_cbobsdespacho();
		venhis_txt_cbobsgeneral();
		venhis_txt_cantidadCategoria();
		venhis_btn_toggle_verdetalle();
		venhis_lst_detalle();
		venhis_prb_loadinDer();
		venhis_txt_montoneto();
		venhis_txt_mastotal();
		venhis_txt_dscto();
		venhis_txt_dfinanc();
		venhis_txt_flete();
		venhis_txt_oimp();
		venhis_txt_ret();
		venhis_txt_iva();
		venhis_txt_tototal();
		venhis_btn_cancelar();
		venhis_llDatosCli();
		venhis_list_dettortal();
		
	
	}

	@Override
	protected void getIntentExtras(Bundle p_Bundle) {
		// With no bundle the activity's intent is read; a non-null bundle is read with
		// getSerializable under the same four keys.
		if (p_Bundle == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras only codCliente is cleared; the other codes keep whatever they held
            // before, and with no client code no client is loaded.
            if(extras == null) {
            	codCliente= null;
            } else {
            	codCliente= extras.getString("codCliente");
            	codSucursal= extras.getString("codSucursal");
            	codVenta=extras.getString("folioVenta");
            	codNC=extras.getString("codNuevoCliente");
            }
        } else {
        	codCliente= (String) p_Bundle.getSerializable("codCliente");
        	codSucursal= (String) p_Bundle.getSerializable("codSucursal");
        	codVenta=(String) p_Bundle.getSerializable("folioVenta");
        	codNC=(String) p_Bundle.getSerializable("codNuevoCliente");
        }
		
		// The client detail is reloaded whenever a client code is present, which is on every
		// resume that carries one.
		if(codCliente!=null && !codCliente.equalsIgnoreCase("")){
			oClienteO = oClienteBO.getClienteDetalleById(codCliente,codSucursal);
			bExcentoFlete = oClienteO.ExcentoFlete;
		}
		
		
		if(codVenta!=null && !codVenta.equalsIgnoreCase("")){
			 // The folio is first read as a sale; only when that header is empty and a quotation
			 // header exists under the same folio is the quotation used. For example, a folio with
			 // no sale header but a quotation header leaves oCabeceraCotizacion set, and the
			 // screen then shows the quotation's values.
			 oCabeceraVenta=oVentaBO.getCabeceraVenta(codVenta);
			 // A quotation has no sales header: its own header is read and shown in the sales header.
			 if(oCabeceraVenta.isEmpty() && !oCotizacionBO.getCabeceraCotizacion(codVenta).isEmpty()){
				 oCabeceraCotizacion=oCotizacionBO.getCabeceraCotizacion(codVenta);
				 oCabeceraVenta=getCabeceraVenta(oCabeceraCotizacion);
			 }
		}
		
		
			
	}
	
	/* The quotation header's fields this screen shows, in a sales header */
	private vCabeceraVenta getCabeceraVenta(vCabeceraCotizacion oCotizacion){
		// Only the fields listed are copied; any other sales header field keeps the value a new
		// vCabeceraVenta starts with.
		vCabeceraVenta oCabecera = new vCabeceraVenta();
		oCabecera.CbCodDocumento = oCotizacion.CbCodDocumento;
		oCabecera.CbCodTipoDocumento = oCotizacion.CbCodTipoDocumento;
		oCabecera.CbCodCondicionVenta = oCotizacion.CbCodCondicionVenta;
		oCabecera.CbCodDirDespacho = oCotizacion.CbCodDirDespacho;
		oCabecera.DndCodComuna = oCotizacion.DndCodComuna;
		oCabecera.CbOrdenCompra = oCotizacion.CbOrdenCompra;
		oCabecera.CbFechaCreacion = oCotizacion.CbFechaCreacion;
		oCabecera.CbFechaDespacho = oCotizacion.CbFechaDespacho;
		oCabecera.CbNotaDespacho = oCotizacion.CbNotaDespacho;
		oCabecera.CbNotaLibre = oCotizacion.CbNotaLibre;
		oCabecera.CbMontoBruto = oCotizacion.CbMontoBruto;
		oCabecera.CbIVA = oCotizacion.CbIVA;
		oCabecera.CbOtroImpuesto = oCotizacion.CbOtroImpuesto;
		oCabecera.ExCbMontoDesc = oCotizacion.ExCbMontoDesc;
		oCabecera.ExValorFlete = oCotizacion.ExValorFlete;
		oCabecera.ExMontoDescuentoComercial = oCotizacion.ExMontoDescuentoComercial;
		oCabecera.ExMontoRetencionCigarrilos = oCotizacion.ExMontoRetencionCigarrilos;
		oCabecera.ExMontoNetoSinDescuento = oCotizacion.ExMontoNetoSinDescuento;
		return oCabecera;
	}

	/* The sale's lines, or the quotation's lines as sale lines (the detail rows share their columns) */
	private ArrayList<vDetalleVenta> getDetalleVenta(String CodDocumento){
		// With no quotation the sale's lines are read directly.
		if(oCabeceraCotizacion==null)
			return oVentaBO.getDetalleVenta(CodDocumento);
		ArrayList<vDetalleVenta> lstDetalle = new ArrayList<vDetalleVenta>();
		for (vDetalleCotizacion oDetalleCotizacion : oCotizacionBO.getDetalleCotizacion(CodDocumento)) {
			vDetalleVenta oDetalle = new vDetalleVenta();
			// Each quotation line's detail record is rebuilt from its string form into a new
			// TDocDet; only oTDocDet is set on the new sale line, which is all getLineaDetalleView
			// reads.
			oDetalle.oTDocDet = new TDocDet(oDetalleCotizacion.oTDocDet.toString());
			lstDetalle.add(oDetalle);
		}
		return lstDetalle;
	}

	/**
	 * Every total is shown as stored in the header, formatted as currency; nothing is recomputed
	 * from the lines, so the totals appear before the line load finishes.
	 */
	private void updateTotales(vCabeceraVenta oCabeceraVenta2){
		venhis_txt_montoneto.setText(NumericHelper.currencyFormat(oCabeceraVenta2.ExMontoNetoSinDescuento));
    	venhis_txt_tototal.setText(NumericHelper.currencyFormat(oCabeceraVenta2.CbMontoBruto));
		venhis_txt_iva.setText(NumericHelper.currencyFormat(oCabeceraVenta2.CbIVA));
		venhis_txt_dscto.setText(NumericHelper.currencyFormat(oCabeceraVenta2.ExMontoDescuentoComercial));
		venhis_txt_dfinanc.setText(NumericHelper.currencyFormat(oCabeceraVenta2.ExCbMontoDesc));								
		venhis_txt_flete.setText(NumericHelper.currencyFormat(oCabeceraVenta2.ExValorFlete));
		venhis_txt_oimp.setText(NumericHelper.currencyFormat(oCabeceraVenta2.CbOtroImpuesto));
		venhis_txt_ret.setText(NumericHelper.currencyFormat(oCabeceraVenta2.ExMontoRetencionCigarrilos));
		
		
	}
	
	
	/* Builds the row view for one sale line; null for line 0 or on error */
	@SuppressLint("InflateParams")
	private View getLineaDetalleView(final vDetalleVenta oDetalleVenta) {
		
		// Called on the background worker from fillDetalleVenta; the row is inflated with no
		// parent and only attached to the list later, on the UI thread.
		LayoutInflater inflater= (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View v = inflater.inflate(R.layout.listitem_venta_detalle, null);
		try {
			
			// Line number 0 produces no row; the inflated view is dropped.
			if (oDetalleVenta.oTDocDet.NumLineaDet==0)
				return null;
			
			
			final VentaBO oVboProd = new VentaBO();
			TextView vendet_item_txt_total= (TextView) v.findViewById(R.id.vendet_item_txt_total);
			TextView vendet_item_txt_prod= (TextView) v.findViewById(R.id.vendet_item_txt_prod);
			TextView vendet_item_txt_cu= (TextView) v.findViewById(R.id.vendet_item_txt_cu);
			TextView vendet_item_txt_cant= (TextView) v.findViewById(R.id.vendet_item_txt_cant);
			TextView vendet_item_txt_linea= (TextView) v.findViewById(R.id.vendet_item_txt_numLinea);
			TextView vendet_item_txt_codprod= (TextView) v.findViewById(R.id.vendet_item_txt_codprod);
			
			
			// The product is looked up only for its description; a null result leaves the
			// description blank.
			vProducto voProd = oVboProd.getProductoById(oDetalleVenta.oTDocDet.CodProducto,codSucursal);
		
			float fCU=0;
			float fCUIVA=0;
			float fCUOtroImp=0;
			float fCURet=0;
			
		
			fCU=oDetalleVenta.oTDocDet.PrecioUnitarioFinal;
			// Each tax part is its product's rate applied to the final unit price.
			fCUIVA = fCU *oVboProd.getImpuestoIVA(oDetalleVenta.oTDocDet.CodProducto);
			fCUOtroImp=fCU*oVboProd.getImpuestoOtros(oDetalleVenta.oTDocDet.CodProducto);
			

			// Retention depends on both product and client; with no retention row, or an empty
			// one, it counts as zero.
			vRetencionCigarrillo voRetProd=oVboProd.getRetByProd(oDetalleVenta.oTDocDet.CodProducto,codCliente);
			
			if(voRetProd!=null && !voRetProd.isEmpty()){
				fCURet=fCU*voRetProd.ValorRetencion;
			}else
				fCURet=0;
			
			// Unit price including taxes and retention
			fCU=fCU+fCUIVA+fCUOtroImp+fCURet;
			
			
			// For example, a final price of 1000 with an IVA rate of 0.2, other taxes of 0.1 and
			// no retention gives 1000 + 200 + 100 + 0 = 1300, then rounded half-up to two
			// decimals. The BigDecimal is built from the float's exact binary value before
			// rounding, and the result goes back to float for display.
			BigDecimal d=new BigDecimal(fCU);
			d=d.setScale(2,RoundingMode.HALF_UP);
			
			vendet_item_txt_cu.setText( NumericHelper.CustomCurrency( d.floatValue()));
				
			
			// The line total shown is the stored net final amount, not the unit price above times
			// the quantity.
			vendet_item_txt_total.setText(NumericHelper.currencyFormat(oDetalleVenta.oTDocDet.MontoNetoFinal));
			vendet_item_txt_prod.setText((voProd!=null)?voProd.Descripcion:"");
			vendet_item_txt_cant.setText(String.valueOf(oDetalleVenta.oTDocDet.Cantidad));
			vendet_item_txt_linea.setText(String.valueOf(oDetalleVenta.oTDocDet.NumLineaDet));	
			vendet_item_txt_codprod.setText(String.valueOf(oDetalleVenta.oTDocDet.CodProducto));	
			 
			 // A long press opens the activity's context menu, registered on the line list in
			 // setup, and records this row as the selected one.
			 v.setOnLongClickListener(new View.OnLongClickListener() {
				 		    @Override
				 		    public boolean onLongClick(View view) {
				 		    		currentActivity.openContextMenu(v);
				 		    		detalleSelected=v;
				 		            return true;
				 		    }
				 		});
			 
			 return v;
			 
		} catch (Exception e) {
			// On any error the message is logged and the line is skipped, as a null return adds no
			// row.
			Log.d("NOTAG",e.getMessage());
			return null;
		}
	}
	
	private void fillDetalleVenta(final vCabeceraVenta oCabeceraVenta) {
		// Runs on the UI thread. Clearing the list removes the progress bar too, so it is added
		// back as the first child.
		venhis_prb_loadinDer.setVisibility(View.VISIBLE);
		
		ViewGroup vg =(ViewGroup) findViewById(R.id.venhis_lst_detalle);
		vg.removeAllViews();
		final ViewGroup lstDet=vg;
		// This load's generation number, compared against iCargaDetalle while the load runs.
		final int iCarga = ++iCargaDetalle;
		
		vg.addView(venhis_prb_loadinDer);
		
		
		Runnable myRunnable = new Runnable(){
		    @Override
		    public void run() {
		    	try{
		 		   
		    	   // The lines are read on the worker as well, through getDetalleVenta, so sale
		    	   // and quotation lines take the same path.
		    	   for (vDetalleVenta oDetalleVenta : getDetalleVenta(oCabeceraVenta.CbCodDocumento)) {
		    		   		// Stops once the screen is left or a newer load has begun. For
		    		   		// example, after a second resume iCargaDetalle is 2, so load 1 stops
		    		   		// at its next line, and any of its rows still queued for the UI thread
		    		   		// are dropped by the check there.
		    		   		if(bExit || iCarga != iCargaDetalle)
		    		   			break;
		    		
		    		   		final View itemView=getLineaDetalleView(oDetalleVenta);
		    		   		if (itemView!=null){
		    		   		// Views are added on the UI thread only; the generation is checked
		    		   		// again there because a newer load may have cleared the list in the
		    		   		// meantime.
		    		   		currentActivity.runOnUiThread(new Runnable() {
		    				   public void run() {
		    					   if(iCarga == iCargaDetalle)
		    					   lstDet.addView(itemView); 
		    						   
		    					  }
		    				  });
		    		   		}
		    	   }
		    	   
		    	   // Only the load that is still current hides the bar, so an older load cannot
		    	   // hide the bar of a newer one.
		    	   currentActivity.runOnUiThread(new Runnable() {
		    				   public void run() {
		    					   if(iCarga == iCargaDetalle)
		    					   venhis_prb_loadinDer.setVisibility(View.GONE); 
		    					  }
		    		});
		    	  
		    	  
		 	   
		    	}catch(Exception err){
		    		// After an error the bar is hidden without the generation check.
		    		Log.d("NOTAG",String.valueOf(err.getMessage()));
		    		currentActivity.runOnUiThread(new Runnable() {
		    				   public void run() {
		    					   venhis_prb_loadinDer.setVisibility(View.GONE);
		    				   }
		    		});
		    	}
		    	}
		};
		// AsyncTask.execute queues the runnable on AsyncTask's default serial executor, so loads
		// run one after another rather than at the same time.
		AsyncTask.execute(myRunnable);
	
		
		
		
		
	}

	

	private void toggleCliente() {
		
		// Each toggle follows the panel's current visibility, and the show and hide helpers keep
		// the button's "+" or "-" text in step with it.
		if(venhis_llDatosCli.getVisibility()==View.VISIBLE)
			hideDatosCliente();
		else
			showDatosCliente();
		
	}
	
	private void toggleDetalle() {
		
		if(venhis_lst_detalle.getVisibility()==View.VISIBLE)
			hideDetPedido();
		else
			showDetPedido();
		
	}

	private void hideDetPedido() {
		venhis_lst_detalle.setVisibility(View.GONE);
		venhis_btn_toggle_verdetalle.setText("+");
	}
	private void showDetPedido() {
		venhis_lst_detalle.setVisibility(View.VISIBLE);
		venhis_btn_toggle_verdetalle.setText("-");
	}

	private void hideDatosCliente() {
		venhis_llDatosCli.setVisibility(View.GONE);
		venhis_btn_togledatcli.setText("+");
	}
	private void toogleTotalesDetalle() {
		
		// The link text switches between "mostrar detalles" and "ocultar detalles" along with the
		// totals breakdown.
		if(venhis_list_dettortal.getVisibility()==View.VISIBLE)
			hideTotalesDetalle();
		else
			showTotalesDetalle();
		
	}
	private void hideTotalesDetalle() {
		venhis_txt_mastotal.setText("mostrar detalles");
		venhis_list_dettortal.setVisibility(View.GONE);
	}
	private void showTotalesDetalle() {
		venhis_txt_mastotal.setText("ocultar detalles");
		venhis_list_dettortal.setVisibility(View.VISIBLE);
	}
	
	


	private void showDatosCliente() {
		venhis_llDatosCli.setVisibility(View.VISIBLE);
		venhis_btn_togledatcli.setText("-");
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Build.VERSION.SDK is parsed as an integer; above 5, a first back press (repeat count 0)
	    // is routed to onBackPressed and consumed, while repeats and other keys keep the default
	    // handling.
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
		// Back does not return to the previous screen directly; it goes through abrirListaPedidos.
		abrirListaPedidos();
		
    }
	
	private void abrirListaPedidos() {
		try{
		// Set first, so the background line load stops even if building the intent fails below.
		bExit=true;
		// The list opened matches the kind of folio shown: the sale list for a sale, the quotation
		// list for a quotation, for the same client and branch.
		Intent intent = new Intent(VentaHistoricaCabecera.this, oCabeceraCotizacion==null?VentaInfo.class:CotizacionInfo.class);
		
		intent.putExtra("codCliente", oClienteO.CodCliente);
		intent.putExtra("codSucursal", oClienteO.CsCodClienteSucursal);
		
		
		hideProgressDialog();
		
		// This screen is finished before VentaInfo (CotizacionInfo for a quotation) starts, so back from there does not return
		// here. Any exception in this method is swallowed.
		this.finish();
		
		startActivity(intent);
		
		}catch(Exception err){
		}
		
		
	}

	//INITIALIZERS-----------------------------------------------------------------------------
	private void venhis_btn_togledatcli() {
		// Each initializer binds one field to the view of the same id in
		// layout_venta_historica_cabecera, so they only work after onCreate has set that layout.
		venhis_btn_togledatcli=(Button) findViewById(R.id.venhis_btn_togledatcli);
	}
	private void venhis_txt_vendedor() {
		venhis_txt_vendedor=(TextView) findViewById(R.id.venhis_txt_vendedor);
	}
	private void venhis_txt_clirut() {
		venhis_txt_clirut=(TextView) findViewById(R.id.venhis_txt_clirut);
	}
	private void venhis_txt_clinombre() {
		venhis_txt_clinombre=(TextView) findViewById(R.id.venhis_txt_clinombre);
	}
	private void venhis_txt_clicreaut() {
		venhis_txt_clicreaut=(TextView) findViewById(R.id.venhis_txt_clicreaut);
	}
	private void venhis_txt_clicredisp() {
		venhis_txt_clicredisp=(TextView) findViewById(R.id.venhis_txt_clicredisp);
	}
	private void venhis_txt_cbnumventa() {
		venhis_txt_cbnumventa=(TextView) findViewById(R.id.venhis_txt_cbnumventa);
	}
	private void venhis_txt_cbtipopedido() {
		venhis_txt_cbtipopedido=(TextView) findViewById(R.id.venhis_txt_cbtipopedido);
	}
	private void venhis_txt_cboc() {
		venhis_txt_cboc=(TextView) findViewById(R.id.venhis_txt_cboc);
	}
	private void venhis_txt_cbfechoc() {
		venhis_txt_cbfechoc=(TextView) findViewById(R.id.venhis_txt_cbfechoc);
	}
	private void venhis_txt_cbcondventa() {
		venhis_txt_cbcondventa=(TextView) findViewById(R.id.venhis_txt_cbcondventa);
	}
	private void venhis_txt_cbfecdesp() {
		venhis_txt_cbfecdesp=(TextView) findViewById(R.id.venhis_txt_cbfecdesp);
	}
	private void venhis_txt_cbdirdesp() {
		venhis_txt_cbdirdesp=(TextView) findViewById(R.id.venhis_txt_cbdirdesp);
	}
	private void venhis_txt_cbcomuna() {
		venhis_txt_cbcomuna=(TextView) findViewById(R.id.venhis_txt_cbcomuna);
	}
	private void venhis_txt_cbobsdespacho() {
		venhis_txt_cbobsdespacho=(TextView) findViewById(R.id.venhis_txt_cbobsdespacho);
	}
	private void venhis_txt_cbobsgeneral() {
		venhis_txt_cbobsgeneral=(TextView) findViewById(R.id.venhis_txt_cbobsgeneral);
	}
	private void venhis_txt_cantidadCategoria(){
		venhis_txt_cantidadCategoria=(TextView) findViewById(R.id.venhis_txt_cantidadCategoria);
	}
	
	private void venhis_btn_toggle_verdetalle() {
		venhis_btn_toggle_verdetalle=(Button) findViewById(R.id.venhis_btn_toggle_verdetalle);
	}
	private void venhis_lst_detalle() {
		venhis_lst_detalle=(LinearLayout) findViewById(R.id.venhis_lst_detalle);
	}
	private void venhis_prb_loadinDer() {
		venhis_prb_loadinDer=(ProgressBar) findViewById(R.id.venhis_prb_loadinDer);
	}
	private void venhis_txt_montoneto() {
		venhis_txt_montoneto=(TextView) findViewById(R.id.venhis_txt_montoneto);
	}
	private void venhis_txt_mastotal() {
		venhis_txt_mastotal=(TextView) findViewById(R.id.venhis_txt_mastotal);
	}
	private void venhis_txt_dscto() {
		venhis_txt_dscto=(TextView) findViewById(R.id.venhis_txt_dscto);
	}
	private void venhis_txt_dfinanc() {
		venhis_txt_dfinanc=(TextView) findViewById(R.id.venhis_txt_dfinanc);
	}
	private void venhis_txt_flete() {
		venhis_txt_flete=(TextView) findViewById(R.id.venhis_txt_flete);
	}
	private void venhis_txt_oimp() {
		venhis_txt_oimp=(TextView) findViewById(R.id.venhis_txt_oimp);
	}
	private void venhis_txt_ret() {
		venhis_txt_ret=(TextView) findViewById(R.id.venhis_txt_ret);
	}
	private void venhis_txt_iva() {
		venhis_txt_iva=(TextView) findViewById(R.id.venhis_txt_iva);
	}
	private void venhis_txt_tototal() {
		venhis_txt_tototal=(TextView) findViewById(R.id.venhis_txt_tototal);
	}
	private void venhis_btn_cancelar() {
		venhis_btn_cancelar=(Button) findViewById(R.id.venhis_btn_cancelar);
	}
	private void venhis_llDatosCli() {
		venhis_llDatosCli=(LinearLayout) findViewById(R.id.venhis_llDatosCli);
	}
	private void venhis_list_dettortal() {
		// Container of the totals breakdown, shown and hidden by the totals text link.
		venhis_list_dettortal=(LinearLayout) findViewById(R.id.venhis_list_dettortal);
	}
}
