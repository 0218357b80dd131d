/*
 * Holds one account type, a code and a description, plus an Empty flag that separates a parsed row
 * from a placeholder. toString writes both fields back in pipe form.
 */
package com.obnotia.autoventa.Model;

public class TipoCuentaO {
    private boolean Empty;
    public String CodTipoCuenta;
    public String DescrTipoCuente;

    public TipoCuentaO() {
        EmptyObj();
    }

    private void EmptyObj() {
        CodTipoCuenta ="";
        DescrTipoCuente = "";
        Empty = true;
    }

    public boolean isEmpty() {
        return Empty;
    }

    /**
     * Any non-null line, even "", marks the object non-empty. A null line throws inside the try
     * and falls back to the empty state.
     */
    public TipoCuentaO(String Linea) {
        try {
            String sSplit[] = Linea.split("\\|");
            CodTipoCuenta = sSplit.length < 1 ? "" : sSplit[0];
            DescrTipoCuente = sSplit.length < 2 ? "" : sSplit[1];
            Empty = false;
        } catch (Exception e) {
            EmptyObj();
        }

    }

    /**
     * The result ends with a pipe. For example, code 01 and description Contado give
     * "01|Contado|".
     */
    @Override
    public String toString() {
        String Linea = "";
        try {
            Linea = CodTipoCuenta + "|";
            Linea += DescrTipoCuente + "|";
        } catch (Exception e) {
        }
        return Linea;
    }



}
