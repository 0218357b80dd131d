/*
 * Holds one product search: the free text, an integer flag per filter and the text value chosen
 * for each filter.
 */
package com.obnotia.autoventa.Model;

public class FiltroProductoO {

    public String textoBusqueda = "";


    //Filtros
    public int Ofertas = 0;//Filtro rápido, no se usa el avanzado.
    public int Canastas = 0;
    public int Bimestre = 0;
    public int Familia = 0;
    public int SubFamilia = 0;
    public int SubFamilia2 = 0;
    public int Stock = 0;

    //Valores del Filtro
    public String OfertasTxt = "";
    public String CanastasTxt = "";
    public String BimestreTxt = "";
    public String FamiliaTxt = "";
    public String SubFamiliaTxt = "";
    public String SubFamilia2Txt = "";
    public String StockTxt = "";


    /**
     * Only the non-offer filters count here. For example, Ofertas = 1 with all others 0 returns
     * false, while Stock = 2 returns true. A zero or negative value means that filter is off.
     */
    public boolean FiltroAvanzado() {

        if ( Canastas > 0 || Bimestre > 0 ||
                Familia > 0 || SubFamilia > 0 ||
                SubFamilia2 > 0 || Stock > 0)
            return true;
        else
            return false;

    }

}
