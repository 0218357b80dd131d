/*
 * Holds one payment collection: a header, a payment document, an authorized-account record and a
 * list of documents being paid, each identified by CodDocPagado. The empty flag starts true and
 * only setNotEmpty clears it; nothing here sets it back. addDocumentoPagado replaces an entry with
 * the same code or appends a new one, and removeDocumentoPagado drops the first entry with a
 * matching code.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;
import java.util.Objects;

public class CobranzaPagoO {
    /**
     * Stays true until setNotEmpty is called; no other member changes it.
     */
    private boolean empty = true;
    public TrnCabeceraPagoO oCabecera = new TrnCabeceraPagoO();
    public TrnDocumentoPagoO oDocumento = new TrnDocumentoPagoO();
    public TrnDocumentoPagoCuentaAutorizada oCuenta = new TrnDocumentoPagoCuentaAutorizada();
    private ArrayList<TrnDocumentoPagadoO> lstDocumentosPagados = new ArrayList<>();
    public String TipoCopia = "";

    //Indica si la estructura del objeto está poblada o no, por defecto no lo está.
    public  boolean isEmpty(){
        return empty;
    }

    //Indican que el objeto está setado
    public void setNotEmpty() {this.empty = false; }

    public ArrayList<TrnDocumentoPagadoO> getLstDocumentosPagados(){
        return lstDocumentosPagados;
    }

    /**
     * A match is removed and item is appended at the end, so a replaced document moves last: for
     * example [A,B,C] with a new B becomes [A,C,B]. The break right after changing the list is
     * needed because continuing the for-each after remove would throw
     * ConcurrentModificationException. Objects.equals lets two null codes match.
     */
    public void addDocumentoPagado(TrnDocumentoPagadoO item) throws Exception{
        boolean bReemplazado = false;
        if(lstDocumentosPagados == null){
            lstDocumentosPagados = new ArrayList<>();
        }
        if(lstDocumentosPagados.size() != 0) {
            int idx = 0;
            for (TrnDocumentoPagadoO docpag : lstDocumentosPagados) {
                // Only the first entry with the same code is replaced; later duplicates, if the
                // list already held any, stay.
                if (Objects.equals(item.CodDocPagado, docpag.CodDocPagado)) {
                    if (lstDocumentosPagados != null) {
                        lstDocumentosPagados.remove(idx);
                        lstDocumentosPagados.add(item);
                        bReemplazado = true;
                        break;
                    }

                }
                idx++;
            }
            if (bReemplazado==false) {
                lstDocumentosPagados.add(item);
            }
        }
        else
        {lstDocumentosPagados.add(item);}
    }

    /**
     * item.CodDocPagado.equals is called on the argument's code, so a null code throws
     * NullPointerException once the list holds at least one entry. Nothing happens when no entry
     * matches.
     */
    public void removeDocumentoPagado(TrnDocumentoPagadoO item) throws Exception{
        if(lstDocumentosPagados == null){
            return;
        }
        if(lstDocumentosPagados.size() == 0){
            return;
        }

        int idx = 0;
        for(TrnDocumentoPagadoO docpag: lstDocumentosPagados){
            if(item.CodDocPagado.equals(docpag.CodDocPagado)){
                if(lstDocumentosPagados != null){
                    // The break after remove is what keeps the for-each from failing with
                    // ConcurrentModificationException.
                    lstDocumentosPagados.remove(idx);
                    break;
                }
            }
            idx++;
        }
    }

    /**
     * Keeps the caller's list reference itself, so later changes made through either side are
     * shared; a null list is handled by add (which recreates it) and by remove (which returns).
     */
    public void setLstDocumentosPagados(ArrayList<TrnDocumentoPagadoO> lstDocumentosPagados) {
        this.lstDocumentosPagados = lstDocumentosPagados;
    }
}
