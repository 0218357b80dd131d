/*
 * Holds one delivery address row, with an Empty flag that is true only for the blank object made
 * by the no-argument constructor.
 */
package com.obnotia.autoventa.Model;

public class ClieDirDespO
{

    /* Variables */

    public String CodDireccion;
    public String CodCliente;
    public String CodSucursal;
    public String CodDirERP;
    public String CodComuna;
    public String DescComuna;
    public String Direccion1;
    public String Direccion2;

    private boolean Empty;

    public boolean isEmpty()
    {
        return this.Empty;
    }

    /* Constructores */

    public ClieDirDespO()
    {
        CodDireccion = "";
        CodCliente = "";
        CodSucursal = "";
        CodDirERP = "";
        CodComuna = "";
        DescComuna = "";
        Direccion1 = "";
        Direccion2 = "";

        Empty = true;
    }

    public ClieDirDespO(String row)
    {
        // Columns are assigned by index 0 to 7 in getCols order, and later columns are ignored.
        // String.split drops trailing empty strings, so a row ending in "|" leaves the last fields
        // null rather than "", and a null row throws.
        String[] iCol = row.split("\\|");
        int i = 0;

        for (String col : iCol)
        {
            switch (i)
            {
                case 0:
                    CodDireccion = col;
                    break;
                case 1:
                    CodCliente = col;
                    break;
                case 2:
                    CodSucursal = col;
                    break;
                case 3:
                    CodDirERP = col;
                    break;
                case 4:
                    CodComuna = col;
                    break;
                case 5:
                    DescComuna = col;
                    break;
                case 6:
                    Direccion1 = col;
                    break;
                case 7:
                    Direccion2 = col;
                    break;
                default:
            }

            i++;
        }

        // Any parsed row, even one with blank fields, counts as not empty, and that flag is what
        // ClieDirDespMO filters on.
        Empty = false;
    }
}
