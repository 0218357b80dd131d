/*
 * Reads client classes, two columns each, from the ClieClas table and turns each pipe-delimited
 * row into a ClienteClaseO. Three readers share the same loop. One returns all classes as objects,
 * one returns the first class with a given description, and one returns all descriptions as
 * strings. Any exception during a read is swallowed and gives an empty result.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class ClienteClaseMO {
    private static String sTabla = "ClieClas";

    public ArrayList<ClienteClaseO> getALLClienteClase()
    {
        ArrayList<String> vTblTemp = new ArrayList<String>();
        ArrayList<ClienteClaseO> alListCliente = new ArrayList<ClienteClaseO>();
        ClienteClaseO ClieCO;
        try
        {
            // The condition " 1=1 " is always true, so every row of the table is read.
            vTblTemp= Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ");

            for (String res : vTblTemp) {
                ClieCO = new ClienteClaseO();
                // A null row leaves the blank object built just above. isEmpty reads a flag that
                // neither ClienteClaseO constructor sets, so it is false and the blank object is
                // still added.
                if (res != null) {  // Registro existe
                    ClieCO = new ClienteClaseO(res);
                }
                if (!ClieCO.isEmpty()){  // Si no es un registro vacio
                    alListCliente.add(ClieCO);
                }
            }
        }catch (Exception ex)
        {alListCliente = new ArrayList<ClienteClaseO>();}
        if (alListCliente.size() >0)
            return  alListCliente;
        else
            return new ArrayList<ClienteClaseO>();
    }

    /**
     * Compares pCodigo with DescClaseCliente, the description, for exact equality. It returns the
     * first match, or a blank ClienteClaseO whose two fields are "" when nothing matches or the
     * query fails.
     */
    public ClienteClaseO getClaseByDesc(String pCodigo)
    {
        ArrayList<String> vTblTemp = new ArrayList<String>();
        ArrayList<ClienteClaseO> alListCliente = new ArrayList<ClienteClaseO>();
        ClienteClaseO ClieCO;
        String sSubConsul = " DescClaseCliente = '" + escapeSql(pCodigo) + "'";
        try
        {
            vTblTemp= Globales.db.GetDBTableFromName(sTabla, getCols(), sSubConsul);
            for (String res : vTblTemp) {
                ClieCO = new ClienteClaseO();
                if (res != null) {  // Registro existe
                    ClieCO = new ClienteClaseO(res);
                }
                if (!ClieCO.isEmpty()){  // Si no es un registro vacio
                    alListCliente.add(ClieCO);
                }
            }
        }catch (Exception ex)
        {alListCliente = new ArrayList<ClienteClaseO>();}
        if (alListCliente.size() >0)
            return (ClienteClaseO) alListCliente.get(0);
        else
            return new ClienteClaseO();
    }

    public ArrayList<String> getALLClienteClaseString()
    {
        ArrayList<String> vTblTemp = new ArrayList<String>();
        ArrayList<String> alListCliente = new ArrayList<String>();
        ClienteClaseO ClieCO;
        try
        {
            vTblTemp= Globales.db.GetDBTableFromName(sTabla, getCols(), " 1=1 ");

            for (String res : vTblTemp) {
                ClieCO = new ClienteClaseO();
                if (res != null) {  // Registro existe
                    ClieCO = new ClienteClaseO(res);
                }
                if (!ClieCO.isEmpty()){  // Si no es un registro vacio
                    // Only the description of each row is collected.
                    alListCliente.add(ClieCO.DescClaseCliente);
                }
            }
        }catch (Exception ex)
        {alListCliente = new ArrayList<String>();}
        if (alListCliente.size() >0)
            return  alListCliente;
        else
            return new ArrayList<String>();
    }

    /**
     * The column names are separated by pipes in the order ClienteClaseO(String) expects: position
     * 0 is the code and position 1 the description.
     */
    public static String  getCols(){
        return  "CodClaseCliente|DescClaseCliente";
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

}
