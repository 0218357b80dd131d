/*
 * Holds a quotation header as public mutable fields and converts it between several text forms.
 * The String constructor reads a pipe-delimited record whose 51 positions follow the order listed
 * by getCols; if parsing throws, empryObj resets every field and the object reports itself as
 * empty. On the way out, vCabeceraToString and vCabeceraExtToString write pipe lines in the column
 * orders of getColsCabecera and getColsExt. toStringSyncCab and toStringSyncCabEx write 'TDocCab'
 * and 'TDocCabEx' tagged lists of single-quoted key:value pairs. Dates move between text and Date
 * through DateHelper in both directions.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class vCabeceraCotizacion
{
    /**
     * Core header values, all kept as text, occupying positions 0 to 21 of the record parsed by
     * the String constructor.
     */
    public String CbCodDocumento;
    public String CbCodTipoDocumento;
    public String CbCodDocumentoERP;
    public String CbFechaCreacion;
    public String CbFechaEmision;
    public String CbCodEmisor;
    public String CbCodUsuario;
    public String CbOrdenCompra;
    public String CbNotaLibre;
    public String CbCodSucursal;
    public String CbCodCondicionVenta;
    public String CbCodFormaPago;
    public String CbFechaDespacho;
    public String CbCodDirDespacho;
    public String CbNotaDespacho;
    public String CbCodMoneda;
    public String CbMontoNeto;
    public String CbIVA;
    public String CbOtroImpuesto;
    public String CbMontoBruto;
    public String CbDescuento;
    public String CbCodEstadoDocumento;

    /**
     * Extension values at positions 22 to 32; the four float fields are parsed with
     * NumericHelper.parseFloat and default to 0 when their position is missing.
     */
    public String ExCbCodNvDireccion;
    public String ExCbCodDescPlazo;
    public String ExCbPorcDesc;
    public String ExCbMontoDesc;
    public String ExCbDestinatarioMail;
    public String ExCbNotaMail;
    public String ExCbEnviarMail;
    public float ExValorFlete;
    public float ExMontoDescuentoComercial;
    public float ExMontoRetencionCigarrilos;
    public float ExMontoNetoSinDescuento;


    /**
     * Dispatch-address values at positions 33 to 47; they are filled by the String constructor and
     * reset by empryObj, but no output method in this class writes them.
     */
    public String DndCodTipoDir;
    public String DndCodLocalidad;
    public String DndCodComuna;
    public String DndCodPueblo;
    public String DndCodCD;
    public String DndCodProvincia;
    public String DndCodRegion;
    public String DndDIR_CALLE;
    public String DndDIR_NUMERO;
    public String DndDIR_VILLA;
    public String DndDIR_BLOQUE;
    public String DndDIR_DEPTO;
    public String DndDIR_REFERENCIA;
    public String DndLatitud;
    public String DndLongitud;
    /**
     * Position 48 of the record; null when the record is too short, and GxEstado.Normal after
     * empryObj; both pipe writers print an empty column when it is null.
     */
    public GxEstado eGxEstado;
    public String CbNombCot;
    public Date GxActualizado;
    /**
     * True after the no-argument constructor or a failed parse, false after any parse that
     * completed; read through isEmpty.
     */
    private boolean Empty;

    public vCabeceraCotizacion(){
        empryObj();
    }

    /**
     * Writes 26 columns in the order named by getColsCabecera, which is not the order the String
     * constructor reads, so its output is not meant to be fed back into that constructor.
     */
    public String vCabeceraToString()
    {
        String Linea;
        Linea="";
        try
        {
            // An empty value is written as a single space, so that no column is blank; for
            // example, CbCodDocumento "" starts the line with " |".
            Linea=Linea + (this.CbCodDocumento.equals("")?" ":this.CbCodDocumento)+"|";
            Linea=Linea + (this.CbCodTipoDocumento.equals("")?" ":this.CbCodTipoDocumento)+"|";
            Linea=Linea + (this.CbCodSucursal.equals("")?" ":this.CbCodSucursal)+"|";
            Linea=Linea + (this.CbCodCondicionVenta.equals("")?" ":this.CbCodCondicionVenta)+"|";
            Linea=Linea + (this.CbCodFormaPago.equals("")?" ":this.CbCodFormaPago)+"|";
            Linea=Linea + (this.CbFechaDespacho.equals("")?" ":this.CbFechaDespacho)+"|";
            Linea=Linea + (this.CbCodDirDespacho.equals("")?" ":this.CbCodDirDespacho)+"|";
            Linea=Linea + (this.CbNotaDespacho.equals("")?" ":this.CbNotaDespacho)+"|";
            Linea=Linea + (this.CbCodMoneda.equals("")?" ":this.CbCodMoneda)+"|";
            Linea=Linea + (this.CbMontoNeto.equals("")?" ":this.CbMontoNeto)+"|";
            Linea=Linea + (this.CbIVA.equals("")?" ":this.CbIVA)+"|";
            Linea=Linea + (this.CbOtroImpuesto.equals("")?" ":this.CbOtroImpuesto)+"|";
            // CbCodTipoDocumento is written a second time, here filling the CodTipoDocumento
            // column; its first write filled GxTipoDocumento.
            Linea=Linea + (this.CbCodTipoDocumento.equals("")?" ":this.CbCodTipoDocumento)+"|";
            Linea=Linea + (this.CbMontoBruto.equals("")?" ":this.CbMontoBruto)+"|";
            Linea=Linea + (this.CbDescuento.equals("")?" ":this.CbDescuento)+"|";
            Linea=Linea + (this.CbCodEstadoDocumento.equals("")?" ":this.CbCodEstadoDocumento)+"|";
            Linea=Linea + (this.CbCodDocumentoERP.equals("")?" ":this.CbCodDocumentoERP)+"|";
            Linea=Linea + (this.CbFechaCreacion.equals("")?" ":this.CbFechaCreacion)+"|";
            Linea=Linea + (this.CbFechaEmision.equals("")?" ":this.CbFechaEmision)+"|";
            Linea=Linea + (this.CbCodEmisor.equals("")?" ":this.CbCodEmisor)+"|";
            Linea=Linea + (this.CbCodUsuario.equals("")?" ":this.CbCodUsuario)+"|";
            Linea=Linea + (this.CbOrdenCompra.equals("")?" ":this.CbOrdenCompra)+"|";
            Linea=Linea + (this.CbNotaLibre.equals("")?" ":this.CbNotaLibre)+"|";
            // When eGxEstado is null, this column is left truly empty rather than set to a space.
            Linea=Linea + (this.eGxEstado!=null?this.eGxEstado.getValue():"")+"|";// estado GX
            Linea=Linea + (!this.CbNombCot.equals("")?this.CbNombCot:" ")+"|";// nombre Cotizacion
            // The last column has no trailing pipe; a null GxActualizado is replaced by the
            // current time, so this column always carries a date.
            Linea=Linea + (GxActualizado!=null?DateHelper.parseDateToString(this.GxActualizado):DateHelper.parseDateToString(new Date()));// hora Actualizado

        }
        catch (Exception err){}
        // If any step throws, for instance on a field set to null by a caller, the empty catch
        // returns only the columns appended before the failure.
        return Linea;
    }

    public String toStringSyncCab(){
        // Nothing in this method is caught, so a null field, or a null returned by
        // DateHelper.parseStringToDate and then passed to SimpleDateFormat.format, throws to the
        // caller.
        String dataEnviar = "";
        // limpia datos

        String codDocumento = this.CbCodDocumento.trim();
        String gxTipoDocumento = this.CbCodTipoDocumento.trim();
        String codSucursal = this.CbCodSucursal.trim();
        String codCondicionVenta = this.CbCodCondicionVenta.trim();
        String codFormaPago = this.CbCodFormaPago.trim();
        // Dispatch, creation and emission dates are parsed from their stored text and rewritten as
        // yyyy-MM-dd HH:mm:ss, whatever text form they arrived in.
        String fechaDespacho = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateHelper.parseStringToDate(this.CbFechaDespacho));
        String codDirDespacho = this.CbCodDirDespacho.trim();
        String notaDespacho = this.CbNotaDespacho.trim();
        String codMoneda = this.CbCodMoneda.trim();
        // Several declarations share this line and the next; each one is only a trimmed copy of a
        // field.
        String montoNeto = this.CbMontoNeto.trim();        String iva = this.CbIVA.trim();        String otroImpuesto = this.CbOtroImpuesto.trim();
        String codTipoDocumento = this.CbCodTipoDocumento.trim();        String montoBruto = this.CbMontoBruto.trim();        String descuento = this.CbDescuento.trim();
        String codEstadoDocumento = this.CbCodEstadoDocumento.trim();
        String codDocumentoERP = this.CbCodDocumentoERP.trim();
        String fechaCreacion = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateHelper.parseStringToDate(this.CbFechaCreacion));
        String fechaEmision = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateHelper.parseStringToDate(this.CbFechaEmision));
        String codEmisor = this.CbCodEmisor.trim();        String codUsuario = this.CbCodUsuario.trim();        String ordenCompra = this.CbOrdenCompra.trim();        String notaLibre = this.CbNotaLibre.trim();
        //armar linea interfaz
        dataEnviar =
         "'TDocCab'|'CbCodDocumento':'"+codDocumento+"','GxTipoDocumento':'"+gxTipoDocumento+"','CbCodSucursal':'"+codSucursal+"','CbCodCondicionVenta':'"+codCondicionVenta+"'," +
         "'CbCodFormaPago':'"+codFormaPago+"','CbFechaDespacho':'"+fechaDespacho+"','CbCodDirDespacho':'"+codDirDespacho+"','CbNotaDespacho':'"+notaDespacho+"','CbCodMoneda':'"+codMoneda+"'," +
         "'CbMontoNeto':'"+montoNeto+"','CbIVA':'"+iva+"','CbOtroImpuesto':'"+otroImpuesto+"','CbCodTipoDocumento':'"+codTipoDocumento+"','CbMontoBruto':'"+montoBruto+"'," +
         "'CbDescuento':'"+descuento+"','CbCodEstadoDocumento':'"+codEstadoDocumento+"','CbCodDocumentoERP':'"+codDocumentoERP+"','CbFechaCreacion':'"+fechaCreacion+"'," +
         "'CbFechaEmision':'"+fechaEmision+"','CbCodEmisor':'"+codEmisor+"','CbCodUsuario':'"+codUsuario+"','CbOrdenCompra':'"+ordenCompra+"','CbNotaLibre':'"+notaLibre+"'," +
         "'CbNombCot':'"+this.CbNombCot.trim()+"'";

        // Produces, for example, 'TDocCab'|'CbCodDocumento':'123','GxTipoDocumento':'X',... where
        // GxTipoDocumento and CbCodTipoDocumento both carry the trimmed CbCodTipoDocumento; Ex and
        // Dnd fields, eGxEstado and GxActualizado are not included.
        return dataEnviar;
    }

    /**
     * Writes 16 columns in the order named by getColsExt, applying the same empty-to-space rule to
     * its text fields.
     */
    public String vCabeceraExtToString()
    {
        String Linea;
        Linea="";
        try
        {
            Linea=Linea + (this.CbCodTipoDocumento.equals("")?" ":this.CbCodTipoDocumento)+"|";
            Linea=Linea + (this.ExCbCodDescPlazo.equals("")?" ":this.ExCbCodDescPlazo)+"|";
            Linea=Linea + (this.ExCbPorcDesc.equals("")?" ":this.ExCbPorcDesc)+"|";
            Linea=Linea + (this.ExCbMontoDesc.equals("")?" ":this.ExCbMontoDesc)+"|";
            Linea=Linea + (this.ExCbDestinatarioMail.equals("")?" ":this.ExCbDestinatarioMail)+"|";
            Linea=Linea + (this.CbCodDocumento.equals("")?" ":this.CbCodDocumento)+"|";
            Linea=Linea + (this.ExCbNotaMail.equals("")?" ":this.ExCbNotaMail)+"|";
            Linea=Linea + (this.ExCbEnviarMail.equals("")?" ":this.ExCbEnviarMail)+"|";
            Linea=Linea + (this.CbCodTipoDocumento.equals("")?" ":this.CbCodTipoDocumento)+"|";
            // This is the same empty-to-space rule as above, written with the test negated.
            Linea=Linea + (!this.ExCbCodNvDireccion.equals("")?this.ExCbCodNvDireccion:" ")+"|";
            // Float columns use String.valueOf and are never replaced by a space; for example,
            // 1500 becomes "1500.0" and 0 becomes "0.0".
            Linea=Linea + String.valueOf(this.ExValorFlete)+"|";
            Linea=Linea + String.valueOf(this.ExMontoDescuentoComercial)+"|";
            Linea=Linea + String.valueOf(this.ExMontoRetencionCigarrilos)+"|";
            Linea=Linea + String.valueOf(this.ExMontoNetoSinDescuento)+"|";
            Linea=Linea + (this.eGxEstado!=null?this.eGxEstado.getValue():"")+"|";// estado GX
            // GxActualizado is passed through as it stands, without the fall-back to the current
            // time used in vCabeceraToString.
            Linea=Linea + DateHelper.parseDateToString(GxActualizado);// Indicador de infomacion actualizada
        }
        catch (Exception err){}
        return Linea;
    }

    /**
     * Trims every text value and, unlike the pipe writer, carries only ExValorFlete among the four
     * float fields; like toStringSyncCab, it catches nothing.
     */
    public String toStringSyncCabEx(){

        String dataEnviar = "";
        // limpia datos
        String gxTipoDocumento = this.CbCodTipoDocumento.trim();
        String docCondicionDesc = this.ExCbCodDescPlazo.trim();
        String docDscCond = this.ExCbPorcDesc.trim();
        String docMontoDesc = this.ExCbMontoDesc.trim();
        String docEmailSend = this.ExCbDestinatarioMail.trim();
        String coddocumento = this.CbCodDocumento.trim();
        String docdEmailNote = this.ExCbNotaMail.trim();
        String docdEmailSended = this.ExCbEnviarMail.trim();
        String docdDocumentoTipo = this.CbCodTipoDocumento.trim();
        String codNvDireccion = this.ExCbCodNvDireccion.trim();
        String DocValorFlete = String.valueOf(this.ExValorFlete);

        //armar linea interfaz
        dataEnviar =
                "'TDocCabEx'|'GxTipoDocumento':'"+gxTipoDocumento+"','ExCbCodDescPlazo':'"+docCondicionDesc+"','ExCbPorcDesc':'"+docDscCond+"','ExCbMontoDesc':'"+docMontoDesc+"'," +
                        "'ExCbDestinatarioMail':'"+docEmailSend+"','CbCodDocumento':'"+coddocumento+"','ExCbNotaMail':'"+docdEmailNote+"'," +
                        "'ExCbEnviarMail':'"+docdEmailSended+"','CbCodTipoDocumento':'"+docdDocumentoTipo+"','ExCbCodNvDireccion':'"+codNvDireccion+"'," +
                        "'ExValorFlete':'"+DocValorFlete+"'";
        // The result has the shape 'TDocCabEx'|'GxTipoDocumento':'X',...,'ExValorFlete':'1500.0',
        // where CbCodTipoDocumento again fills two keys.
        return dataEnviar;

    }

    /**
     * Parses a record laid out as getCols lists, where position i goes to the i-th column named
     * there.
     */
    public vCabeceraCotizacion(String cValor)
    {
        String[] aSepara;
        try
        {
            // The pipe is escaped because split takes a regular expression; split also drops
            // trailing empty strings, so "A|B||" gives a length of 2 and every later position
            // takes its default.
            aSepara = cValor.split("\\|");
            // Each position is guarded by the array length, so a short record never indexes out of
            // bounds; missing text fields become "".
            this.CbCodDocumento = (aSepara.length<1?"":aSepara[0]);
            this.CbCodTipoDocumento = (aSepara.length<2?"":aSepara[1]);
            this.CbCodDocumentoERP = (aSepara.length<3?"":aSepara[2]);
            this.CbFechaCreacion = (aSepara.length<4?"":aSepara[3]);
            this.CbFechaEmision = (aSepara.length<5?"":aSepara[4]);
            this.CbCodEmisor = (aSepara.length<6?"":aSepara[5]);
            this.CbCodUsuario = (aSepara.length<7?"":aSepara[6]);
            this.CbOrdenCompra = (aSepara.length<8?"":aSepara[7]);
            this.CbNotaLibre = (aSepara.length<9?"":aSepara[8]);
            this.CbCodSucursal = (aSepara.length<10?"":aSepara[9]);
            this.CbCodCondicionVenta = (aSepara.length<11?"":aSepara[10]);
            this.CbCodFormaPago = (aSepara.length<12?"":aSepara[11]);
            this.CbFechaDespacho = (aSepara.length<13?"":aSepara[12]);
            this.CbCodDirDespacho = (aSepara.length<14?"":aSepara[13]);
            this.CbNotaDespacho = (aSepara.length<15?"":aSepara[14]);
            this.CbCodMoneda = (aSepara.length<16?"":aSepara[15]);
            this.CbMontoNeto = (aSepara.length<17?"":aSepara[16]);
            this.CbIVA = (aSepara.length<18?"":aSepara[17]);
            this.CbOtroImpuesto = (aSepara.length<19?"":aSepara[18]);
            this.CbMontoBruto = (aSepara.length<20?"":aSepara[19]);
            this.CbDescuento = (aSepara.length<21?"":aSepara[20]);
            this.CbCodEstadoDocumento= (aSepara.length<22?"":aSepara[21]);


            this.ExCbCodNvDireccion= (aSepara.length<23?"":aSepara[22]);
            this.ExCbCodDescPlazo= (aSepara.length<24?"":aSepara[23]);
            this.ExCbPorcDesc= (aSepara.length<25?"":aSepara[24]);
            this.ExCbMontoDesc= (aSepara.length<26?"":aSepara[25]);
            this.ExCbDestinatarioMail= (aSepara.length<27?"":aSepara[26]);
            this.ExCbNotaMail= (aSepara.length<28?"":aSepara[27]);
            this.ExCbEnviarMail= (aSepara.length<29?"":aSepara[28]);
            // A missing numeric position gives 0; whatever NumericHelper.parseFloat does with bad
            // text decides whether the catch below runs.
            this.ExValorFlete= (aSepara.length<30?0:NumericHelper.parseFloat(aSepara[29]));
            this.ExMontoDescuentoComercial= (aSepara.length<31?0:NumericHelper.parseFloat(aSepara[30]));
            this.ExMontoRetencionCigarrilos= (aSepara.length<32?0:NumericHelper.parseFloat(aSepara[31]));
            this.ExMontoNetoSinDescuento= (aSepara.length<33?0:NumericHelper.parseFloat(aSepara[32]));

            this.DndCodTipoDir= (aSepara.length<34?"":aSepara[33]);
            this.DndCodLocalidad= (aSepara.length<35?"":aSepara[34]);
            this.DndCodComuna= (aSepara.length<36?"":aSepara[35]);
            this.DndCodPueblo= (aSepara.length<37?"":aSepara[36]);
            this.DndCodCD= (aSepara.length<38?"":aSepara[37]);
            this.DndCodProvincia= (aSepara.length<39?"":aSepara[38]);
            this.DndCodRegion= (aSepara.length<40?"":aSepara[39]);
            this.DndDIR_CALLE= (aSepara.length<41?"":aSepara[40]);
            this.DndDIR_NUMERO= (aSepara.length<42?"":aSepara[41]);
            this.DndDIR_VILLA= (aSepara.length<43?"":aSepara[42]);
            this.DndDIR_BLOQUE= (aSepara.length<44?"":aSepara[43]);
            this.DndDIR_DEPTO= (aSepara.length<45?"":aSepara[44]);
            this.DndDIR_REFERENCIA= (aSepara.length<46?"":aSepara[45]);
            this.DndLatitud= (aSepara.length<47?"":aSepara[46]);
            this.DndLongitud= (aSepara.length<48?"":aSepara[47]);

            // Unlike empryObj, a missing state here leaves eGxEstado null rather than Normal, and
            // a missing position 50 leaves GxActualizado null rather than the current time.
            this.eGxEstado = (aSepara.length< 49?null:GxEstado.toGxEstado(aSepara[48]));
            this.CbNombCot = (aSepara.length<50?"":aSepara[49]);
            this.GxActualizado = (aSepara.length< 51?null:DateHelper.parseStringToDate(aSepara[50]));
            // Set only when every assignment above has completed; an input of "" splits to a
            // single empty element, so the object has all-default fields yet isEmpty is false.
            this.Empty=false;
        }
        catch (Exception err)
        {
            // Any exception, including one raised by a null cValor, discards the fields already
            // assigned: empryObj overwrites them all and sets Empty to true.
            empryObj();
        }
    }

    /**
     * This reports the parse outcome, not the field contents, as the "" example above shows.
     */
    public boolean isEmpty(){return Empty;}

    /**
     * Resets every field to a non-null default, so the writers can call equals and trim on the
     * text fields without a null check.
     */
    private void empryObj(){
        this.CbCodDocumento = "";
        this.CbCodTipoDocumento = "";
        this.CbCodDocumentoERP = "";
        this.CbFechaCreacion = "";
        this.CbFechaEmision = "";
        this.CbCodEmisor = "";
        this.CbCodUsuario = "";
        this.CbOrdenCompra = "";
        this.CbNotaLibre = "";
        this.CbCodSucursal = "";
        this.CbCodCondicionVenta = "";
        this.CbCodFormaPago = "";
        this.CbFechaDespacho = "";
        this.CbCodDirDespacho = "";
        this.CbNotaDespacho = "";
        this.CbCodMoneda = "";
        this.CbMontoNeto = "";
        this.CbIVA = "";
        this.CbOtroImpuesto = "";
        this.CbMontoBruto = "";
        this.CbDescuento = "";
        this.CbCodEstadoDocumento="";
        this.ExCbCodNvDireccion="";
        this.ExCbCodDescPlazo="";
        this.ExCbPorcDesc="";
        this.ExCbMontoDesc="";
        this.ExCbDestinatarioMail="";
        this.ExCbNotaMail="";
        this.ExCbEnviarMail="";
        this.ExValorFlete=0;
        this.ExMontoDescuentoComercial=0;
        this.ExMontoRetencionCigarrilos=0;
        this.ExMontoNetoSinDescuento=0;
        this.DndCodTipoDir="";
        this.DndCodLocalidad="";
        this.DndCodComuna="";
        this.DndCodPueblo="";
        this.DndCodCD="";
        this.DndCodProvincia="";
        this.DndCodRegion="";
        this.DndDIR_CALLE="";
        this.DndDIR_NUMERO="";
        this.DndDIR_VILLA="";
        this.DndDIR_BLOQUE="";
        this.DndDIR_DEPTO="";
        this.DndDIR_REFERENCIA="";
        this.DndLatitud="";
        this.DndLongitud="";
        // A freshly reset header has state Normal and is stamped with the moment of the reset.
        this.eGxEstado=GxEstado.Normal;
        this.CbNombCot="";
        this.GxActualizado = new Date();
        this.Empty = true;
    }

    /**
     * Lists the 51 column names in the index order read by the String constructor, from
     * CbCodDocumento at 0 to GxActualizado at 50.
     */
    public static String getCols()
    {
        return "CbCodDocumento|CbCodTipoDocumento|CbCodDocumentoERP|CbFechaCreacion|CbFechaEmision|CbCodEmisor|CbCodUsuario|CbOrdenCompra|CbNotaLibre|CbCodSucursal|CbCodCondicionVenta|CbCodFormaPago|CbFechaDespacho|CbCodDirDespacho|CbNotaDespacho|CbCodMoneda|CbMontoNeto|CbIVA|CbOtroImpuesto|CbMontoBruto|CbDescuento|CbCodEstadoDocumento|ExCbCodNvDireccion|ExCbCodDescPlazo|ExCbPorcDesc|ExCbMontoDesc|ExCbDestinatarioMail|ExCbNotaMail|ExCbEnviarMail|ExValorFlete|ExMontoDescuentoComercial|ExMontoRetencionCigarrilos|ExMontoNetoSinDescuento|DndCodTipoDir|DndCodLocalidad|DndCodComuna|DndCodPueblo|DndCodCD|DndCodProvincia|DndCodRegion|DndDIR_CALLE|DndDIR_NUMERO|DndDIR_VILLA|DndDIR_BLOQUE|DndDIR_DEPTO|DndDIR_REFERENCIA|DndLatitud|DndLongitud" +
                "|GxEstado|CbNombCot"+"|GxActualizado";
    }
    /**
     * Names the 26 columns written by vCabeceraToString, in the order that method writes them.
     */
    public static String getColsCabecera()
    {
        return "CodDocumento|GxTipoDocumento|CodSucursal|CodCondicionVenta|CodFormaPago|FechaDespacho|CodDirDespacho|NotaDespacho|CodMoneda|MontoNeto|IVA|OtroImpuesto|CodTipoDocumento|MontoBruto|Descuento|CodEstadoDocumento|CodDocumentoERP|FechaCreacion|FechaEmision|CodEmisor|CodUsuario|OrdenCompra|NotaLibre"+
                "|GxEstado|CbNombCot"+"|GxActualizado";
    }
    /**
     * Names the 16 columns written by vCabeceraExtToString, in the order that method writes them.
     */
    public static String getColsExt(){
        return "GxTipoDocumento|CodDescPlazo|PorcDesc|MontoDesc|DestinatarioMail|CodDocumento|NotaMail|EnviarMail|CodTipoDocumento|CodNvDireccion|ValorFlete|MontoDescuentoComercial|MontoRetencionCigarrilos|MontoNetoSinDescuento"+
                "|GxEstado"+"|GxActualizado";
    }
}
