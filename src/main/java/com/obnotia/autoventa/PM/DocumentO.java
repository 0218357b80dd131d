/*
 * Lays out printed documents on paper 556 dots wide and turns them into CPCL command lines. The
 * constructor picks one Parse method by DocumentType and casts the info object to that method's
 * model. That method reads business data and lookups, then calls AddGraphicObj again and again
 * while advancing a running y coordinate, so the shared GraphicObject list fills with positioned
 * text, lines, boxes, an image and barcodes. toCPCL later walks that list in insertion order and
 * emits commands for each object, sizing the label from the lowest one. Parse failures are caught
 * and reported through getErrorMessage rather than thrown.
 */
package com.obnotia.autoventa.PM;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Base64;

import com.obnotia.autoventa.BO.ClienteBO;
import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Helpers.Param;
import com.obnotia.autoventa.Helpers.StringHelper;
import com.obnotia.autoventa.Model.BancoMO;
import com.obnotia.autoventa.Model.ClieMatrizMO;
import com.obnotia.autoventa.Model.ClieMatrizO;
import com.obnotia.autoventa.Model.ClieSucursalMO;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.CondVentaMO;
import com.obnotia.autoventa.Model.CondVentaO;
import com.obnotia.autoventa.Model.CotizacionO;
import com.obnotia.autoventa.Model.EstadoNotaVenta;
import com.obnotia.autoventa.Model.MaeBancoO;
import com.obnotia.autoventa.Model.MaeCuentaAutorizadaClienteMO;
import com.obnotia.autoventa.Model.MaeCuentaAutorizadaClienteO;
import com.obnotia.autoventa.Model.MaeFormaPagoMO;
import com.obnotia.autoventa.Model.MaeFormaPagoO;
import com.obnotia.autoventa.Model.NotaVentaO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoDatosComplementariosMO;
import com.obnotia.autoventa.Model.TrnDocumentoDatosComplementariosO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Model.vCanasta_Productos;
import com.obnotia.autoventa.Model.vCanasta_ProductosMO;
import com.obnotia.autoventa.Model.vClienteDetalle;
import com.obnotia.autoventa.Model.vClienteDetalleMO;
import com.obnotia.autoventa.Model.vDetalleCotizacion;
import com.obnotia.autoventa.Model.vDetalleVenta;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.Model.vProductoMO;
import com.obnotia.autoventa.Model.vRetencionCigarrillo;
import com.obnotia.autoventa.Model.vUnidadEmpaque;
import com.obnotia.autoventa.Model.vUnidadEmpaqueMO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each instance describes one document and is filled once by the constructor. Calling a Parse
 * method again on the same instance appends a second layout to the same list, and it overlaps the
 * first because every Parse method restarts its y cursor near the top.
 */
public class DocumentO {

	// [Variales Privadas]
	private ArrayList<DocumentObject> GraphicObject;
	/**
	 * Chosen document kind. It only selects the Parse method in the constructor, since toCPCL
	 * renders every kind through the same default branch.
	 */
	private DocumentType type;
	private byte[] inLogo;
	private Point LogoLocation;
	/**
	 * Height in dots that toCPCL reserves for a PDF417 object when sizing the label, used in place
	 * of the object's own height.
	 */
	private final int PDF417Height;
	/**
	 * Horizontal and vertical resolution written into the CPCL header line that toCPCL puts first.
	 */
	private final int WDPI;
	private final int HDPI;
	/**
	 * Assumed width in dots of one character: 12 for Text here and 15 for LargeText below.
	 * AddGraphicObj divides the free width by these to decide where to break rows, and ParseCOB
	 * uses the small value to place the signature line after its label.
	 */
	private final int PIXELSBYCHAR_S;
	private final int PIXELSBYCHAR_L;
	/**
	 * Printable width in dots. Wrapping is measured up to this edge, and the per-item net total is
	 * right-aligned against it.
	 */
	private final int PAPERWIDTH;
	/**
	 * Vertical step in dots between printed rows, 28 by default. Every Parse method moves its y
	 * cursor in multiples or halves of it, AddGraphicObj offsets wrapped rows by it, and toCPCL
	 * counts it as the height of each Text object.
	 */
	private int Lineheight;
	/**
	 * Dots per underscore character, used by ParseCierre to size title underlines, e.g. 14
	 * characters give ceil(14 × 12) = 168 dots.
	 */
	private final float UnderScorePerChar;
	private Object info;
	/**
	 * Result of construction: "Ok" when the selected Parse method finished, that method's error
	 * text when it failed, or null when no case matched.
	 */
	private String ErrorMessage;

	// [Constructor]
	public DocumentO(Activity actividad,DocumentType tipo, Object dinfo,String Usuario) {
		// The list and the layout constants are set before the switch because the Parse methods
		// run from inside this constructor and already need the paper width, character widths and
		// line height.
		GraphicObject = new ArrayList<DocumentObject>();
		LogoLocation=new Point(0,0);
		inLogo=null;
		PDF417Height=320;
		WDPI=203;
		HDPI=203;
		PIXELSBYCHAR_S=12;
		PIXELSBYCHAR_L=15;
		PAPERWIDTH=556;
		Lineheight=28;
		UnderScorePerChar=12.0f;
		type = DocumentType.none;
		this.info = dinfo;

		// Each Parse method catches its own exceptions and returns an error text, so this catch
		// sees failures outside them, such as a failed cast (a CotizacionO passed with NotaVenta)
		// or a null tipo, which makes the switch throw NullPointerException.
		try {
			type = tipo;
			// A type without a case here, such as none, adds no objects and leaves ErrorMessage
			// null.
			switch (type) {
			case CierreDia:
				// The closing-of-day summary is the only layout that also receives the user name,
				// which it prints in its header.
				ErrorMessage = ParseCierre(actividad,(CierreDPM) dinfo,Usuario);
				break;
			case NotaVenta:
				ErrorMessage = ParseNV(actividad,(NotaVentaO) dinfo);
				break;
			case Cotizacion:
				ErrorMessage = ParseCT(actividad,(CotizacionO) dinfo);
				break;
			case PagoCobranza:
				ErrorMessage = ParseCOB(actividad,(CobranzaPagoO) dinfo);
				break;
			// The Canasta variants take the same model classes as their plain counterparts but
			// also list each product's basket components.
			case NotaVentaCanasta:
				ErrorMessage = ParseNVC(actividad,(NotaVentaO) dinfo);
				break;
			case CotizacionCanasta:
				ErrorMessage = ParseCTC(actividad,(CotizacionO) dinfo);
				break;
			}

		} catch (Exception e) {
			// Objects added before the failure stay in the list, so toCPCL would still produce a
			// partial document from them.
			ErrorMessage = "Error: " + e.getMessage();
		}

	}

	public byte[] getLogo() {
		return inLogo;
	}

	public DocumentType gettype() {
		return type;
	}

	/**
	 * Affects only later work: the Parse methods have already run in the constructor with the
	 * default 28, so a new value changes the height toCPCL reserves per Text object and the
	 * spacing of any later AddGraphicObj wrapping, not the positions already laid out.
	 */
	public void setLineHeigth(int height) {
		Lineheight = height;
	}

	public int getLineHeigth() {
		return Lineheight;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	// [Procesamiento]
	public String[] toCPCL() {
		// Builds the CPCL job as an array of strings: a header with the label height, then the
		// commands for each object in list order, then SETFF, FORM and PRINT. biggestY tracks the
		// lowest bottom edge seen, which becomes the label height.
		ArrayList<String> intermediate = new ArrayList<String>();
		int biggestY = 0;

		// Only a default branch exists, so every document type is rendered the same way.
		switch (type) {

		default:
			for (DocumentObject mo : GraphicObject) {
				// Text objects count as one Lineheight and PDF417 as PDF417Height whatever their
				// stored height; the other kinds use getheight(). A Text object at y = 500 has its
				// bottom at 500 + 28 = 528.
				int mObjectHeight = mo.getheight();
				if (mo.gettype() == DocumentObjectType.Text) {
					mObjectHeight = Lineheight;
				} else if (mo.gettype() == DocumentObjectType.PDF417) {
					mObjectHeight = PDF417Height;
				}
				if (mo.getposition().y + mObjectHeight > biggestY) {
					biggestY = mo.getposition().y + mObjectHeight;
				}
				// Font 0 is used for SmallText, 7 for Text and 5 for LargeText; the rotation field
				// is written as 0.
				int _fontid = 0;
				switch (mo.gettype()) {
				case Image:
					// The image data (the Base64 logo from the Parse methods) is written as its
					// own entry right after the PCX position command.
					intermediate.add("PCX " + mo.getposition().x + " " + mo.getposition().y);
					intermediate.add(mo.getdata());
					break;
				case Line:
					// LINE and BOX take two corners, so width and height are added to the start
					// point; a horizontal line has height 0, and the last number is the stroke
					// thickness.
					intermediate.add("LINE " + mo.getposition().x + " " + mo.getposition().y + " "
							+ (mo.getposition().x + mo.getwidth()) + " " + (mo.getposition().y + mo.getheight()) + " "
							+ mo.getthickness() + "\n");
					break;
				case Rectangle:
					intermediate.add("BOX " + mo.getposition().x + " " + mo.getposition().y + " "
							+ (mo.getposition().x + mo.getwidth()) + " " + (mo.getposition().y + mo.getheight()) + " "
							+ mo.getthickness() + "\n");
					break;
				case SmallText:
					// Each text command is preceded by an encoding command so that accented labels
					// such as Dirección and Emisión are sent as UTF-8.
					intermediate.add("ENCODING UTF-8\n");
					intermediate.add("TEXT " + _fontid + " 0 " + mo.getposition().x + " " + mo.getposition().y + " "
							+ mo.getdata() + "\n");
					break;
				case Text:
					intermediate.add("ENCODING UTF-8\n");
					 _fontid = 7;
					intermediate.add("TEXT " + _fontid + " 0 " + mo.getposition().x + " " + mo.getposition().y + " "
							+ mo.getdata() + "\n");
					break;
				case LargeText:
					intermediate.add("ENCODING UTF-8");
					 _fontid = 5;
					intermediate.add("TEXT " + _fontid + " 0 " + mo.getposition().x + " " + mo.getposition().y + " "
							+ mo.getdata() + "\n");
					break;
				case PDF417:
					// Opens a PDF417 block with fixed XD, YD, column and security settings, then
					// the data entry and ENDPDF close it.
					intermediate.add("B PDF-417 " + mo.getposition().x + " " + mo.getposition().y + " " + "XD 2 YD 5 C 12 S 5\n");
					intermediate.add(mo.getdata());
					intermediate.add("ENDPDF\n");
					break;
				case Code39:
					// BARCODE 39, ancho angosto 1, razon 2, alto 100
					intermediate.add("BARCODE 39 1 2 100"+ " "+ mo.getposition().x + " " + mo.getposition().y + " "+mo.getdata()+"\n ");
					break;
				}
			}
			break;

		}
		// These close the job: SETFF configures the form feed, FORM feeds to the next form and
		// PRINT finishes and prints the label.
		intermediate.add("SETFF 50 5");
		intermediate.add("FORM");
		intermediate.add("PRINT");

		// A 20-dot margin below the lowest object; with the Text example above the label height
		// becomes 548.
		biggestY += 20;
		// One extra slot holds the header, which must come before every command.
		String[] Ret = new String[intermediate.size() + 1];
		// CPCL header: offset 0, both resolutions, label height and a quantity of 1, e.g. "! 0 203
		// 203 548 1".
		Ret[0] = "! 0 " + WDPI + " " + HDPI + " " + biggestY + " 1";
		for (int x = 0; x < intermediate.size(); x++) {
			Ret[x + 1] = intermediate.get(x);
		}

		return Ret;
	}

	/**
	 * Adds an object to the layout and returns how many printed rows it occupies, which callers
	 * multiply by Lineheight to move their y cursor. With autowrap, Text and LargeText are cut
	 * into fixed-width chunks, and each chunk becomes its own copy of obj one Lineheight lower.
	 * Any other object, or autowrap false, is added as given and counts as one row whatever its
	 * real height.
	 */
	public int AddGraphicObj(DocumentObject obj, boolean autowrap) {
		if (autowrap) {
			if (obj.gettype() == DocumentObjectType.Text) {
				ArrayList<String> conlist = new ArrayList<String>();
				String barrier = obj.getdata();
				// Characters that fit between x and the paper edge: with x = 29, (556 − 29) / 12 =
				// 43.9, so 43. x must leave room for at least one character (below 545 here),
				// since a width of zero never shortens the text.
				int charsperline = (int) Math.floor((PAPERWIDTH - obj.getposition().x) / (float) PIXELSBYCHAR_S);
				// Cuts at exact character counts, not at spaces, so a word may be split across
				// rows; a 100-character text at x = 29 becomes chunks of 43, 43 and 14.
				while (barrier.length() > charsperline) {
					conlist.add(barrier.substring(0, charsperline));
					barrier = barrier.substring(charsperline);
				}
				// The remainder is always added, so an empty text still yields one empty row and
				// the method returns 1.
				conlist.add(barrier);
				for (int x = 0; x < conlist.size(); x++) {
					String localline = conlist.get(x);
					// The DocumentObject copy constructor lets each row keep the original type and
					// settings while getting its own text and position.
					DocumentObject localobj = new DocumentObject(obj);
					localobj.setdata(localline);
					// Rows stack downward from the original y: with y = 200 the three chunks above
					// land at 200, 228 and 256.
					localobj.setposition(obj.getposition().x, obj.getposition().y + (Lineheight*x));
					GraphicObject.add(localobj);
				}
				return conlist.size();
			} else if (obj.gettype() == DocumentObjectType.LargeText) {
				{
					ArrayList<String> conlist = new ArrayList<String>();
					String barrier = obj.getdata();
					// Same wrapping with the wider large-font character: at x = 5, 551 / 15 = 36.7
					// gives 36 characters; at x = 305, 251 / 15 gives 16, so the 16-character RUT
					// heading stays on one row.
					int charsperline = (int) Math.floor((PAPERWIDTH - obj.getposition().x) / (float) PIXELSBYCHAR_L);
					while (barrier.length() > charsperline) {
						conlist.add(barrier.substring(0, charsperline));
						barrier = barrier.substring(charsperline);
					}
					conlist.add(barrier);
					for (int x = 0; x < conlist.size(); x++) {
						String localline = conlist.get(x);
						DocumentObject localobj = new DocumentObject(obj);
						localobj.setdata(localline);
						localobj.setposition(obj.getposition().x, obj.getposition().y + (Lineheight*x));
						GraphicObject.add(localobj);
					}
					return conlist.size();
				}
			} else {
				GraphicObject.add(obj);
				return 1;
			}
		} else {
			GraphicObject.add(obj);
			return 1;
		}
	}

	/**
	 * Lays out a payment notice: header with logo and payment number, the client block, the
	 * payment medium, each paid invoice, the remaining credit, a signature line and the payment
	 * code as a Code 39 barcode with its text below. requerimiento is the y cursor in dots, and
	 * each framed block's box is added after its rows so that its height is known. Returns "Ok" or
	 * "Error: " plus the exception message.
	 */
	public String ParseCOB(Activity activ, CobranzaPagoO seleccionado) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");
			// Reads the raw resource print_logo fully into memory; if no such resource exists,
			// openRawResource throws and the method returns its error text. NO_WRAP keeps the
			// encoded logo in one string with no line breaks inside it.
			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			// Client master record that supplies the name, RUT, address and line of business
			// printed below.
			ClieMatrizO cliente=new ClieMatrizMO().getItemById(seleccionado.oCabecera.Cliente);
			CobranzaBO cobBO = new CobranzaBO();
			MaeFormaPagoO mfp=new MaeFormaPagoMO().getFormaPagoByCod(seleccionado.oDocumento.CodTipoDoc);
			MaeCuentaAutorizadaClienteO mac=null;
			MaeBancoO mb=new MaeBancoO();
			String strTipo="";
			// The payment form's description is upper-cased and matched by substring, and the
			// first matching branch sets the label used in the medium row. It also loads either
			// the bank through BancoMO or the client's authorized account for the account and bank
			// rows; cash gets an empty account object.
			if(mfp.DescFormaPago.toUpperCase().contains("EFECTIVO")){strTipo="Efectivo";mac=new MaeCuentaAutorizadaClienteO();}
			else if(mfp.DescFormaPago.toUpperCase().contains("TRANSFERENCIA")){strTipo="Trans";mb=new BancoMO().getBancoById(seleccionado.oCuenta.CodCuentaAutorizada);}
			else if(mfp.DescFormaPago.toUpperCase().contains("TRANSFERENCIA")){strTipo="Transferencia";mac=new MaeCuentaAutorizadaClienteMO().getItemById(seleccionado.oCuenta.CodCuentaAutorizada);}
			else if(mfp.DescFormaPago.toUpperCase().contains("CHEQUE")){mac=new MaeCuentaAutorizadaClienteMO().getItemById(seleccionado.oCuenta.CodCuentaAutorizada);strTipo="Cheque";}
			// Client rows start at y = 160, below the header box, which spans y 12 to 135.
			int requerimiento = 160;
			// Internal client code for the branch configured for printing in
			// Param.CodSucursalImpresion, shown next to the RUT.
			String codIntSucursal=new ClieSucursalMO().getCodClienteInterno(seleccionado.oCabecera.Cliente,Param.CodSucursalImpresion);

			// [Define las posiciones de los objetos en la parte
			// superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64),true);
			// The company name goes under the logo at y = 105, with 36 large characters per row at
			// x = 5.
			AddGraphicObj(new DocumentObject(
					DocumentObjectType.LargeText, new Point(5, 5 + 100), 0,
					"DISTRIBUIDORA EJEMPLO"), true);
			// Title, RUT and number sit at x = 305 and 340, inside the header box whose left and
			// right edges are 276 and 558.
			AddGraphicObj(new DocumentObject(
					DocumentObjectType.LargeText, new Point(305, 5 + 17), 0,
					"RUT 11.111.111-1"), true);
			AddGraphicObj(new DocumentObject(
					DocumentObjectType.LargeText, new Point(305, 5 + 51), 0,
					"AVISO DE PAGO"), true);
			AddGraphicObj(new DocumentObject(
					DocumentObjectType.LargeText, new Point(340, 5 + 83), 0,
					"N° " + seleccionado.oCabecera.CodPago), true);
			// Header box from (276, 12), 282 wide and 123 tall, around the title, RUT and number.
			// Its returned row count is not used.
			AddGraphicObj(new DocumentObject(
					DocumentObjectType.Rectangle, new Point(276, 12), 282, 123,
					4), false);

			// Each client row moves the cursor by as many lines as the wrapped text took, e.g. a
			// 60-character line wraps to two rows and moves y by 56.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
					new Point(29, requerimiento), 0, "Nombre: "+cliente.RazonSocial), true);
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point( 29, requerimiento),
					0, "RUT: "+cliente.RUT+ "  Cod.Int.: "+codIntSucursal), true);
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento),
					0, "Dirección: "+cliente.Direccion1+", "+	cliente.Comuna), true);
			requerimiento += Lineheight * AddGraphicObj(
					new DocumentObject(DocumentObjectType.Text,new Point(29, requerimiento), 0, "Giro: "+ cliente.Giro), true);


			// Emission date and seller share one row at x = 29 and x = 310. Neither call moves y,
			// so the following step adds two lines: this row plus a blank gap.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point( 29, requerimiento), 0, 
					"Emisión: "+DateHelper.parseDateToStringFormat(seleccionado.oCabecera.FechaRecaudacion)), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(310,
					requerimiento), 0, "Vendedor: "+seleccionado.oCabecera.CodUsuario), false);

			requerimiento += Lineheight*2;


			// Client box from y = 137 down to the cursor; its height subtracts the 160 where the
			// rows started. With four single-row client lines, y is 160 + 4 × 28 + 56 = 328,
			// giving a box 168 tall.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle, new Point(12, 137),551, requerimiento - 160, 4),false);
			// Top of the payment-medium box, half a line above its title so that the title sits
			// inside the frame.
			int cuadroTemp=requerimiento-( Lineheight/2);
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(29, requerimiento),
					0, "Medio de Pago"), true);
			// 152-dot underline under the title. Its returned row count is dropped, and the next
			// step moves only half a line.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Line, new Point(29, requerimiento),
					152, 0, 2), true);
			requerimiento += Lineheight/2;

			// Non-cash payments print the form label with document number and due date, then bank
			// details that depend on the form, then the amount. Cash prints one combined row
			// followed by a blank row.
			if(!mfp.DescFormaPago.toUpperCase().contains("EFECTIVO")){

			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
					new Point(29, requerimiento), 0,"("+strTipo+")"+seleccionado.oDocumento.CodDoc+", "+"Venc: "+DateHelper.parseDateToStringFormat(seleccionado.oDocumento.FechaVencimiento)), true);
			
			// For cheques both the account number and its bank come from the authorized-account
			// record loaded above.
			if(mfp.DescFormaPago.toUpperCase().contains("CHEQUE")){
				requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
						new Point(29, requerimiento), 0, "Cta Cte: "+mac.NumCuenta), true);
				requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
						new Point(29, requerimiento), 0, "Banco: "+mac.Banco.DescBanco), true);
			}
			else if(mfp.DescFormaPago.toUpperCase().contains("TRANSFERENCIA")){
				// For transfers the bank name comes from the BancoMO lookup.
				requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
						new Point(29, requerimiento), 0, "Banco: "+mb.DescBanco), true);
			}
			
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0, "Monto: "+NumericHelper.currencyFormat(seleccionado.oDocumento.Monto)), true);
			}
			else{
				requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
						new Point(29, requerimiento), 0, "Pago en Efectivo, Monto: "+NumericHelper.currencyFormat( seleccionado.oDocumento.Monto)), true);
				requerimiento += Lineheight;
			}
			
			requerimiento +=Lineheight/2;

			// Closes the payment-medium box from cuadroTemp to the cursor. A Rectangle counts as
			// one row, so the cursor also moves one line below the box.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle, new Point(12, cuadroTemp),551, requerimiento-cuadroTemp , 4),true);
			// Top edge of the invoices box.
			int cuadroRec=requerimiento;

			requerimiento +=Lineheight/2;
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(29, requerimiento),0, 
					"Facturas"), true);
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
					new Point(29, requerimiento), 95, 0, 2), true);


			// Each paid invoice prints its code with due date, its emission date and the amount
			// paid; null entries are skipped without taking space.
			ArrayList<TrnDocumentoPagadoO> lista =seleccionado.getLstDocumentosPagados();
			for (int i = 0; i < lista.size(); i++) {
				TrnDocumentoPagadoO temp=lista.get(i);
				if(temp!=null){


					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, temp.CodDoc+", Venc: "+DateHelper.parseDateToStringFormat(temp.VencimientoFactura)), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Emis: "+DateHelper.parseDateToStringFormat(temp.EmisionFactura)), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Pagado: "+NumericHelper.currencyFormat(temp.MontoPagado)), true);


					// Separator only between invoices, not after the last one.
					if (i != lista.size()-1) {
						requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
								new Point(12, requerimiento), 548, 0, 2), true);
					}
					// Pulls the cursor back half a line so consecutive invoices sit closer. With
					// Lineheight 28, an invoice followed by a separator uses 3 × 28 + 28 − 14 = 98
					// dots, and the last one uses 84 − 14 = 70.
					requerimiento-=Lineheight/2;
				}

			}


			// Adds a line before closing the invoices box so that its bottom clears the last
			// invoice row.
			requerimiento=requerimiento+Lineheight;
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, cuadroRec), 551, requerimiento-cuadroRec, 4),false);
			// Top of the total box; the total text is placed one line below it.
			int cuadroTotal=requerimiento;
			requerimiento=requerimiento+Lineheight;
			// Shows the remaining credit that CobranzaBO.getSaldoAFavor computes for this payment;
			// unwrapped, so it adds one line.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText,
					new Point(29, requerimiento), 0, 
					"Total a favor: "+NumericHelper.currencyFormat(cobBO.getSaldoAFavor(seleccionado))), false);
			
			// The total box spans from cuadroTotal to the cursor, and as one row it moves the
			// cursor a line past it.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, cuadroTotal), 551, requerimiento-cuadroTotal, 4),false);		
			requerimiento=requerimiento+Lineheight;
			
			// Signature label built from TipoCopia; the same text is rebuilt below to measure
			// where the line starts.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0, 
					"Firma "+seleccionado.TipoCopia+":"), false);
			
			// The signature line starts just after the label, estimated at 12 dots per character,
			// and stops 10 dots before the 556-dot edge; its y is 18 dots below the label's top.
			// For a 14-character label: x = 14 × 12 + 29 = 197 and width = 556 − 197 − 10 = 349.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
					new Point(("Firma "+seleccionado.TipoCopia+":").length()*PIXELSBYCHAR_S+29, requerimiento-10), 556-(  
							(("Firma "+seleccionado.TipoCopia+":").length()*PIXELSBYCHAR_S+29))-10, 0, 4), false);
			
			
			requerimiento += Lineheight;
			// Code 39 barcode of the payment number at x = 150. It is 100 dots tall and does not
			// move y by itself.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Code39, 
					new Point( 150, requerimiento), 0, seleccionado.oCabecera.CodPago), false);
			
			// Four lines (112 dots) leave room for the 100-dot barcode before its text row.
			requerimiento =requerimiento+(Lineheight*4);
			
			// Payment number as text under the barcode, at x = 250.
			requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(250, requerimiento), 2, seleccionado.oCabecera.CodPago), false);
			

			return "Ok";
		} catch (Exception ex) {
			return "Error: " + ex.getMessage();
		}
	}

	/**
	 * Lays out the end-of-day summary for the given user: a header with user, date and time, then
	 * today's sales notes and today's payments. Each record lists RUT, name, number and amount,
	 * and each section title carries that section's total.
	 */
	public String ParseCierre(Activity activ, CierreDPM seleccionado,String Usuario) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");
			// A single Calendar instant supplies the header date and time and the filter, so only
			// records dated the same day as this moment are listed.
			Calendar calendar = Calendar.getInstance();
			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			ClieMatrizMO cliM=new ClieMatrizMO();
			CobranzaBO cobBO = new CobranzaBO();
			ClienteBO cliBO=new ClienteBO();

			// [Define las posiciones de los objetos en la parte
			// superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64),true);
			// Title, user, date and time stack at x = 296 inside the header box, about 32 dots
			// apart.
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5+291, 5 + 17), 0,"RESUMEN DIARIO"), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5+291, 5 + 51), 0,	"USUARIO: "+Usuario), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5+291, 5 + 83), 0,	"FECHA: "+DateHelper.parseDateToStringFormat(calendar.getTime())), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5+291, 5 + 115), 0,	"HORA: "+DateHelper.parseDateToStringHour(calendar.getTime())), true);
			
			// Header box 143 tall, 20 dots more than in the other layouts, to fit the fourth
			// header row.
			AddGraphicObj(new DocumentObject(	DocumentObjectType.Rectangle, new Point(276, 12), 282, 138+5,4), false);
			
			
			// Posicion del titulo de notas de venta; las filas empiezan debajo
			int subreq=180;
			float total=0;
			
			// Rows begin one line below the section title at subreq; the title itself is added
			// after the loop because its total is only known then.
			int requerimiento =subreq+Lineheight;
			// 168-dot underline under the title: 14 characters at UnderScorePerChar.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
					new Point(29, requerimiento), (int) Math.ceil((14*UnderScorePerChar)), 0, 2), true);
		
			for(int i=0;i<seleccionado.getVentas().size();i++){
				vCabeceraVenta temp=seleccionado.getVentas().get(i);
				// Only sales whose emission-date string, parsed to a Date, falls on the same day
				// as now are printed and summed.
				if(DateHelper.CompareSameDate(DateHelper.parseStringToDate(temp.CbFechaEmision),calendar.getTime())){

					// Client detail for the sale's branch supplies the RUT and business name.
					vClienteDetalle cliDet=cliBO.getClienteDetalleById(temp.CbCodSucursal);
					// Each record starts one line down; RUT (x = 15) and name (x = 230) share that
					// row, and the name's wrapped row count moves the cursor.
					requerimiento += Lineheight;
					AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(15, requerimiento), 0, "RUT: "+cliDet.CmRut), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(230,requerimiento), 0, ""+cliDet.CmRazonSocial), true);

					// Document number and gross amount form the second row, and the amount's row
					// count moves y again.
					AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(15, requerimiento), 0, "N°: "+temp.CbCodDocumento), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(270, requerimiento), 0, ""+NumericHelper.currencyFormat(temp.CbMontoBruto)), true);

					AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
							new Point(5,  requerimiento), 551, 0, 2), false);
					AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
							new Point(5,  requerimiento+5), 551, 0, 2), false);

					// CbMontoBruto is converted with NumericHelper.parseFloat before it is added
					// to the section total.
					total+=NumericHelper.parseFloat(temp.CbMontoBruto);
				}
			}
			
			// The title goes at the saved y = 180 now that the sum of today's notes is known.
			AddGraphicObj(new DocumentObject(	DocumentObjectType.LargeText, new Point(29, subreq), 0, "Notas de Venta (Total: "+NumericHelper.currencyFormat( total)+" )"), true);
			// Leaves a gap after the last note; subreq then marks where the payments title goes,
			// and the payment rows start one line lower.
			requerimiento += Lineheight;
			subreq=requerimiento;
			requerimiento += Lineheight;
			// 60-dot underline: 5 characters at 12 dots.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
					new Point(29, requerimiento), (int) Math.ceil((5*UnderScorePerChar)), 0, 2), true);
			// The running total is reset and reused for payments.
			total=0;
			for(int i=0;i<seleccionado.getPagos().size();i++){
				TrnCabeceraPagoO tmpC=seleccionado.getPagos().get(i);
				// Payments are filtered by their collection date against the same moment.
				if(DateHelper.CompareSameDate(tmpC.FechaRecaudacion,calendar.getTime())){
					// The full payment record is loaded through CobranzaBO so its amount can be
					// read from oDocumento.
					CobranzaPagoO temp=cobBO.getCobranzaPago(tmpC);
					
					ClieMatrizO cliD=cliM.getItemById(tmpC.Cliente);
					requerimiento += Lineheight;
					AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(15, requerimiento), 0, "RUT: "+cliD.RUT), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(230,requerimiento), 0, ""+cliD.RazonSocial), true);

					AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(15, requerimiento), 0, "N°: "+tmpC.CodPago), true);
					requerimiento += Lineheight * AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(270, requerimiento), 0, ""+NumericHelper.currencyFormat(temp.oDocumento.Monto)), true);

					AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
							new Point(5,  requerimiento), 551, 0, 2), false);
					AddGraphicObj(new DocumentObject(DocumentObjectType.Line, 
							new Point(5,  requerimiento+5), 551, 0, 2), false);

					total+=temp.oDocumento.Monto;
				}
			}
			// The payments title is drawn at the y saved before the loop, now that the total is
			// known.
			AddGraphicObj(new DocumentObject(	DocumentObjectType.LargeText, new Point(29, subreq), 0, "Pagos (Total: "+NumericHelper.currencyFormat( total)+" )"), true);		

			return "Ok";
		} catch (Exception ex) {
			return "Error: " + ex.getMessage();
		}
	}
	/**
	 * Lays out a quotation: header, client block, condition and due date, then each detail item
	 * with quantity, description, tax-inclusive unit price and net total, then a totals box and
	 * the free note. Detail lines numbered 0 are removed from the passed object's own list, so the
	 * caller sees that change. Returns "Ok" or "Error NV: " plus the message.
	 */
	public String ParseCT(Activity activ, CotizacionO seleccionado) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");

			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			// The sale condition gives the description printed in the Cond row and the days used
			// for the due date.
			CondVentaO localCondicion = new CondVentaMO().getItemById(seleccionado.oTDocCab.CodCondicionVenta);
			VentaBO localVentaBO = new VentaBO();
			// Due date is the emission date plus the condition's days, e.g. 30 days after emission
			// for a 30-day condition.
			Date vencimiento = DateHelper.addDays(seleccionado.oTDocCab.FechaEmision, localCondicion.Dias);
			int requerimiento = 160;

			// [Define las posiciones de los objetos en la parte superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5, 5 + 100), 0, "DISTRIBUIDORA EJEMPLO"), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 17), 0,"RUT 11.111.111-1"), true);
			// A draft status prints BORRADOR in place of the document title.
			if (seleccionado != null) {
				if (seleccionado.oTDocCab.CodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())) {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"BORRADOR"), true);
				} else {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"COTIZACIÓN"), true);
				}
			}
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(340, 5 + 83), 0,
					"N° " + seleccionado.oTDocCab.CodDocumento), true);
			AddGraphicObj(new DocumentObject(	DocumentObjectType.Rectangle, new Point(276, 12), 282, 123, 4), false);

			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Nombre: "+ seleccionado.oCliente.CmRazonSocial),true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "RUT: "+ seleccionado.oCliente.CmRut), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29,requerimiento), 0, "Dirección: "
							+ seleccionado.oCliente.CsDir1 + ", "+ seleccionado.oCliente.CsComuna), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Giro: "+ seleccionado.oCliente.CmGiro), true));
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0,"Emisión: "
					+ DateHelper.parseDateToStringFormat(seleccionado.oTDocCab.FechaEmision)), false);
			
			// Condition row at x = 310 beside the emission date; PorcDesc is shown times 100, so
			// 0.1 prints as 10.0%.
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text,new Point(310, requerimiento), 0, 
							"Cond: "	+ StringHelper.completaConEspacios(localCondicion.DescCondicionVenta, 14)+ " (" + (seleccionado.oTDocCabEx.PorcDesc * 100) + "%)"),	true));
			// Due date and seller share the next row. The seller call returns 1, and the extra
			// Lineheight adds a blank gap, 56 dots in all.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0,
					"Venc: "+ DateHelper.parseDateToStringFormat(vencimiento)), false);
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(	DocumentObjectType.Text, new Point(310, requerimiento), 0, 
							"Vendedor: "	+ seleccionado.oTDocCab.CodUsuario), false))
					+ Lineheight;
			// Client box from y = 137 to the cursor, its height measured from the rows' start at
			// 160.
			requerimiento += AddGraphicObj(new DocumentObject(
					DocumentObjectType.Rectangle, new Point(12, 137), 551,
					requerimiento - 160, 4), false);
			// Top of the detail box, which is closed after the loop.
			int inicioDetalle = requerimiento;
			requerimiento += Lineheight / 2;

			// [Detalles de Venta]
			vProductoMO productoMO = new vProductoMO();
			
			// Drops detail lines numbered 0. z-- makes the next pass re-check the index that the
			// following item moved into, so lines numbered [0, 0, 3] leave [3].
			for(int z=0;z<seleccionado.oDetalle.size();z++){
				if(seleccionado.oDetalle!=null&&seleccionado.oDetalle.get(z)!=null&&seleccionado.oDetalle.get(z).oTDocDet.NumLineaDet==0){
					seleccionado.oDetalle.remove(z--);
				}
			}
			
			for (int i = 0; i < seleccionado.oDetalle.size(); i++) {
				vDetalleCotizacion localDetalle = seleccionado.oDetalle.get(i);
				
				// Only positively numbered lines print; a null entry left in the list makes this
				// read throw, and the method returns its error text.
				if(localDetalle.oTDocDet.NumLineaDet>0){

				// Product looked up with the client branch, for the printed description.
				vProducto localProducto = productoMO.getByID(localDetalle.oTDocDet.CodProducto,seleccionado.oCliente.CsCodClienteSucursal);
				vUnidadEmpaque unidadVenta = new vUnidadEmpaqueMO().getUnidadEmpaqueById(localDetalle.oTDocDet.CodProducto,localDetalle.oTDocDet.CodUnVenta);

				float vlrImpuesto = localDetalle.oTDocDet.Iva;
				if (vlrImpuesto == 0) {
					vlrImpuesto = localDetalle.oTDocDet.MontoBrutoFinal;
				}

				vUnidadEmpaque unidadActual = new vUnidadEmpaque();
				// Packing unit of the line: its RelacionAUnidadVenta divides the quantity and is
				// shown in brackets.
				unidadActual = new vUnidadEmpaqueMO().getUnidadEmpaqueById(
						localDetalle.oTDocDet.CodProducto,
						localDetalle.oTDocDet.CodUnidadEmpaque);

				// Quantity expressed in packing units: a Cantidad of 24 with a relation of 12
				// gives 2 before formatting.
				String cantidadRedondeadaUnidadMinimaVenta = NumericHelper
						.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta);
				// Right-aligns the quantity in a four-character column: the string is prefixed
				// with four spaces and then cut by its own length, at most four. For example, "12"
				// becomes "    12".substring(2), which is "  12". Values longer than four characters
				// are kept whole.
				cantidadRedondeadaUnidadMinimaVenta = ("    " + cantidadRedondeadaUnidadMinimaVenta).substring(Math.min(4, cantidadRedondeadaUnidadMinimaVenta.length()));
				// Unit price with taxes: starts from PrecioUnitarioFinal and adds the IVA factor,
				// the other-taxes factor and, when a retention exists for product and client, its
				// value, each multiplied by that price. With factors 0.19 and 0.1 and no
				// retention, 1000 becomes 1000 + 190 + 100 = 1290.
				float valorIVA = localDetalle.oTDocDet.PrecioUnitarioFinal;
				
				float impuestoIVA = localVentaBO.getImpuestoIVA(localDetalle.oTDocDet.CodProducto) * valorIVA;
				float impuestoOtros = localVentaBO.getImpuestoOtros(localDetalle.oTDocDet.CodProducto) * valorIVA;
				vClienteDetalle cliente=new vClienteDetalle();
				// Client of the document's branch, needed for the retention lookup.
				cliente=new vClienteDetalleMO().getClienteDetalleBySuc(seleccionado.oTDocCab.CodSucursal);
				vRetencionCigarrillo localRetencion = localVentaBO.getRetByProd(localDetalle.oTDocDet.CodProducto,cliente.CodCliente);
				// A null or empty retention adds 0.0.
				valorIVA =valorIVA+ impuestoIVA + impuestoOtros + (localRetencion == null || localRetencion.isEmpty() ? 0.0f: localRetencion.ValorRetencion * localDetalle.oTDocDet.PrecioUnitarioFinal);
				
				
				// The discount note appears only when Descuento is positive; otherwise it is a
				// single space.
				String textoDescuento=" ";
				if(localDetalle.oTDocDet.Descuento>0){textoDescuento=" ("+NumericHelper.round(localDetalle.oTDocDet.Descuento,2)+"% Desc.)";}
				
				// First row of an item: padded quantity, packing code, description, relation in
				// brackets and discount note. Two passes of replacing double spaces shrink a run
				// of four spaces to one.
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29, requerimiento), 0, 
								cantidadRedondeadaUnidadMinimaVenta+ " ("+ localDetalle.oTDocDet.CodUnidadEmpaque	+ ") "+ localProducto.Descripcion.replace("  ", " ").replace("  ", " ")+ " ["+unidadActual.RelacionAUnidadVenta+"]"+textoDescuento
								), true));
				// El total neto va en la misma fila que la cantidad
				AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29,
										requerimiento), 0, NumericHelper
										.simplyFormat(localDetalle.oTDocDet.Cantidad)+ " x "
										+NumericHelper.CustomCurrency(NumericHelper.round( valorIVA, 2))),
								true);
				// Net total right-aligned: x = 556 − (60 + measured width), so a text measured at
				// 150 dots starts at 346.
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text,
								new Point(PAPERWIDTH
										- (60 + Measuretext(" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)))
										, requerimiento), 0,
								" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)), true));
				// Separator only between items; when added it moves the cursor one line.
				if (i != seleccionado.oDetalle.size()-1)requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Line, new Point(12,
										requerimiento), 548, 0, 2), true));
				// Pulls the cursor back half a line, as in the payment invoices, so items sit
				// closer.
				requerimiento=requerimiento-(Lineheight/2);
}
			}

			
			// The detail box height adds back the half line taken off after the last item.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, inicioDetalle), 551, requerimiento+Lineheight/2-inicioDetalle

							, 4),false);

			requerimiento=requerimiento+Lineheight;
			// Totals box, 540 wide and 10 lines (280 dots) tall, enough for the nine label rows
			// below: 14 + 9 × 28 = 266.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, requerimiento), 540, Lineheight*10, 4),false);
			requerimiento=requerimiento+Lineheight/2;
			
			// Labels sit at x = 40; each value is right-aligned to end at x = 350 by subtracting
			// its measured width, e.g. a value 80 dots wide starts at 270.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(40,
					requerimiento), 0, "MERCADERIA: "), false);		
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), false);	
			requerimiento=requerimiento+Lineheight;
				
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "FLETE: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "DSCTO COM: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), false);
			requerimiento=requerimiento+Lineheight;

			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40,requerimiento), 0, "DSCTO FIN: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), false);	
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL NETO: "), false);
			// TOTAL NETO adds the freight to the document's net amount.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IMP ADIC: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IVA: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL RET: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL: "), false);		
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), false);
			requerimiento=requerimiento+Lineheight;
			
			

			
			// Two blank lines before the observations.
			requerimiento=requerimiento+Lineheight;
			requerimiento=requerimiento+Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Obs: "+seleccionado.oTDocCab.NotaLibre), true);

			return "Ok";
		} catch (Exception ex) {
			// Uses the same "Error NV: " prefix as the sales-note layouts.
			return "Error NV: " + ex.getMessage();
		}
	}
	/**
	 * Quotation layout like ParseCT, except that each item also lists its basket components under
	 * "Detalle:" and the discount appears on both the description and price rows. The unit price
	 * is printed as stored, without the tax factors, and the product is looked up without the
	 * client branch.
	 */
	public String ParseCTC(Activity activ, CotizacionO seleccionado) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");

			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			CondVentaO localCondicion = new CondVentaMO().getItemById(seleccionado.oTDocCab.CodCondicionVenta);
			Date vencimiento = DateHelper.addDays(seleccionado.oTDocCab.FechaEmision, localCondicion.Dias);
			int requerimiento = 160;

			// [Define las posiciones de los objetos en la parte superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5, 5 + 100), 0, "DISTRIBUIDORA EJEMPLO"), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 17), 0,"RUT 11.111.111-1"), true);
			if (seleccionado != null) {
				if (seleccionado.oTDocCab.CodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())) {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"BORRADOR"), true);
				} else {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"COTIZACION"), true);
				}
			}
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(340, 5 + 83), 0,
					"N° " + seleccionado.oTDocCab.CodDocumento), true);
			AddGraphicObj(new DocumentObject(	DocumentObjectType.Rectangle, new Point(276, 12), 282, 123, 4), false);

			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Nombre: "+ seleccionado.oCliente.CmRazonSocial),true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "RUT: "+ seleccionado.oCliente.CmRut), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29,requerimiento), 0, "Dirección: "
							+ seleccionado.oCliente.CsDir1 + ", "+ seleccionado.oCliente.CsComuna), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Giro: "+ seleccionado.oCliente.CmGiro), true));
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0,"Emisión: "
					+ DateHelper.parseDateToStringFormat(seleccionado.oTDocCab.FechaEmision)), false);
			
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text,new Point(310, requerimiento), 0, 
							"Cond: "	+ StringHelper.completaConEspacios(localCondicion.DescCondicionVenta, 14)+ " (" + (seleccionado.oTDocCabEx.PorcDesc * 100) + "%)"),	true));
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0,
					"Venc: "+ DateHelper.parseDateToStringFormat(vencimiento)), false);
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(	DocumentObjectType.Text, new Point(310, requerimiento), 0, 
							"Vendedor: "	+ seleccionado.oTDocCab.CodUsuario), false))
					+ Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(
					DocumentObjectType.Rectangle, new Point(12, 137), 551,
					requerimiento - 160, 4), false);
			int inicioDetalle = requerimiento;
			requerimiento += Lineheight / 2;

			// [Detalles de Venta]
			vProductoMO productoMO = new vProductoMO();
			// Source of the basket components listed under each item.
			vCanasta_ProductosMO canastaMO=new vCanasta_ProductosMO();
			
			for(int z=0;z<seleccionado.oDetalle.size();z++){
				if(seleccionado.oDetalle!=null&&seleccionado.oDetalle.get(z)!=null&&seleccionado.oDetalle.get(z).oTDocDet.NumLineaDet==0){
					seleccionado.oDetalle.remove(z--);
				}
			}
			
			for (int i = 0; i < seleccionado.oDetalle.size(); i++) {
				vDetalleCotizacion localDetalle = seleccionado.oDetalle.get(i);
				
				if(localDetalle.oTDocDet.NumLineaDet>0){

				vProducto localProducto = productoMO.getByID(localDetalle.oTDocDet.CodProducto);
				// Basket components of this product for the client's branch.
				ArrayList<vCanasta_Productos> canasta=canastaMO.getByID(localDetalle.oTDocDet.CodProducto,seleccionado.oCliente.CsCodClienteSucursal);
				vUnidadEmpaque unidadVenta = new vUnidadEmpaqueMO().getUnidadEmpaqueById(localDetalle.oTDocDet.CodProducto,localDetalle.oTDocDet.CodUnVenta);

				float vlrImpuesto = localDetalle.oTDocDet.Iva;
				if (vlrImpuesto == 0) {
					vlrImpuesto = localDetalle.oTDocDet.MontoBrutoFinal;
				}

				vUnidadEmpaque unidadActual = new vUnidadEmpaque();
				unidadActual = new vUnidadEmpaqueMO().getUnidadEmpaqueById(
						localDetalle.oTDocDet.CodProducto,
						localDetalle.oTDocDet.CodUnidadEmpaque);

				String cantidadRedondeadaUnidadMinimaVenta = NumericHelper
						.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta);
				// Pads to four characters by cutting at the text's own length, e.g. "12" becomes "
				// 12".
				cantidadRedondeadaUnidadMinimaVenta = ("    " + cantidadRedondeadaUnidadMinimaVenta).substring(cantidadRedondeadaUnidadMinimaVenta.length());
				
				// Description row; the discount is printed here even when it is 0.
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29, requerimiento), 0, 
								NumericHelper
								.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta)+ " ("+ localDetalle.oTDocDet.CodUnidadEmpaque	+ ") "+ localProducto.Descripcion.replace("  ", " ").replace("  ", " ")
								+ " ["+unidadActual.RelacionAUnidadVenta+"] (" +NumericHelper.round(localDetalle.oTDocDet.Descuento,2) +"% Desc.)"), true));
				
				// "Detalle:" heading indented 7 dots under the item.
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29+7, requerimiento), 0, 
								"Detalle:"
								), true));
				
				for(int x=0;x<canasta.size();x++){
					// Only the part of CantidadProducto before the first comma is printed, e.g.
					// "3,5" prints 3; an empty value still yields one empty element.
					String[] cant=canasta.get(x).CantidadProducto.split(",");
					requerimiento += Lineheight
							* (AddGraphicObj(new DocumentObject(
									DocumentObjectType.Text, new Point(29+7, requerimiento), 0, 
									"*"+cant[0]
									+" ("+canasta.get(x).CodUnVenta+") "
									+canasta.get(x).Descripcion.replace("  ", " ").replace("  ", " ")
									), true));
				}
				
				// El total neto va en la misma fila que la cantidad
				AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29,
										requerimiento), 0, 
										NumericHelper
										.simplyFormat(localDetalle.oTDocDet.Cantidad)+ " x "
										+NumericHelper.CustomCurrency(NumericHelper.round(localDetalle.oTDocDet.PrecioUnitarioFinal, 2))
										+ " (" +NumericHelper.round(localDetalle.oTDocDet.Descuento,2) +"% Desc.)")
								,true);
				// Right-aligned net total on the same row as the price, computed as in ParseCT.
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text,
								new Point(PAPERWIDTH
										- (60 + Measuretext(" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)))
										, requerimiento), 0,
								" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)), true));
				if (i != seleccionado.oDetalle.size()-1)requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Line, new Point(12,
										requerimiento), 548, 0, 2), true));
				requerimiento=requerimiento-(Lineheight/2);
}
			}

			
			// Detail box from inicioDetalle, adding back the last half line taken off in the loop.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, inicioDetalle), 551, requerimiento+Lineheight/2-inicioDetalle

							, 4),false);

			requerimiento=requerimiento+Lineheight;
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, requerimiento), 540, Lineheight*10, 4),false);
			requerimiento=requerimiento+Lineheight/2;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(40,
					requerimiento), 0, "MERCADERIA: "), false);		
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), false);	
			requerimiento=requerimiento+Lineheight;
				
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "FLETE: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "DSCTO COM: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), false);
			requerimiento=requerimiento+Lineheight;

			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40,requerimiento), 0, "DSCTO FIN: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), false);	
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL NETO: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IMP ADIC: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IVA: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL RET: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL: "), false);		
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), false);
			requerimiento=requerimiento+Lineheight;

			
			requerimiento=requerimiento+Lineheight;
			requerimiento=requerimiento+Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Obs: "+seleccionado.oTDocCab.NotaLibre), true);

			return "Ok";
		} catch (Exception ex) {
			return "Error NV: " + ex.getMessage();
		}
	}


	/**
	 * Lays out a sales note the same way as ParseCT, with NOTA DE VENTA as title and RECARG FIN as
	 * the label for MontoDesc. It adds an available-credit row when complementary data exists for
	 * the document, and it removes lines numbered 0 from the passed list.
	 */
	public String ParseNV(Activity activ, NotaVentaO seleccionado) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");

			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			CondVentaO localCondicion = new CondVentaMO().getItemById(seleccionado.oTDocCab.CodCondicionVenta);
			VentaBO localVentaBO = new VentaBO();
			Date vencimiento = DateHelper.addDays(seleccionado.oTDocCab.FechaEmision, localCondicion.Dias);
			int requerimiento = 160;

			// [Define las posiciones de los objetos en la parte superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5, 5 + 100), 0, "DISTRIBUIDORA EJEMPLO"), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 17), 0,"RUT 11.111.111-1"), true);
			if (seleccionado != null) {
				if (seleccionado.oTDocCab.CodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())) {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"BORRADOR"), true);
				} else {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"NOTA DE VENTA"), true);
				}
			}
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(340, 5 + 83), 0,
					"N° " + seleccionado.oTDocCab.CodDocumento), true);
			AddGraphicObj(new DocumentObject(	DocumentObjectType.Rectangle, new Point(276, 12), 282, 123, 4), false);

			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Nombre: "+ seleccionado.oCliente.CmRazonSocial),true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "RUT: "+ seleccionado.oCliente.CmRut), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29,requerimiento), 0, "Dirección: "
							+ seleccionado.oCliente.CsDir1 + ", "+ seleccionado.oCliente.CsComuna), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Giro: "+ seleccionado.oCliente.CmGiro), true));
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0,"Emisión: "
					+ DateHelper.parseDateToStringFormat(seleccionado.oTDocCab.FechaEmision)), false);
			
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text,new Point(310, requerimiento), 0, 
							"Cond: "	+ StringHelper.completaConEspacios(localCondicion.DescCondicionVenta, 14)+ " (" + (seleccionado.oTDocCabEx.PorcDesc * 100) + "%)"),	true));
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0,
					"Venc: "+ DateHelper.parseDateToStringFormat(vencimiento)), false);
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(	DocumentObjectType.Text, new Point(310, requerimiento), 0, 
							"Vendedor: "	+ seleccionado.oTDocCab.CodUsuario), false))
					+ Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(
					DocumentObjectType.Rectangle, new Point(12, 137), 551,
					requerimiento - 160, 4), false);
			int inicioDetalle = requerimiento;
			requerimiento += Lineheight / 2;

			// [Detalles de Venta]
			vProductoMO productoMO = new vProductoMO();
			
			for(int z=0;z<seleccionado.oDetalle.size();z++){
				if(seleccionado.oDetalle!=null&&seleccionado.oDetalle.get(z)!=null&&seleccionado.oDetalle.get(z).oTDocDet.NumLineaDet==0){
					seleccionado.oDetalle.remove(z--);
				}
			}
			
			for (int i = 0; i < seleccionado.oDetalle.size(); i++) {
				vDetalleVenta localDetalle = seleccionado.oDetalle.get(i);
				
				if(localDetalle.oTDocDet.NumLineaDet>0){

				vProducto localProducto = productoMO.getByID(localDetalle.oTDocDet.CodProducto,seleccionado.oCliente.CsCodClienteSucursal);
				vUnidadEmpaque unidadVenta = new vUnidadEmpaqueMO().getUnidadEmpaqueById(localDetalle.oTDocDet.CodProducto,localDetalle.oTDocDet.CodUnVenta);

				float vlrImpuesto = localDetalle.oTDocDet.Iva;
				if (vlrImpuesto == 0) {
					vlrImpuesto = localDetalle.oTDocDet.MontoBrutoFinal;
				}

				vUnidadEmpaque unidadActual = new vUnidadEmpaque();
				unidadActual = new vUnidadEmpaqueMO().getUnidadEmpaqueById(
						localDetalle.oTDocDet.CodProducto,
						localDetalle.oTDocDet.CodUnidadEmpaque);

				String cantidadRedondeadaUnidadMinimaVenta = NumericHelper
						.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta);
				// Same four-character padding as in ParseCT; a formatted "7.5" becomes " 7.5".
				cantidadRedondeadaUnidadMinimaVenta = ("    " + cantidadRedondeadaUnidadMinimaVenta).substring(Math.min(4, cantidadRedondeadaUnidadMinimaVenta.length()));
				float valorIVA = localDetalle.oTDocDet.PrecioUnitarioFinal;
				
				float impuestoIVA = localVentaBO.getImpuestoIVA(localDetalle.oTDocDet.CodProducto) * valorIVA;
				float impuestoOtros = localVentaBO.getImpuestoOtros(localDetalle.oTDocDet.CodProducto) * valorIVA;
				vClienteDetalle cliente=new vClienteDetalle();
				cliente=new vClienteDetalleMO().getClienteDetalleBySuc(seleccionado.oTDocCab.CodSucursal);
				vRetencionCigarrillo localRetencion = localVentaBO.getRetByProd(localDetalle.oTDocDet.CodProducto,cliente.CodCliente);
				// Tax-inclusive unit price, computed as in ParseCT.
				valorIVA =valorIVA+ impuestoIVA + impuestoOtros + (localRetencion == null || localRetencion.isEmpty() ? 0.0f: localRetencion.ValorRetencion * localDetalle.oTDocDet.PrecioUnitarioFinal);
				
				
				String textoDescuento=" ";
				if(localDetalle.oTDocDet.Descuento>0){textoDescuento=" ("+NumericHelper.round(localDetalle.oTDocDet.Descuento,2)+"% Desc.)";}
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29, requerimiento), 0, 
								cantidadRedondeadaUnidadMinimaVenta+ " ("+ localDetalle.oTDocDet.CodUnidadEmpaque	+ ") "+ localProducto.Descripcion.replace("  ", " ").replace("  ", " ")+ " ["+unidadActual.RelacionAUnidadVenta+"] "+textoDescuento
								), true));
				// El total neto va en la misma fila que la cantidad
				AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29,
										requerimiento), 0, NumericHelper
										.simplyFormat(localDetalle.oTDocDet.Cantidad)+ " x "
										+NumericHelper.CustomCurrency(NumericHelper.round( valorIVA, 2))),
								true);
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text,
								new Point(PAPERWIDTH
										- (60 + Measuretext(" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)))
										, requerimiento), 0,
								" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)), true));
				if (i != seleccionado.oDetalle.size()-1)requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Line, new Point(12,
										requerimiento), 548, 0, 2), true));
				requerimiento=requerimiento-(Lineheight/2);
}
			}

			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, inicioDetalle), 551, requerimiento+Lineheight/2-inicioDetalle

							, 4),false);

			requerimiento=requerimiento+Lineheight;
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, requerimiento), 540, Lineheight*10, 4),false);
			requerimiento=requerimiento+Lineheight/2;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(40,
					requerimiento), 0, "MERCADERIA: "), false);		
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), false);	
			requerimiento=requerimiento+Lineheight;
				
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "FLETE: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "DSCTO COM: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), false);
			requerimiento=requerimiento+Lineheight;

			
			// MontoDesc is labeled RECARG FIN here, where the quotation layouts use DSCTO FIN.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40,requerimiento), 0, "RECARG FIN: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), false);	
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL NETO: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IMP ADIC: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IVA: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL RET: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL: "), false);		
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), false);
			requerimiento=requerimiento+Lineheight;
			
			

			
			requerimiento=requerimiento+Lineheight;
			requerimiento=requerimiento+Lineheight;
			
			TrnDocumentoDatosComplementariosO local =new TrnDocumentoDatosComplementariosO();
			// Complementary data looked up by document code through getInstancia; the credit row
			// prints only when a non-empty record comes back.
			local=TrnDocumentoDatosComplementariosMO.getInstancia().getByCodDoc(seleccionado.oTDocCab.CodDocumento);
			
			if(local != null && !local.isEmpty()){
				AddGraphicObj(new DocumentObject(
						DocumentObjectType.Text, new Point(29, requerimiento),
						0, "Crédito Disponible: "+NumericHelper.currencyFormat(local.CreditoDisponible
								)), true);
				// Two lines of space after the credit row.
				requerimiento+=Lineheight;
				requerimiento+=Lineheight;
			}
			
			// Free-text note of the document, wrapped at 43 characters per row.
			requerimiento += AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Obs: "+seleccionado.oTDocCab.NotaLibre), true);

			return "Ok";
		} catch (Exception ex) {
			return "Error NV: " + ex.getMessage();
		}
	}
	
	/**
	 * Sales-note counterpart of ParseCTC: basket components per item, stored unit price and the
	 * NOTA DE VENTA title. Unlike ParseNV it prints no available-credit row.
	 */
	public String ParseNVC(Activity activ, NotaVentaO seleccionado) {
		try {
			SimpleDateFormat fechaFormato = new SimpleDateFormat("dd-MM-yyyy");

			byte[] bmlogo = IS2ByteArray(activ.getResources().openRawResource(activ.getResources().getIdentifier("print_logo", "raw", activ.getPackageName())));
			String codigobase64 = Base64.encodeToString(bmlogo, Base64.NO_WRAP);
			CondVentaO localCondicion = new CondVentaMO().getItemById(seleccionado.oTDocCab.CodCondicionVenta);

			Date vencimiento = DateHelper.addDays(seleccionado.oTDocCab.FechaEmision, localCondicion.Dias);
			int requerimiento = 160;

			// [Define las posiciones de los objetos en la parte superior]
			AddGraphicObj(new DocumentObject(DocumentObjectType.Image, new Point(5, 5), 0, codigobase64), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(5, 5 + 100), 0, "DISTRIBUIDORA EJEMPLO"), true);
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 17), 0,"RUT 11.111.111-1"), true);
			if (seleccionado != null) {
				if (seleccionado.oTDocCab.CodEstadoDocumento.equals(EstadoNotaVenta.Borrador.getValue())) {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"BORRADOR"), true);
				} else {
					AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(305, 5 + 51),0,"NOTA DE VENTA"), true);
				}
			}
			AddGraphicObj(new DocumentObject(DocumentObjectType.LargeText, new Point(340, 5 + 83), 0,
					"N° " + seleccionado.oTDocCab.CodDocumento), true);
			AddGraphicObj(new DocumentObject(	DocumentObjectType.Rectangle, new Point(276, 12), 282, 123, 4), false);

			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, 
							new Point(29, requerimiento), 0, "Nombre: "+ seleccionado.oCliente.CmRazonSocial),true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "RUT: "+ seleccionado.oCliente.CmRut), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29,requerimiento), 0, "Dirección: "
							+ seleccionado.oCliente.CsDir1 + ", "+ seleccionado.oCliente.CsComuna), true));
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Giro: "+ seleccionado.oCliente.CmGiro), true));
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0,"Emisión: "
					+ DateHelper.parseDateToStringFormat(seleccionado.oTDocCab.FechaEmision)), false);
			
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(DocumentObjectType.Text,new Point(310, requerimiento), 0, 
							"Cond: "	+ StringHelper.completaConEspacios(localCondicion.DescCondicionVenta, 14)+ " (" + (seleccionado.oTDocCabEx.PorcDesc * 100) + "%)"),	true));
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(29, requerimiento), 0,
					"Venc: "+ DateHelper.parseDateToStringFormat(vencimiento)), false);
			requerimiento += Lineheight
					* (AddGraphicObj(new DocumentObject(	DocumentObjectType.Text, new Point(310, requerimiento), 0, 
							"Vendedor: "	+ seleccionado.oTDocCab.CodUsuario), false))
					+ Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(
					DocumentObjectType.Rectangle, new Point(12, 137), 551,
					requerimiento - 160, 4), false);
			int inicioDetalle = requerimiento;
			requerimiento += Lineheight / 2;

			// [Detalles de Venta]
			vCanasta_ProductosMO canastaMO=new vCanasta_ProductosMO();
			vProductoMO productoMO = new vProductoMO();
			for(int z=0;z<seleccionado.oDetalle.size();z++){
				if(seleccionado.oDetalle!=null&&seleccionado.oDetalle.get(z)!=null&&seleccionado.oDetalle.get(z).oTDocDet.NumLineaDet==0){
					seleccionado.oDetalle.remove(z--);
				}
			}
			for (int i = 0; i < seleccionado.oDetalle.size(); i++) {
				vDetalleVenta localDetalle = seleccionado.oDetalle.get(i);
				if(localDetalle.oTDocDet.NumLineaDet>0){

				vProducto localProducto = productoMO.getByID(localDetalle.oTDocDet.CodProducto);
				// Basket components for the item, keyed by product and client branch.
				ArrayList<vCanasta_Productos> canasta=canastaMO.getByID(localDetalle.oTDocDet.CodProducto,seleccionado.oCliente.CsCodClienteSucursal);
				vUnidadEmpaque unidadVenta = new vUnidadEmpaqueMO().getUnidadEmpaqueById(localDetalle.oTDocDet.CodProducto,localDetalle.oTDocDet.CodUnVenta);

				float vlrImpuesto = localDetalle.oTDocDet.Iva;
				if (vlrImpuesto == 0) {
					vlrImpuesto = localDetalle.oTDocDet.MontoBrutoFinal;
				}

				vUnidadEmpaque unidadActual = new vUnidadEmpaque();
				unidadActual = new vUnidadEmpaqueMO().getUnidadEmpaqueById(
						localDetalle.oTDocDet.CodProducto,
						localDetalle.oTDocDet.CodUnidadEmpaque);

				String cantidadRedondeadaUnidadMinimaVenta = NumericHelper
						.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta);
				// Four-character padding as in ParseCTC.
				cantidadRedondeadaUnidadMinimaVenta = ("    " + cantidadRedondeadaUnidadMinimaVenta).substring(cantidadRedondeadaUnidadMinimaVenta.length());
				
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29, requerimiento), 0, 
								NumericHelper
								.simplyFormat(localDetalle.oTDocDet.Cantidad/ unidadActual.RelacionAUnidadVenta)+ " ("+ localDetalle.oTDocDet.CodUnidadEmpaque	+ ") "+ localProducto.Descripcion.replace("  ", " ").replace("  ", " ")
								+ " ["+unidadActual.RelacionAUnidadVenta+"] (" +NumericHelper.round(localDetalle.oTDocDet.Descuento,2) +"% Desc.)"), true));
				
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29+7, requerimiento), 0, 
								"Detalle:"
								), true));
				
				for(int x=0;x<canasta.size();x++){
					// First comma-separated piece of the quantity, as in ParseCTC.
					String[] cant=canasta.get(x).CantidadProducto.split(",");
					requerimiento += Lineheight
							* (AddGraphicObj(new DocumentObject(
									DocumentObjectType.Text, new Point(29+7, requerimiento), 0, 
									"*"+cant[0]
									+" ("+canasta.get(x).CodUnVenta+") "
									+canasta.get(x).Descripcion.replace("  ", " ").replace("  ", " ")
									), true));
				}
				
				// El total neto va en la misma fila que la cantidad
				AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text, new Point(29,
										requerimiento), 0, 
										NumericHelper
										.simplyFormat(localDetalle.oTDocDet.Cantidad)+ " x "
										+NumericHelper.CustomCurrency(NumericHelper.round(localDetalle.oTDocDet.PrecioUnitarioFinal, 2))
										+ " (" +NumericHelper.round(localDetalle.oTDocDet.Descuento,2) +"% Desc.)")
								,true);
				requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Text,
								new Point(PAPERWIDTH
										- (60 + Measuretext(" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)))
										, requerimiento), 0,
								" T. Neto :"+ NumericHelper.currencyFormat(localDetalle.oTDocDet.MontoNetoFinal)), true));
				if (i != seleccionado.oDetalle.size()-1)requerimiento += Lineheight
						* (AddGraphicObj(new DocumentObject(
								DocumentObjectType.Line, new Point(12,
										requerimiento), 548, 0, 2), true));
				requerimiento=requerimiento-(Lineheight/2);
}
			}

			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, inicioDetalle), 551, requerimiento+Lineheight/2-inicioDetalle

							, 4),false);

			requerimiento=requerimiento+Lineheight;
			AddGraphicObj(new DocumentObject(DocumentObjectType.Rectangle,
					new Point(12, requerimiento), 540, Lineheight*10, 4),false);
			requerimiento=requerimiento+Lineheight/2;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(40,
					requerimiento), 0, "MERCADERIA: "), false);		
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoNetoSinDescuento)), false);	
			requerimiento=requerimiento+Lineheight;
				
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "FLETE: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "DSCTO COM: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDescuentoComercial)), false);
			requerimiento=requerimiento+Lineheight;

			
			// RECARG FIN label, as in ParseNV.
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40,requerimiento), 0, "RECARG FIN: "), false);	
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoDesc)), false);	
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL NETO: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoNeto+seleccionado.oTDocCabEx.ValorFlete)), false);	
			requerimiento=requerimiento+Lineheight;
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IMP ADIC: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.OtroImpuesto)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "IVA: "), false);			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.IVA)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL RET: "), false);
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCabEx.MontoRetencionCigarrilos)), false);
			requerimiento=requerimiento+Lineheight;
			
			
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(40, requerimiento), 0, "TOTAL: "), false);		
			AddGraphicObj(new DocumentObject(DocumentObjectType.Text,
					new Point(350 - Measuretext(NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), requerimiento), 0, NumericHelper.currencyFormat(seleccionado.oTDocCab.MontoBruto)), false);
			requerimiento=requerimiento+Lineheight;
			
			

			
			requerimiento=requerimiento+Lineheight;
			requerimiento=requerimiento+Lineheight;
			requerimiento += AddGraphicObj(new DocumentObject(DocumentObjectType.Text, new Point(29, requerimiento), 0, "Obs: "+seleccionado.oTDocCab.NotaLibre), true);

			return "Ok";
		} catch (Exception ex) {
			return "Error NV: " + ex.getMessage();
		}
	}

	/**
	 * Reads a stream to its end in 1024-byte chunks and returns the bytes, or null if a read
	 * fails. The stream is closed in the finally block, and errors from close are ignored.
	 */
	private byte[] IS2ByteArray(InputStream is) {
		byte[] ret = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;

			// read bytes from the input stream and store them in buffer
			while ((len = is.read(buffer)) != -1) {
				// write bytes from the buffer into output stream
				os.write(buffer, 0, len);
			}
			// Reached once read reports the end of the stream with -1.
			ret = os.toByteArray();
		} catch (Exception ex) {
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}

		}
		return ret;
	}

	/**
	 * Estimates a string's width with an Android Paint at text size 23, rounded to a whole number;
	 * the layouts subtract it from a right edge to right-align amounts.
	 */
	private int Measuretext(String barrier) {
		// A new Paint for each call, so settings never carry over between measurements.
		final Paint ch = new Paint();
		final float size = 23.0f;
		ch.setTextSize(size);

		// Rounds with NumericHelper to 0 decimals before the cast, so a width of 79.6 becomes 80,
		// not 79.
		return (int) NumericHelper.round(ch.measureText(barrier),0);
	}

}
