/*
 * Holds one customer detail record parsed from a pipe-delimited row in the column order given by
 * getCols. Fields prefixed Cm come first, then the Cs group marked Sucursal, then those prefixed
 * Cc. The string constructor maps each position to a field, uses "" for positions beyond what the
 * split produced, and falls back to an all-empty object flagged by isEmpty if anything throws. The
 * no-argument constructor builds the same empty object. vClienteDetalleToString joins the text
 * fields back into a pipe-separated string.
 */
package com.obnotia.autoventa.Model;

public class vClienteDetalle {
    /**
     * Positions 0 to 25 of the row, in declaration order.
     */
    public String CodCliente,
CmRut,
CmRazonSocial,
CmNombre,
CmGiro,
CmFono,
CmFax,
CmEmail,
CmCodComuna,
CmComuna,
CmComunaCM,
CmCodCondPago,
CmCondPago,
CmCondPagoDias,
CmCodCondicionVenta,
CmConVenta,
CmConVentaDias,
CmConVentaOrden,
CmDir,
CmDir1,
CmDir2,
CmEstadoCliente,
CmCodCanal,
CmCanal,
CmCodClaseCliente,
CmClaseCliente;
    /**
     * Positions 26 to 37, but not in declaration order: CsFono, CsFax and CsEmail sit at 28 to 30
     * before CsDir at 31, and CsComunaCS is at 37, after the freight flag.
     */
    public String CsCodClienteSucursal,CsNombreSucursal,CsDir,CsDir1,CsDir2,CsCodComuna,CsComuna,CsComunaCS;
/**
 * Positions 38 to 41, kept as text without numeric parsing.
 */
public String CcCredDisp,CcCredUtil,CcSaldoFav,CcCredAuto;
/**
 * Read from the ExentoFlete column at position 36; true only when that value is exactly "1".
 */
public   boolean ExcentoFlete;
public String CsFono,CsFax,CsEmail;
/**
 * Positions 42 and 43.
 */
public String CmNoRetiene ,CmCodTipoCobranza;
/**
 * Position 44, the last column.
 */
public String CodTipoDir;


    /**
     * False only after the string constructor completes without throwing; read through isEmpty.
     */
    private boolean Empty;

    public vClienteDetalle(String props) {

       // CodCliente|CmRut|CmRazonSocial|CmNombre|CmGiro|CmFono|CmFax|CmEmail|CmCodComuna|CmComuna|CmComunaCM|CmCodCondPago|CmCondPago|CmCondPagoDias|CmCodCondicionVenta|CmConVenta|CmConVentaDias|CmConVentaOrden|CmDir|CmDir1|CmDir2|CmEstadoCliente|CmCodCanal|CmCanal|CmCodClaseCliente|CmClaseCliente|CsCodClienteSucursal|CsNombreSucursal|                               CsFono|CsFax|CsEmail|        CsDir|CsDir1|CsDir2|CsCodComuna|CsComuna|ExentoFlete|CsComunaCS|CcCredDisp|CcCredUtil|CcSaldoFav|CcCredAuto|CmNoRetiene|CmCodTipoCobranza|CodTipoDir



        try{
            // split drops trailing empty strings. A row whose last column CodTipoDir is empty
            // yields 44 parts, not 45, so the guard below sets CodTipoDir to "" instead of
            // failing.
            String[] propsArray = props.split("\\|");

            this.CodCliente = (propsArray.length < 1 ? "": propsArray[0]);

            this.CmRut = (propsArray.length < 2 ? "": propsArray[1]);

            this.CmRazonSocial = (propsArray.length < 3 ? "": propsArray[2]);

            this.CmNombre = (propsArray.length < 4 ? "": propsArray[3]);

            this.CmGiro = (propsArray.length < 5 ? "": propsArray[4]);

            this.CmFono = (propsArray.length < 6 ? "": propsArray[5]);

            this.CmFax = (propsArray.length < 7 ? "": propsArray[6]);

            this.CmEmail = (propsArray.length < 8 ? "": propsArray[7]);

            this.CmCodComuna = (propsArray.length < 9 ? "": propsArray[8]);

            this.CmComuna = (propsArray.length < 10 ? "": propsArray[9]);

            this.CmComunaCM = (propsArray.length < 11 ? "": propsArray[10]);

            this.CmCodCondPago = (propsArray.length < 12 ? "": propsArray[11]);

            this.CmCondPago = (propsArray.length < 13 ? "": propsArray[12]);

            this.CmCondPagoDias = (propsArray.length < 14 ? "": propsArray[13]);

            this.CmCodCondicionVenta = (propsArray.length < 15 ? "": propsArray[14]);

            this.CmConVenta = (propsArray.length < 16 ? "": propsArray[15]);

            this.CmConVentaDias = (propsArray.length < 17 ? "": propsArray[16]);

            this.CmConVentaOrden = (propsArray.length < 18 ? "": propsArray[17]);

            this.CmDir = (propsArray.length < 19 ? "": propsArray[18]);

            this.CmDir1 = (propsArray.length < 20 ? "": propsArray[19]);

            this.CmDir2 = (propsArray.length < 21 ? "": propsArray[20]);

            this.CmEstadoCliente = (propsArray.length < 22 ? "": propsArray[21]);

            this.CmCodCanal = (propsArray.length < 23 ? "": propsArray[22]);

            this.CmCanal = (propsArray.length < 24 ? "": propsArray[23]);

            this.CmCodClaseCliente = (propsArray.length < 25 ? "": propsArray[24]);

            this.CmClaseCliente = (propsArray.length < 26 ? "": propsArray[25]);

            // Sucursal
            this.CsCodClienteSucursal = (propsArray.length < 27 ? "": propsArray[26]);

            this.CsNombreSucursal = (propsArray.length < 28 ? "": propsArray[27]);

            this.CsFono = (propsArray.length < 29 ? "": propsArray[28]);

            this.CsFax = (propsArray.length < 30 ? "": propsArray[29]);

            this.CsEmail = (propsArray.length < 31 ? "": propsArray[30]);

            this.CsDir = (propsArray.length < 32 ? "": propsArray[31]);

            this.CsDir1 = (propsArray.length < 33 ? "": propsArray[32]);

            this.CsDir2 = (propsArray.length < 34 ? "": propsArray[33]);

            this.CsCodComuna = (propsArray.length < 35 ? "": propsArray[34]);

            this.CsComuna = (propsArray.length < 36 ? "": propsArray[35]);

            // "0", "", "true" or a missing position all give false; only the literal "1" sets the
            // flag.
            ExcentoFlete = propsArray.length<37 || propsArray[36] == null  ?false: propsArray[36].equals("1");

            // Read after the flag because the ExentoFlete column sits between CsComuna and
            // CsComunaCS in getCols.
            this.CsComunaCS = (propsArray.length < 38 ? "": propsArray[37]);


            this.CcCredDisp = (propsArray.length < 39 ? "": propsArray[38]);

            this.CcCredUtil = (propsArray.length < 40 ? "": propsArray[39]);

            this.CcSaldoFav = (propsArray.length < 41 ? "": propsArray[40]);

            this.CcCredAuto = (propsArray.length < 42 ? "": propsArray[41]);

            this.CmNoRetiene = (propsArray.length < 43 ? "": propsArray[42]);

            this.CmCodTipoCobranza = (propsArray.length < 44 ? "": propsArray[43]);

            this.CodTipoDir = (propsArray.length < 45 ? "": propsArray[44]);




            // Reached only when every read above succeeded; a null props throws at split and goes
            // to the catch block instead.
            Empty = false;
        }
        catch (Exception ex){

            // Resets every text field to "" so a failed parse never leaves values from a partial
            // row; ExcentoFlete keeps its default of false.
            this.CodCliente = "";

            this.CmRut = "";

            this.CmRazonSocial = "";

            this.CmNombre = "";

            this.CmGiro = "";

            this.CmFono = "";

            this.CmFax = "";

            this.CmEmail = "";

            this.CmCodComuna = "";

            this.CmComuna = "";

            this.CmComunaCM = "";

            this.CmCodCondPago ="";

            this.CmCondPago = "";

            this.CmCondPagoDias = "";

            this.CmCodCondicionVenta ="";

            this.CmConVenta = "";

            this.CmConVentaDias = "";

            this.CmConVentaOrden = "";

            this.CmDir = "";

            this.CmDir1= "";

            this.CmDir2= "";

            this.CmEstadoCliente= "";

            this.CmCodCanal = "";

            this.CmCanal = "";

            this.CmCodClaseCliente = "";

            this.CmClaseCliente = "";

            // Sucursal
            this.CsCodClienteSucursal = "";

            this.CsNombreSucursal = "";

            this.CsDir = "";

            this.CsDir1= "";

            this.CsDir2 = "";

            this.CsCodComuna = "";

            this.CsComuna = "";

            this.CsComunaCS = "";

            this.CcCredDisp = "";

            this.CcCredUtil = "";

            this.CcSaldoFav = "";

            this.CcCredAuto = "";

            this.CsFono = "";

            this.CsFax = "";

            this.CsEmail = "";

            this.CmNoRetiene = "";

            this.CmCodTipoCobranza = "";

            this.CodTipoDir = "";

            // Marks the object so callers can reject it through isEmpty.
            Empty = true;

        }

    }

    /**
     * Builds a pipe-separated string of the text fields from CodCliente through CmCodTipoCobranza,
     * each followed by a pipe. Null fields print as "null".
     */
    public String vClienteDetalleToString() {

        String strData = "";
        // If anything in the block throws, the catch returns whatever has been appended so far.
        try {



         strData += this.CodCliente + "|";
         strData += this.CmRut + "|";
         strData +=this.CmRazonSocial + "|";
         strData +=this.CmNombre + "|";
         strData +=this.CmGiro + "|";
         strData +=this.CmFono + "|";
         strData +=this.CmFax + "|";
         strData +=this.CmEmail + "|";
         strData +=this.CmCodComuna + "|";
         strData +=this.CmComuna + "|";
         strData +=this.CmComunaCM + "|";
         strData +=this.CmCodCondPago + "|";
         strData +=this.CmCondPago + "|";
         strData +=this.CmCondPagoDias + "|";
         strData +=this.CmCodCondicionVenta + "|";
         strData +=this.CmConVenta + "|";
         strData +=this.CmConVentaDias + "|";
         strData +=this.CmConVentaOrden + "|";
         strData +=this.CmDir + "|";
         strData +=this.CmDir1 + "|";
         strData +=this.CmDir2 + "|";
         strData +=this.CmEstadoCliente + "|";
         strData +=this.CmCodCanal + "|";
         strData +=this.CmCanal + "|";
         strData +=this.CmCodClaseCliente + "|";
         strData +=this.CmClaseCliente + "|";
         // Sucursal
         strData +=this.CsCodClienteSucursal + "|";
         strData +=this.CsNombreSucursal + "|";
         strData +=this.CsFono + "|";
         strData +=this.CsFax + "|";
         strData +=this.CsEmail + "|";
         strData +=this.CsDir + "|";
         strData +=this.CsDir1 + "|";
         strData +=this.CsDir2 + "|";
         strData +=this.CsCodComuna + "|";
         strData +=this.CsComuna + "|";
         strData+= this.CsComunaCS+"|";

         // The Cc credit values follow CsComunaCS.
         strData+= this.CcCredDisp+"|";
         strData+= this.CcCredUtil+"|";
         strData+= this.CcSaldoFav+"|";
         strData+= this.CcCredAuto+"|";
         strData+= this.CmNoRetiene+"|";
         strData+= this.CmCodTipoCobranza+"|";
         this.CodTipoDir = "";
        }catch (Exception e)
        {

        }

        // An instance built by the no-argument constructor yields a string of empty values
        // separated by pipes.
        return  strData;


    }





    /**
     * Builds the empty placeholder: every text field "", ExcentoFlete false and isEmpty true.
     */
    public vClienteDetalle() {

        this.CodCliente = "";

        this.CmRut = "";

        this.CmRazonSocial = "";

        this.CmNombre = "";

        this.CmGiro = "";

        this.CmFono = "";

        this.CmFax = "";

        this.CmEmail = "";

        this.CmCodComuna = "";

        this.CmComuna = "";

        this.CmComunaCM = "";

        this.CmCodCondPago ="";

        this.CmCondPago = "";

        this.CmCondPagoDias = "";

        this.CmCodCondicionVenta ="";

        this.CmConVenta = "";

        this.CmConVentaDias = "";

        this.CmConVentaOrden = "";

        this.CmDir = "";

        this.CmDir1= "";

        this.CmDir2= "";

        this.CmEstadoCliente= "";

        this.CmCodCanal = "";

        this.CmCanal = "";

        this.CmCodClaseCliente = "";

        this.CmClaseCliente = "";

        // Sucursal
        this.CsCodClienteSucursal = "";

        this.CsNombreSucursal = "";

        this.CsDir = "";

        this.CsDir1= "";

        this.CsDir2 = "";

        this.CsCodComuna = "";

        this.CsComuna = "";

        this.CsComunaCS = "";

        this.CcCredDisp = "";

        this.CcCredUtil = "";

        this.CcSaldoFav = "";

        this.CcCredAuto = "";

        this.CsFono = "";

        this.CsFax = "";

        this.CsEmail = "";

        this.CmNoRetiene = "";

        this.CmCodTipoCobranza = "";

        this.CodTipoDir = "";

        Empty = true;
    }

    /**
     * True for placeholders and for rows whose parse threw, so callers can tell them from real
     * records.
     */
    public boolean isEmpty(){
        return Empty;
    }

    /**
     * Returns 45 column names joined by pipes; the position of each name is the index the string
     * constructor reads, so adding or moving a column here needs the matching index change there.
     */
    public static String getCols(){
        String sCols = "CodCliente|";
        sCols +=  "CmRut|";
        sCols +=  "CmRazonSocial|";
        sCols +=  "CmNombre|";
        sCols +=  "CmGiro|";
        sCols += "CmFono|";
        sCols +=  "CmFax|";
        sCols +=  "CmEmail|";
        sCols +=  "CmCodComuna|";
        sCols +=  "CmComuna|";
        sCols +=  "CmComunaCM|";
        sCols +=  "CmCodCondPago|";
        sCols += "CmCondPago|";
        sCols +=  "CmCondPagoDias|";
        sCols +=  "CmCodCondicionVenta|";
        sCols += "CmConVenta|";
        sCols += "CmConVentaDias|";
        sCols += "CmConVentaOrden|";
        sCols += "CmDir|";
        sCols += "CmDir1|";
        sCols += "CmDir2|";
        sCols += "CmEstadoCliente|";
        sCols += "CmCodCanal|";
        sCols += "CmCanal|";
        sCols += "CmCodClaseCliente|";
        sCols += "CmClaseCliente|";
        // Sucursal
        sCols += "CsCodClienteSucursal|";
        sCols += "CsNombreSucursal|";
        sCols += "CsFono|";
        sCols += "CsFax|";
        sCols += "CsEmail|";
        sCols += "CsDir|";
        sCols += "CsDir1|";
        sCols += "CsDir2|";
        sCols += "CsCodComuna|";
        sCols += "CsComuna|";
        // The ExentoFlete column at position 36 feeds the boolean ExcentoFlete field.
        sCols += "ExentoFlete|";
        sCols += "CsComunaCS|";
        sCols += "CcCredDisp|";
        sCols += "CcCredUtil|";
        sCols += "CcSaldoFav|";
        sCols += "CcCredAuto|";
        sCols += "CmNoRetiene|";
        sCols += "CmCodTipoCobranza|";
        // The last name has no trailing pipe, so splitting the list gives exactly 45 names.
        sCols += "CodTipoDir";
        return sCols;

    }


}
