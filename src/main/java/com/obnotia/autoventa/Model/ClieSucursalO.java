/*
 * Holds one client-branch record in package-private fields that ClieSucursalMO reads and writes
 * directly. It can be built blank, with every text field "", the flag false and both numbers 0. It
 * can also be built from a pipe-delimited row whose positions 0 to 25 follow the order of
 * ClieSucursalMO's attribute list.
 */
package com.obnotia.autoventa.Model;

public class ClieSucursalO {
    String CodSucursal;
    String CodCliente;
    String Nombre;
    String Contacto;
    String Fono;
    String Celular;
    String Fax;
    String Email;
    String CodComuna;
    String Comuna;
    String Direccion1;
    String Direccion2;
    String Latitud;
    String Longitud;
    String CodZona;
    String DIR_CALLE;
    String DIR_NUMERO;
    String DIR_VILLA;
    String DIR_BLOQUE;
    String DIR_DEPTO;
    String DIR_REFERENCIA;
    /**
     * This field is a boolean and the two below it are ints, unlike the rest. Parsing a row
     * therefore has to convert them, and it rejects non-numeric text for the ints.
     */
    boolean DIR_VIGENTE;
    String DIR_NOMBRE_FANTASIA;
    int DIR_COD_LOCALIDAD;
    int PUE_CODIGO;

    String CodClienteInterno;

    /**
     * Every field gets an explicit default. ClieSucursalMO.makeObject starts from this
     * constructor, so a row that stops early still leaves "" rather than null in the String
     * fields.
     */
    public ClieSucursalO() {

        this.CodSucursal = "";
        this.CodCliente = "";
        this.Nombre = "";
        this.Contacto = "";
        this.Fono = "";
        this.Celular = "";
        this.Fax = "";
        this.Email = "";
        this.CodComuna = "";
        this.Comuna = "";
        this.Direccion1 = "";
        this.Direccion2 = "";
        this.Latitud = "";
        this.Longitud = "";
        this.CodZona = "";
        this.DIR_CALLE = "";
        this.DIR_NUMERO = "";
        this.DIR_VILLA = "";
        this.DIR_BLOQUE = "";
        this.DIR_DEPTO = "";
        this.DIR_REFERENCIA = "";
        this.DIR_VIGENTE = false;
        this.DIR_NOMBRE_FANTASIA = "";
        this.DIR_COD_LOCALIDAD = 0;
        this.PUE_CODIGO = 0;
        this.CodClienteInterno = "";
    }


    /**
     * Unlike the no-argument constructor, this one assigns no defaults, so fields the row does not
     * reach stay null, false or 0. For "S1|C1", only CodSucursal and CodCliente are set. Trailing
     * empty items are dropped by split, positions above 25 are ignored, and an empty or
     * non-numeric item at 23 or 24 throws NumberFormatException.
     */
    public ClieSucursalO(String pRegistro){
        int iPos = 0;
        String[] alItemsRow = pRegistro.split("\\|");
        for (String item : alItemsRow) {
            switch (iPos) {
                case 0:
                    CodSucursal = item;
                    break;
                case 1:
                    CodCliente= item;
                    break;
                case 2:
                    Nombre = item;
                    break;
                case 3:
                    Contacto= item;
                    break;
                case 4:
                    Fono= item;
                    break;
                case 5:
                    Celular = item;
                    break;
                case 6:
                    Fax = item;
                    break;
                case 7:
                    Email = item;
                    break;
                case 8:
                    CodComuna = item;
                    break;
                case 9:
                    Comuna = item;
                    break;
                case 10:
                    Direccion1 = item;
                    break;
                case 11:
                    Direccion2= item;
                    break;
                case 12:
                    Latitud = item;
                    break;
                case 13:
                    Longitud = item;
                    break;
                case 14:
                    CodZona = item;
                    break;
                case 15:
                    DIR_CALLE = item;
                    break;
                case 16:
                    DIR_NUMERO = item;
                    break;
                case 17:
                    DIR_VILLA = item;
                    break;
                case 18:
                    DIR_BLOQUE = item;
                    break;
                case 19:
                    DIR_DEPTO = item;
                    break;
                case 20:
                    DIR_REFERENCIA = item;
                    break;
                case 21:
                    // Only "true", in any letter case, gives true.
                    DIR_VIGENTE = Boolean.parseBoolean(item);
                    break;
                case 22:
                    DIR_NOMBRE_FANTASIA = item;
                    break;
                case 23:
                    DIR_COD_LOCALIDAD = Integer.parseInt(item);
                    break;
                case 24:
                    PUE_CODIGO = Integer.parseInt(item);
                    break;
                case 25:
                    CodClienteInterno = item;
                    break;
            }
            iPos++;
        }
    }

    /**
     * Returns CodCliente, which is null if the row-parsing constructor got fewer than two items.
     */
    public String getCliente() {
        return CodCliente;
    }
}
