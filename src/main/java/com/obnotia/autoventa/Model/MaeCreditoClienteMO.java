/*
 * Reads and writes client credit rows in the CredClie table directly through Globales.db rather
 * than through ModelBase. Every method uses the pipe-delimited column list from getCols. Rows go
 * in as MaeCreditoClienteO.toString() and come out through the MaeCreditoClienteO(String)
 * constructor, so all three must keep the same field order. Failures are swallowed: writers return
 * false, and readers return empty objects or lists.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class MaeCreditoClienteMO {

    String sTabla = "CredClie";

    public MaeCreditoClienteMO(){ }

    /**
     * Returns false if the insert throws; otherwise it passes on whatever InsertaData returns.
     */
    public boolean createNew(MaeCreditoClienteO mCreditoClienteO)
    {
        String sCols = getCols();
        try
        {
            return Globales.db.InsertaData(sTabla, sCols, mCreditoClienteO.toString());
        }
        catch (Exception ex)
        {}
        return false;
    }
    public boolean save(MaeCreditoClienteO ProdCodCiiuO)
    {
        try
        {
            String sCols = getCols();
            String sData = ProdCodCiiuO.toString();

            String[] sAtributes = sCols.split("\\|");
            // The -1 limit keeps trailing empty fields, so a blank last value still counts toward
            // the seven columns. A toString that failed returns "", which splits into one field
            // and so updates nothing.
            String[] sData_array = sData.split("\\|", -1);
            String sSent = "";
            sSent = " CodCliente = '"+ String.valueOf(ProdCodCiiuO.Cliente).replace("'", "''") + "' ";
            // If the serialized field count differs from the column count, nothing is
            // updated.
            if (sAtributes.length == sData_array.length)
            {
                String sData_i = "";
                int at_i = 0;
                while (at_i < sAtributes.length)
                {
                    // Pairs columns and values by index, doubling quotes in each value, giving "
                    // CodCliente='C1', CreditoAutorizado='…'", and so on. The key column is also
                    // rewritten with its own value.
                    sData_i = sData_i + " " + sAtributes[at_i] + "=" + "'" + sData_array[at_i].replace("'", "''") + "'";
                    if (at_i != sAtributes.length - 1)
                        sData_i = sData_i + ",";
                    at_i++;
                }
                Globales.db.UpdateTableValue(sTabla, sData_i, sSent);
                // Returns true once the update call completes without throwing.
                return true;
            }

        }
        catch (Exception ex)
        {}
        return false;
    }

    public MaeCreditoClienteO getById(String CodClienteO)
    {
        MaeCreditoClienteO ProdCodCiiu = new MaeCreditoClienteO();
        try
        {
            // Only the first matching row is parsed. With no row, the blank object from the
            // default constructor is returned, and its isEmpty() is true.
            ArrayList<String> str_Lines = Globales.db.GetDBTableFromName(sTabla, getCols(), " CodCliente = '" + String.valueOf(CodClienteO).replace("'", "''") + "' LIMIT 1");
            if (str_Lines != null)
                if (str_Lines.size() > 0)
                {
                    String str_Line_i = str_Lines.get(0);
                    ProdCodCiiu = new MaeCreditoClienteO(str_Line_i);
                }
        }
        catch (Exception ex)
        { ProdCodCiiu.EmptyObj(); }
        return ProdCodCiiu;
    }
    public MaeCreditoClienteO getByCodSucursal(String CodSucursalO)
    {
        MaeCreditoClienteO ProdCodCiiu = new MaeCreditoClienteO();
        try
        {
            ArrayList<String> str_Lines = Globales.db.GetDBTableFromName(sTabla, getCols(), " CodSucursal = '" + String.valueOf(CodSucursalO).replace("'", "''") + "' LIMIT 1");
            if (str_Lines != null)
                if (str_Lines.size() > 0)
                {
                    String str_Line_i = str_Lines.get(0);
                    ProdCodCiiu = new MaeCreditoClienteO(str_Line_i);
                }
        }
        catch (Exception ex)
        { ProdCodCiiu.EmptyObj(); }
        return ProdCodCiiu;
    }
    public ArrayList<MaeCreditoClienteO> getAll()
    {
        ArrayList<MaeCreditoClienteO> mCrediClieArray = new ArrayList<MaeCreditoClienteO>();
        try
        {
            // "1=1" selects every row. Rows whose parse failed are dropped, and any exception
            // discards the rows already collected.
            ArrayList<String> str_Lines = Globales.db.GetDBTableFromName(sTabla, getCols(), "1=1");
            if (str_Lines != null)
                if (str_Lines.size() > 0)
                    for (String str_Line_i : str_Lines)
                    {
                        MaeCreditoClienteO ProdCodCiiu = new MaeCreditoClienteO();
                        ProdCodCiiu = new MaeCreditoClienteO(str_Line_i);
                        if (!ProdCodCiiu.isEmpty())
                            mCrediClieArray.add(ProdCodCiiu);
                    }
        }
        catch (Exception ex)
        { mCrediClieArray = new ArrayList<MaeCreditoClienteO>(); }
        return mCrediClieArray;
    }

    private String getCols()
    {
        // This order must match MaeCreditoClienteO.toString and its parsing constructor.
        String Columnas = "CodCliente|CreditoAutorizado|CreditoDisponible|CreditoUtilizado|SaldoFavor|GxEstado|GxActualizado";
        return Columnas;
    }
}
