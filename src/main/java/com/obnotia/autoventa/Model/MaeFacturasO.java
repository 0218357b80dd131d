/*
 * Holds one invoice row: number, customer, branch, three dates, payment codes, balance, original
 * amount and cheque flag. The string constructor reads a pipe-delimited line that has no branch
 * column, so its position 2 is FechaEmision, unlike the layout MaeFacturasMO.makeObject reads.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaeFacturasO {
    public String Sucursal;
    public int Folio;
    public String Cliente;
    public Date FechaEmision;
    public Date FechaVencimiento;
    public String CodCondicionVenta;
    public String CodFormaPago;
    public float Saldo;
    public float MontoOriginal;
    public Date FechaBloqueo;
    public boolean PagoCheque;

    /**
     * Sucursal is not assigned here and stays null, and the three dates also start null.
     */
    public MaeFacturasO(){
        Folio = 0;
        Cliente = "";
        FechaEmision = null;
        FechaVencimiento = null;
        CodCondicionVenta = "";
        CodFormaPago = "";
        Saldo = 0;
        MontoOriginal = 0;
        FechaBloqueo = null;
        PagoCheque = false;
    }

    /**
     * Fields missing from a short line keep Java defaults (null, 0, false) rather than the blanks
     * of the no-argument constructor, and positions past 9 are ignored. Integer.parseInt and
     * Float.parseFloat throw NumberFormatException on text such as 1.234,50.
     */
    public MaeFacturasO(String _strSource){
        int iPos = 0;
        String Target = _strSource;
        String[] arrString;
        arrString = Target.split("\\" + "|");
        ClieMatrizMO ClienteMO = new ClieMatrizMO();
        DateHelper DH = new DateHelper();

        for(String sItem: arrString){
            switch(iPos){
                case 0:
                    this.Folio = Integer.parseInt(sItem);
                    break;
                case 1:
                    this.Cliente = sItem;
                    break;
                case 2:
                    this.FechaEmision = DateHelper.parseStringToDate(sItem);
                    break;
                case 3:
                    this.FechaVencimiento = DateHelper.parseStringToDate(sItem);
                    break;
                case 4:
                    this.CodCondicionVenta = sItem;
                    break;
                case 5:
                    this.CodFormaPago = sItem;
                    break;
                case 6:
                    this.Saldo = Float.parseFloat(sItem);
                    break;
                case 7:
                    this.MontoOriginal = Float.parseFloat(sItem);
                    break;
                case 8:
                    this.FechaBloqueo = DateHelper.parseStringToDate(sItem);
                    break;
                case 9:
                    this.PagoCheque = Boolean.parseBoolean(sItem);
                    break;
                default:
                    break;
            }
            iPos++;
        }
    }
}
