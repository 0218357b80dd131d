/*
 * Carries one sales-document header as public fields and converts it to and from text. The parsing
 * constructor reads a '|'-separated line in getCols() order, and an exception while parsing resets
 * every field to defaults through empryObj. vCabeceraToString and vCabeceraExtToString write
 * '|'-separated lines in the orders given by getColsCabecera() and getColsExt(). toStringSyncCab
 * and toStringSyncCabEx build quoted key:value strings tagged 'TDocCab' and 'TDocCabEx'. The Empty
 * flag is false only after a parse finishes without error.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The serializers read most String fields without null checks, so every field set from outside
 * should be non-null text; both constructors guarantee this for the fields they fill.
 */
public class vCabeceraVenta {
    /**
     * Header values, amounts included, are held as text exactly as received and are never parsed
     * into numbers here.
     */
    public String CbCodDocumento ;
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
    public String ExCbCodNvDireccion;
    public String ExCbCodDescPlazo;
    public String ExCbPorcDesc;
    public String ExCbMontoDesc;
    public String ExCbDestinatarioMail;
    public String ExCbNotaMail;
    public String ExCbEnviarMail;
    /**
     * These are the only numeric fields; they are parsed with NumericHelper.parseFloat and default
     * to 0 when the column is absent.
     */
    public float ExValorFlete;
    public float ExMontoDescuentoComercial;
    public float ExMontoRetencionCigarrilos;
    public float ExMontoNetoSinDescuento;
    /**
     * The Dnd address fields are filled only by the parsing constructor, from getCols() positions
     * 34 to 48.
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
     * Null is possible only after parsing a line too short to reach the GxEstado column; the
     * no-arg constructor and empryObj set Normal.
     */
    public GxEstado eGxEstado;
    /**
     * After a short parse this is null rather than the current time that empryObj sets.
     */
    public Date GxActualizado;
    public String RutCliente;
    public String RazonSocialCliente;
    /**
     * True after the no-arg constructor or a failed parse, and false only when the parsing
     * constructor reaches its last assignment.
     */
    private boolean Empty;

    /**
     * Starts every String as "", each float at 0, the state at Normal and the timestamp at now, so
     * the serializers can run without null fields.
     */
    public vCabeceraVenta(){
        empryObj();
    }

    // Cabecera separada por '|', en el orden de getColsCabecera()
    public String vCabeceraToString(){
        // Each empty field is written as a single space, so no slot between two separators is left
        // empty; "" and "FAC" give " |FAC|".
        String MsgSend="";
        try{
            MsgSend=MsgSend+(CbCodDocumento.equals("")? " ":CbCodDocumento)+"|";
            MsgSend=MsgSend+(CbCodTipoDocumento.equals("")? " ":CbCodTipoDocumento)+"|";
            MsgSend=MsgSend+(CbCodSucursal.equals("")? " ":CbCodSucursal)+"|";
            MsgSend=MsgSend+(CbCodCondicionVenta.equals("")? " ":CbCodCondicionVenta)+"|";
            MsgSend=MsgSend+(CbCodFormaPago.equals("")? " ":CbCodFormaPago)+"|";
            MsgSend=MsgSend+(CbFechaDespacho.equals("")? " ":CbFechaDespacho) +"|";
            MsgSend=MsgSend+(CbCodDirDespacho.equals("")? " ":CbCodDirDespacho)+"|";
            MsgSend=MsgSend+(CbNotaDespacho.equals("")? " ":CbNotaDespacho)+"|";
            MsgSend=MsgSend+(CbCodMoneda.equals("")? " ":CbCodMoneda)+"|";
            MsgSend=MsgSend+(CbMontoNeto.equals("")? " ":CbMontoNeto)+"|";
            MsgSend=MsgSend+(CbIVA.equals("")? " ":CbIVA)+"|";
            MsgSend=MsgSend+(CbOtroImpuesto.equals("")? " ":CbOtroImpuesto)+"|";
            // CbCodTipoDocumento is written a second time here to fill the CodTipoDocumento
            // column, after the GxTipoDocumento column at position two.
            MsgSend=MsgSend+(CbCodTipoDocumento.equals("")? " ":CbCodTipoDocumento)+"|";
            MsgSend=MsgSend+(CbMontoBruto.equals("")? " ":CbMontoBruto)+"|";
            MsgSend=MsgSend+(CbDescuento.equals("")? " ":CbDescuento)+"|";
            MsgSend=MsgSend+(CbCodEstadoDocumento.equals("")? " ":CbCodEstadoDocumento)+"|";
            MsgSend=MsgSend+(CbCodDocumentoERP.equals("")? " ":CbCodDocumentoERP) + "|";
            MsgSend=MsgSend+(CbFechaCreacion.equals("")? " ":CbFechaCreacion) + "|";
            MsgSend=MsgSend+(CbFechaEmision.equals("")? " ":CbFechaEmision)+"|";
            MsgSend=MsgSend+(CbCodEmisor.equals("")? " ":CbCodEmisor)+"|";
            MsgSend=MsgSend+(CbCodUsuario.equals("")? " ":CbCodUsuario)+"|";
            MsgSend=MsgSend+(CbOrdenCompra.equals("")? " ":CbOrdenCompra)+"|";
            MsgSend=MsgSend+(CbNotaLibre.equals("")? " ":CbNotaLibre)+"|";

            // A null state leaves this slot truly empty, not a space, unlike the text fields.
            MsgSend=MsgSend+(eGxEstado==null? "":eGxEstado.getValue())+"|";
            MsgSend=MsgSend+DateHelper.parseDateToString(GxActualizado) +"|";
            MsgSend=MsgSend+(RutCliente.equals("")? " ":RutCliente)+"|";
            // The last column has no trailing separator, which gives 27 values for the 27 names in
            // getColsCabecera().
            MsgSend=MsgSend+(RazonSocialCliente.equals("")? " ":RazonSocialCliente);

            return MsgSend;
        }catch(Exception e){
            return "";
        }
    }
    // encabezado venta
    public String toStringSyncCab(){
        // There is no try/catch, so a null field or a date that cannot be formatted throws to the
        // caller. Only the 23 Cb header values are sent; state, timestamp and client data are left
        // out.
        String SendSync="";

        String CbCodDocumentoS,GxTipoDocumentoS, CbCodSucursalS, CbCodCondicionVentaS, CbCodFormaPagoS, CbFechaDespachoS;
        String CbCodDirDespachoS, CbNotaDespachoS,CbCodMonedaS, CbMontoNetoS, CbIVAS,CbOtroImpuestoS;
        String CbCodTipoDocumentoS, CbMontoBrutoS,CbDescuentoS, CbCodEstadoDocumentoS, CbCodDocumentoERPS;
        String CbFechaCreacionS,CbFechaEmisionS,CbCodEmisorS, CbCodUsuarioS, CbOrdenCompraS, CbNotaLibreS;


        // Values are trimmed and then placed between single quotes as they are, with no escaping.
        CbCodDocumentoS = this.CbCodDocumento.trim();
        GxTipoDocumentoS = this.CbCodTipoDocumento.trim();
        CbCodSucursalS = this.CbCodSucursal.trim();
        CbCodCondicionVentaS = this.CbCodCondicionVenta.trim();
        CbCodFormaPagoS = this.CbCodFormaPago.trim();
        SimpleDateFormat formatterCbFechaDespacho = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new DateHelper();
        // The stored date text goes through DateHelper.parseStringToDate and is rewritten as
        // "yyyy-MM-dd HH:mm:ss"; SimpleDateFormat.format throws if given a null Date.
        CbFechaDespachoS = formatterCbFechaDespacho.format(DateHelper.parseStringToDate(this.CbFechaDespacho));
        CbCodDirDespachoS = this.CbCodDirDespacho.trim();
        CbNotaDespachoS = this.CbNotaDespacho.trim();
        CbCodMonedaS = this.CbCodMoneda.trim();
        CbMontoNetoS = this.CbMontoNeto.trim();
        CbIVAS = this.CbIVA.trim();
        CbOtroImpuestoS = this.CbOtroImpuesto.trim();
        CbCodTipoDocumentoS = this.CbCodTipoDocumento.trim();
        CbMontoBrutoS = this.CbMontoBruto.trim();
        CbDescuentoS = this.CbDescuento.trim();
        CbCodEstadoDocumentoS = this.CbCodEstadoDocumento.trim();
        CbCodDocumentoERPS = this.CbCodDocumentoERP.trim();
        SimpleDateFormat formatterFechaCreacion = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new DateHelper();
        CbFechaCreacionS = formatterFechaCreacion.format(DateHelper.parseStringToDate(this.CbFechaCreacion));
        SimpleDateFormat formatterFechaEmision = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new DateHelper();
        CbFechaEmisionS = formatterFechaEmision.format(DateHelper.parseStringToDate(this.CbFechaEmision));
        CbCodEmisorS = this.CbCodEmisor.trim();
        CbCodUsuarioS = this.CbCodUsuario.trim();
        CbOrdenCompraS = this.CbOrdenCompra.trim();
        CbNotaLibreS = this.CbNotaLibre.trim();

        // The tag comes first and is followed by '|', then comma-separated 'key':'value' pairs,
        // for example 'TDocCab'|'CbCodDocumento':'D1','GxTipoDocumento':'FAC',...
        SendSync = "'TDocCab'|'CbCodDocumento':'" + CbCodDocumentoS + "'," +
                "'GxTipoDocumento':'" + GxTipoDocumentoS + "'," +
                "'CbCodSucursal':'" + CbCodSucursalS + "'," +
                "'CbCodCondicionVenta':'" + CbCodCondicionVentaS + "'," +
                "'CbCodFormaPago':'" + CbCodFormaPagoS + "'," +
                "'CbFechaDespacho':'" + CbFechaDespachoS + "'," +
                "'CbCodDirDespacho':'" + CbCodDirDespachoS + "'," +
                "'CbNotaDespacho':'" + CbNotaDespachoS + "'," +
                "'CbCodMoneda':'" + CbCodMonedaS + "'," +
                "'CbMontoNeto':'" + CbMontoNetoS + "'," +
                "'CbIVA':'" + CbIVAS + "'," +
                "'CbOtroImpuesto':'" + CbOtroImpuestoS + "'," +
                "'CbCodTipoDocumento':'" + CbCodTipoDocumentoS + "'," +
                "'CbMontoBruto':'" + CbMontoBrutoS + "'," +
                "'CbDescuento':'" + CbDescuentoS + "'," +
                "'CbCodEstadoDocumento':'" + CbCodEstadoDocumentoS + "'," +
                "'CbCodDocumentoERP':'" + CbCodDocumentoERPS + "'," +
                "'CbFechaCreacion':'" + CbFechaCreacionS + "'," +
                "'CbFechaEmision':'" + CbFechaEmisionS + "'," +
                "'CbCodEmisor':'" + CbCodEmisorS + "'," +
                "'CbCodUsuario':'" + CbCodUsuarioS + "'," +
                "'CbOrdenCompra':'" + CbOrdenCompraS + "'," +
                "'CbNotaLibre':'" + CbNotaLibreS + "'";

        return SendSync;
    }
    // Extencion de la venta
    public String vCabeceraExtToString(){
        // Uses the same single-space rule for empty text as vCabeceraToString and writes 16 values
        // in getColsExt() order.
        String MsgSend="";
        try{
            MsgSend=MsgSend+(CbCodTipoDocumento.equals("")? " ":CbCodTipoDocumento)+"|";
            MsgSend=MsgSend+(ExCbCodDescPlazo.equals("")? " ":ExCbCodDescPlazo)+"|";
            MsgSend=MsgSend+(ExCbPorcDesc.equals("")? " ":ExCbPorcDesc)+"|";
            MsgSend=MsgSend+(ExCbMontoDesc.equals("")? " ":ExCbMontoDesc ) +"|";
            MsgSend=MsgSend+(ExCbDestinatarioMail.equals("")? " ":ExCbDestinatarioMail)+"|";
            MsgSend=MsgSend+(CbCodDocumento.equals("")? " ":CbCodDocumento)+"|";
            MsgSend=MsgSend+(ExCbNotaMail.equals("")? " ":ExCbNotaMail)+"|";
            MsgSend=MsgSend+(ExCbEnviarMail.equals("")? " ":ExCbEnviarMail)+"|";
            MsgSend=MsgSend+(CbCodTipoDocumento.equals("")? " ":CbCodTipoDocumento)+"|";
            MsgSend=MsgSend+(ExCbCodNvDireccion.equals("")? " ":ExCbCodNvDireccion)+"|";
            // Floats are written with String.valueOf, so 1500 becomes "1500.0" and 0 becomes
            // "0.0".
            MsgSend=MsgSend+String.valueOf(ExValorFlete)+"|";
            MsgSend=MsgSend+String.valueOf(ExMontoDescuentoComercial)+"|";
            MsgSend=MsgSend+String.valueOf(ExMontoRetencionCigarrilos)+"|";
            MsgSend=MsgSend+String.valueOf(ExMontoNetoSinDescuento)+"|";

            MsgSend=MsgSend+(eGxEstado==null? "":eGxEstado.getValue())+"|";

            MsgSend=MsgSend+DateHelper.parseDateToString(GxActualizado);

            return MsgSend;
        }catch(Exception e){
            // Any exception yields "", just as in vCabeceraToString.
            return "";
        }
    }
    // extension del encabezado venta
    public String toStringSyncCabEx(){
        // Like toStringSyncCab it has no try/catch and throws on a null field. Of the four float
        // fields, only ExValorFlete is included.
        String SendSyncEx="";

        String GxTipoDocumentoSEX, ExCbCodDescPlazoSEX, ExCbPorcDescSEX, ExCbMontoDescSEX, ExCbDestinatarioMailS;
        String CbCodDocumentoSEX, ExCbNotaMailSEX, ExCbEnviarMailSEX, CbCodTipoDocumentoSEX, ExCbCodNvDireccionSEX;
        String ExValorFleteSEX;

        // The type code fills both GxTipoDocumento and CbCodTipoDocumento in the output.
        GxTipoDocumentoSEX = this.CbCodTipoDocumento.trim();
        ExCbCodDescPlazoSEX = this.ExCbCodDescPlazo.trim();
        ExCbPorcDescSEX = this.ExCbPorcDesc.trim();
        ExCbMontoDescSEX = this.ExCbMontoDesc.trim();
        ExCbDestinatarioMailS = this.ExCbDestinatarioMail.trim();
        CbCodDocumentoSEX = this.CbCodDocumento.trim();
        ExCbNotaMailSEX = this.ExCbNotaMail.trim();
        ExCbEnviarMailSEX = this.ExCbEnviarMail.trim();
        CbCodTipoDocumentoSEX = this.CbCodTipoDocumento.trim();
        ExCbCodNvDireccionSEX = this.ExCbCodNvDireccion.trim();
        ExValorFleteSEX = String.valueOf(this.ExValorFlete);

        // The tag 'TDocCabEx' is followed by 11 quoted pairs; the last pair has no trailing comma.
        SendSyncEx = "'TDocCabEx'|'GxTipoDocumento':'"+GxTipoDocumentoSEX+"',"+
                "'ExCbCodDescPlazo':'"+ ExCbCodDescPlazoSEX+"',"+
                "'ExCbPorcDesc':'"+ ExCbPorcDescSEX+"',"+
                "'ExCbMontoDesc':'"+ ExCbMontoDescSEX+"',"+
                "'ExCbDestinatarioMail':'"+ ExCbDestinatarioMailS+"',"+
                "'CbCodDocumento':'"+ CbCodDocumentoSEX+"',"+
                "'ExCbNotaMail':'"+ ExCbNotaMailSEX+"',"+
                "'ExCbEnviarMail':'"+ ExCbEnviarMailSEX+ "',"+
                "'CbCodTipoDocumento':'"+ CbCodTipoDocumentoSEX+"',"+
                "'ExCbCodNvDireccion':'"+ ExCbCodNvDireccionSEX+"',"+
                "'ExValorFlete':'"+ ExValorFleteSEX+"'";

        return SendSyncEx;
    }

    // Campos separados por '|', en el orden de getCols()
    public vCabeceraVenta(String CabeceraVenta){
        try {
            // The separator is escaped because a bare '|' is regex alternation. String.split also
            // drops trailing empty strings, so "D1|FAC||" gives only two values, and the length
            // guards below fill the rest with defaults.
            String[] valores = CabeceraVenta.split("\\|");
            // x walks the 52 getCols() positions from 0 to 51. Each guard checks whether index x
            // exists before reading it, so a short line never throws out of range.
            int x = 0;
            // This order differs from the one vCabeceraToString writes: position 3 here is
            // CbCodDocumentoERP, but there it is CbCodSucursal. Output of vCabeceraToString
            // therefore cannot be read back through this constructor.
            CbCodDocumento=valores.length < (x + 1)? "":valores[x];
            x++;
            CbCodTipoDocumento=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodDocumentoERP=valores.length< (x + 1)? "":valores[x];
            x++;
            CbFechaCreacion=valores.length< (x + 1)? "":valores[x];
            x++;
            CbFechaEmision=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodEmisor=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodUsuario=valores.length< (x + 1)? "":valores[x];
            x++;
            CbOrdenCompra=valores.length< (x + 1)? "":valores[x];
            x++;
            CbNotaLibre=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodSucursal=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodCondicionVenta=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodFormaPago=valores.length< (x + 1)? "":valores[x];
            x++;
            CbFechaDespacho=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodDirDespacho=valores.length< (x + 1)? "":valores[x];
            x++;
            CbNotaDespacho=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodMoneda=valores.length< (x + 1)? "":valores[x];
            x++;
            CbMontoNeto=valores.length< (x + 1)? "":valores[x];
            x++;
            CbIVA=valores.length< (x + 1)? "":valores[x];
            x++;
            CbOtroImpuesto=valores.length< (x + 1)? "":valores[x];
            x++;
            CbMontoBruto=valores.length< (x + 1)? "":valores[x];
            x++;
            CbDescuento=valores.length< (x + 1)? "":valores[x];
            x++;
            CbCodEstadoDocumento=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbCodNvDireccion=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbCodDescPlazo=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbPorcDesc=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbMontoDesc=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbDestinatarioMail=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbNotaMail=valores.length< (x + 1)? "":valores[x];
            x++;
            ExCbEnviarMail=valores.length< (x + 1)? "":valores[x];
            x++;
            // Index 29 is the first numeric column; when it is missing the value is 0, and any
            // exception from parseFloat moves control to the catch block.
            ExValorFlete=valores.length< (x + 1)? 0:NumericHelper.parseFloat(valores[x]);
            x++;
            ExMontoDescuentoComercial=valores.length< (x + 1)? 0:NumericHelper.parseFloat(valores[x]);
            x++;
            ExMontoRetencionCigarrilos=valores.length< (x + 1)? 0:NumericHelper.parseFloat(valores[x]);
            x++;
            ExMontoNetoSinDescuento=valores.length< (x + 1)? 0:NumericHelper.parseFloat(valores[x]);
            x++;
            DndCodTipoDir=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodLocalidad=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodComuna=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodPueblo=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodCD=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodProvincia=valores.length< (x + 1)? "":valores[x];
            x++;
            DndCodRegion=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_CALLE=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_NUMERO=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_VILLA=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_BLOQUE=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_DEPTO=valores.length< (x + 1)? "":valores[x];
            x++;
            DndDIR_REFERENCIA=valores.length< (x + 1)? "":valores[x];
            x++;
            DndLatitud=valores.length< (x + 1)? "":valores[x];
            x++;
            DndLongitud=valores.length< (x + 1)? "":valores[x];
            x++;
            // When the line stops before index 48 the state stays null and is not set to Normal.
            eGxEstado=valores.length< (x + 1)? null:GxEstado.toGxEstado(valores[x]);
            x++;
            GxActualizado=valores.length< (x + 1)? null:DateHelper.parseStringToDate(valores[x]);
            x++;
            RutCliente=valores.length< (x + 1)? "":valores[x];
            x++;
            RazonSocialCliente=valores.length< (x + 1)? "":valores[x];
            // Empty becomes false only here, after every assignment has succeeded.
            this.Empty=false;
        }catch (Exception ignored){
            // A null argument or any exception thrown while parsing discards values already read
            // and restores the no-arg defaults, with Empty set to true.
            empryObj();
        }
    }
    /**
     * Tells callers whether the object holds parsed data or only defaults.
     */
    public boolean isEmpty(){
        return  this.Empty;
    }
    /**
     * Resets all 52 fields, including the Dnd ones that neither serializer writes, and marks the
     * object empty.
     */
    private void empryObj(){
        this.CbCodDocumento = "" ;
        this.CbCodTipoDocumento="" ;
        this.CbCodDocumentoERP="" ;
        this.CbFechaCreacion="" ;
        this.CbFechaEmision="" ;
        this.CbCodEmisor="" ;
        this.CbCodUsuario="" ;
        this.CbOrdenCompra="" ;
        this.CbNotaLibre="" ;
        this.CbCodSucursal="" ;
        this.CbCodCondicionVenta="" ;
        this.CbCodFormaPago="" ;
        this.CbFechaDespacho="" ;
        this.CbCodDirDespacho="" ;
        this.CbNotaDespacho="" ;
        this.CbCodMoneda="" ;
        this.CbMontoNeto="" ;
        this.CbIVA="" ;
        this.CbOtroImpuesto="" ;
        this.CbMontoBruto="" ;
        this.CbDescuento="" ;
        this.CbCodEstadoDocumento="" ;
        this.ExCbCodNvDireccion="" ;
        this.ExCbCodDescPlazo="" ;
        this.ExCbPorcDesc="" ;
        this.ExCbMontoDesc="" ;
        this.ExCbDestinatarioMail="" ;
        this.ExCbNotaMail="" ;
        this.ExCbEnviarMail="" ;
        this.ExValorFlete=0 ;
        this.ExMontoDescuentoComercial=0 ;
        this.ExMontoRetencionCigarrilos=0 ;
        this.ExMontoNetoSinDescuento=0 ;
        this.DndCodTipoDir="" ;
        this.DndCodLocalidad="" ;
        this.DndCodComuna="" ;
        this.DndCodPueblo="" ;
        this.DndCodCD="" ;
        this.DndCodProvincia="" ;
        this.DndCodRegion="" ;
        this.DndDIR_CALLE="" ;
        this.DndDIR_NUMERO="" ;
        this.DndDIR_VILLA="" ;
        this.DndDIR_BLOQUE="" ;
        this.DndDIR_DEPTO="" ;
        this.DndDIR_REFERENCIA="" ;
        this.DndLatitud="" ;
        this.DndLongitud="" ;
        this.eGxEstado=GxEstado.Normal;
        this.GxActualizado=new Date();
        this.RutCliente="" ;
        this.RazonSocialCliente="" ;
        this.Empty=true;
    }

    /**
     * Column names in the exact order the parsing constructor reads; changing one side without the
     * other shifts every later field.
     */
    public static  String getCols(){
        return "CbCodDocumento|CbCodTipoDocumento|CbCodDocumentoERP|CbFechaCreacion|CbFechaEmision|CbCodEmisor|" +
                "CbCodUsuario|CbOrdenCompra|CbNotaLibre|CbCodSucursal|CbCodCondicionVenta|CbCodFormaPago|" +
                "CbFechaDespacho|CbCodDirDespacho|CbNotaDespacho|CbCodMoneda|CbMontoNeto|CbIVA|CbOtroImpuesto|" +
                "CbMontoBruto|CbDescuento|CbCodEstadoDocumento|ExCbCodNvDireccion|ExCbCodDescPlazo|" +
                "ExCbPorcDesc|ExCbMontoDesc|ExCbDestinatarioMail|ExCbNotaMail|ExCbEnviarMail|ExValorFlete|" +
                "ExMontoDescuentoComercial|ExMontoRetencionCigarrilos|ExMontoNetoSinDescuento|DndCodTipoDir|" +
                "DndCodLocalidad|DndCodComuna|DndCodPueblo|DndCodCD|DndCodProvincia|DndCodRegion|DndDIR_CALLE|" +
                "DndDIR_NUMERO|DndDIR_VILLA|DndDIR_BLOQUE|DndDIR_DEPTO|DndDIR_REFERENCIA|DndLatitud|DndLongitud|" +
                "GxEstado|GxActualizado|RutCliente|RazonSocialCliente";
    }

    /**
     * Names the 27 columns vCabeceraToString writes, in its output order.
     */
    public static  String getColsCabecera(){
        return "CodDocumento|GxTipoDocumento|CodSucursal|CodCondicionVenta|CodFormaPago|" +
                "FechaDespacho|CodDirDespacho|NotaDespacho|CodMoneda|MontoNeto|IVA|OtroImpuesto|CodTipoDocumento|" +
                "MontoBruto|Descuento|CodEstadoDocumento|CodDocumentoERP|" +
                "FechaCreacion|FechaEmision|CodEmisor|CodUsuario|OrdenCompra|NotaLibre|GxEstado|GxActualizado|" +
                "RutCliente|RazonSocialCliente" ;
    }

    /**
     * Names the 16 columns vCabeceraExtToString writes, with GxTipoDocumento and CodTipoDocumento
     * both taken from CbCodTipoDocumento.
     */
    public static  String getColsExt(){
        return "GxTipoDocumento|CodDescPlazo|PorcDesc|MontoDesc|DestinatarioMail|CodDocumento|" +
                "NotaMail|EnviarMail|CodTipoDocumento|CodNvDireccion|ValorFlete|MontoDescuentoComercial|MontoRetencionCigarrilos|" +
                "MontoNetoSinDescuento|GxEstado|GxActualizado" ;
    }
}
