/*
 * Holds a branch code and its free-text complementary data, built either blank or from a
 * pipe-separated row.
 */
package com.obnotia.autoventa.Model;

public class ClieDatosCompO
{
    /* Variables */

    public String CodSucursal;
    public String DatosComplementarios;

    /* Constructors */

    public ClieDatosCompO()
    {
        CodSucursal = "";
        DatosComplementarios = "";
    }

    public ClieDatosCompO(String iRow)
    {
        // Unlike the no-argument constructor, this one leaves a field null when its column is
        // missing; a null row throws.
        String[] iCol = iRow.split("\\|");
        int i = 0;

        for(String col : iCol)
        {
            switch (i)
            {
                case 0:
                    CodSucursal = col;
                    break;
                case 1:
                    DatosComplementarios = col;
                    break;
                default:
            }

            i++;
        }
    }
}
