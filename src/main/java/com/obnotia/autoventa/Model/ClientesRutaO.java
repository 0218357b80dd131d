package com.obnotia.autoventa.Model;

public class ClientesRutaO {
    /*
    * RUT : String.
    * Nombre : Nombre del cliente.
    * Direccion : direccion del cliente
    * */
    public String RUT;
    public String Nombre;
    public String Direccion;
    public float CreditoDisponible;
    public float CreditoUtilizado;
    public String CodEstadoCliente;
    public int rLunes;
    public int rMartes;
    public int rMiercoles;
    public int rJueves;
    public int rViernes;
    public int rSabado;
    public int rDomingo;
    public String CodCliente;
    public String CodSucursal;


    /**
     * Every field starts empty or zero, never null.
     */
    public ClientesRutaO(){
        RUT = "";
        Nombre = "";
        Direccion = "";
        CreditoDisponible = 0f;
        CreditoUtilizado = 0f;
        CodEstadoCliente = "";
        rLunes = 0;
        rMartes = 0;
        rMiercoles = 0;
        rJueves = 0;
        rViernes = 0;
        rSabado = 0;
        rDomingo = 0;
        CodCliente = "";
        CodSucursal = "";
    }
    /**
     * Parses one pipe-separated row whose 15 fields come in exactly this order. Fewer fields
     * throws ArrayIndexOutOfBoundsException. A non-numeric credit or day field throws
     * NumberFormatException.
     */
    public ClientesRutaO(String sItem) {
        // The pipe is escaped because split takes a regex. A limit of -1 keeps trailing empty fields,
        // so an empty last column still yields an element.
        String[] aItem = sItem.split("\\|", -1);
        RUT = aItem[0];
        Nombre = aItem[1];
        Direccion = aItem[2];
        CreditoDisponible = Float.parseFloat(aItem[3]);
        CreditoUtilizado = Float.parseFloat(aItem[4]);
        CodEstadoCliente = aItem[5];
        rLunes = Integer.parseInt(aItem[6]);
        rMartes = Integer.parseInt(aItem[7]);
        rMiercoles = Integer.parseInt(aItem[8]);
        rJueves = Integer.parseInt(aItem[9]);
        rViernes = Integer.parseInt(aItem[10]);
        rSabado = Integer.parseInt(aItem[11]);
        rDomingo = Integer.parseInt(aItem[12]);
        CodCliente = aItem[13];
        CodSucursal = aItem[14];
    }
}
