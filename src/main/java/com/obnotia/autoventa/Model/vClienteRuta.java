/*
 * Holds one row of the vClienteRuta view, parsed from or written as a pipe-delimited line in
 * getCols() order. The parsing constructor fills missing trailing fields with "" or false and
 * marks the object non-empty. The no-argument constructor builds an empty placeholder, which query
 * loops drop through isEmpty(). Three flags are true for any non-blank text, two whenever their
 * text differs from "0".
 */
package com.obnotia.autoventa.Model;

public class vClienteRuta {
    public String RUT;
    public String Nombre;
    public String CodCliente;
    public String CodSucursal;
    public String RazonSocial;
    public String DirSuc;
    public String DirFac;
    public String Comuna;
    public String CreditoDisponible;
    public String CreditoUtilizado;
    public String SaldoFavor;
    public String CodEstadoCliente;
    public String Lunes;
    public String Martes;
    public String Miercoles;
    public String Jueves;
    public String Viernes;
    public String Sabado;
    public String Domingo;
    public boolean Pago;
    public boolean Pedido;
    public boolean Visitado;
    public boolean DeudaVencida;
    public boolean Bloqueada;
    public String CodTipoCobranza;
    /**
     * Empty is set only by the constructors and read through isEmpty; vClienteRutaToString returns
     * "" while it is true.
     */
    private boolean Empty;
    public String CodUsuario;

    /**
     * Field i comes from element i of the split, and a shorter array leaves the remaining fields
     * at "" or false. Example: "11-1|Ana" gives RUT "11-1" and Nombre "Ana", with every other
     * string "".
     */
    public vClienteRuta(String rawString) {
        try {
            // String.split with the default limit drops trailing empty strings. A line ending in
            // "||" therefore yields a shorter array, and those last fields take their defaults.
            String[] sArray = rawString.split("\\|");
            RUT = (sArray.length < 1) ? "" : sArray[0];
            Nombre = (sArray.length < 2) ? "" : sArray[1];
            CodCliente = (sArray.length < 3) ? "" : sArray[2];
            CodSucursal = (sArray.length < 4) ? "" : sArray[3];
            RazonSocial = (sArray.length < 5) ? "" : sArray[4];
            DirSuc = (sArray.length < 6) ? "" : sArray[5];
            DirFac = (sArray.length < 7) ? "" : sArray[6];
            Comuna = (sArray.length < 8) ? "" : sArray[7];
            CreditoDisponible = (sArray.length < 9) ? "" : sArray[8];
            CreditoUtilizado = (sArray.length < 10) ? "" : sArray[9];
            SaldoFavor = (sArray.length < 11) ? "" : sArray[10];
            CodEstadoCliente = (sArray.length < 12) ? "" : sArray[11];
            Lunes = (sArray.length < 13) ? "" : sArray[12];
            Martes = (sArray.length < 14) ? "" : sArray[13];
            Miercoles = (sArray.length < 15) ? "" : sArray[14];
            Jueves = (sArray.length < 16) ? "" : sArray[15];
            Viernes = (sArray.length < 17) ? "" : sArray[16];
            Sabado = (sArray.length < 18) ? "" : sArray[17];
            Domingo = (sArray.length < 19) ? "" : sArray[18];
            // Pago, Pedido and Visitado are true for any text that is non-blank after trimming, so
            // "0" counts as true here. Example: " " gives false, "X" gives true.
            Pago = (sArray.length < 20) ? false : (!sArray[19].trim().equalsIgnoreCase("")) ? true : false;
            Pedido = (sArray.length < 21) ? false : (!sArray[20].trim().equalsIgnoreCase("")) ? true : false;
            Visitado = (sArray.length < 22) ? false : (!sArray[21].trim().equalsIgnoreCase("")) ? true : false;
            // CodUsuario sits at index 22, between Visitado and DeudaVencida, which matches its
            // place in getCols.
            CodUsuario = (sArray.length < 23) ? "" : sArray[22];
            // DeudaVencida and Bloqueada are false only when the trimmed text is "0"; an empty
            // field or "1" both give true.
            DeudaVencida = (sArray.length < 24) ? false : (!sArray[23].trim().equalsIgnoreCase("0")) ? true : false;
            Bloqueada = (sArray.length < 25) ? false : (!sArray[24].trim().equalsIgnoreCase("0")) ? true : false;
            CodTipoCobranza = (sArray.length < 26) ? "" : sArray[25];
            Empty = false;
        } catch (Exception ex) {
            RUT = "";
            Nombre = "";
            CodCliente = "";
            CodSucursal = "";
            RazonSocial = "";
            DirSuc = "";
            DirFac = "";
            Comuna = "";
            CreditoDisponible = "";
            CreditoUtilizado = "";
            SaldoFavor = "";
            CodEstadoCliente = "";
            Lunes = "";
            Martes = "";
            Miercoles = "";
            Jueves = "";
            Viernes = "";
            Sabado = "";
            Domingo = "";
            Pago=false;
            Pedido=false;
            Visitado=false;
            Empty = true;
            CodUsuario = "";
            DeudaVencida = false;
            CodTipoCobranza = "";
            Bloqueada = false;
        }
    }

    public vClienteRuta() {
        RUT = "";
        Nombre = "";
        CodCliente = "";
        CodSucursal = "";
        RazonSocial = "";
        DirSuc = "";
        DirFac = "";
        Comuna = "";
        CreditoDisponible = "";
        CreditoUtilizado = "";
        SaldoFavor = "";
        CodEstadoCliente = "";
        Lunes = "";
        Martes = "";
        Miercoles = "";
        Jueves = "";
        Viernes = "";
        Sabado = "";
        Domingo = "";
        Pago=false;
        Pedido=false;
        Visitado=false;
        DeudaVencida=false;
        Bloqueada=false;
        CodTipoCobranza = "";
        Empty = true;
        CodUsuario = "";
    }

    /**
     * Joins the fields with "|" in getCols order, writing each boolean as its String.valueOf text.
     * An empty object gives "".
     */
    public String vClienteRutaToString() {
        if (isEmpty())
            return "";

        String rStr = RUT + "|";
        rStr += Nombre + "|";
        rStr += CodCliente + "|";
        rStr += CodSucursal + "|";
        rStr += RazonSocial + "|";
        rStr += DirSuc + "|";
        rStr += DirFac + "|";
        rStr += Comuna + "|";
        rStr += CreditoDisponible + "|";
        rStr += CreditoUtilizado + "|";
        rStr += SaldoFavor + "|";
        rStr += CodEstadoCliente+ "|";
        rStr += Lunes+ "|";
        rStr += Martes+ "|";
        rStr += Miercoles+ "|";
        rStr += Jueves+ "|";
        rStr += Viernes+ "|";
        rStr += Sabado+ "|";
        rStr += Domingo + "|";
        rStr += String.valueOf(Pago) + "|";
        rStr += String.valueOf(Pedido)+ "|";
        rStr += String.valueOf(Visitado)+ "|";
        rStr += CodUsuario + "|";
        rStr += String.valueOf(DeudaVencida) + "|";
        rStr += String.valueOf(Bloqueada)+ "|";
        rStr += CodTipoCobranza;
        return rStr;
    }

    public boolean isEmpty() {
        return Empty;
    }

    /**
     * The parsing constructor reads indexes in exactly this order, so reordering one without the
     * other shifts every field.
     */
    public static String getCols() {
        String sRet = "RUT|Nombre|CodCliente|CodSucursal|RazonSocial|DirSuc|DirFac|Comuna|CreditoDisponible|CreditoUtilizado|SaldoFavor|CodEstadoCliente|Lunes|Martes|Miercoles|Jueves|Viernes|Sabado|Domingo|Pago|Pedido|Visitado|CodUsuario|DeudaVencida|Bloqueada|CodTipoCobranza";
        return sRet;
    }
}
