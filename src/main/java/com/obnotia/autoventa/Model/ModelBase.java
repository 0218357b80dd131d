/*
 * Provides generic table access for model classes. A subclass fills alListAtribute with column
 * names, positions and key ranks, sets sTblNombre, and implements makeObject to parse one
 * pipe-delimited row and makeString to emit the current values. From the attributes the base
 * derives the column list and the key columns, and builds SELECT conditions, inserts, updates and
 * deletes through Globales.db. Failures are swallowed and reported as an empty list, null or
 * false.
 */
package com.obnotia.autoventa.Model;

import android.util.Log;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.Funciones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class ModelBase<T> {

    /**
     * Table name passed to every Globales.db call; sNombre serves as the log tag.
     */
    public String sTblNombre;
    public String sNombre;
    /**
     * Column metadata: iPos values must run 0 to size-1 with no gaps or repeats, and non-zero iKey
     * values 1 to the key count, for the order helpers below to work.
     */
    public ArrayList<AtributeBase> alListAtribute;
    /**
     * Describes one column: iPos is its 0-based place in the column list and in the makeString
     * array, and iKey is 0 for a non-key column or its 1-based rank in the primary key.
     */
    public class AtributeBase{
        String sName;
        int iPos;
        int iKey;
        String dataTypeName;
        public AtributeBase(){
            this.sName = "";
            this.iPos = 0;
            this.iKey = 0;
            this.dataTypeName = "";
        }

        public AtributeBase(String sName, int iPos, int iKey, String dataTypeName){
            this.sName = sName;
            this.iPos = iPos;
            this.iKey = iKey;
            this.dataTypeName = dataTypeName;
        }
    }

    public abstract T makeObject(String pLinea);
    /**
     * Must return values indexed by iPos, because saveNew, save and delete pair sValSplit[i] with
     * the i-th column of GetListAtributeOrder.
     */
    public abstract String[] makeString();

    // Escapa comillas simples para usar el valor dentro de un literal SQL; null se mantiene
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns column names in iPos order, or null when there are no attributes; a null
     * alListAtribute throws.
     */
    public ArrayList<String> GetListAtributeOrder() throws Exception {
        ArrayList<String> l = null;

        if(alListAtribute.size() > 0){
            l = new ArrayList<String>();

            //Se hace para poder ubicar el valor en la lista
            for (AtributeBase atb:alListAtribute) {
                l.add("");
            }

            for (AtributeBase atb:alListAtribute) {
                // Attributes added as SimboloMoneda(2), CodMoneda(0), DescMoneda(1) still give
                // CodMoneda, DescMoneda, SimboloMoneda. A duplicate iPos overwrites a slot and
                // leaves another one empty, and an iPos at or beyond the count throws.
                l.set(atb.iPos, atb.sName);
            }
        }

        return l;
    }

    /**
     * Returns key column names ordered by iKey; it returns an empty list, not null, when there are
     * no attributes or no key columns.
     */
    public ArrayList<String> GetListPKOrder() throws Exception {
        ArrayList<String> l = new ArrayList<String>();

        if(alListAtribute.size() > 0){
            //Se hace para poder ubicar el valor en la lista
            //Si es un listado de key mayor que 0
            for (AtributeBase atb:alListAtribute) {
                if(atb.iKey > 0){
                    l.add("");
                }
            }

            for (AtributeBase atb:alListAtribute) {
                if(atb.iKey > 0){
                    // iKey is 1-based, so rank 1 lands at index 0, and a gap in the ranks makes
                    // set throw.
                    l.set(atb.iKey -1, atb.sName);
                }
            }
        }

        return l;
    }

    /**
     * Returns the iPos of each key column in key-rank order; for MonedaMO this is [0], the
     * position of CodMoneda.
     */
    public ArrayList<Integer> GetIndexKey() throws Exception {
        ArrayList<Integer> l = new ArrayList<Integer>();

        if(alListAtribute.size() > 0){
            //Se hace para poder ubicar el valor en la lista
            //Si es un listado de key mayor que 0
            for (AtributeBase atb:alListAtribute) {
                if(atb.iKey > 0){
                    l.add(null);
                }
            }

            for (AtributeBase atb:alListAtribute) {
                if(atb.iKey > 0){
                    l.set(atb.iKey -1, atb.iPos);
                }
            }
        }

        return l;
    }


    /**
     * Si la lista de PK no coincide con el orden de PK no retorna datos
     */
    public ArrayList<T> getItemByKey(ArrayList<String> arrayList) {
        // Expects one value per key column in GetListPKOrder order and matches trim(column)
        // against the trimmed value, so padding on either side is ignored. For MonedaMO and
        // ["PESOS"] the condition is trim(CodMoneda) = 'PESOS'.
        ArrayList<T> listaO = new ArrayList<T>();

        try {

            if(GetListPKOrder() != null && arrayList.size() == GetListPKOrder().size()) {

                // All columns are selected, comma-separated, in iPos order, which is the order
                // makeObject parses.
                String sColumnas = "";
                String sComa = "";
                for (String sCol : GetListAtributeOrder()) {
                    sColumnas += sComa + sCol;
                    sComa = ",";
                }

                int iIndex = 0;
                String strWhere = "";
                for (String sCol : GetListPKOrder()) {

                    // A null in the final slot is replaced by inserting "" at that index, which
                    // also grows the caller's list; a null anywhere else makes trim throw, giving
                    // an empty result.
                    if(arrayList.get(iIndex) == null && arrayList.size() <= iIndex + 1){
                        arrayList.add(iIndex, "");
                    }

                    if(strWhere.length() > 0)
                        strWhere += " AND ";

                    strWhere += " trim(" + sCol + ") = '" + escapeSql(arrayList.get(iIndex).trim()) + "' ";
                    iIndex++;
                }


                // Each non-null row goes to makeObject; any exception, including one from
                // makeObject, is swallowed and keeps the rows already added.
                for (String idx : Globales.db.GetDBTableFromName(sTblNombre, sColumnas, strWhere)) {
                    if(idx != null && idx != "")
                        listaO.add(makeObject(idx));

                }
            }

        } catch (Exception e) {
        }

        return listaO;
    }


    /**
     * Si la lista de PK no conciden no retorna datos
     */
    @Deprecated
    public T getItemById(String pId) {
        // Single-key shortcut that builds a key list from pId with
        // Funciones.ConvertStringToArrayList and returns the first match. It returns null when the
        // model lacks exactly one key column, nothing matches, or an exception occurs.
        T o = null;
        try {

            if(pId != null)
                pId = pId.trim();

            // Valida que sea igual a 1, ya que el dato llego por string.
            if(GetListPKOrder().size() == 1) {
                Funciones f = new Funciones();
                ArrayList<T> al = getItemByKey(f.ConvertStringToArrayList(pId));

                if(al.size() > 0)
                    o = al.get(0);
            }

        } catch (Exception e) {
        }
        return o;
    }

    /**
     * Reads every row by passing an empty condition; an error is logged under sNombre and the rows
     * collected so far are returned.
     */
    public ArrayList<T> getAllItem() {
        ArrayList<T> listaO = new ArrayList<T>();

        try {
            String sColumnas = "";
            String sComa = "";
            for (String sCol : GetListAtributeOrder()) {
                sColumnas += sComa + sCol;
                sComa = ",";
            }

            for (String idx : Globales.db.GetDBTableFromName(sTblNombre, sColumnas, "")) {
                if(idx != null && idx != "")
                    listaO.add(makeObject(idx));

            }

        } catch (Exception e) {
            Log.d(sNombre, String.valueOf(e.getMessage()), e);
        }
        return listaO;
    }

    /**
     * pStrWhere reaches Globales.db unchanged, so callers must quote and escape any values it
     * embeds.
     */
    protected ArrayList<T> getItemRaw(String pStrWhere) {
        ArrayList<T> listaO = new ArrayList<T>();

        try {

            String sColumnas = "";
            String sComa = "";
            for (String sCol : GetListAtributeOrder()) {
                sColumnas += sComa + sCol;
                sComa = ",";
            }


            for (String idx : Globales.db.GetDBTableFromName(sTblNombre, sColumnas, pStrWhere)) {
                if(idx != null && idx != "")
                    listaO.add(makeObject(idx));

            }

        } catch (Exception e) {
            Log.d(sNombre, String.valueOf(e.getMessage()), e);
        }
        return listaO;
    }

    protected ArrayList<T> getItemRaw(String pStrWhere, String pCampoOrden, boolean pDesc) {
        ArrayList<T> listaO = new ArrayList<T>();

        try {

            String sColumnas = "";
            String sComa = "";
            for (String sCol : GetListAtributeOrder()) {
                sColumnas += sComa + sCol;
                sComa = ",";
            }

            String sDesc = "ASC";

            if(pDesc)
                sDesc = "DESC";

            // The ordering is appended to the condition text, so "Activo = '1'" with "Fecha" and
            // pDesc true becomes "Activo = '1' ORDER BY Fecha DESC"; pCampoOrden is inserted as
            // written.
            pStrWhere += " ORDER BY " + pCampoOrden + " " + sDesc;


            for (String idx : Globales.db.GetDBTableFromName(sTblNombre, sColumnas, pStrWhere)) {
                if(idx != null && idx != "")
                    listaO.add(makeObject(idx));

            }

        } catch (Exception e) {
            Log.d(sNombre, String.valueOf(e.getMessage()), e);
        }
        return listaO;
    }

    protected ArrayList<T> getItemRaw(String pStrWhere, String pCampoOrden, int liniteRows, boolean pDesc) {
        ArrayList<T> listaO = new ArrayList<T>();

        try {

            String sColumnas = "";
            String sComa = "";
            for (String sCol : GetListAtributeOrder()) {
                sColumnas += sComa + sCol;
                sComa = ",";
            }

            String sDesc = "ASC";

            if(pDesc)
                sDesc = "DESC";

            // With liniteRows 10 and pDesc false, the suffix is " ORDER BY col ASC LIMIT 10".
            pStrWhere += " ORDER BY " + pCampoOrden + " " + sDesc + " LIMIT " + String.valueOf(liniteRows);

            for (String idx : Globales.db.GetDBTableFromName(sTblNombre, sColumnas, pStrWhere)) {
                if(idx != null && idx != "")
                    listaO.add(makeObject(idx));

            }

        } catch (Exception e) {
            Log.d(sNombre, String.valueOf(e.getMessage()), e);
        }
        return listaO;
    }

    /**
     * Inserts the current makeString values as a new row and returns InsertaData's result, or
     * false on an exception. Columns and values are each joined with "|" and must line up by
     * index, and a null value is joined as the text null.
     */
    public boolean saveNew() {

        boolean bRs = false;

        try {


            String sColumnas = "";
            String sComa = "";
            for (String sCol : GetListAtributeOrder()) {
                sColumnas += sComa + sCol;
                sComa = "|";
            }


            String[] sValSplit = makeString();
            int iCuantosVal = sValSplit.length;


            String sValues = "";
            String sComa2 = "";
            int i;
            for (i = 0; i < iCuantosVal; i++) {

                sValues += sComa2 + sValSplit[i];
                sComa2 = "|";

            }

            bRs = Globales.db.InsertaData(sTblNombre, sColumnas, sValues);


        } catch (Exception e) {
        }
        return bRs;
    }

    /**
     * Updates the row identified by the key columns, setting every non-key column to its escaped
     * makeString value.
     */
    public boolean save() {

        boolean bRs = false;

        try {
            ArrayList<String> lAtr = GetListAtributeOrder();
            ArrayList<Integer> liKey = GetIndexKey();
            // Sorting turns key-rank order into column order, so the pass below can advance one
            // key pointer while walking the columns by position.
            Collections.sort(liKey);

            int iCuantosPK = (lAtr.size() - liKey.size());
            int iCuantosKey = (liKey.size());
            int i;

            String[] sValSplit = makeString();

            i = 0;
            int iSplitNoKey = 0;
            int iSplitKey = 0;

            //Se dimenciona la lista donde se guardan los atributos y sus valores para luego generar los String.
            String[] sValNoKey = new String[iCuantosPK];
            String[] sColNoKey = new String[iCuantosPK];
            String[] sValKey = new String[iCuantosKey];
            String[] sColKey = new String[iCuantosKey];


            // Se recorren los atributos para separalos, los de llave y no llave y sus valores. Por lo general es un recorrido a 1 POS.
            for (Iterator<String> it = lAtr.iterator(); it.hasNext();) {

                String sAtr = it.next();

                // Si la PK tiene un valor y coincide con el atributo
                if(liKey.size() -1 >= iSplitKey && liKey.get(iSplitKey).equals(i)){
                    sColKey[iSplitKey] = sAtr;
                    sValKey[iSplitKey] = sValSplit[i];
                    iSplitKey++;
                } else {
                    sColNoKey[iSplitNoKey] = sAtr;
                    sValNoKey[iSplitNoKey] = sValSplit[i];
                    iSplitNoKey++;
                }
                i++;
            }


            int j = 0;
            String sWhere = "";
            String sComa2 = "";
            int k = sColKey.length;
            for(i = 0; i < k; i++){
                // Key conditions are ANDed in column order, e.g. CodMoneda = 'PESOS'.
                sWhere += sComa2 + sColKey[i] + " = '" + escapeSql(sValKey[j]) + "' ";
                sComa2 = " AND ";
                j++;
            }


            j = 0;
            String sWhere2 = "";
            String sComa3 = "";
            k = sColNoKey.length;
            for(i = 0; i < k; i++){
                // Non-key assignments are comma-joined into the SET part, e.g. DescMoneda = 'Peso'
                // , SimboloMoneda = '$'.
                sWhere2 += sComa3 + sColNoKey[i] + " = '" + escapeSql(sValNoKey[j]) + "' ";
                sComa3 = " , ";
                j++;
            }


            Globales.db.UpdateTableValue(sTblNombre, sWhere2, sWhere);
            // True whenever UpdateTableValue returns without throwing.
            bRs = true;


        } catch (Exception e) {
        }
        return bRs;
    }

    /**
     * Deletes the row whose key columns equal the current makeString values, using the same sorted
     * key-position walk as save; it returns true unless an exception occurs.
     */
    public boolean delete() {

        boolean bRs = false;

        try {
            ArrayList<String> lAtr = GetListAtributeOrder();
            ArrayList<Integer> liKey = GetIndexKey();
            String[] sValSplit = makeString();
            Collections.sort(liKey);

            int iCuantosKey = (liKey.size());
            int i;
            int j;
            i = 0;
            j = 0;


            String[] sValKey = new String[iCuantosKey];
            String[] sColKey = new String[iCuantosKey];

            for (Iterator<String> it = lAtr.iterator(); it.hasNext();) {

                String sAtr = it.next();

                // Si la PK tiene un valor y coincide con el atributo
                if(liKey.size() -1 >= i && liKey.get(i).equals(j)){
                    sColKey[i] = sAtr;
                    sValKey[i] = sValSplit[j];
                    i++;
                }
                j++;
            }



            j = 0;
            String sWhere = "";
            String sComa = "";
            int k = sColKey.length;
            for(i = 0; i < k; i++){
                sWhere += sComa + sColKey[i] + " = '" + escapeSql(sValKey[j]) + "' ";
                sComa = " AND ";
                j++;
            }

            Globales.db.DeleteData(sTblNombre, sWhere);
            bRs = true;


        } catch (Exception e) {
        }
        return bRs;
    }
}
