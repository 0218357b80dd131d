/*
 * Shows a stored invoice and its sales order again and reprints it on a Bluetooth printer.
 * onCreate reads the order header linked to the current invoice folio, decodes the invoice XML
 * kept in the database, and fills the screen with the order's lines, totals and dispatch data. The
 * print button runs LoadFact on a worker thread, which rebuilds the invoice from the screen and
 * database and signs it through Ted. It then checks Bluetooth and the printer and sends a graphic
 * page plus a PDF417 stamp. Worker threads report back through the handler hdl by message codes,
 * which chain a second copy and then close the screen.
 */
package com.obnotia.autoventa;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cl.lorrolin.Ted;

import com.obnotia.autoventa.Helpers.Funciones;
import com.obnotia.autoventa.Helpers.Grilla;
import com.obnotia.autoventa.Helpers.XMLParser;
import com.obnotia.autoventa.Model.do_factura;
import com.obnotia.autoventa.Model.do_factura_detalle;

import datamaxoneil.connection.ConnectionBase;
import datamaxoneil.connection.Connection_Bluetooth;
import datamaxoneil.printer.DocumentExPCL_LP;
import datamaxoneil.printer.DocumentExPCL_PP;
import datamaxoneil.printer.ParametersExPCL_LP;
import datamaxoneil.printer.ParametersExPCL_PP;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class pedidoReimpresion extends Grilla{
	
	Spinner SPTipoPedido, SPCondicionPago, SPDirDespacho;
	
	ArrayList<String> alTipoPedido, alsTipoPedido;
	ArrayList <String> DataPedidoDetalle;
	
	TextView txtv_vendedor, txtv_numSP, txtv_OrdenCompra, txtv_FechaDespacho, txtv_ObsDespacho
			,txtv_ObsGeneral, txtv_MontoNeto, txtv_DescFinanciero, txtv_DescVolumen, txtv_NetoTotal
			,txtv_Iva, txtv_MontoTotal, txtv_Direccion1,txtv_Direccion2,txtv_ComunaCiudad, txtv_FechaOC;
	TextView txtv_RutCliente, txtv_NombreCliente,txtv_SaldoCredito,txtv_CreaditoLimite
		,txtv_LimiteSeguro, txtv_CreditoDisponible;
	TableLayout tlDetPed;
	
	Button btn_facturar;
	
	boolean bVisible = false;

	ArrayList<String> arsDataPedCab, alCondicionPago, alDirDespacho, alTransporte, alBodega;
	ArrayList<String> alsCondicionPago, alsDirDespacho, alDirDespacho_ex, alFormaPago;
	
	/**
	 * Fields of the first CabeceraPedido row, split on '|'; stays null when no header matches the
	 * current invoice folio, and CargaCabeceraPedido then returns at once.
	 */
	String[] asDataPedCab = null;
	/**
	 * Order document code taken from field 2 of the header. It is static, so it outlives this
	 * screen and keeps its last value when GetCabPedido finds no header.
	 */
	public static String sCurrDoc ="";

	/**
	 * Purchase-order number and date from header fields 7 and 38. LoadFact adds an order reference
	 * only when both are non-empty.
	 */
	private String NumOC="", FechaOC="";
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
	SimpleDateFormat sdfTmst = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
	
	Date datenow,FechaVenc;

    private DialogInterface.OnClickListener dialogClickListener;
    DialogInterface.OnClickListener dialogClickListener2;
    private AlertDialog.Builder builder;
    AlertDialog.Builder builder2;
	/**
	 * Static guard that stops a second print run from starting while one is in progress. onCreate
	 * sets it back to false because a new screen does not reset a static.
	 */
	public static boolean bPrinting=false;
	/**
	 * Static progress dialog, shared by the UI handler and the worker threads; each print entry
	 * point replaces it with a new one.
	 */
	public static ProgressDialog pdgPrn;
    /**
     * Created on the activity's own thread, so every case below runs on the UI thread. Codes sent
     * in arg1: 0 and the polling messages do nothing, 1 Bluetooth off, 2 printer unavailable or
     * send failed, 3 first copy done, 4 second copy done, 11 progress text.
     */
    Handler hdl = new Handler(){
        public void handleMessage(Message message){
            int iEvento = message.arg1;
            switch(iEvento){
            case 0 : //Al terminar el hilo
                break;
            case 1:
                pdgPrn.dismiss();
                dialogClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // The guard is cleared before retrying, because OnClickFacturar's
                                // worker skips all work while bPrinting is true.
                                bPrinting=false;
                                OnClickFacturar();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                bPrinting=false;
                                break;
                        }
                    }
                };

                builder2 = new AlertDialog.Builder(Globales.CurrActivity);
                builder2.setMessage("Bluetooth se encuentra apagado, activelo,¿Desea reintentar la impresion?")
                        .setTitle("Autoventas")
                        .setPositiveButton("Si", dialogClickListener2)
                        .setNegativeButton("No", dialogClickListener2)
                        .setCancelable(false)
                        .show();
                break;
            // Sent both when validaImpresora rejects the printer and when Imprime(true) could not
            // send both sections.
            case 2:
                pdgPrn.dismiss();
                dialogClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                bPrinting=false;
                                OnClickFacturar();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                bPrinting=false;
                                break;
                        }
                    }
                };

                builder2 = new AlertDialog.Builder(Globales.CurrActivity);
                builder2.setMessage("La impresora no se encuentra disponible,¿Desea reintentar?")
                        .setTitle("Autoventas")
                        .setPositiveButton("Si", dialogClickListener2)
                        .setNegativeButton("No", dialogClickListener2)
                        .setCancelable(false)
                        .show();
                break;
            // First copy, with the CEDIBLE line, went through: the user cuts the paper, then
            // OnClickFacturarNormal prints the second copy without that line.
            case 3:
                pdgPrn.dismiss();
                dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                OnClickFacturarNormal();
                                break;
                        }
                    }
                };

                builder = new AlertDialog.Builder(Globales.CurrActivity);
                builder.setMessage("Por favor, corte el ticket y presione Aceptar...")
                        .setTitle("Contadores")
                        .setPositiveButton("Aceptar", dialogClickListener)
                        .setCancelable(false).show();
                break;
            // End of the second copy: the progress dialog closes and the screen finishes.
            // bPrinting is left set, and the next onCreate clears it.
            case 4:
                pdgPrn.dismiss();
                finish();
                break;
            case 11:
                pdgPrn.setMessage("Imprimiendo...");
                break;
            }
        }
    };
	private DocumentExPCL_LP docExPCL_LP;
	private DocumentExPCL_PP docExPCL_PP;
    private ParametersExPCL_LP paramExPCL_LP;
    private ParametersExPCL_PP paramExPCL_PP;
    private String m_printerAddress = "Unknown";
    /**
     * Bluetooth link reused by each SendDataPrinter call; every call replaces it with a new client
     * and closes it before returning.
     */
    ConnectionBase conn = null;
    /**
     * Result of the last Imprime: true only if both sections were written. It picks between
     * handler codes 3 and 2.
     */
    private boolean bEnvioOk = true;
	/**
	 * Invoice model that gets printed. loadFomrXml fills it from the stored XML, then each
	 * LoadFact replaces it with one rebuilt from screen and database data.
	 */
	private do_factura FactData = new do_factura();
	public void onCreate(Bundle savedInstanceState){
		bPrinting=false;	
		Globales.CurrActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pedido_reimpresion);
		
		// Must run first: it sets sCurrDoc and asDataPedCab, which the detail grid, the totals and
		// CargaCabeceraPedido read.
		GetCabPedido();

        loadFomrXml();

		datenow = new Date();
		
		SPTipoPedido = (Spinner)findViewById(R.id.spinner1);
		btn_facturar = (Button)findViewById(R.id.btn_Imprimir);
		alTipoPedido  = Globales.db.GetDBTableFromName("MaeTipoDocumento", "Codigo|Descripcion", "");
		alsTipoPedido = Globales.fn.GetElementArrayList(alTipoPedido, 1);
		Globales.fn.SetSpinner(this, SPTipoPedido, alsTipoPedido);
		btn_facturar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnClickFacturar();
			}
		});			
		
		SPCondicionPago = (Spinner)findViewById(R.id.spinner3);
		// Full list of payment conditions sorted by numeric code; the client-specific block below
		// may narrow it.
		alCondicionPago = Globales.db.GetDBTableFromName("MaeCondicionVenta", "Codigo|Descripcion", "1=1 order by cast(Codigo as int) asc");
		alsCondicionPago = Globales.fn.GetElementArrayList(alCondicionPago, 1);
		Globales.fn.SetSpinner(this, SPCondicionPago, alsCondicionPago);
		
		SPDirDespacho= (Spinner)findViewById(R.id.spinner6);
		alDirDespacho = Globales.db.GetDBTableFromName("MaeClienteDirDesp", "CodDireccion|Direccion1", "CodCliente='"+Globales.CurrCliente+"'");

		// A blank " | " entry keeps the address spinner non-empty when the client has no dispatch
		// addresses.
		if(alDirDespacho.size()==0)
			alDirDespacho.add(" | ");
		alsDirDespacho = Globales.fn.GetElementArrayList(alDirDespacho, 0);
		// Same filter as alDirDespacho but with more columns, so a spinner position indexes the
		// matching extended row.
		alDirDespacho_ex = Globales.db.GetDBTableFromName("MaeClienteDirDesp", "CodDireccion|Direccion1|Direccion2|CodComuna|DescComuna", "CodCliente='"+Globales.CurrCliente+"'");
		Globales.fn.SetSpinner(this, SPDirDespacho, alsDirDespacho);
		
		//Id de los Textos
		txtv_vendedor = (TextView)findViewById(R.id.EditText01);
		txtv_numSP = (TextView)findViewById(R.id.EditText08);
		txtv_OrdenCompra = (TextView)findViewById(R.id.EditText10);
		txtv_FechaDespacho = (TextView)findViewById(R.id.EditText14);
		
		txtv_Direccion1 = (TextView)findViewById(R.id.EditText16);
		txtv_Direccion2 = (TextView)findViewById(R.id.EditText17);
		txtv_ComunaCiudad = (TextView)findViewById(R.id.EditText18);
		
		txtv_ObsDespacho = (TextView)findViewById(R.id.EditText19);
		txtv_ObsGeneral = (TextView)findViewById(R.id.EditText20);
		
		txtv_MontoNeto = (TextView)findViewById(R.id.EditText21);
		txtv_DescFinanciero = (TextView)findViewById(R.id.EditText22);
		txtv_DescVolumen = (TextView)findViewById(R.id.EditText23);
		txtv_NetoTotal = (TextView)findViewById(R.id.EditText24);
		txtv_Iva = (TextView)findViewById(R.id.EditText25);
		txtv_MontoTotal = (TextView)findViewById(R.id.EditText26);
		txtv_FechaOC = (TextView)findViewById(R.id.EditText29);
		
		txtv_vendedor.setText(Globales.CurrUsuario);		
		//find forma de pago
		try{
			String sDataCliExt = Globales.db.GetDBTableFromName("MaeCliente_ext", "*", "CodCliente='"+Globales.CurrCliente+"'").get(0).toString();
			// Field 24 of the client's extended row is treated as the highest allowed condition
			// code. For example, a value of 30 keeps only conditions with codes up to 30. A
			// missing row or short field list is swallowed, and the full list stays.
			String sFormaPago =  sDataCliExt.split("\\|")[24];
			if(!sFormaPago.equals("")){
				alCondicionPago = Globales.db.GetDBTableFromName("MaeCondicionVenta", "Codigo|Descripcion", "cast(Codigo as int) <="+sFormaPago+" order by cast(Codigo as int) asc");
				alsCondicionPago = Globales.fn.GetElementArrayList(alCondicionPago, 1);
				Globales.fn.SetSpinner(this, SPCondicionPago, alsCondicionPago);		
			}			
		}catch(Exception e){}

		txtv_numSP.setText(sCurrDoc);

		// The detail grid is drawn before the header fields. Its last step fills the total text
		// views that LoadFact later parses back into numbers.
		CargaDetallePedido();
		// Runs after the condition spinner holds its final list, because it selects the order's
		// condition by matching the description text.
		CargaCabeceraPedido();
		
		SPDirDespacho.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Choosing "Otra" clears and unlocks the three address fields for manual entry.
				// Any other choice copies fields 1, 2 and 4 of the extended row and locks them.
				if(alsDirDespacho.get(arg2).equals("Otra")){
					txtv_Direccion1.setEnabled(true); txtv_Direccion2.setEnabled(true); txtv_ComunaCiudad.setEnabled(true);
					txtv_Direccion1.setText("");txtv_Direccion2.setText("");txtv_ComunaCiudad.setText("");
				}else{
					try{ 
						// With the blank placeholder in place, alDirDespacho_ex is empty, so get
						// throws and the catch fills the fields with single spaces.
						String[] sDirecDes = alDirDespacho_ex.get(arg2).split("[|]");
						txtv_Direccion1.setText(sDirecDes[1]); txtv_Direccion2.setText(sDirecDes[2]); txtv_ComunaCiudad.setText(sDirecDes[4]);						
					}catch(Exception e){ txtv_Direccion1.setText(" "); txtv_Direccion2.setText(" "); txtv_ComunaCiudad.setText(" ");};
					txtv_Direccion1.setEnabled(false); txtv_Direccion2.setEnabled(false); txtv_ComunaCiudad.setEnabled(false);
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

    /**
     * Rebuilds FactData from the XML kept for the current folio. Each value is read by tag name
     * through getValueFromTag, detail nodes through getValueFromTagNL, and the stamp as raw text
     * through getTED. Emitter data is fixed in code, not read from the XML. Any parse failure is
     * caught, leaving FactData filled only up to the failing tag.
     */
    private void loadFomrXml() {
        // The column list comes from the table definition with the "#TEXT#0" and "#TEXT#1" markers
        // removed. get(0) throws if the folio has no row, and onCreate does not catch it.
        String sDataFactura = Globales.db.GetDBTableFromName("DteFactura", Globales.db.Tables.get("DteFactura").replaceAll("#TEXT#[01]", ""), "Folio ='" + Globales.CurrFactE + "'").get(0);

        byte[] buffer = new byte[1];
        String text = "";

        String[] asData = sDataFactura.split("\\|");

        // Field 1 of the row is the Base64 XML. It is decoded as ISO-8859-1 so each byte maps to
        // one char, which keeps the TED substring byte for byte.
        byte[] data = Base64.decode(asData[1], Base64.DEFAULT);
        try {
            text = new String(data, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(!text.equals("")){
            XMLParser parser2 = new XMLParser();
            try {
                Document doc = parser2.getDomElement2(text);
                FactData = new do_factura();
                String s1 = getValueFromTag(doc, "TipoDTE");
                // A missing tag gives "", and parseInt then throws, which ends the parse at the
                // outer catch.
                FactData.setTipoDTE(Integer.parseInt(s1));
                s1 = getValueFromTag(doc, "Folio");
                FactData.setFolio(Integer.parseInt(s1));
                s1 = getValueFromTag(doc, "FchEmis");
                FactData.setFchEmis(s1);
                s1 = getValueFromTag(doc, "TmstFirma");
                FactData.setTmstFecha(s1);

                FactData.setRUTEmisor("81830100-6");
                FactData.setRznSoc("COMERCIAL EJEMPLO SPA");
                FactData.setGiroEmis("CRIA AVES DE CORRAL \nPARA PROD CARNE Y HUEVO\n-SERV. PESAJE DE VEHICULO");
                FactData.setActeco("749990");
                FactData.setDirOrigen("Calle Ejemplo 123");
                FactData.setCmnaOrigen("Antofagasta");

                s1 = getValueFromTag(doc, "CdgVendedor");
                FactData.setCdgVendedor(s1);
                s1 = getValueFromTag(doc, "RUTRecep");
                FactData.setRUTRecep(s1);
                s1 = getValueFromTag(doc, "RznSocRecep");
                FactData.setRznSocRecep(s1);
                s1 = getValueFromTag(doc, "GiroRecep");
                FactData.setGiroRecep(s1);
                s1 = getValueFromTag(doc, "FchVenc");
                FactData.setFchVenc(s1);
                s1 = getValueFromTag(doc, "DirRecep");
                FactData.setDirRecep(s1);
                s1 = getValueFromTag(doc, "CmnaRecep");
                FactData.setCmnaRecep(s1);

                s1 = getValueFromTag(doc, "MntNeto");
                FactData.setMntNeto(Double.parseDouble(s1));
                s1 = getValueFromTag(doc, "IVA");
                FactData.setIVA(Double.parseDouble(s1));
                FactData.setTasaIVA(19);
                s1 = getValueFromTag(doc, "MntTotal");
                FactData.setMntTotal(Double.parseDouble(s1));

                // Reference date is read only when a reference folio exists; otherwise both
                // reference fields keep their defaults.
                s1 = getValueFromTag(doc, "FolioRef");
                if(!s1.equals("")) {
                    FactData.setFolioRefOC(s1);
                    s1 = getValueFromTag(doc, "FchRef");
                    FactData.setFchRef(s1);
                }
                //Detalle
                NodeList nl = doc.getElementsByTagName("Detalle");
                FactData.Detalle = new ArrayList<do_factura_detalle>();
                do_factura_detalle deta_factura;
                int len = nl.getLength();
                Node currNode;
                for (int i = 0; i < len; i++) {
                    currNode = nl.item(i);
                    deta_factura = new do_factura_detalle();
                    // Line numbers are assigned from node order, starting at 1, not read from the
                    // XML.
                    deta_factura.setNroLinDet(i + 1);
                    deta_factura.setTpoCodigo("INT1");
                    s1=getValueFromTagNL(currNode, "VlrCodigo");
                    deta_factura.setVlrCodigo(s1);
                    s1=getValueFromTagNL(currNode, "NmbItem");
                    deta_factura.setNmbItem(s1);
                    if(i==0)
                        FactData.setPrimerProducto(s1);
                    s1=getValueFromTagNL(currNode, "QtyItem");
                    deta_factura.setQtyItem(Double.parseDouble(s1));
                    s1=getValueFromTagNL(currNode, "PrcItem");
                    deta_factura.setPrcItem(Integer.parseInt(s1));
                    // Both discount fields are optional. If the percentage fails to parse, the
                    // amount is not read either, and both keep their defaults.
                    try {
                        s1 = getValueFromTagNL(currNode, "DescuentoPct");
                        deta_factura.setDescuentoPct(Double.parseDouble(s1));
                        s1 = getValueFromTagNL(currNode, "DescuentoMonto");
                        deta_factura.setDescuentoMonto(Double.parseDouble(s1));
                    }catch (Exception e){}
                    s1=getValueFromTagNL(currNode, "MontoItem");
                    deta_factura.setMontoItem(Integer.parseInt(s1));
                    s1=getValueFromTagNL(currNode, "UnmdItem");
                    deta_factura.setUnmdItem(s1);

                    FactData.Detalle.add(deta_factura);
                }
                // The TED is cut from the raw text rather than the DOM, so its markup reaches the
                // PDF417 barcode unchanged.
                String sTed = getTED(text);
                FactData.setTed(sTed);
                Node nodeFirma = (Node)doc.getChildNodes().item(0);
                NodeList nlTED = nodeFirma.getChildNodes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text of the first element named field anywhere in the document, or "" when there
     * is none or on any error.
     */
    private String getValueFromTag(Document doc, String field){
        String  cResult = "";
        try{
            NodeList nl = doc.getElementsByTagName(field);
            if (nl.getLength()>0)
                cResult = nl.item(0).getTextContent();
        }catch(Exception e){
        }
        return cResult;
    }
    /**
     * Returns the text from the first "<TED" through the end of the first "/TED>"; the +5 is the
     * length of "/TED>", so the closing marker is included.
     */
    private String getTED(String xml){
        String  cResult = "";
        int icini =-1, icfin=-1;
        icini = xml.indexOf("<TED");
        icfin = xml.indexOf("/TED>")+5;
        if (icini>-1 && icfin>-1)
            cResult=xml.substring(icini,icfin);
        return cResult;
    }
    /**
     * Same lookup as getValueFromTag, but only among the descendants of one detail node, so each
     * line reads its own values.
     */
    private String getValueFromTagNL(Node nodeAct, String field){
        String  cResult = "";
        try{
            Element nodo = (Element)  nodeAct;
            NodeList nl = nodo.getElementsByTagName(field);
            if (nl.getLength()>0)
                cResult = nl.item(0).getTextContent();
        }catch(Exception e){
        }
        return cResult;
    }
	private void GetCabPedido(){
		
		// The header row is found by the invoice folio stored in Globales.CurrFactE; only the
		// first match is used.
		arsDataPedCab = Globales.db.GetDBTableFromName("CabeceraPedido", Globales.db.Tables.get("CabeceraPedido").replaceAll("#TEXT#[01]", ""), "FolioFact ='" + Globales.CurrFactE + "'");
		if(arsDataPedCab.size()>0){
			asDataPedCab = arsDataPedCab.get(0).split("\\|");
			sCurrDoc = asDataPedCab[2];
		}
	}
	/**
	 * Loads the order lines for sCurrDoc into the 5-column grid. The last argument string holds
	 * the header titles before '#' and the column widths after it (0, 51, 12, 17, 21). It then
	 * refreshes the totals. onActivityResult also calls it after a product change.
	 */
	public void CargaDetallePedido(){

		DataPedidoDetalle = new ArrayList<String>();
		if(sCurrDoc!="")
			DataPedidoDetalle = Globales.db.GetDBTableFromName("vDetallePedido", "CodProducto|DescProducto |Cantidad |PrecioUnitarioFinal|MontoNetoFinal" ,
				"CodDocumento = '"+sCurrDoc+"' ");		
				tlDetPed = (TableLayout)findViewById(R.id.TVDetPed); 

		// DrawTableWith2 comes from the Grilla base class; the row count passed is the number of
		// detail rows fetched, 0 when sCurrDoc is empty.
		DrawTableWith2(this, tlDetPed, 5, DataPedidoDetalle.size(), "C|Descripción|Cant.|.$ C/U|.Total#0|51|12|17|21"
				, DataPedidoDetalle,true,true);  
		
		CargaMontosTotales();
	}
	/**
	 * Computes net, VAT and total from the order lines and shows them with thousand separators.
	 * Financial and volume discounts are always shown as 0, and the net total equals the net.
	 */
	private void CargaMontosTotales(){
				
		String str_MntNeto = "",sMontoIva = "",str_MtontoTotal = "";
		
		// SQLite sums the line nets as integers, and ifnull turns an empty order into 0. On a
		// query error the string becomes "0.0", which still parses below.
		try{	str_MntNeto = Globales.db.GetDBTableFromName("vDetallePedido", "ifnull(Sum(cast(MontoNetoFinal as integer)),0)" ,"CodDocumento = '"+sCurrDoc+"' ").get(0);}
		catch(Exception e){ str_MntNeto = "" + 0f;}
		
		try{
			double dMnoNeto = Double.parseDouble(str_MntNeto);
			// VAT rate comes from Globales.dIva. For example, with a rate of 19 and a net of
			// 10000: VAT 1900, total 11900. Each value is rounded to an integer before display.
			double dMontoIva = Globales.dIva/100.0*dMnoNeto;
			str_MntNeto = Integer.toString((int)Math.round(dMnoNeto));
			sMontoIva = Integer.toString((int)Math.round(dMontoIva));			
			str_MtontoTotal = Integer.toString((int)Math.round(dMnoNeto+dMontoIva));			
		}catch(Exception e){}
		
		txtv_MontoNeto.setText(Funciones.AddDots(str_MntNeto));txtv_DescFinanciero.setText("0");txtv_DescVolumen.setText("0");txtv_NetoTotal.setText(Funciones.AddDots(str_MntNeto))
		;txtv_Iva.setText(Funciones.AddDots(sMontoIva));txtv_MontoTotal.setText(Funciones.AddDots(str_MtontoTotal));		
	}
	
	/**
	 * Request 100 comes back from a product edit: the grid and totals are redrawn, selection is
	 * cleared, and the current product and warehouse are reset. Request 200 closes this screen as
	 * well.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			CargaDetallePedido();
			DeselectAll(this, tlDetPed);	

			Globales.CurrProducto = "";
			Globales.sCodBodega = "";

			break;
		case 200:			
			finish();				
			break;
		default:
			break;
		}
	}

	public void OnClickCancel(View v){
		finish();
	}

	protected void onResume(){
		super.onResume();
		// Dialogs built by the handler use Globales.CurrActivity, so it must point here again
		// after another screen was on top.
		Globales.CurrActivity = this;
	}

    /**
     * First print pass, with the CEDIBLE line. An outer thread starts the real worker and polls it
     * every 200 ms until it ends. The worker loads and signs the invoice, checks Bluetooth and the
     * printer, prints, and reports a handler code that decides between retry dialogs and the
     * second copy.
     */
    public void OnClickFacturar(){

        pdgPrn=new ProgressDialog(this);
        pdgPrn.setIndeterminate(true);
        pdgPrn.setCancelable(false);
        pdgPrn.show();
        pdgPrn.setTitle("Autoventas");
        pdgPrn.setMessage("Validando Impresora...");

        new Thread((new Runnable() {

            public void run() {
                Looper.prepare();

                Thread thrdPrn=new Thread(new Runnable() {
                    public void run() {
                        Looper.prepare(); // the folio and signature steps show toasts from this thread
                        // A second tap or retry while a run is active finds bPrinting true and
                        // does nothing, but the progress dialog it opened stays up.
                        if(!bPrinting){
                            bPrinting=true;
                            try {
                                // The invoice is rebuilt and signed before any printer check, so a
                                // failure here never reaches the printer.
                                if(!LoadFact()) {
                                    Globales.fn.BasicDialog("Autonventas", "Error interno al Cargar la factura.");
                                    bPrinting=false;
                                    pdgPrn.dismiss();
                                    return;
                                }

                                if(Globales.fn.validaBluetooth()){
                                    if(Globales.fn.validaImpresora(getPrinter())){
                                        // Switches the progress text from validation to printing
                                        // before the long send, which takes at least nine seconds
                                        // per section.
                                        Message msg = hdl.obtainMessage();
                                        msg.arg1 = 11;
                                        hdl.sendMessage(msg);

                                        Imprime(true);

                                        Message msg2 = hdl.obtainMessage();
                                        // A failed send reuses code 2, the "printer not available"
                                        // retry dialog.
                                        msg2.arg1 = bEnvioOk ? 3 : 2;
                                        hdl.sendMessage(msg2);
                                    }
                                    else{
                                        Message msg1 = hdl.obtainMessage();
                                        msg1.arg1 = 2;
                                        hdl.sendMessage(msg1);
                                    }
                                }else{
                                    Message msg1 = hdl.obtainMessage();
                                    msg1.arg1 = 1;
                                    hdl.sendMessage(msg1);
                                }
                            } catch (Exception e) {
                                Globales.fn.BasicDialog("Error", e.getMessage());
                                bPrinting=false;
                                pdgPrn.dismiss();
                            }
                        }
                    }
                });

                thrdPrn.start();

                //Dummy para el progressbar
                while(thrdPrn.isAlive()){
                    try{
                        Thread.sleep(200);
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // obtainMessage without arguments leaves arg1 at 0, which the handler ignores;
                    // these messages only mark the polling loop.
                    hdl.sendMessage(hdl.obtainMessage());
                }
                // Sent once the worker has ended, whatever its result; code 0 does nothing in the
                // handler.
                Message msgt = hdl.obtainMessage();
                msgt.arg1 = 0;
                hdl.sendMessage(msgt);
            }
        })).start();

    }
    /**
     * Second print pass, started after the user cuts the first ticket. It reuses the FactData
     * built by the last LoadFact without checks or a new signature, prints without the CEDIBLE
     * line, and then sends code 4 so the handler closes the screen.
     */
    public void OnClickFacturarNormal(){
        pdgPrn=new ProgressDialog(this);
        pdgPrn.setIndeterminate(true);
        pdgPrn.setCancelable(false);
        pdgPrn.show();
        pdgPrn.setTitle("Autoventas");
        pdgPrn.setMessage("Imprimiendo...");

        new Thread((new Runnable() {

            public void run() {
                Looper.prepare();

                Thread thrdPrn=new Thread(new Runnable() {
                    public void run() {
                        Imprime(false);

                        Message msg2 = hdl.obtainMessage();
                        msg2.arg1 = 4;
                        hdl.sendMessage(msg2);
                    }

                });
                thrdPrn.start();
                //Dummy para el progressbar
                while(thrdPrn.isAlive()){
                    try{
                        Thread.sleep(200);
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    hdl.sendMessage(hdl.obtainMessage());
                }
                Message msgt = hdl.obtainMessage();
                msgt.arg1 = 0;
                hdl.sendMessage(msgt);
            }
        })).start();
    }
	/**
	 * Prints both copies on the calling thread with no Bluetooth or printer check; the second copy
	 * waits for the user to confirm the paper cut.
	 */
	public void goFact(){

        Imprime(true);
        dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        Imprime(false);
                        break;
                }
            }
        };

        builder = new AlertDialog.Builder(Globales.CurrActivity);
        builder.setMessage("Por favor, corte el ticket y presione Aceptar...")
                .setTitle("Autoventas")
                .setPositiveButton("Aceptar", dialogClickListener)
                .setCancelable(false).show();
	}
//---------------------------------------------------------------------------------------------------------------------------------------------
	
	private boolean LoadFact() {

		// Builds a document type 33 invoice from the order header, the client row, the selected
		// payment condition, the on-screen totals and the order lines. It then signs the invoice
		// through generaTed. Returns false on any error after the client data is read, or when
		// signing returns "ERROR".
		Date date2 = null;
		try {
			// Header field 3 is the order date in dd-MM-yyyy. If it cannot be parsed, date2 stays
			// null and the format calls below throw.
			date2 = sdf2.parse(asDataPedCab[3]);
		} catch (ParseException e) {
			e.printStackTrace();
		}

        FactData = new do_factura();

        FactData.setTipoDTE(33);
        FactData.setFolio(Integer.parseInt(Globales.CurrFactE));
        FactData.setFchEmis(sdfymd.format(date2));
		// The same date as an ISO-style stamp: "yyyy-MM-dd HH:mm:ss" with the space replaced by
		// 'T'. The time is 00:00:00 because only a date was parsed.
		String sTmf = sdfTmst.format(date2).replace(" ", "T");
        FactData.setTmstFecha(sTmf);

        FactData.setRUTEmisor("81830100-6");
        FactData.setRznSoc("COMERCIAL EJEMPLO SPA");
        FactData.setGiroEmis("CRIA AVES DE CORRAL \nPARA PROD CARNE Y HUEVO\n-SERV. PESAJE DE VEHICULO");
        FactData.setActeco("749990");
        FactData.setDirOrigen("Calle Ejemplo 123");
        FactData.setCmnaOrigen("Antofagasta");

        FactData.setCdgVendedor("");

		String[] InfoCli = GetInfoCli();
		// parseInt drops leading zeros from the RUT field before the check digit is appended; for
		// example, "0012345" and " K" give "12345-K".
		FactData.setRUTRecep(String.valueOf(Integer.parseInt(InfoCli[6]))+"-"+InfoCli[7].trim());
		FactData.setRznSocRecep(InfoCli[1]);
		FactData.setGiroRecep(InfoCli[2]);

		try {
			Calendar fecha = Calendar.getInstance();
            try {
                fecha.setTime(date2);
            }catch (android.net.ParseException e){
                e.printStackTrace();
            }
			// The condition code in column 0 of the selected spinner row is used as a number of
			// days. For example, code 30 puts the due date 30 days after the order date.
			int numero = Integer.parseInt(Globales.fn.GetElementArrayList(alCondicionPago, 0, SPCondicionPago.getSelectedItemPosition()));
			fecha.add(Calendar.DAY_OF_MONTH, numero);
			FactData.setFchVenc(sdfymd.format(fecha.getTime()));

	        FactData.setDirRecep(InfoCli[4]);
	        FactData.setCmnaRecep(InfoCli[3]);

			// Amounts are read back from the text views filled by CargaMontosTotales, so the
			// totals must already be on screen; unparsable text gives 0.
			FactData.setMntNeto(StrDots2Double(txtv_MontoNeto.getText().toString()));
			FactData.setIVA(StrDots2Double(txtv_Iva.getText().toString()));
	        FactData.setTasaIVA(19);
			FactData.setMntTotal(StrDots2Double(txtv_MontoTotal.getText().toString()));

			// The purchase-order reference is added only when both number and date are set; the
			// date is converted from dd-MM-yyyy to yyyy-MM-dd.
			if(!NumOC.equals("") && !FechaOC.equals("")){
				FactData.setFolioRefOC(NumOC);
		        Date midate2 = sdf2.parse(FechaOC);
		        FactData.setFchRef(sdfymd.format(midate2));
			}

			// This query selects more columns than the grid: base discount (4), list price (5) and
			// unit of sale (7) are needed for the invoice lines.
			ArrayList<String> al = Globales.db.GetDBTableFromName("vDetallePedido", "CodProducto|DescProducto|Cantidad|PrecioUnitarioFinal|DescuentoBase1|PrecioUnitario|MontoNetoFinal|CodUnVenta" ,
	                "CodDocumento = '"+sCurrDoc+"' ");

	        FactData.Detalle = new ArrayList<do_factura_detalle>();
			do_factura_detalle deta_factura;
			int len = DataPedidoDetalle.size();
			for(int i=0;i<len;i++){
				deta_factura = new do_factura_detalle();
				String[] asDat = al.get(i).split("[|]");

				Double cantPro = Double.parseDouble(asDat[2]);
				Double desc = Double.parseDouble(asDat[4]);
				Double precio = Double.parseDouble(asDat[5]);
				// Discount amount = quantity × list price × percent / 100. For example, 10 × 1500
				// × 5 / 100 = 750.
				Double totalDesc = cantPro * precio * (desc / 100);

				deta_factura.setNroLinDet(i + 1);
	            deta_factura.setTpoCodigo("INT1");
				deta_factura.setVlrCodigo(asDat[0]);
				deta_factura.setNmbItem(asDat[1]);
	            if(i==0)
	                FactData.setPrimerProducto(asDat[1]);
				deta_factura.setQtyItem(cantPro);
	            deta_factura.setPrcItem(StrDots2Int(asDat[3]));
	            deta_factura.setDescuentoPct(desc);
	            deta_factura.setDescuentoMonto(totalDesc);
				deta_factura.setMontoItem(StrDots2Int(asDat[6]));
	            deta_factura.setUnmdItem(asDat[7]);

				FactData.Detalle.add(deta_factura);
			}
	        // Signing must come last, because generaTed reads the folio, receiver, first product
	        // name and total already set on FactData.
	        String sTed = generaTed(FactData);
	        if(sTed.equals("ERROR"))
	            return false;
	        FactData.setTed(sTed);
	        return true;
		} catch (Exception e1) {
			return false;
		}
	}

	//-- Metodo de impresion
	//----------------------------------------------------------------------------------------------------------------------------------------------
	public void Imprime(boolean lbTitulo){
		// Builds both sections from FactData and sends them over two separate connections. The &&
		// skips the second send when the first fails, and bEnvioOk is true only if both succeed.
		// lbTitulo adds the CEDIBLE line to the stamp section.
		byte[] FinalDocument= new byte[1];
		byte[] PrintingDocument = new byte[1];
		byte[] FinalDocument2 = new byte[1];
		m_printerAddress = getPrinter();
		//seccion 1
		PrintingDocument = Seccion1Impreson();
		//seccion 2
		FinalDocument = tedImpresion(lbTitulo);
		bEnvioOk = SendDataPrinter(PrintingDocument) && SendDataPrinter(FinalDocument);

	}
	/**
	 * Keeps only the digits before the first '.', so "1500.00" becomes 1500. Text that is not a
	 * number makes parseInt throw.
	 */
	private int StrDots2Int(String ccad){
		int nRet=0;
		String cadPart;
		int pos;
		pos = ccad.indexOf('.');
		if(pos>=0){
			cadPart = ccad.substring(0, pos);
		}else {
			cadPart = ccad;
		}
		pos = cadPart.indexOf(',');
		if(pos>=0){
			cadPart = ccad.substring(0, pos);
		}
		nRet = Integer.parseInt(cadPart);
		return nRet;
	}
	/**
	 * Parses text with thousand separators through Funciones.antiDots, and returns 0 instead of
	 * throwing when the text cannot be parsed.
	 */
	private double StrDots2Double(String ccad){
		double nRet=0;
		try{
			nRet = Double.parseDouble(Funciones.antiDots(ccad));
		}catch (Exception e){}
		return nRet;
	}
	/**
	 * Asks Ted to release the last folio taken for document type 33; anything but 1 shows a toast
	 * and returns "Error".
	 */
	private String reversaFolio(){
		String sRet = "OK";
		Funciones fn = new Funciones();
		Ted lcted = new Ted();
		Integer iRet;
		Integer rutEmisor = 81830100;

		iRet = lcted.ReversaFolio(this,33,rutEmisor);
		if(iRet!=1){
			sRet = "Error";
			Toast.makeText(this, "No se pudo reversar folio", Toast.LENGTH_LONG).show();
		}
		return sRet;
	}

	/**
	 * Asks Ted for the next type 33 folio. 0 means none are left, and the method shows a toast and
	 * returns 0; otherwise it returns the folio.
	 */
	private int solicitaFolio(){
		int iFolioRet = 0;
		Funciones fn = new Funciones();
		ArrayList<String> alMyDummy = new ArrayList<String>();
		Ted lcted = new Ted();
		Integer iRet= -2;
		Integer iFolio = -1,rutSII = -1,rutEmisor = 0;
		Integer DigitoEmisorVerificador = 0;

        rutEmisor = 81830100;

		//Consulta DBN para obtener siguiente folio
		iFolio = lcted.SolicitaFolio(this,33,rutEmisor);
		if(iFolio.equals(0)) {
			Toast.makeText(this, "No hay folios disponibles.", Toast.LENGTH_LONG).show();
			return 0;
		}
		try{
			iFolioRet = iFolio;
		}
		catch (java.lang.Exception e){
			Toast.makeText(this, "ERROR: "+e.getMessage(), Toast.LENGTH_LONG).show();
			iFolioRet = -1;
		}
		return iFolioRet;
	}	
	/**
	 * Signs the invoice's stamp data through Ted and returns the TED text, or "ERROR". On a
	 * signing exception the folio is reversed. ConfirmaFolio is then called in both outcomes, and
	 * failure to confirm only shows a toast.
	 */
	private String generaTed(do_factura factura){
		Ted lcted = new Ted();
		Integer iRet = -1;
		String Rut,RznSoc,tmfirma="",dmfirma="";
		Integer rutSII = -1,rutFull = -1,rutR = -1;
		String sRet = "ERROR";

        Integer tipoDTE = 33;
		String CdnBarra;

		Integer rutEmisor = 81830100;
		Rut = factura.getRUTRecep();
		rutR = factura.getFolio();
		CdnBarra = factura.getPrimerProducto();
		int mntTotal = (int)Math.round(factura.getMntTotal());
		RznSoc = factura.getRznSocRecep();
		// Every '?' in the receiver name is replaced by a space before signing.
		RznSoc = RznSoc.replace('?', ' ');
		dmfirma = factura.getFchEmis();
		tmfirma = factura.getTmstFecha();

		try{
			sRet = lcted.tedGeneraFirma(this, Rut,rutR,tipoDTE,CdnBarra,mntTotal, RznSoc, dmfirma,tmfirma, rutEmisor);
		}catch (java.lang.Exception e){
			// On a signing failure the folio is reversed and sRet stays "ERROR", which LoadFact
			// treats as a load failure.
			Toast.makeText(this, "No se pudo generar firma ERROR: "+e.getMessage(), Toast.LENGTH_LONG).show();
			reversaFolio();
			e.printStackTrace();
		}

		iRet = lcted.ConfirmaFolio(this,tipoDTE,rutEmisor);
		if(iRet!=1){
			Toast.makeText(this, "No se pudo confirmar folio", Toast.LENGTH_LONG).show();
		}
		return sRet;
	}

//---------------------------------------------------------------------------------------------------------------------------------------------------
	//============ Envia datos a la impresora (ambas secciones)
	private Boolean SendDataPrinter(byte[] FinalDocument) {
		// Opens a new Bluetooth client to m_printerAddress, writes one document, waits, and
		// closes. Returns false if the client cannot be created, the open fails, or the wait is
		// interrupted.
		Boolean lbRet = true;
		try {
			conn = Connection_Bluetooth.createClient(m_printerAddress);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		boolean isOpen = false;
		// isOpen becomes true only through this open call; a client that already reports open
		// leaves it false, so nothing is written and false is returned.
		if (!conn.getIsOpen()) {
			try {
				isOpen = conn.open();
			} catch (IOException e) {
				e.printStackTrace();
				lbRet = false;
			}
		}
		lbRet = lbRet && isOpen;
		if (isOpen) {
			// SEND THE FINAL DOCUMENT TO THE PRINTER
			conn.write(FinalDocument);
			try {
				// WAIT BEFORE CLOSING THE CONNECTION
				Thread.sleep(9000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				lbRet = false;
			}
		}
		// REMEMBER TO CLOSE THE CONNECTION AFTER WE'RE FINISHED SENDING DATA
		conn.close();		
		// close runs in every case after the client was created, including failed opens.
		return lbRet;
	}    
//Imagen de la factura
private byte[] Seccion1Impreson(){

	// Draws the invoice body on a 834-wide page: emitter and receiver blocks, dates, one two-row
	// block per item, totals, and the receipt form. Right-aligned values use x = right edge − 10 ×
	// characters, which assumes ten units per character. Returns the printer bytes.
	byte[] buffer = new byte[1];
	ArrayList<do_factura_detalle> Detalle = FactData.Detalle;

	docExPCL_PP = new DocumentExPCL_PP(DocumentExPCL_PP.PaperWidth.PaperWidth_834);
	paramExPCL_PP = new ParametersExPCL_PP();

	int nItems = Detalle.size();
	// Height grows 40 per item over a base of 1050; for example, 3 items give 1170.
	docExPCL_PP.setPageHeight(1050+(nItems*40));

	//Encabezado Emisor
	docExPCL_PP.drawRectangle(0,1,800,1, true,1);
	docExPCL_PP.drawText(0,10,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+FactData.getRznSoc());
	// The emitter activity text must contain at least two '\n' breaks, because three parts are
	// indexed.
	String cGiroArr[] = FactData.getGiroEmis().split("\n");
	docExPCL_PP.drawText(0,40,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>GIRO: "+cGiroArr[0]);
	docExPCL_PP.drawText(0,70,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cGiroArr[1]);
	docExPCL_PP.drawText(20,100,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cGiroArr[2]);
	docExPCL_PP.drawText(80,130,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>Direccion  :");
	docExPCL_PP.drawText(30,160,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+FactData.getDirOrigen());
	docExPCL_PP.drawText(80,190,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+FactData.getCmnaOrigen());
	docExPCL_PP.drawText(0,220,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"Fono: 55-5550100 - 5550101");
	//Encabezado DTE
	docExPCL_PP.drawRectangle(400,10,800,220, true,1);
	// The RUT is split at '-' so thousand separators go on the number only, and the check digit is
	// appended again.
	String cRUT[] = FactData.getRUTEmisor().split("-");
	docExPCL_PP.drawText(500,40,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>R.U.T.: "+Globales.fn.AddDots2(cRUT[0])+"-"+cRUT[1]);
	docExPCL_PP.drawText(500,100,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>FACTURA ELECTRONICA");
	docExPCL_PP.drawText(500,160,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>No "+FactData.getFolio());//folio
	docExPCL_PP.drawText(500,230,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"SII - ANTOFAGASTA");
	//Senores
	docExPCL_PP.drawRectangle(0,260,800,260, true,1);
	docExPCL_PP.drawText(20,280,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>SENOR(ES)    : "+FactData.getRznSocRecep());//razon social
	docExPCL_PP.drawText(20,310,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>LOCAL        : S/L");
	docExPCL_PP.drawText(20,340,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>DIRECCION    : "+FactData.getDirRecep());
	docExPCL_PP.drawText(20,370,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>COMUNA       : "+FactData.getCmnaRecep());
	String cRUTRecep[] = FactData.getRUTRecep().split("-");
	docExPCL_PP.drawText(20,400,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>R.U.T        : "+Globales.fn.AddDots2(cRUTRecep[0])+"-"+cRUTRecep[1]);
	//OC
	String cFechaRef ="",cFecha, cFechaFormatted;

	// Order reference lines are printed only when FactData's reference line number reads "1";
	// dates are cut to 10 characters and swapped from YYYY-MM-DD to DD-MM-YYYY.
	if(FactData.getNroLinRef().equals("1")) {
		cFechaRef = FactData.getFchRef().substring(0, 10);

		String cFechaArr[] = cFechaRef.split("-"); //YYYY-MM-DD
		cFechaRef = cFechaArr[2] + "-" + cFechaArr[1] + "-" + cFechaArr[0];
		docExPCL_PP.drawText(420,400,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>ORDEN COMPRA : "+FactData.getFolioRef());
	}
	cFecha = FactData.getFchEmis().substring(0,10);
	String cFechaAr[] = cFecha.split("-"); //YYYY-MM-DD
	cFechaFormatted = cFechaAr[2]+"-"+cFechaAr[1]+"-"+cFechaAr[0];
	docExPCL_PP.drawText(20,430,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>FECHA EMISION: "+cFechaFormatted);//fecha
	if(FactData.getNroLinRef().equals("1")) {
		docExPCL_PP.drawText(420, 430, true, ParametersExPCL_PP.RotationAngle.RotationAngle_0, "<f=2>FECHA O.C.   : " + cFechaRef);
	}
	//VENCTO	GIRO	VENDEDOR
	docExPCL_PP.drawRectangle(0,460,800,460, true,1);
	docExPCL_PP.drawText(20,480,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>VENDEDOR     : "+FactData.getCdgVendedor());
	docExPCL_PP.drawText(20,510,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>GIRO         : "+FactData.getGiroRecep());
	cFecha = FactData.getFchVenc().substring(0,10);
	cFechaAr = cFecha.split("-"); //YYYY-MM-DD
	cFechaFormatted = cFechaAr[2]+"-"+cFechaAr[1]+"-"+cFechaAr[0];
	docExPCL_PP.drawText(20,540,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>FECHA VENCTO : "+cFechaFormatted);
	//Etiqueta de Detalle
	docExPCL_PP.drawRectangle(0,570,800,570, true,1);
	docExPCL_PP.drawText(20,620,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>CODIGO");
	docExPCL_PP.drawText(200,620,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>DESCRIPCION");
	docExPCL_PP.drawText(570,620,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>DES");
	docExPCL_PP.drawText(630,620,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>UNITARIO");
	docExPCL_PP.drawText(740,620,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>TOTAL");
	docExPCL_PP.drawRectangle(0,650,800,650, true,1);

	// nAlt1 is the running y position below the detail header; nAlt2 is reused as the x for
	// right-aligned text.
	int nAlt1=650,nAlt2=0;
	for(int i = 0; i < nItems; i++) {
		do_factura_detalle Item = Detalle.get(i);

		// Each item uses 60 units of height: 10 before the code and name row, 20 before the
		// amounts row, and 30 after it.
		nAlt1 += 10;
		docExPCL_PP.drawText(20,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+Item.getVlrCodigo());
		docExPCL_PP.drawText(180,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+Item.getNmbItem());

		nAlt1+=20;
		String cantidad = "CANTIDAD "+Item.getQtyItem()+" "+Item.getUnmdItem();
		// Quantity is right-aligned at 520. The quantity is a double, so it prints with a decimal,
		// and "CANTIDAD 5.0 KG" (15 chars) starts at x = 370.
		nAlt2 = 520-(cantidad.length()*10);
		docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cantidad);

		docExPCL_PP.drawText(570,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+Item.getDescuentoPct());
		String cPrcUnit = Globales.fn.AddDots2(""+Item.getPrcItem());
		nAlt2 = 710-(cPrcUnit.length()*10);
		docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cPrcUnit);
		String cTotal = Globales.fn.AddDots2(""+Item.getMontoItem());
		// For example, a total of "12.500" (6 chars) starts at x = 800 − 60 = 740.
		nAlt2 = 800-(cTotal.length()*10);
		docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cTotal);
		nAlt1+=30;
	}
	// Rule under the last item, at the final running y.
	docExPCL_PP.drawRectangle(0,nAlt1,800,nAlt1, true,1);
	//Totalizadores
	nAlt1+=10;
	docExPCL_PP.drawText(550,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>NETO:$");
	nAlt1+=30;
	docExPCL_PP.drawText(550,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>IVA(19):$");
	nAlt1+=30;
	docExPCL_PP.drawText(550,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>TOTAL:$");
	// The amounts are doubles turned into text before AddDots2 formats them.
	String cMntNeto = Globales.fn.AddDots2(""+FactData.getMntNeto());
	String cIVA = Globales.fn.AddDots2(""+FactData.getIVA());
	String cTotal = Globales.fn.AddDots2(""+FactData.getMntTotal());
	nAlt1-=60; // vuelve a la linea de NETO para los montos
	nAlt2 = 800-(cMntNeto.length()*10);
	docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cMntNeto);
	nAlt1+=30;
	nAlt2 = 800-(cIVA.length()*10);
	docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cIVA);
	nAlt1+=30;
	nAlt2 = 800-(cTotal.length()*10);
	docExPCL_PP.drawText(nAlt2,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=2>"+cTotal);

	nAlt1+=30;
	docExPCL_PP.drawRectangle(0,nAlt1,800,nAlt1, true,1);
	nAlt1+=30;
	docExPCL_PP.drawRectangle(0,nAlt1,800,nAlt1, true,1);
	nAlt1+=30;
	docExPCL_PP.drawRectangle(0,nAlt1,800,nAlt1, true,1);

	//Etiquetas
	nAlt1+=30;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>PERSONA QUE RECIVE :");
	docExPCL_PP.drawText(450,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>FECHA :");
	// Each form field gets an underline 20 below its label. The y then steps back 20 so the
	// right-hand label shares the row with the left one.
	nAlt1+=20;
	docExPCL_PP.drawRectangle(550,nAlt1,800,nAlt1, true,1);
	nAlt1+=10;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>Nombre :");
	nAlt1+=20;
	docExPCL_PP.drawRectangle(100,nAlt1,420,nAlt1, true,1);
	nAlt1-=20;
	docExPCL_PP.drawText(450,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>R.U.T. :");
	nAlt1+=20;
	docExPCL_PP.drawRectangle(550,nAlt1,800,nAlt1, true,1);
	nAlt1+=10;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>Recinto :");
	nAlt1+=20;
	docExPCL_PP.drawRectangle(100,nAlt1,420,nAlt1, true,1);
	nAlt1-=20;
	docExPCL_PP.drawText(450,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>Firma :");
	nAlt1+=20;
	docExPCL_PP.drawRectangle(550,nAlt1,800,nAlt1, true,1);

	//Leyenda
	nAlt1+=10;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>El acuse de recibo  que se declara en este acto. de acuerdo a lo dispuesto en");
	nAlt1+=30;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>la letra b) del Art. 4. y la lectra c) del Art. 5 de la ley 19.983 acreditada");
	nAlt1+=30;
	docExPCL_PP.drawText(0,nAlt1,true, ParametersExPCL_PP.RotationAngle.RotationAngle_0,"<f=3>que la entrega de mercaderias o servicio(s) prestado(s) ha(n) sido revibido(s).");

	byte[] FinalDocument = docExPCL_PP.getDocumentData();
	return FinalDocument;
}
/**
 * Builds the line-mode section: a PDF417 barcode of FactData's TED, two legend lines, blank lines,
 * the optional CEDIBLE line, and an EOT character that ends the document.
 */
private byte[] tedImpresion(boolean bTitulo){
		
		byte[] FinalDocument = new byte[1];
		docExPCL_LP = new DocumentExPCL_LP(2);
		paramExPCL_LP = new ParametersExPCL_LP();
		
		String CdnBarra = FactData.getTed();
		int BarCodHeight = 2;
		// The barcode content is the whole TED text, so FactData must already hold a signed stamp;
		// an empty TED gives an empty code.
		docExPCL_LP.writeBarCodePDF417(CdnBarra,BarCodHeight);
		
		String linea = "                         Timbre Electronico SII";
		docExPCL_LP.writeText(linea);
		linea = "      Resolucion 64 del 01-07-2014 - Verifique documento: www.sii.cl";
		docExPCL_LP.writeText(linea);
		docExPCL_LP.writeText(" ");
		docExPCL_LP.writeText(" ");	
		docExPCL_LP.writeText(" ");
		docExPCL_LP.writeText(" ");
		// Only the first copy, sent by OnClickFacturar and by goFact's first call, carries the
		// CEDIBLE line.
		if(bTitulo){
			docExPCL_LP.writeText("                                                         CEDIBLE");
			docExPCL_LP.writeText(" ");
			docExPCL_LP.writeText(" ");	
			docExPCL_LP.writeText(" ");
			docExPCL_LP.writeText(" ");
		}	
		String sEOT = String.valueOf(DocumentExPCL_LP.EOT);		
		docExPCL_LP.writeText(sEOT);

		FinalDocument = docExPCL_LP.getDocumentData();
		return FinalDocument;
	}

	//---------------------------------------------------------------------------------------------------------------------------------------------------

	private String getPrinter() {
		// The printer's Bluetooth address is read from the stored MacPrinter parameter each time a
		// print starts.
		String sPrinter = Globales.fn.GetParametro(com.obnotia.autoventa.Helpers.Param.MacPrinter, this);
		return sPrinter;
	}

	/**
	 * Returns the current client's fields in select-list order: 0 code, 1 name, 2 activity, 3
	 * commune, 4 and 5 address lines, 6 RUT, 7 check digit. Returns null when there is no row or
	 * the query fails.
	 */
	private String[] GetInfoCli(){
		String[] ssData = null;
		try{
			ssData = Globales.db.GetDBTableFromName("MaeCliente_ext","CodCliente|RazonSocial|DescGiro|ComunaCliente|Direccion1Cliente|Direccion2Cliente|RUT|DVRUT",
                    "CodCliente='" + Globales.CurrCliente+ "'").get(0).split("\\|");
        }catch(Exception e){
		}
		return ssData;
	}


	private void CargaCabeceraPedido (){

        if(asDataPedCab == null)
            return;
        // Header field 10 is the payment condition code. Its description is matched against the
        // spinner entries, and the matching entry is selected and locked so the due date follows
        // the order.
        ArrayList<String> alCondPag = Globales.db.GetDBTableFromName("MaeCondicionVenta", "Descripcion", "Codigo = '" + asDataPedCab[10] + "'");

        if(alCondPag!=null && alCondPag.size()>0) {
            String accion = alCondPag.get(0).toString();
            for (int i = 0; i < alsCondicionPago.size(); i++) {
                if (alsCondicionPago.get(i).equals(accion)) {
                    SPCondicionPago.setSelection(i);
                    SPCondicionPago.setEnabled(false);
                }
            }
        }

		// Header field positions: 38 order date, 7 purchase-order number, 13 dispatch date, 18
		// dispatch note, 8 general note. The order number and date also feed LoadFact's reference.
		txtv_FechaOC.setText(asDataPedCab[38]);
		txtv_OrdenCompra.setText(asDataPedCab[7]);
		NumOC = asDataPedCab[7];
		FechaOC = asDataPedCab[38];
		
		txtv_FechaDespacho.setText(asDataPedCab[13]);
		
		txtv_ObsDespacho.setText(asDataPedCab[18]);
		
		txtv_ObsGeneral.setText(asDataPedCab[8]);
		
	}

	/**
	 * Row taps in the detail grid are ignored on this screen.
	 */
	@Override
	public void OnSelectedRow(int iTable, int iRow) {
	}
}
