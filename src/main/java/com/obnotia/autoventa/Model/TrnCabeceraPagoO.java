/*
 * Holds the values of one payment header. The no-arg constructor sets defaults, and a second
 * constructor fills the fields from a pipe-delimited row using the same positions as
 * TrnCabeceraPagoMO.makeObject. There are also two quoted text renderings: toStringSync and a
 * deprecated older form.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrnCabeceraPagoO {

    public String CodPago;
    public String Cliente;
    public String Sucursal;
    public String CodUsuario;
    public int NumDocumentoPago;
    public int NumDocumentosPagados;
    public Date FechaRecaudacion;
    public String EstadoRevision;
    public GxEstado eGxEstado;
    public Date GxActualizado;
    public String ValidacionTransferencia;
    public String RutCliente;
    public String RazonSocialCliente;



    /**
     * The defaults are a Borrador state, GxActualizado set to the creation time, a null
     * FechaRecaudacion and "NO APLICA" for ValidacionTransferencia.
     */
    public TrnCabeceraPagoO(){
        CodPago="";
        Cliente="";
        Sucursal="";
        CodUsuario="";
        NumDocumentoPago=0;
        NumDocumentosPagados=0;
        FechaRecaudacion=null;
        EstadoRevision="";
        eGxEstado = GxEstado.Borrador;
        GxActualizado = new Date();
        ValidacionTransferencia="NO APLICA";
        RutCliente="";
        RazonSocialCliente="";
    }

    /**
     * Emits only the table tag and nine fields as quoted name:value pairs. The state, update time,
     * RUT and business name are left out. FechaRecaudacion must be set first, because
     * SimpleDateFormat.format throws on the null left by the no-arg constructor.
     */
    public String toStringSync(){
        return  "'TCabPgo'|" +
                "'CodPago':'"+CodPago+"'," +
                "'Cliente':'"+Cliente+"'," +
                "'ValidacionTransferencia':'"+ValidacionTransferencia+"'," +
                "'Sucursal':'"+Sucursal+"'," +
                "'CodUsuario':'"+CodUsuario+"'," +
                "'NumDocumentoPago':'"+NumDocumentoPago+"'," +
                "'NumDocumentosPagados':'"+NumDocumentosPagados+"'," +
                "'FechaRecaudacion':'"+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(FechaRecaudacion)+"'," +
                "'EstadoRevision':'"+EstadoRevision+"'"
        ;
    }


    @Deprecated
    public String toStringOLD(){
        return  "'TrnCabeceraPagoO'|" +
                "'"+CodPago+"'," +
                "'"+Cliente+"'," +
                "'"+Sucursal+"'," +
                "'"+CodUsuario+"'," +
                "'"+NumDocumentoPago+"'," +
                "'"+NumDocumentosPagados+"'," +
                "'"+FechaRecaudacion+"'," +
                "'"+EstadoRevision+"'"
        ;
    }

    public TrnCabeceraPagoO(String sCabecera)
    {
        String[] spItem = sCabecera.split("\\|");
        ClieMatrizMO clieDAO = new ClieMatrizMO();

        int i=0;
        for (String valor : spItem) {

            switch (i) {
                case 0:
                    CodPago = valor;
                    break;
                case 1:
                    Cliente = valor;
                    break;
                case 2:
                    Sucursal = valor;
                    break;
                case 3:
                    CodUsuario = valor;
                    break;
                case 4:
                    NumDocumentoPago = Integer.parseInt(valor);
                    break;
                case 5:
                    NumDocumentosPagados = Integer.parseInt(valor);
                    break;
                case 6:
                    DateHelper fecha = new DateHelper();
                    FechaRecaudacion = DateHelper.parseStringToDate(valor);
                    break;
                case 7:
                    EstadoRevision = valor;
                    break;
                case 8:
                    eGxEstado = GxEstado.toGxEstado(valor);
                    break;
                case 9:
                    GxActualizado = DateHelper.parseStringToDate(valor);
                    break;
                case 10:
                    ValidacionTransferencia = valor;
                    break;
                case 11:
                    RutCliente = valor;
                    break;
                case 12:
                    RazonSocialCliente = valor;
                    break;
            }
            i++;
        }

    }

}
