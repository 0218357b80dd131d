/*
 * Queries the product view vProducto for search, filter and lookup screens, adding list prices
 * from vPrecioListaMO and, for single-product lookups, packaging units, promotions and retention
 * data. The search methods share buildQuerySearch and buildOrderBy, which turn a typed term into a
 * parenthesized LIKE condition and an ordering that ranks descriptions starting with the term
 * first. Each list method builds a where-clause string for GetDBTableFromName, parses each
 * returned row into a vProducto and drops empty ones. Errors are caught and yield whatever was
 * collected so far, or an empty product.
 */
package com.obnotia.autoventa.Model;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;
import com.obnotia.autoventa.Sync.SyncFunction;

import java.util.ArrayList;

public class vProductoMO {
    /**
     * Table name used by getALL and isCanastaBD; the other queries name vProducto directly.
     */
    public static String sTabla = "vProducto";
    /**
     * Each row gets its list price in codSucursal. This returns at most 500 rows, with higher
     * Bimestre values first.
     */
    public ArrayList<vProducto> getALL(String codSucursal) {

          ArrayList<String> arRet = new ArrayList<String>();
        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        String w = "";


        try {
            // The 1=1 placeholder gives the ORDER BY clause a condition to follow.
            w = "1=1 ";

            w = w + " ORDER BY Bimestre DESC, DescProducto LIMIT 500";

            arRet = Globales.db.GetDBTableFromName(sTabla, getCols(), w);
            for (String r : arRet) {
                vProducto cr = new vProducto();
                // A null row leaves cr as a new empty vProducto, which the isEmpty check below
                // skips; the other list methods use the same pattern.
                if (r != null) {
                    cr = new vProducto(r);
                }
                if (!cr.isEmpty()) {
                    // There is one price lookup per product row, so this can add up to 500 extra
                    // queries.
                    cr.PrecioLista = new vPrecioListaMO().getPrecioLista(cr.CodProducto, codSucursal).PrecioNetoLista;
                    arRetVproducto.add(cr);
                }
            }
        } catch (Exception ex) {

        }

        return arRetVproducto;
    }

    /**
     * With a null consulta, w stays blank, so the query has no filter and no order. Each row gets
     * its list price in codSucursal.
     */
    public ArrayList<vProducto> getByFiltro(String consulta, String codSucursal) {

        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        ArrayList<String> arRet = new ArrayList<String>();
        String w = "";
        try {

            // A blank but non-null consulta gets no condition from buildQuerySearch, so w starts
            // directly with the ORDER BY and LIMIT 100 from buildOrderBy. A non-blank consulta
            // gets no row limit at all.
            if (consulta != null) {
                w = w + buildQuerySearch(consulta);
                w = w +     buildOrderBy(consulta);
            }

            arRet = Globales.db.GetDBTableFromName("vProducto", getCols(), w);
            for (String r : arRet) {
                vProducto cr = new vProducto();

                if (r != null) {
                    cr = new vProducto(r);
                }
                if (!cr.isEmpty()) {
                    cr.PrecioLista = new vPrecioListaMO().getPrecioLista(cr.CodProducto, codSucursal).PrecioNetoLista;
                    arRetVproducto.add(cr);
                }
            }
        } catch (Exception ex) {

        }

        return arRetVproducto;
    }

    /**
     * Each active filter is joined with AND. A familia value of "0" means no filter on that level.
     * Each row gets its list price in codSucursal.
     */
    public ArrayList<vProducto> getFilter(String consulta, String codSucursal, FiltroBimestre filBim, FiltroCategoria filCategoria, String familia1, String familia2, String familia3, FiltroStock filStock ) {
        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        ArrayList<String> arRet = new ArrayList<String>();
        String w = "";
        try {

            // This is empty when consulta is null or blank; otherwise it is a parenthesized OR
            // group, so each later filter can be joined with AND.
            w = w + buildQuerySearch(consulta);


            if (filBim != null && filBim != FiltroBimestre.Todos) {
                w = w + ((w.equalsIgnoreCase("")) ? " " : " AND ") + " Bimestre = " + ((filBim == FiltroBimestre.Binestre) ? "1" : "0");
            }

            // Only the Canasta category adds a filter, and it is an exact match on CANASTAS rather
            // than a LIKE.
            if(filCategoria != null && filCategoria == FiltroCategoria.Canasta){
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") + " descfamilia3 = 'CANASTAS'";
            }


            if (filStock != null && filStock != FiltroStock.Todos) {
                w = w + ((w.equalsIgnoreCase("")) ? " " : " AND ") + " stock " + ((filStock == FiltroStock.ConStock) ? " > 0 " : " = 0 ");
            }

            if (familia1 != null && !familia1.equals("0")) {
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") + " descfamilia1 like " + likeContains(familia1);
            }
            if (familia2 != null && !familia2.equals("0")) {
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") + " descfamilia2 like " + likeContains(familia2);
            }
            if (familia3 != null && !familia3.equals("0")) {
                w = w + ((!w.equalsIgnoreCase("")) ? " AND " : " ") + " descfamilia3 like " + likeContains(familia3);
            }


            // Example: a null consulta with filStock ConStock gives a stock > 0 condition followed
            // by ORDER BY Bimestre DESC, DescProducto LIMIT 100, which already contains LIMIT, so
            // nothing more is added. With consulta leche, the order clause has no limit, so LIMIT
            // 500 is appended.
            w =  (w.trim().equalsIgnoreCase("") ? " 1=1 " : w) + buildOrderBy(consulta);
            // buildOrderBy already limits the rows when there is no search term.
            if (!w.contains(" LIMIT ")) w = w + " LIMIT 500 ";
            arRet = Globales.db.GetDBTableFromName("vProducto", getCols(), w);
            for (String r : arRet) {
                vProducto cr = new vProducto();
                if (r != null) {
                    cr = new vProducto(r);
                }
                if (!cr.isEmpty()) {
                    cr.PrecioLista = new vPrecioListaMO().getPrecioLista(cr.CodProducto, codSucursal).PrecioNetoLista;
                    arRetVproducto.add(cr);
                }
            }
        } catch (Exception ex) {

        }

        return arRetVproducto;
    }

    /**
     * Uses the same filters as getFilter, but keeps only products whose vPrecioLista row for
     * codSucursal has a Jerarquia meeting the T_OFERTAS threshold. No LIMIT 500 is added when a
     * search term is given.
     */
    public ArrayList<vProducto> getFilterOfertas(String consulta, String codSucursal, FiltroBimestre filBim, FiltroOfertas filOferta, FiltroCategoria filCategoria, String familia1, String familia2, String familia3, FiltroStock filStock ) {
        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        ArrayList<String> arRet = new ArrayList<String>();
        String w = "";
         String strJerarquia = "";
        try {
            ParamGenMO pgmo = new ParamGenMO();
            ParamGen pgConsultoras = new ParamGen();
            pgConsultoras = pgmo.getById("T_OFERTAS");




            // T_OFERTAS is used only when UnidadValor is one of =, >, <, >= or <= and
            // ValorParametro is numeric and at least 1. For example, >= and 40 give >=40.
            // Otherwise the clause falls back to >=30.
            if (pgConsultoras != null && !pgConsultoras.isEmpty() && NumericHelper.isNumeric(pgConsultoras.ValorParametro) && pgConsultoras.UnidadValor != null && ! pgConsultoras.UnidadValor.isEmpty()  && (pgConsultoras.UnidadValor.equals("=") || pgConsultoras.UnidadValor.equals(">") || pgConsultoras.UnidadValor.equals("<") || pgConsultoras.UnidadValor.equals(">=") || pgConsultoras.UnidadValor.equals("<=") ) && NumericHelper.parseInt(pgConsultoras.ValorParametro) >= 1) {
                strJerarquia = (pgConsultoras.UnidadValor + pgConsultoras.ValorParametro).trim();
            }else{
                strJerarquia = "";
            }

            // CAST makes the comparison numeric, so a stored 100 ranks above 30. Because w is
            // never blank from here on, each later filter is joined with AND.
            w = " CodProducto " +
                    " IN (SELECT CodProducto " +
                    " FROM vPrecioLista " +
                    "\tWHERE CodSucursal = " + DatabaseUtils.sqlEscapeString(codSucursal) + " " +
                    "\tAND CAST(Jerarquia as INTEGER)" + ((strJerarquia.isEmpty())?">=30" : strJerarquia) +") ";

            String v =  buildQuerySearch(consulta);
            if (!v.trim().equalsIgnoreCase("")) {
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") + v;
            }


            if (filBim != null && filBim != FiltroBimestre.Todos) {

                w = w + ((w.equalsIgnoreCase("")) ? " " : " AND ") + " Bimestre = " + ((filBim == FiltroBimestre.Binestre) ? "1" : "0");
            }

            if(filCategoria != null && filCategoria == FiltroCategoria.Canasta){
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") + " descfamilia3 = 'CANASTAS'";
            }




            if (filStock != null && filStock != FiltroStock.Todos) {
           w = w + ((w.equalsIgnoreCase("")) ? " " : " AND ") +   " stock " + ((filStock == FiltroStock.ConStock) ? " > 0 " : " = 0 ");
            }

            if (familia1 != null && !familia1.equals("0")) {
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") +    " descfamilia1 like " + likeContains(familia1);
            }
            if (familia2 != null && !familia2.equals("0")) {
                w = w + (w.equalsIgnoreCase("") ? " " : " AND ") +    " descfamilia2 like " + likeContains(familia2);
            }
            if (familia3 != null && !familia3.equals("0")) {
            w = w + ((!w.equalsIgnoreCase("")) ? " AND " : " ") +    " descfamilia3 like " + likeContains(familia3);
            }

            w = ((w.trim().equalsIgnoreCase("")) ? " 1=1 " : w) + buildOrderBy(consulta);

            arRet = Globales.db.GetDBTableFromName("vProducto", getCols(), w);
            for (String r : arRet) {
                vProducto cr = new vProducto();
                if (r != null) {
                    cr = new vProducto(r);
                }
                if (!cr.isEmpty()) {
                    cr.PrecioLista = new vPrecioListaMO().getPrecioLista(cr.CodProducto, codSucursal).PrecioNetoLista;
                    arRetVproducto.add(cr);
                }
            }
        } catch (Exception ex) {

        }


        return arRetVproducto;
    }

    /**
     * sqlEscapeString quotes the value and doubles any single quote, so abc becomes '%abc%'. Any %
     * or _ inside texto still acts as a LIKE wildcard.
     */
    private String likeContains(String texto){
        return DatabaseUtils.sqlEscapeString("%" + texto + "%");
    }

    /**
     * Drops single quotes, cuts the term at the first '-', then turns each '+' into the %
     * wildcard, so leche+entera-1L becomes leche%entera. A term starting with '-' becomes empty,
     * which likeContains turns into a pattern that matches every row. A null term throws inside
     * the try and is returned as null.
     */
    private String comodinQuery(String consulta){

        try {
            consulta = consulta.replace("'","");
            if(consulta.contains("-")){
                consulta = consulta.substring(0,consulta.indexOf("-"));
            }
            if(consulta.contains("+")){
                consulta = consulta.replace("+","%");
            }
        }catch (Exception ex){

        }

        return consulta;
    }

    /**
     * The first group matches the cleaned term against the code, the three family descriptions and
     * the description. When the raw term contains '+', each '+'-separated piece adds its own OR
     * group, so a row matching any single piece qualifies: arroz+grano gives %arroz%grano% OR
     * %arroz% OR %grano%. These pieces skip comodinQuery, so a '-' suffix stays in them, and a
     * leading '+' yields an empty first piece that matches every row.
     */
    private String buildQuerySearch(String consulta){
        String strQuery = "";
        try {


            if (consulta != null && !consulta.trim().equalsIgnoreCase("")) {
            String consultaComodin  = comodinQuery(consulta);
                strQuery = strQuery + "" + " ";
                strQuery += "( ";
                String patronComodin = likeContains(consultaComodin);
                strQuery += "CodProducto like " + patronComodin + " OR descfamilia1 like " + patronComodin + " OR descfamilia2 like " + patronComodin + " OR descfamilia3 like " + patronComodin + " OR descproducto like " + patronComodin;
                strQuery += ") ";

            }else{
                strQuery = "";
            }

            if (consulta != null && !consulta.trim().equalsIgnoreCase("")) {
                if(consulta.contains("+")) {

                    String[] arrConsulta = consulta.split("\\+");
                    for (int x = 0; x < arrConsulta.length; x++) {
                        String consultaTemp = arrConsulta[x];
                        strQuery = strQuery + ((strQuery.equalsIgnoreCase("")) ? " " : " OR ");
                        strQuery += "( ";
                        String patronTemp = likeContains(consultaTemp);
                        strQuery += "CodProducto like " + patronTemp + " OR descfamilia1 like " + patronTemp + " OR descfamilia2 like " + patronTemp + " OR descfamilia3 like " + patronTemp + " OR descproducto like " + patronTemp;
                        strQuery += ") ";
                     }
                }
            }

            if (!strQuery.equalsIgnoreCase("")) {
                // The outer parentheses keep the ORs together when callers join further conditions
                // with AND.
                strQuery = "(" + strQuery + ")";
            }

        }catch (Exception ex){

        }

        return strQuery;
    }


    /**
     * Rows whose DescProducto starts with the term rank first, then Bimestre descending, then
     * description. With a '+', the term goes through comodinQuery first, so arroz+grano puts
     * matches for arroz%grano% first; without one, the raw untrimmed term is used. A null or blank
     * term gets the plain ordering plus LIMIT 100, which getFilter detects so it does not add its
     * own limit.
     */
    private String buildOrderBy(String consulta){
        String strOrder = "";
        try {
        if (consulta != null && !consulta .trim().equalsIgnoreCase("") && consulta.contains("+")) {
            strOrder = " ORDER BY "+
                    " CASE " +
                    " WHEN DescProducto LIKE "+DatabaseUtils.sqlEscapeString(comodinQuery(consulta)+"%")+
                    " THEN 0 "+
                    " ELSE 1 END, " +
                    " Bimestre DESC"+
                    ",DescProducto ";
        }else if (consulta != null && !consulta.trim().equalsIgnoreCase("")) {
            strOrder = " ORDER BY "+
                    " CASE " +
                    " WHEN DescProducto LIKE "+DatabaseUtils.sqlEscapeString(consulta+"%")+
                    " THEN 0 "+
                    " ELSE 1 END, " +
                    " Bimestre DESC"+
                    ",DescProducto ";
        }else{
            strOrder = strOrder + " ORDER BY Bimestre DESC, DescProducto LIMIT 100";
        }
        }catch (Exception ex){

        }

        return strOrder;
    }

    /**
     * Exact code match with no list price or extra data filled in. A null code leaves w blank, so
     * the first row of the view is returned; a failure yields an empty vProducto.
     */
    public vProducto getByID(String CodProducto) {
        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        ArrayList<String> arRet = new ArrayList<String>();
        vProducto prod = new vProducto();
        String w = " ";
        try {
            if(CodProducto!=null)
            { w = " CodProducto = " + DatabaseUtils.sqlEscapeString(CodProducto.trim())+" limit 1" ; }
            arRet = Globales.db.GetDBTableFromName( "vProducto", getCols(), w);
            if (!arRet.isEmpty())
            {
                prod=new vProducto(arRet.get(0));
            }
        } catch (Exception ex) {
            return new vProducto();
        }
        return prod;
    }

    /**
     * Reads DescProducto from the Prod table rather than vProducto. Returns the first match, or an
     * empty string when nothing is found or the query fails.
     */
    public String getDescProducto(String CodProducto) {

        ArrayList<String> arRet = new ArrayList<String>();

        String w = " ";
        try {
            if(CodProducto!=null)
            { w = " CodProducto = " + DatabaseUtils.sqlEscapeString(CodProducto.trim())+" limit 1" ; }
            arRet = Globales.db.GetDBTableFromName( "Prod", "DescProducto", w);
            if (arRet != null && arRet.size()>0)
            {
                return arRet.get(0);
            }
        } catch (Exception ex) {
            return "";
        }
        return "";
    }

    /**
     * Builds the full product in three stages, each in its own try, so a failure in a later stage
     * keeps what the earlier stages set.
     */
    public vProducto getByID(String CodProducto, String CodSucursal) {

        ArrayList<vProducto> arRetVproducto = new ArrayList<vProducto>();
        ArrayList<String> arRet = new ArrayList<String>();
        vProducto prod = new vProducto();

        String w = " ";
        try {
            // The trimmed term is matched as a substring of either the code or the barcode, and
            // only the first hit is kept, so 12 can select a product whose code merely contains
            // 12.
            if(CodProducto!=null)
            { w =  " (trim(CodProducto) "+" like " + likeContains(CodProducto.trim()) + " "  + "OR trim(CodBarra) "+" like " + likeContains(CodProducto.trim()) + ") "   + "limit 1" ; }
            arRet = Globales.db.GetDBTableFromName("vProducto", getCols(), w);
            // With no match, the empty product is returned before any price or packaging lookup
            // runs.
            if (arRet.isEmpty()) {
                return prod;
            }else{
                prod=new vProducto(arRet.get(0));
            }
        } catch (Exception ex) {
            return prod;
        }

        try{
            vPrecioListaMO vhumo = new vPrecioListaMO();
            vPrecioLista vhu = vhumo.getPrecioLista(prod.CodProducto, CodSucursal);
            prod.PrecioLista = vhu.PrecioNetoLista;
            prod.CodListaPrecio = vhu.CodListaPrecio;
            prod.CodTipoProducto = vhu.CodTipoProducto;
            // A Jerarquia of 30 or more marks the product as an offer, the same threshold
            // getFilterOfertas falls back to when T_OFERTAS is not usable.
            if(vhu.Jerarquia>=30){
                prod.Oferta = true;
            }
        }catch (Exception ex){

        }

        try{
            if(!prod.isEmpty()){
                try{
                    String w2 = " trim(CodProducto) =" + DatabaseUtils.sqlEscapeString(prod.CodProducto.trim());
                    // Casting sorts packaging units by RelacionAUnidadVenta numerically, smallest
                    // first, instead of as text, where 10 would come before 2.
                    w2 = w2 + " ORDER BY CAST(RelacionAUnidadVenta AS INTEGER) ASC ";
                    ArrayList<String> arRet2 = new ArrayList<String>();
                    arRet2 = Globales.db.GetDBTableFromName("vUnidadEmpaque", vUnidadEmpaque.getCols(), w2);
                    for (String r : arRet2) {
                        vUnidadEmpaque cux = new vUnidadEmpaque(r);
                        prod.lstUnEmpaque.add(cux);
                    }

                }catch(Exception ex){

                }
            }

            if(!prod.isEmpty()){
                try{
                    vActividadPromocionalMO vmo = new vActividadPromocionalMO();
                    prod.lstActividadProducto = vmo.getById(prod.CodProducto.trim());
                }catch(Exception ex){
                    prod.lstActividadProducto = new ArrayList<>();
                }
            }

        }catch (Exception ex){

        }

        return prod;
    }

    /**
     * When StockOnlineisAlive returns false, the online stock request is started through
     * SyncFunction with resChangeSucursal as its handler. Otherwise no request is made and the
     * handler at once gets a Message whose RESPONSE is <<ERROR>>.
     */
    public void ActualizaStockProducto(String cProd, String cSuc ,String cUsuario, String cBod , Context ctx, Handler resChangeSucursal)
    {

            SyncFunction sf= new SyncFunction(ctx);
            if(!sf.StockOnlineisAlive()) {

             sf.getStockOnline(cProd,
                        cSuc,
                        cUsuario,
                        cBod,
                        resChangeSucursal);
            }else {

                Bundle data = new Bundle();
                String strResSuge = "<<ERROR>>";
                data.putString("RESPONSE", strResSuge);
                Message msg = new Message();
                msg.setData(data);
                resChangeSucursal.sendMessage(msg);

            }

    }
    /**
     * Returns true only when the first matching row's DescFamilia3 equals TABACO exactly, with
     * case and spaces counted. A null code is searched as the text null.
     */
    public boolean IsProductTabacco(String codProducto) {
        ArrayList<String> proTabaco = Globales.db.GetDBTableFromName("vProducto", "DescFamilia3", "CodProducto=" + DatabaseUtils.sqlEscapeString(String.valueOf(codProducto)));

        return (proTabaco.size() > 0 && proTabaco.get(0).equals("TABACO"));
    }
    /**
     * Returns true when RRetencionCigarrillo holds a row for the code. GetById returns an empty
     * object rather than null when it does not.
     */
    public boolean TieneRetencion(String codProducto) {
        vRetencionCigarrilloMO retencionmo = new vRetencionCigarrilloMO();
        vRetencionCigarrillo retencion = retencionmo.GetById(codProducto);
        return  (!retencion.isEmpty());
    }

    /**
     * Parses only the first matching row and returns its Canasta flag. Query or parse errors are
     * logged and give false.
     */
    public boolean isCanastaBD(String codProducto) {
       ArrayList<String> arRet = new ArrayList<String>();
        try {
            arRet = Globales.db.GetDBTableFromName(sTabla, getCols(), "CodProducto= " + DatabaseUtils.sqlEscapeString(codProducto));
            vProducto p = new vProducto();
            if(!arRet.isEmpty()) {
                p = new vProducto(arRet.get(0));
                if(p.Canasta){
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.e("vProducto",ex.getMessage());
        }
        return false;
    }
    /**
     * Builds the pipe-separated column list. Each returned row string carries its values in this
     * order and is passed as is to new vProducto(row), so adding or moving a column here shifts
     * the position of every later value in the row.
     */
    public static String getCols() {
        String cols = "";
        cols += "CodProducto";
        cols += "|" + "CodBarra";
        cols += "|" + "DescFamilia1";
        cols += "|" + "DescFamilia2";
        cols += "|" + "DescFamilia3";
        cols += "|" + "Fabricante";
        cols += "|" + "DescProducto";
        cols += "|" + "CodUnVenta";
        cols += "|" + "CodUnEmpaque";
        cols += "|" + "UnidadEmpaque";
        cols += "|" + "CantidadEmpaque";
        cols += "|" + "PrecioLista";
        cols += "|" + "CodDescuento";
        cols += "|" + "PorcDescuento";
        cols += "|" + "CodRecargo";
        cols += "|" + "PorcRecargo";
        cols += "|" + "CodImpuesto";
        cols += "|" + "PorcImpuesto";
        cols += "|" + "NumVariable";
        cols += "|" + "Stock";
        cols += "|" + "Bimestre";
        cols += "|" + "GrupoBimestre";
        cols += "|" + "Color";
        cols += "|" + "DescUnidadVenta";

        return cols;
    }
}
