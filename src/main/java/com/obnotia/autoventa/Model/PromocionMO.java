/*
 * Assembles a promotion from four lookups: its header, articles and prizes by CodMaePromo, and its
 * lists by CodLista. If any step throws, the partly filled result is discarded and a blank
 * PromocionO with empty lists is returned.
 */
package com.obnotia.autoventa.Model;

public class PromocionMO {
    public PromocionO getById(String CodLista,String CodMaePromo){
        PromocionO oReturn=new PromocionO();
        try {
            MaePromoMO oMaePromoMO= new MaePromoMO();
            MaePromoListaMO oMaePromoListaMO=new MaePromoListaMO();
            MaePromoArticulosMO oMaePromoArticulosMO=new MaePromoArticulosMO();
            MaePromoPremiosMO oMaePromoPremiosMO=new MaePromoPremiosMO();
            oReturn.oMaePromoO=oMaePromoMO.getById(CodMaePromo);
            oReturn.lstLista=oMaePromoListaMO.getListasByPromocion(CodLista);
            oReturn.lstArticulos=oMaePromoArticulosMO.getArticulosByPromocion(CodMaePromo);
            oReturn.lstPremios=oMaePromoPremiosMO.getArticulosByPromocion(CodMaePromo);
        }catch (Exception ex){
            oReturn=new PromocionO();
        }
        return  oReturn;
    }
}
