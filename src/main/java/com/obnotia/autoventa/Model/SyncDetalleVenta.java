package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.NumericHelper;

/**
 * One sale-detail line as uploaded by the sync: its TDocDet row and its TDocDetEx row. Each record
 * is a quoted table tag, a pipe, then quoted name:value pairs named as the WsSpecs columns. State
 * and update time are not sent.
 */
public class SyncDetalleVenta {
    public TDocDet oTDocDet;
    public TDocDetEx oTDocDetEx;

    public SyncDetalleVenta(TDocDet oTDocDet, TDocDetEx oTDocDetEx) {
        this.oTDocDet = oTDocDet;
        this.oTDocDetEx = oTDocDetEx;
    }

    public String toStringSyncDet() {
        TDocDet d = oTDocDet;
        return "'TDocDet'|'CodDocumento':'" + d.CodDocumento.trim() + "','NumLineaDet':'" + d.NumLineaDet +
                "','CodProducto':'" + d.CodProducto.trim() + "','CodUnVenta':'" + d.CodUnVenta.trim() +
                "','CodUnidadEmpaque':'" + d.CodUnidadEmpaque.trim() + "','CodMoneda':'" + d.CodMoneda.trim() +
                "','Cantidad':'" + d.Cantidad + "','PrecioUnitario':'" + NumericHelper.FloatNoSciNotation(d.PrecioUnitario) +
                "','MontoNeto':'" + NumericHelper.FloatNoSciNotation(d.MontoNeto) + "','Iva':'" + NumericHelper.FloatNoSciNotation(d.Iva) +
                "','OtroImpuesto':'" + NumericHelper.FloatNoSciNotation(d.OtroImpuesto) + "','MontoBruto':'" + NumericHelper.FloatNoSciNotation(d.MontoBruto) +
                "','Descuento':'" + NumericHelper.FloatNoSciNotation(d.Descuento) + "','PrecioUnitarioFinal':'" + NumericHelper.FloatNoSciNotation(d.PrecioUnitarioFinal) +
                "','MontoNetoFinal':'" + NumericHelper.FloatNoSciNotation(d.MontoNetoFinal) + "','IvaFinal':'" + NumericHelper.FloatNoSciNotation(d.IvaFinal) +
                "','OtroImpuestoFinal':'" + NumericHelper.FloatNoSciNotation(d.OtroImpuestoFinal) +
                "','MontoBrutoFinal':'" + NumericHelper.FloatNoSciNotation(d.MontoBrutoFinal) + "'";
    }

    /**
     * CodListaPrecios goes out under its column name, CodPrecioLista.
     */
    public String vDetalleExtStringSync() {
        TDocDetEx e = oTDocDetEx;
        return "'TDocDetEx'|'GxTipoDocumento':'" + e.GxTipoDocumento.trim() + "','CodDocumento':'" + e.CodDocumento.trim() +
                "','NumLineaDet':'" + e.NumLineaDet + "','PrecioListaCliente':'" + NumericHelper.FloatNoSciNotation(e.PrecioListaCliente) +
                "','CodTipoDocumento':'" + e.CodTipoDocumento.trim() + "','CodProducto':'" + e.CodProducto.trim() +
                "','PrecioLista':'" + NumericHelper.FloatNoSciNotation(e.PrecioLista) + "','CodDescuentoActividad':'" + e.CodDescuentoActividad.trim() +
                "','PorcDesc':'" + NumericHelper.FloatNoSciNotation(e.PorcDesc) + "','MontoDesc':'" + NumericHelper.FloatNoSciNotation(e.MontoDesc) +
                "','AtencionA':'" + e.AtencionA.trim() + "','HorarioRecepcion':'" + e.HorarioRecepcion.trim() + "','CondDespacho':'" + e.CondDespacho.trim() +
                "','ValorFlete':'" + NumericHelper.FloatNoSciNotation(e.ValorFlete) + "','DescuentoBase1':'" + NumericHelper.FloatNoSciNotation(e.DescuentoBase1) +
                "','DescuentoBase2':'" + NumericHelper.FloatNoSciNotation(e.DescuentoBase2) + "','DescuentoEspecial1':'" + NumericHelper.FloatNoSciNotation(e.DescuentoEspecial1) +
                "','DescuentoEspecial2':'" + NumericHelper.FloatNoSciNotation(e.DescuentoEspecial2) + "','CodPrecioLista':'" + e.CodListaPrecios.trim() +
                "','PorcDescFin':'" + NumericHelper.FloatNoSciNotation(e.PorcDescFin) + "'";
    }
}
