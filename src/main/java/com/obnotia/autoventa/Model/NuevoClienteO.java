/*
 * Collects the parts of a new customer: a header, customer and billing addresses, branch addresses
 * and account entries.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class NuevoClienteO {
    private boolean Empty;
    public TNClieCab oCabecera;
    public TNDir oDirCliente;
    public TNDir oDirFact;
    public ArrayList<TNDir> lstDirSucursal;
    public ArrayList<TNCtaAutClie> lstCuentasCil;

    /**
     * Every part starts as a new default object or an empty list, so callers can fill it in
     * without null checks.
     */
    public NuevoClienteO(){
        oCabecera = new TNClieCab();
        oDirCliente = new TNDir();
        oDirFact = new TNDir();
        lstDirSucursal = new ArrayList<TNDir>();
        lstCuentasCil = new ArrayList<TNCtaAutClie>();
    }

    public boolean isEmpty(){
        return Empty;
    }
}
