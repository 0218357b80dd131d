/*
 * Maps client-route rows between pipe-delimited text and ClientesRutaO objects, and builds paged,
 * filtered queries over the vClientes view. makeObject parses a row into a new object kept in
 * ClieRutO, and makeString writes that same object back out in the same 15 positions.
 * GetListRawClientesRuta returns one page of raw rows, and GetNumItemsClientesRuta counts the rows
 * matching the same filters. For the count to describe the list, both must get matching Visitado,
 * search and day arguments.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class ClientesRutaMO extends ModelBase<ClientesRutaO> {
    /**
     * Shared by makeObject, which replaces it, and makeString, which serialises it.
     */
    ClientesRutaO ClieRutO = new ClientesRutaO();

    public ClientesRutaMO() {
        sNombre = "FactPend";
        sTblNombre = "FactPend";

        alListAtribute = new ArrayList<AtributeBase>();
        alListAtribute.add(new AtributeBase("RUT", 0,1,"String"));
        alListAtribute.add(new AtributeBase("Nombre", 1, 0,"String"));
        alListAtribute.add(new AtributeBase("Direccion", 2, 0,"String"));
        alListAtribute.add(new AtributeBase("CreditoDisponible", 3, 0,"float"));
        alListAtribute.add(new AtributeBase("CreditoUtilizado", 4, 0,"float"));
        alListAtribute.add(new AtributeBase("CodEstadoCliente", 5, 0,"String"));
        alListAtribute.add(new AtributeBase("rLunes", 6, 0,"int"));
        alListAtribute.add(new AtributeBase("rMartes", 7, 0,"int"));
        alListAtribute.add(new AtributeBase("rMiercoles", 8, 0,"int"));
        alListAtribute.add(new AtributeBase("rJueves", 9, 0,"int"));
        alListAtribute.add(new AtributeBase("rViernes", 10, 0,"int"));
        alListAtribute.add(new AtributeBase("rSabado", 11, 0,"int"));
        alListAtribute.add(new AtributeBase("rDomingo", 12, 0,"int"));

    }


    /**
     * Crea un objeto ClientesRutaO
     *
     * @param pRaw Linea que se usara para crear el objeto
     *
     * @return Objeto ClientesRutaO
     */
    @Override
    public ClientesRutaO makeObject(String pRaw) {
        // Fields are read by fixed index 0 to 14, so the row needs at least 15 items after split
        // drops trailing empty ones. A row ending in an empty CodSucursal, such as "...|C1|", has
        // only 14 items and throws ArrayIndexOutOfBoundsException.
        String[] alItems = pRaw.split("\\|");
        ClieRutO = new ClientesRutaO();

        ClieRutO.RUT = alItems[0];
        ClieRutO.Nombre = alItems[1];
        ClieRutO.Direccion = alItems[2];
        ClieRutO.CreditoDisponible = NumericHelper.parseFloat(alItems[3]);
        ClieRutO.CreditoUtilizado = NumericHelper.parseFloat(alItems[4]);
        ClieRutO.CodEstadoCliente = alItems[5];
        ClieRutO.rLunes           = NumericHelper.parseInt(alItems[6]);
        ClieRutO.rMartes          = NumericHelper.parseInt(alItems[7]);
        ClieRutO.rMiercoles       = NumericHelper.parseInt(alItems[8]);
        ClieRutO.rJueves          = NumericHelper.parseInt(alItems[9]);
        ClieRutO.rViernes         = NumericHelper.parseInt(alItems[10]);
        ClieRutO.rSabado          = NumericHelper.parseInt(alItems[11]);
        ClieRutO.rDomingo         = NumericHelper.parseInt(alItems[12]);
        ClieRutO.CodCliente       = alItems[13];
        ClieRutO.CodSucursal      = alItems[14];

        return ClieRutO;

    }

    /**
     * Crea el registro a guardar
     * @return  Arreglo con los campos del registro a guardar
     */
    @Override
    public String[] makeString() {
        // Uses the same 15 positions that makeObject reads, so a row produced here parses back
        // into the same fields. Floats and ints are written in Java's default text form, for
        // example 1500.0 for a credit of 1500.
        String[] alItems = new String[15];

        alItems[0] = ClieRutO.RUT;
        alItems[1] = ClieRutO.Nombre;
        alItems[2] = ClieRutO.Direccion;
        alItems[3] = Float.toString(ClieRutO.CreditoDisponible);
        alItems[4] = Float.toString(ClieRutO.CreditoUtilizado);
        alItems[5] = ClieRutO.CodEstadoCliente;
        alItems[6] = Integer.toString(ClieRutO.rLunes);
        alItems[7] = Integer.toString(ClieRutO.rMartes);
        alItems[8] = Integer.toString(ClieRutO.rMiercoles);
        alItems[9] = Integer.toString(ClieRutO.rJueves);
        alItems[10] = Integer.toString(ClieRutO.rViernes);
        alItems[11] = Integer.toString(ClieRutO.rSabado);
        alItems[12] = Integer.toString(ClieRutO.rDomingo);
        alItems[13] = ClieRutO.CodCliente;
        alItems[14] = ClieRutO.CodSucursal;


        return alItems;
    }


    /**
     * Builds a WHERE text over vClientes and returns one page of raw pipe-delimited rows. Each row
     * holds CodCliente, RazonSocial, DeudaDirecta, DescEstadoCliente and, for sort codes 0 to 7,
     * one extra column. iPage counts from 0. sField goes into the SQL as written, so it must be a
     * column name of vClientes; only sVisitado and sBuscar are escaped.
     */
    public ArrayList<String> GetListRawClientesRuta( int iPageSize, int iPage, int iSort, String  sVisitado,
                                                              String sField, boolean bExact, String sBuscar, int iBuscar){
        ArrayList<String> arListItem = new ArrayList<String>();


        //************ Filtros ************
        String sWhereQWR =  "Visitado = '" + escapeSql(sVisitado) +"'";

        // A non-empty sField adds a search. It is a substring LIKE on sBuscar or, when bExact is
        // set, an equality on iBuscar as text, such as CodCliente = '42'. An empty sField adds no
        // search and ignores bExact.
        if ((!sField.equals("")) && (!bExact))
            sWhereQWR = sWhereQWR + " AND " + sField + " LIKE '%" + escapeSql(sBuscar) + "%' ";
        else if ((!sField.equals("")) && (bExact))
            sWhereQWR = sWhereQWR + " AND " + sField + " = '" + String.valueOf(iBuscar) + "' ";

        String sSortField = "";
        String Col2 = "";
        String sSortField1 = "";
        String sQ1 = "";
        String sQ2 = "";
        // iSort picks the sort column for both the outer query and the paging subquery. Codes 1 to
        // 7 name the weekday columns Lunes to Domingo and also keep only rows whose day column is
        // not '000'. Code 0 sorts by RazonSocial and adds the Ruta column.
        switch (iSort)
        {
            case 0: {
                // sSortField and sSortField1 must name the same column, the second with the
                // subquery's alias e. Otherwise the skipped rows and the shown rows would be
                // ordered differently.
                sSortField = "RazonSocial ";
                Col2 ="|Ruta";
                sSortField1="e.RazonSocial ";
                sQ1 = "";
                break;
            }
            case 1: {
                sSortField = "Lunes ";
                Col2 ="|Lunes";
                sSortField1="e.Lunes ";
                sWhereQWR = sWhereQWR + "AND Lunes <> '000'";
                sQ1 = "WHERE Lunes <> '000'";
                break;
            }
            case 2: {
                sSortField = "Martes ";
                Col2 ="|Martes";
                sSortField1="e.Martes ";
                sWhereQWR = sWhereQWR + "AND Martes <> '000'";
                sQ1 = "WHERE Martes <> '000'";
                break;
            }
            case 3: {
                sSortField = "Miercoles ";
                Col2 ="|Miercoles";
                sSortField1="e.Miercoles ";
                sWhereQWR = sWhereQWR + "AND Miercoles <> '000'";
                sQ1 = "WHERE Miercoles <> '000'";
                break;
            }
            case 4: {
                sSortField = "Jueves ";
                Col2 ="|Jueves";
                sSortField1="e.Jueves ";
                sWhereQWR = sWhereQWR + "AND Jueves <> '000'";
                sQ1 = "WHERE Jueves <> '000'";
                break;
            }
            case 5: {
                sSortField = "Viernes ";
                Col2 ="|Viernes";
                sSortField1="e.Viernes ";
                sWhereQWR = sWhereQWR + "AND Viernes <> '000'";
                sQ1 = "WHERE Viernes <> '000'";
                break;
            }
            case 6: {
                sSortField = "Sabado";
                Col2 ="|Sabado";
                sSortField1="e.Sabado ";
                sWhereQWR = sWhereQWR + "AND Sabado <> '000'";
                sQ1 = "WHERE Sabado <> '000'";
                break;
            }
            case 7: {
                sSortField = "Domingo ";
                Col2 ="|Domingo";
                sSortField1="e.Domingo ";
                sWhereQWR = sWhereQWR + "AND Domingo <> '000'";
                sQ1 = "WHERE Domingo <> '000'";
                break;
            }
            default:
            {
                sSortField = "";
                Col2 ="";
                sSortField1="";
                sQ1 = "";
                break;
            }
        }


        // ************ Excluye los items de paginas anteriores ***********
        String sWhereQry = "" ;
        sWhereQry =  sWhereQry + " AND CodCliente NOT IN ";
        // The subquery reads vClientes with the same Visitado, search and day filters as the
        // outer query, so the skipped codes are the first ones of the same filtered set.
        sQ2 = "SELECT e.CodCliente FROM vClientes" +  " e WHERE " + sWhereQWR +
                " ORDER BY " + sSortField1 +  " LIMIT " + String.valueOf((iPage) * iPageSize);

        // Paging skips earlier rows instead of using an offset. With iPageSize 20 and iPage 2, the
        // subquery takes the first 40 codes of the sorted, filtered set, and the outer query
        // returns the next 20. For iPage 0 the subquery has LIMIT 0 and excludes nothing, which
        // gives the first page.
        sWhereQry = sWhereQry + " (" + sQ2 + ")" ;


        //************ Ordenamiento y paginacion ************
        sWhereQry = sWhereQry + " ORDER BY " + sSortField + " LIMIT " + String.valueOf(iPageSize);

        try {
            arListItem.clear();
        }catch (Exception ex){}

        ArrayList<String> arListRes = new ArrayList<String>();
        // The condition passed here carries the filters, the NOT IN subquery, ORDER BY and LIMIT
        // together, in that order. The columns are pipe-separated, with Col2 appended.
        arListRes = Globales.db.GetDBTableFromName("vClientes", "CodCliente|RazonSocial|DeudaDirecta|DescEstadoCliente"+ Col2, sWhereQWR + sWhereQry);

        return arListRes;
    }


    /**
     * Counts vClientes rows matching the same Visitado and search filters as
     * GetListRawClientesRuta. iDia 1 to 7 adds the same day filter that iSort 1 to 7 adds there,
     * and any other iDia adds none. For example, 45 matches at page size 20 fill pages 0 to 2,
     * with the last page holding 5 rows.
     */
    public int GetNumItemsClientesRuta(String  sVisitado, String sField, boolean bExact, String sBuscar, int iBuscar, int iDia){
        //************ Filtros ************
        String sWhereQry =  "Visitado = '" + escapeSql(sVisitado) +"'";

        if ((!sField.equals("")) && (!bExact))
            sWhereQry = sWhereQry + " AND " + sField + " LIKE '%" + escapeSql(sBuscar) + "%' ";
        else if ((!sField.equals("")) && (bExact))
            sWhereQry = sWhereQry + " AND " + sField + " = '" + String.valueOf(iBuscar) + "' ";

        switch (iDia)
        {
            case 1:{
                sWhereQry = sWhereQry + "AND Lunes <> '000'";
                break;
            }
            case 2: {
                sWhereQry = sWhereQry + "AND Martes <> '000'";
                break;
            }
            case 3: {
                sWhereQry = sWhereQry + "AND Miercoles <> '000'";
                break;
            }
            case 4: {
                sWhereQry = sWhereQry + "AND Jueves <> '000'";
                break;
            }
            case 5: {
                sWhereQry = sWhereQry + "AND Viernes <> '000'";
                break;
            }
            case 6: {
                sWhereQry = sWhereQry + "AND Sabado <> '000'";
                break;
            }
            case 7: {
                sWhereQry = sWhereQry + "AND Domingo <> '000'";
                break;
            }
        }

        int res = Globales.db.CountTableFromName("vClientes", sWhereQry);
        return res;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String s) {
        // For example, a search for d'or becomes d''or and still matches the single quote inside
        // the LIKE pattern.
        return s == null ? null : s.replace("'", "''");
    }
}
