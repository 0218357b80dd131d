/*
 * Holds one channel row as a code and a description, with an Empty flag that tells a parsed row
 * apart from a blank default.
 */
package com.obnotia.autoventa.Model;

public class CanalO
{

    /* Propiedades */

    public String CodCanal;
    public String DescCanal;

    //region Atributos Locales

    private boolean Empty;

    public boolean isEmpty()
    {
        return this.Empty;
    }

    //endregion

    /* Constructores */

    public CanalO()
    {
        EmptyObj();
    }

    private void EmptyObj()
    {
        this.CodCanal = "";
        this.DescCanal = "";

        this.Empty = true;
    }

    public CanalO(String iRow)
    {
        try
        {
            // A null row throws here and falls through to EmptyObj; a row such as "7" gives
            // CodCanal "7" and DescCanal "" and still counts as not empty.
            String[] iCol = iRow.split("\\|");

            this.CodCanal = (iCol.length < 1) ? "" : iCol[0];
            this.DescCanal = (iCol.length < 2) ? "" : iCol[1];

            this.Empty = false;
        }
        catch (Exception ex)
        {
            EmptyObj();
        }
    }
}
