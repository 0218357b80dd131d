/*
 * Holds the header of one electronic tax document together with its line items. The header covers
 * document type and folio, issue and due dates, issuer and receiver identity and address fields,
 * and net, rate, tax and total amounts. Values go in through either constructor or the setters and
 * come back out unchanged through the getters. Nothing here computes one amount from another, so
 * callers must keep net, tax and total consistent themselves. Line items live in the public
 * Detalle list, which each instance creates empty and callers fill directly, and a single optional
 * purchase-order reference is kept in four fields filled by setFolioRefOC and setFchRef.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class do_factura {
    private int prv_TipoDTE;
    private int prv_Folio;
    private String prv_FchEmis;
    /**
     * Neither constructor assigns this field, so getFchVenc returns null until setFchVenc is
     * called, unlike the other header text fields, which the no-argument constructor sets to empty
     * strings.
     */
    private String prv_FchVenc;
    private String prv_RUTEmisor;
    private String prv_RznSoc;
    private String prv_GiroEmis;
    private String prv_Acteco;
    private String prv_DirOrigen;
    private String prv_CmnaOrigen;
    private String prv_CdgVendedor;

    private String prv_RUTRecep;
    private String prv_RznSocRecep;
    private String prv_GiroRecep;
    private String prv_DirRecep;
    private String prv_CmnaRecep;

    private double prv_MntNeto;
    private double prv_TasaIVA;
    private double prv_IVA;
    private double prv_MntTotal;

    private String prv_PrimerProducto = "";
    private String prv_Ted = "";
    /**
     * Also left unassigned by both constructors, so getTmstFecha returns null until setTmstFecha
     * is called.
     */
    private String prv_tmst;

    /**
     * Reference fields start at zero and an empty date, so a document with no purchase-order
     * reference reports "0" from getNroLinRef, getTpoDocRef and getFolioRef.
     */
    private int prv_NroLinRef = 0;
    private int prv_TpoDocRef = 0;
    private int prv_FolioRef = 0;
    private String prv_FchRef = "";

    /**
     * The list is public and mutable, so callers add and read rows directly; neither constructor
     * fills it or checks its items against the header amounts.
     */
    public ArrayList<do_factura_detalle> Detalle = new ArrayList<do_factura_detalle>();

    /**
     * Gives every int and double header field zero and every header text field an empty string,
     * except the due date and timestamp, which stay null; the reference and first-product fields
     * keep their declared defaults.
     */
    public do_factura() {
        this.prv_TipoDTE = 0;
        this.prv_Folio = 0;
        this.prv_FchEmis = "";
        this.prv_RUTEmisor = "";
        this.prv_RznSoc = "";
        this.prv_GiroEmis = "";
        this.prv_Acteco = "";
        this.prv_DirOrigen = "";
        this.prv_CmnaOrigen = "";
        this.prv_CdgVendedor = "";
        this.prv_RUTRecep = "";
        this.prv_RznSocRecep = "";
        this.prv_GiroRecep = "";
        this.prv_DirRecep = "";
        this.prv_CmnaRecep = "";
        this.prv_MntNeto = 0;
        this.prv_TasaIVA = 0;
        this.prv_IVA = 0;
        this.prv_MntTotal = 0;
    }

    /**
     * Stores each argument as given, with no null check or validation. Due date, timestamp, first
     * product, stamp text and the reference fields are not parameters and keep their declared
     * initial values.
     */
    public do_factura(int TipoDTE, int Folio, String FchEmis, String RUTEmisor, String RznSoc, String GiroEmis, String Acteco, String DirOrigen, String CmnaOrigen, String CdgVendedor, String RUTRecep, String RznSocRecep, String GiroRecep, String DirRecep, String CmnaRecep, double MntNeto, double TasaIVA, double IVA, double MntTotal) {
        this.prv_TipoDTE = TipoDTE;
        this.prv_Folio = Folio;
        this.prv_FchEmis = FchEmis;
        this.prv_RUTEmisor = RUTEmisor;
        this.prv_RznSoc = RznSoc;
        this.prv_GiroEmis = GiroEmis;
        this.prv_Acteco = Acteco;
        this.prv_DirOrigen = DirOrigen;
        this.prv_CmnaOrigen = CmnaOrigen;
        this.prv_CdgVendedor = CdgVendedor;
        this.prv_RUTRecep = RUTRecep;
        this.prv_RznSocRecep = RznSocRecep;
        this.prv_GiroRecep = GiroRecep;
        this.prv_DirRecep = DirRecep;
        this.prv_CmnaRecep = CmnaRecep;
        this.prv_MntNeto = MntNeto;
        this.prv_TasaIVA = TasaIVA;
        this.prv_IVA = IVA;
        this.prv_MntTotal = MntTotal;
    }

    public int getTipoDTE() {
        return prv_TipoDTE;
    }

    public void setTipoDTE(int tipoDTE) {
        this.prv_TipoDTE = tipoDTE;
    }

    public int getFolio() {
        return prv_Folio;
    }

    public void setFolio(int folio) {
        this.prv_Folio = folio;
    }

    public String getFchEmis() {
        return prv_FchEmis;
    }

    public void setFchEmis(String fchemis) {
        this.prv_FchEmis = fchemis;
    }

    public String getRUTEmisor() {
        return prv_RUTEmisor;
    }

    public void setRUTEmisor(String rutemisor) {
        this.prv_RUTEmisor = rutemisor;
    }

    public String getRznSoc() {
        return prv_RznSoc;
    }

    public void setRznSoc(String rznsoc) {
        this.prv_RznSoc = rznsoc;
    }

    public String getGiroEmis() {
        return prv_GiroEmis;
    }

    public void setGiroEmis(String giroemis) {
        this.prv_GiroEmis = giroemis;
    }

    public String getActeco() {
        return prv_Acteco;
    }

    public void setActeco(String acteco) {
        this.prv_Acteco = acteco;
    }

    public String getDirOrigen() {
        return prv_DirOrigen;
    }

    public void setDirOrigen(String diorigen) {
        this.prv_DirOrigen = diorigen;
    }

    public String getCmnaOrigen() {
        return prv_CmnaOrigen;
    }

    public void setCmnaOrigen(String cmnaorigen) {
        this.prv_CmnaOrigen = cmnaorigen;
    }

    public String getCdgVendedor() {
        return prv_CdgVendedor;
    }

    public void setCdgVendedor(String cdgvendedor) {
        this.prv_CdgVendedor = cdgvendedor;
    }

    public String getRUTRecep() {
        return prv_RUTRecep;
    }

    public void setRUTRecep(String rutrecep) {
        this.prv_RUTRecep = rutrecep;
    }

    public String getRznSocRecep() {
        return prv_RznSocRecep;
    }

    public void setRznSocRecep(String rznsoc) {
        this.prv_RznSocRecep = rznsoc;
    }

    public String getGiroRecep() {
        return prv_GiroRecep;
    }

    public void setGiroRecep(String giroecep) {
        this.prv_GiroRecep = giroecep;
    }

    public String getDirRecep() {
        return prv_DirRecep;
    }

    public void setDirRecep(String dirrecep) {
        this.prv_DirRecep = dirrecep;
    }

    public String getCmnaRecep() {
        return prv_CmnaRecep;
    }

    public void setCmnaRecep(String cmnarecep) {
        this.prv_CmnaRecep = cmnarecep;
    }

    public double getMntNeto() {
        return prv_MntNeto;
    }

    public void setMntNeto(double mntneto) {
        this.prv_MntNeto = mntneto;
    }

    public double getTasaIVA() {
        return prv_TasaIVA;
    }

    public void setTasaIVA(double tasaiva) {
        this.prv_TasaIVA = tasaiva;
    }

    public double getIVA() {
        return prv_IVA;
    }

    public void setIVA(double iva) {
        this.prv_IVA = iva;
    }

    public double getMntTotal() {
        return prv_MntTotal;
    }

    public void setMntTotal(double mnttotal) {
        this.prv_MntTotal = mnttotal;
    }

    public String getFchVenc() {
        return prv_FchVenc;
    }

    public void setFchVenc(String fchvenc) {
        this.prv_FchVenc = fchvenc;
    }

    public void setPrimerProducto(String primerproducto) { this.prv_PrimerProducto = primerproducto; }

    public String getPrimerProducto() { return prv_PrimerProducto; }

    public void setTed(String ted) { this.prv_Ted = ted; }

    public String getTed() {return prv_Ted;}

    public void setTmstFecha(String tmst) { this.prv_tmst = tmst; }

    public String getTmstFecha() {return prv_tmst;}

    /**
     * Sets the purchase-order reference only when the text parses as an int: for "4512" it stores
     * folio 4512, line number 1 and document type 801. For input such as null, "", " 4512" or
     * "45a", Integer.valueOf throws before any field is written and the empty catch swallows it.
     * In that case all three reference fields keep their previous values, which are zero on a
     * fresh instance.
     */
    public void setFolioRefOC(String FolioOC) { // sólo setear referencia a orden de compra
        try {
            this.prv_FolioRef = Integer.valueOf(FolioOC);
            this.prv_NroLinRef = 1;
            this.prv_TpoDocRef = 801; // orden de compra
        }
        catch(Exception e) {}
    }

    /**
     * Reference getters return the int fields as decimal strings, so an unset reference reads as
     * "0" rather than as an empty string.
     */
    public String getFolioRef() {return String.valueOf(prv_FolioRef);}

    public String getNroLinRef() { return String.valueOf(prv_NroLinRef); }

    public String getTpoDocRef() { return String.valueOf(prv_TpoDocRef); }

    public void setFchRef(String FchRef) {this.prv_FchRef = FchRef; }

    public String getFchRef() {return prv_FchRef;}



}
