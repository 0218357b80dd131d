/*
 * Shows one basket product: its description, the list of products it contains and its final unit
 * price. Each onResume reads the codes passed in the intent, then setup binds the three views and
 * fills them through VentaBO, with visibility and actions left unchanged, all while a progress
 * dialog is shown. A failure anywhere in that sequence hides the dialog and shows a toast asking
 * the user to retry. A failure only in the price part leaves the price blank instead.
 */
package com.obnotia.autoventa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.CustomItemCanastasAdapter;
import com.obnotia.autoventa.Helpers.CustomTextView;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vCanasta_Productos;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class VentaCanasta extends BaseActivity {
	
	/**
	 * Read from the "folioVenta" extra and used to load the sale header for the price calculation.
	 */
	private String codVenta;
	/**
	 * Code of the basket product, used both as a product id and as the basket id in the lookups.
	 */
	private String CodCanasta;
	public String CodCliente;
	private String codSucursal;
	private String Llamada;
	protected TextView vencanast_txtvw_precio;
	protected ListView vencanast_lstvw_canastas;
	protected CustomTextView vencanast_txtvw_desccanastas;
	/**
	 * One VentaBO instance serves every lookup this screen makes.
	 */
	private VentaBO ventaBO = new VentaBO();
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venta_canasta);
        // Orientation is not driven by the sensor.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
    
    @Override
	public void onResume() {
		super.onResume();
	    try {
	    	this.showProgressDialog("Procesando...");
	    	// Null is passed, so the codes always come from the intent extras on every resume.
	    	this.getIntentExtras(null);
	    	this.setup();
	    	this.hideProgressDialog();
		} catch (Exception e) {
            this.hideProgressDialog();
            Toast.makeText(this, "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.", Toast.LENGTH_LONG).show();
		}
	}
    
    @Override
    protected void setup(){
        // Views must be bound before fillData writes to them.
        this.setVWParameters();
        this.setVisibility();
        this.fillData();
        this.fillActions();
    }

	@Override
	protected void fillActions() {
	}

	@Override
	protected void fillData(){
	    vProducto producto = new vProducto();
	    // A null product here throws before the try below, so the error reaches onResume's catch
	    // and its toast.
	    producto =  ventaBO.getProductoById(this.CodCanasta,this.codSucursal);

	    vencanast_txtvw_desccanastas.setText(producto.Descripcion);

	    ArrayList<vCanasta_Productos> canastasprod = new ArrayList<vCanasta_Productos>();
	    float precio;

	    canastasprod = ventaBO.getProductCanastas(this.codSucursal,this.CodCanasta);
	    CustomItemCanastasAdapter adapter = new CustomItemCanastasAdapter(this.currentActivity,canastasprod);
	    // The adapter is attached only when the list has items; otherwise the view keeps whatever
	    // adapter it already had.
	    if (canastasprod != null && canastasprod.size() > 0)
	    	vencanast_lstvw_canastas.setAdapter(adapter);

	    try {
		    vCabeceraVenta cabeceraVenta =  ventaBO.getCabeceraVenta(codVenta);
		    String sClasifOperac = "0";
		    ArrayList<String> Data = new ArrayList<String>();
		    // The value "0" is passed to the final-price calculation as the only element of Data.
		    Data.add(sClasifOperac);
		
		    float porcentajeDescuentoFinanciero = ventaBO.getProcentajeDescFinacieroC(cabeceraVenta);
			float RecargoClienteVentas = ventaBO.getRecargo(cabeceraVenta, this.getcodcliente());
		    float m_ProdPrecioFinal = ventaBO.getProdPrecioFinal(producto,Data,porcentajeDescuentoFinanciero,RecargoClienteVentas);
		
		    // IVA, other taxes and retention are each computed as a rate times the final price.
		    float ImpuestoIva = m_ProdPrecioFinal * ventaBO.getImpuestoIVA(this.CodCanasta);
		    float ImpuestoOtros = m_ProdPrecioFinal* ventaBO.getImpuestoOtros(this.CodCanasta);

		    float ValorRetencion = 0.0f;
			vRetencionCigarrillo objRetencion = ventaBO.getRetByProd(this.CodCanasta,this.getcodcliente());
			if (objRetencion != null && objRetencion.isEmpty() == false)
				ValorRetencion = m_ProdPrecioFinal* objRetencion.ValorRetencion;
		
		    // For example, a final price of 100 with rates 0.19 and 0.05 and no retention gives
		    // 124.
		    precio = m_ProdPrecioFinal+ ImpuestoIva+ImpuestoOtros+ValorRetencion;
		    // Rounded half up to two decimals through BigDecimal before formatting as currency.
		    precio = new BigDecimal(precio).setScale(2, RoundingMode.HALF_UP).floatValue();
		    vencanast_txtvw_precio.setText(NumericHelper.CustomCurrency(precio));
	    } catch (Exception ex) {
	    	// Any failure in the price chain blanks the price and leaves the rest of the screen as
	    	// filled.
	    	vencanast_txtvw_precio.setText("");
	    }
	}
	
	@Override
	protected void setVisibility() {
	}

	@Override
	protected void setVWParameters() {
		vencanast_txtvw_desccanastas();
		vencanast_lstvw_canastas();
		vencanast_txtvw_precio();
	}

	@Override
	protected void getIntentExtras(Bundle savedInstanceState) {
        // The saved-state branch reads the same five keys with getSerializable.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                // Without extras only the client is cleared; the other codes keep their previous
                // values.
                this.CodCliente= null;
            } else {
                this.CodCliente= extras.getString("codCliente");
                this.codSucursal= extras.getString("codSucursal");
                this.codVenta= extras.getString("folioVenta");
                this.CodCanasta= extras.getString("CodCanasta");
                this.Llamada = extras.getString("Llamada");
            }
        } else {
            this.CodCliente= (String) savedInstanceState.getSerializable("codCliente");
            this.codSucursal= (String) savedInstanceState.getSerializable("codSucursal");
            this.codVenta= (String) savedInstanceState.getSerializable("folioVenta");
            this.CodCanasta= (String) savedInstanceState.getSerializable("CodCanasta");
            this.Llamada = (String) savedInstanceState.getSerializable("Llamada");
        }
		
	}


    private void vencanast_txtvw_desccanastas(){
        vencanast_txtvw_desccanastas = (CustomTextView)this.findViewById(R.id.vencanast_txtvw_desccanastas);
    }
	
    private void vencanast_lstvw_canastas(){
    	vencanast_lstvw_canastas = (ListView) this.findViewById(R.id.vencanast_lstvw_canastas);
    }
    private void vencanast_txtvw_precio(){
    	vencanast_txtvw_precio = (TextView)this.findViewById(R.id.vencanast_txtvw_precio);
    }
    
    public String getcodcliente(){
    	return this.CodCliente;
    }
    
    public String getSucursal(){
    	return this.codSucursal;
    }
    
    public String getCodDocumento(){
    	return this.codVenta;
    }
    
    public String getCodProduct(){
    	return CodCanasta;
    }
    
    public ListView getLstvCanastas(){
    	return this.vencanast_lstvw_canastas;
    }
    public String getLlamada(){
    	return Llamada;
    }
  
    /**
     * Delegates the stock check for the given product code to VentaBO.
     */
    public boolean ComprobarStocks(String codproducto){
    	return ventaBO.ComprobarStock(codproducto);
    }
}
