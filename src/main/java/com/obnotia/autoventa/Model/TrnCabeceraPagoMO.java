/*
 * Maps payment-header rows of the TCabPgo table to and from TrnCabeceraPagoO objects, and runs the
 * SQL lookups, counts and key updates that work on those rows. The constructor registers the
 * thirteen columns with positions 0 to 12, and makeObject and makeString use those same positions
 * to move values between a pipe-delimited row and the object. The public TrnCabeceraPago field is
 * shared state: makeObject replaces it with each row it parses, while makeString and
 * UpdateFolioCabecara read whatever object it holds at the time. The query methods build WHERE
 * text and pass it to the inherited getItemRaw or to Globales.db. On any exception they return an
 * empty list, -1 or false.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.DateHelper;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * Persists TrnCabeceraPagoO through the ModelBase machinery under the table name TCabPgo.
 */
public class TrnCabeceraPagoMO extends ModelBase<TrnCabeceraPagoO>{
    public TrnCabeceraPagoO TrnCabeceraPago;

    public TrnCabeceraPagoMO() {
        TrnCabeceraPago = new TrnCabeceraPagoO();

        sTblNombre = "TCabPgo";
        sNombre = "TCabPgo";

        // The position numbers given here must match the switch cases in makeObject and
        // makeString. If they drift apart, values end up in the wrong column or field.
        alListAtribute = new ArrayList<AtributeBase>();
        alListAtribute.add(new AtributeBase("CodPago", 0, 1, "String"));
        alListAtribute.add(new AtributeBase("CodCliente", 1, 0, "String"));
        alListAtribute.add(new AtributeBase("CodSucursal", 2, 0, "String"));
        alListAtribute.add(new AtributeBase("CodLogin", 3, 0, "String"));
        alListAtribute.add(new AtributeBase("NumDocumentoPago", 4, 0, "int"));
        alListAtribute.add(new AtributeBase("NumDocumentosPagados", 5, 0, "int"));
        alListAtribute.add(new AtributeBase("FechaRecaudacion", 6, 0, "date"));
        alListAtribute.add(new AtributeBase("EstadoRevision", 7, 0, "String"));
        alListAtribute.add(new AtributeBase("GxEstado", 8, 0, "String"));
        alListAtribute.add(new AtributeBase("GxActualizado", 9, 0, "date"));
        alListAtribute.add(new AtributeBase("ValidacionTransferencia", 10, 0, "String"));
        alListAtribute.add(new AtributeBase("RutCliente", 11, 0, "String"));
        alListAtribute.add(new AtributeBase("RazonSocialCliente", 12, 0, "String"));
    }

    @Override
    public TrnCabeceraPagoO makeObject(String sItem) {
        // A fresh object on each call means the field always ends up holding the last parsed row.
        TrnCabeceraPago = new TrnCabeceraPagoO();

        String[] spItem = sItem.split("\\|");

        ClieMatrizMO clieDAO = new ClieMatrizMO();

        int i=0;
        for (String valor : spItem) {
            switch (i) {
                case 0:
                    TrnCabeceraPago.CodPago = valor;
                    break;
                case 1:
                    TrnCabeceraPago.Cliente = valor;
                    break;
                case 2:
                    TrnCabeceraPago.Sucursal = valor;
                    break;
                case 3:
                    TrnCabeceraPago.CodUsuario = valor;
                    break;
                case 4:
                    TrnCabeceraPago.NumDocumentoPago= NumericHelper.parseInt(valor);
                    break;
                case 5:
                    TrnCabeceraPago.NumDocumentosPagados = NumericHelper.parseInt(valor);
                    break;
                case 6:
                    TrnCabeceraPago.FechaRecaudacion = DateHelper.parseStringToDate(valor);
                    break;
                case 7:
                    TrnCabeceraPago.EstadoRevision = valor;
                    break;
                case 8:
                    TrnCabeceraPago.eGxEstado = GxEstado.toGxEstado(valor);
                    break;
                case 9:
                    TrnCabeceraPago.GxActualizado = DateHelper.parseStringToDate(valor);
                    break;
                case 10:
                    TrnCabeceraPago.ValidacionTransferencia = valor;
                    break;
                case 11:
                    TrnCabeceraPago.RutCliente = valor;
                    break;
                case 12:
                    TrnCabeceraPago.RazonSocialCliente = valor;
                    break;
            }
            i++;
        }

        return TrnCabeceraPago;
    }


    @Override
    public String[] makeString(){

        String[] arreglo = new String[alListAtribute.size()];

        int i=0;

        for ( AtributeBase vAtributo : this.alListAtribute) {

            switch (vAtributo.iPos) {
                case 0:
                    arreglo[i] = TrnCabeceraPago.CodPago;
                    break;
                case 1:
                    arreglo[i] = TrnCabeceraPago.Cliente;
                    break;
                case 2:
                    arreglo[i] = TrnCabeceraPago.Sucursal;
                    break;
                case 3:
                    arreglo[i] = TrnCabeceraPago.CodUsuario;
                    break;
                case 4:
                    arreglo[i] = String.valueOf(TrnCabeceraPago.NumDocumentoPago);
                    break;
                case 5:
                    arreglo[i] = String.valueOf(TrnCabeceraPago.NumDocumentosPagados);
                    break;
                case 6:
                    arreglo[i] = DateHelper.parseDateToString(TrnCabeceraPago.FechaRecaudacion);
                    break;
                case 7:
                    arreglo[i] = TrnCabeceraPago.EstadoRevision;
                    break;
                case 8:
                    arreglo[i] = TrnCabeceraPago.eGxEstado.getValue();
                    break;
                case 9:
                    arreglo[i] = DateHelper.parseDateToString(TrnCabeceraPago.GxActualizado);
                    break;
                case 10:
                    arreglo[i] = TrnCabeceraPago.ValidacionTransferencia;
                    break;
                case 11:
                    arreglo[i] = TrnCabeceraPago.RutCliente;
                    break;
                case 12:
                    arreglo[i] = TrnCabeceraPago.RazonSocialCliente;
                    break;
            }

            i++;

        }

        return arreglo;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasAbiertasByCliente(String codCliente)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {

            arrAuxSolOc = this.getItemRaw( " trim(CodCliente) = '" + codCliente.trim().replace("'", "''") + "' AND EstadoRevision = '"+EstadoCabecera.Pendientes.getValue()+"' ","FechaRecaudacion",true);

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasAbiertasBySucursal(String codSucursal)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {

            arrAuxSolOc = this.getItemRaw( " trim(CodSucursal) = '" + codSucursal.trim().replace("'", "''") + "' AND EstadoRevision = '"+EstadoCabecera.Pendientes.getValue()+"' ","FechaRecaudacion",true);

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public String getProximoFolio()
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        long iNroFolio = 0;
        try {


            ArrayList<TrnCabeceraPagoO> arrMaxFolio = this.getItemRaw( " CodPago = " +
                            "( " +
                                "SELECT MAX( CAST(CodPago as decimal) )  " +
                                "FROM TCabPgo PA   " +
                                "INNER JOIN FoliosPorUsuario FOL " +
                                    "\tON FOL.CodTipoCorrelativo = 'CO' " +
                                    "\tAND FOL.GxEstado <> 'E'  " +
                                "WHERE CodPago BETWEEN FOL.FolioDesde AND FOL.FolioHasta " +
                            ")  "
                    );

            // The outer query fetches the row whose CodPago equals the subquery's maximum, and
            // that row's CodPago is parsed as the base.
            iNroFolio = 1+ NumericHelper.parseLong((arrMaxFolio.size() > 0 && arrMaxFolio.get(0).CodPago != null ? arrMaxFolio.get(0).CodPago : "0"));


            // A folio that is already in use is reported with a sentinel value
            ArrayList<TrnCabeceraPagoO> arrCabecera = this.getItemRaw( "CodPago = '" + String.valueOf(iNroFolio) + "'");
            if( arrCabecera.size() > 0 &&  arrCabecera.get(0).CodPago!= null)
            {
                iNroFolio = -4298L;
            }

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return String.valueOf(iNroFolio);
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasCerradasByCliente(String codCliente)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {


            arrAuxSolOc = this.getItemRaw( " trim(CodCliente) = '" + codCliente.trim().replace("'", "''") + "' AND (EstadoRevision = '"+EstadoCabecera.Cerradas.getValue()+"' OR  EstadoRevision = '"+EstadoCabecera.Sync.getValue()+"') ");


        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasCerradasBySucursal(String codSucursal)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {

            // The ORDER BY sits inside the criteria text, so rows come back with the most recent
            // FechaRecaudacion first.
            arrAuxSolOc = this.getItemRaw( " trim(CodSucursal) = '" + codSucursal.trim().replace("'", "''") + "' AND (EstadoRevision = '"+EstadoCabecera.Cerradas.getValue()+"' OR  EstadoRevision = '"+EstadoCabecera.Sync.getValue()+"') ORDER BY FechaRecaudacion DESC ");

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasCerradas()
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {

            // Only Cerradas rows are returned here; Sync rows are left out, unlike the other
            // closed-header lookups.
            arrAuxSolOc = this.getItemRaw( " EstadoRevision = '"+EstadoCabecera.Cerradas.getValue()+"' ");

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasCerradas(Date diasAtras)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {


            String sql = " GxActualizado < '"+ DateHelper.parseDateToString(DateHelper.addDays(diasAtras,1))+"' AND";
            sql+= " ( EstadoRevision = '"+EstadoCabecera.Cerradas.getValue()+"' OR ";
            sql+=" \tEstadoRevision = '"+EstadoCabecera.Sync.getValue()+"' )";

            arrAuxSolOc = this.getItemRaw(  sql );

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCabecerasCerradasPendSync()
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {


            arrAuxSolOc = this.getItemRaw( " EstadoRevision = '"+EstadoCabecera.Cerradas.getValue()+"' and  GxEstado not IN ('"+ GxEstado.Sync.getValue()+"','"+ GxEstado.Eliminado.getValue()+"','"+ GxEstado.Borrador.getValue()+"')");

            // Mark the closed headers as being processed
            Globales.db.UpdateTableValue("TCabPgo"," GxEstado='" + GxEstado.EnProceso.getValue() + "' "," EstadoRevision = '" + EstadoCabecera.Cerradas.getValue() + "'  AND  GxEstado = '" + GxEstado.Normal.getValue() +"' ");

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCobranzasSync(int iDiasAtras)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {


            Date dtHoy = DateHelper.parseStringToDate(DateHelper.getCurrentDateTime());
            Date dtCompara = DateHelper.addDays(dtHoy,iDiasAtras*-1);
            String sFchComapra = DateHelper.parseDateToString(dtCompara);
            String sql =" GxActualizado < '"+ sFchComapra+"'  AND GxEstado = 'S' AND EstadoRevision='"+EstadoCabecera.Sync.getValue()+"'  ";

            arrAuxSolOc = this.getItemRaw( sql );

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public ArrayList<TrnCabeceraPagoO> getCobranzasPendientes(int iDiasAtras)
    {
        ArrayList<TrnCabeceraPagoO> arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        try {

            //Inicio el día siguiente
            iDiasAtras = iDiasAtras>0?iDiasAtras-1:iDiasAtras;

            Date dtHoy = DateHelper.setNoTime(new Date());
            Date dtCompara = DateHelper.addDays(dtHoy,iDiasAtras*-1);
            String sFchComapra = DateHelper.parseDateToString(dtCompara);
            String sql =" GxActualizado < '"+ sFchComapra+"'  AND GxEstado IN ('B') ";

            arrAuxSolOc = this.getItemRaw( sql);

        }
        catch(Exception ex)
        {
            arrAuxSolOc = new ArrayList<TrnCabeceraPagoO>();
        }

        return arrAuxSolOc;
    }

    public int GetCountCabeceraPagoSycnDia(Date dFecha)
    {
        ArrayList alRsdo = new ArrayList();
        int iRsdo = -1;
        try {

            alRsdo = Globales.db.GetDBTableFromName("TCabPgo"," Count(*) ","FechaRecaudacion > '" + DateHelper.parseDateToString(dFecha) + "' and EstadoRevision='"+EstadoCabecera.Sync.getValue()+"'");

            if(alRsdo.size()>0)
            {
                iRsdo = NumericHelper.parseInt(((String) alRsdo.get(0)).toString());
            }
        }
        catch(Exception ex)
        {
            iRsdo = -1;
        }

        return iRsdo;
    }

    public int GetCountCabeceraPagoTotalDia(Date dFecha)
    {
        ArrayList alRsdo = new ArrayList();
        int iRsdo = -1;
        try {

            alRsdo = Globales.db.GetDBTableFromName("TCabPgo"," Count(*) "," FechaRecaudacion > '" + DateHelper.parseDateToString(dFecha) + "' AND EstadoRevision IN ('"+EstadoCabecera.Cerradas.getValue()+"','"+EstadoCabecera.Sync.getValue()+"') and  GxEstado not IN ('"+ GxEstado.Eliminado.getValue()+"','"+ GxEstado.Borrador.getValue()+"')");

            if(alRsdo.size()>0)
            {
                iRsdo = NumericHelper.parseInt(((String) alRsdo.get(0)).toString());
            }
        }
        catch(Exception ex)
        {
            iRsdo = -1;
        }

        return iRsdo;
    }

    public boolean UpdateFolioCabecara(String sFolioPago)
    {

        boolean bSobrEscribir = false;

        try
        {

            String tabla = "";
            String values="";
            String criteria="";

            tabla = sTblNombre;
            values = " CodPago = '" + sFolioPago + "'";
            criteria = " CodPago = '" + this.TrnCabeceraPago.CodPago + "'";
            bSobrEscribir = Globales.db.UpdateTableValue(sTblNombre,values,criteria);

            tabla = "TDocPgado";
            values = " CodPago = '" + sFolioPago + "'";
            criteria = " CodPago = '" + this.TrnCabeceraPago.CodPago + "'";
            // Each later update runs only while every earlier one has returned true, so the method
            // returns true only when all four succeed.
            bSobrEscribir = bSobrEscribir?Globales.db.UpdateTableValue(tabla,values,criteria):bSobrEscribir;

            tabla = "TDocPgo";
            // The two payment-document tables also get CodDocPago set to the new folio.
            values = " CodPago = '" + sFolioPago + "', CodDocPago = '" + sFolioPago + "'";
            criteria = " CodPago = '" + this.TrnCabeceraPago.CodPago + "'";
            bSobrEscribir = bSobrEscribir?Globales.db.UpdateTableValue(tabla,values,criteria):bSobrEscribir;

            tabla = "TDocPgoCtaAut";
            values = " CodPago = '" + sFolioPago + "', CodDocPago = '" + sFolioPago + "'";
            criteria = " CodPago = '" + this.TrnCabeceraPago.CodPago + "'";
            bSobrEscribir = bSobrEscribir?Globales.db.UpdateTableValue(tabla,values,criteria):bSobrEscribir;

        }
        catch(Exception ex)
        {
            bSobrEscribir = false;
        }

        return bSobrEscribir;

    }



}
