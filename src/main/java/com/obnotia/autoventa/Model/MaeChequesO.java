/*
 * Plain holder for one check: client, check number, account, issue and due dates, amount and
 * status. The no-argument constructor fills in blanks, and the second constructor parses the same
 * seven pipe-separated fields as MaeChequesMO.makeObject.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Helpers.DateHelper;

import java.util.Date;

public class MaeChequesO {
    public ClieMatrizO Cliente;
    public String NumCheques;
    public MaeCuentaAutorizadaClienteO Cuenta;
    public Date FechaEmision;
    public Date FechaVencimiento;
    public float Monto;
    public String EstadoCheque;

    public MaeChequesO() {
        this.Cliente = new ClieMatrizO();
        this.NumCheques = "";
        this.Cuenta = new MaeCuentaAutorizadaClienteO();
        this.FechaEmision = null;
        this.FechaVencimiento = null;
        this.Monto = 0.0F;
        this.EstadoCheque = "";
    }

    /**
     * Does not call the blank constructor, so fields past the last parsed value stay at Java
     * defaults. For example, "C1|123" leaves Cuenta and EstadoCheque null and Monto at 0.0.
     */
    public MaeChequesO(String data) {
        String[] sAtributes = data.split("\\|");
        int iAtribute = 0;
        String sAtribute;

        ClieMatrizMO mClieMatrizMO = new ClieMatrizMO();
        MaeCuentaAutorizadaClienteMO mMaeCuentaAutorizadaClienteMO = new MaeCuentaAutorizadaClienteMO();
        for (String atribute : sAtributes) {
            sAtribute = atribute;
            switch (iAtribute) {
                case 0:
                    this.Cliente = mClieMatrizMO.getItemById(sAtribute);
                    break;
                case 1:
                    this.NumCheques = sAtribute;
                    break;
                case 2:
                    this.Cuenta = mMaeCuentaAutorizadaClienteMO.getItemById(sAtribute);
                    break;
                case 3:
                    this.FechaEmision = DateHelper.parseStringToDate(sAtribute);
                    break;
                case 4:
                    this.FechaVencimiento = DateHelper.parseStringToDate(sAtribute);
                    break;
                case 5:
                    // Float.parseFloat throws NumberFormatException on an empty or non-numeric
                    // amount, and that exception propagates out of this constructor.
                    this.Monto = Float.parseFloat(sAtribute);
                    break;
                case 6:
                    this.EstadoCheque = sAtribute;
                    break;
            }

            iAtribute++;
        }

    }
}
