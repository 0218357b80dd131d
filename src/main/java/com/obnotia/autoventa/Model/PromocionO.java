/*
 * Groups a promotion header with its list, article and prize collections. The constructor starts
 * each member as a new empty object or list, so none is null until a caller assigns one.
 */
package com.obnotia.autoventa.Model;

import java.util.ArrayList;

public class PromocionO {
    public MaePromoO oMaePromoO;
    public ArrayList<MaePromoListaO> lstLista;
    public ArrayList<MaePromoArticulosO> lstArticulos;
    public ArrayList<MaePromoPremiosO> lstPremios;
    private boolean Empty;
    public boolean isEmpty(){
        return Empty;
    }
    public PromocionO(){
        EmptyObj();
    }
    private void EmptyObj(){
        oMaePromoO=new MaePromoO();
        lstLista =new ArrayList<>();
        lstArticulos=new ArrayList<>();
        lstPremios=new ArrayList<>();
        Empty=true;
    }
}
