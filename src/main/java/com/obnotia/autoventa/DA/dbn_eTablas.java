/*
 * Holds the constants that describe the local database: table names, and for each table a nested
 * class giving each column's name and its zero-based position. The pipe-separated strings in
 * dbn_eTablesColumns list the same columns in the same order. That order lets an index constant
 * such as dbn_eFactura.iFOLIO (2) select FOLIO, the third entry in dbn_eTablesColumns.Factura.
 * Changing a column therefore means changing its name, its index and every list that contains it
 * together.
 */
package com.obnotia.autoventa.DA;

public class dbn_eTablas {
    //NOMBRES DE TABLAS BASE DE DATOS LOCAL
    public  class dbn_eTableNames{
        /**
         * The nested classes are not static, but these fields are compile-time constants, so
         * callers read them as dbn_eTablas.dbn_eTableNames.Factura without any instance.
         */
        public static final String Factura = "Factura";
        public static final String Asignaciones = "Asignaciones";
        public static final String FolioPos = "FolioPos";
        /**
         * The string stored for this constant is "Caff", not the field's name, so any caller that
         * passes Caf gets "Caff".
         */
        public static final String Caf = "Caff";
        public static final String FacturaCliente = "FacturaCliente";
        public static final String PrecioEspecialCliente = "PrecioEspecialCliente";
    }

    public  class dbn_eFactura {
        /**
         * Each index equals the column's position in dbn_eTablesColumns.Factura counting from 0;
         * for example iXML_FACTURA is 3 because XML_FACTURA is the fourth name in that list.
         */
        public static final int iID_FACTURA = 0;
        public static final int iTED = 1;
        public static final int iFOLIO = 2;
        public static final int iXML_FACTURA = 3;
        public static final int iFECHA_REIMPRESION = 4;
        public static final int iFECHA_IMPRESION = 5;
        public static final int iCANTIDAD = 6;
        public static final int iRUT_RECEPTOR = 7;
        public static final int iTOTAL_FACTURADO = 8;
        public static final int iCOD_VENDEDOR = 9;
        public static final int iNOMBRE_VENDEDOR = 10;

        /**
         * These names match the entries in dbn_eTablesColumns.Factura and FacturaDB letter for
         * letter, so a rename must be made in all three places.
         */
        public static final  String ID_FACTURA = "ID_FACTURA";
        public static final String TED = "TED";
        public static final String FOLIO = "FOLIO";
        public static final String XML_FACTURA = "XML_FACTURA";
        public static final String FECHA_REIMPRESION = "FECHA_REIMPRESION";
        public static final String FECHA_IMPRESION = "FECHA_IMPRESION";
        public static final String CANTIDAD = "CANTIDAD";
        public static final String RUT_RECEPTOR = "RUT_RECEPTOR";
        public static final String TOTAL_FACTURADO = "TOTAL_FACTURADO";
        public static final String COD_VENDEDOR = "COD_VENDEDOR";
        public static final String NOMBRE_VENDEDOR ="NOMBRE_VENDEDOR";

    }

    public  class dbn_eFolioPos{
        /**
         * Positions follow dbn_eTablesColumns.FolioPos, from TIPO_DTE at 0 to RUT_EMI at 3.
         */
        public static final int iTIPO_DTE = 0;
        public static final int iULTI_FOLI = 1;
        public static final int iESTA_FOLI = 2;
        public static final int iRUT_EMI = 3;

        public static final String TIPO_DTE = "TIPO_DTE";
        public static final String ULTI_FOLI = "ULTI_FOLI";
        public static final String ESTA_FOLI ="ESTA_FOLI";
        public static final String RUT_EMI = "RUT_EMI";


    }
    public  class dbn_eCaf {
        /**
         * Two columns, indexed in the order they appear in dbn_eTablesColumns.Caf.
         */
        public static final int iARCHIVO_CAF = 0;
        public static final int iCONTENIDO = 1;
        public static final String ARCHIVO_CAF = "ARCHIVO_CAF";
        public static final String CONTENIDO = "CONTENIDO";


    }
    public  class dbn_eAsignaciones {
        /**
         * Positions follow dbn_eTablesColumns.Asignaciones, so iRUT_EMI is 7, the last of its
         * eight names.
         */
        public static final int iID_ASIG = 0;
        public static final int iID_LOCAL = 1;
        public static final int iID_CONT = 2;
        public static final int iTIPO_DTE = 3;
        public static final int iFD = 4;
        public static final int iFH = 5;
        public static final int iARCHIVO_CAF = 6;
        public static final int iRUT_EMI = 7;

        public static final String ID_ASIG = "ID_ASIG";
        public static final String ID_LOCAL = "ID_LOCAL";
        public static final String ID_CONT ="ID_CONT";
        public static final String TIPO_DTE = "TIPO_DTE";
        public static final String FD = "FD";
        public static final String FH = "FH";
        public static final String ARCHIVO_CAF = "ARCHIVO_CAF";
        public static final String RUT_EMI ="RUT_EMI";
    }

    public  class dbn_eTablesColumns{

        //Columnas de Tablas
        public static final String Factura = "ID_FACTURA|TED|FOLIO|XML_FACTURA|FECHA_REIMPRESION|FECHA_IMPRESION|CANTIDAD|RUT_RECEPTOR|TOTAL_FACTURADO|COD_VENDEDOR|NOMBRE_VENDEDOR";
        /**
         * Holds one flag per column, in the same order as Factura. Only the first position,
         * ID_FACTURA, holds 1, which matches the third field of ID_FACTURA#INTEGER#1 in FacturaDB.
         */
        public static final String FacturaKey = "1|0|0|0|0|0|0|0|0|0|0";

        /**
         * Each column is written as name#type#flag, and columns are joined by |. The two literals
         * are concatenated, and the | that ends the first one keeps RUT_RECEPTOR#TEXT#0 and
         * TOTAL_FACTURADO#TEXT#0 as separate entries.
         */
        public static final String FacturaDB = "ID_FACTURA#INTEGER#1|TED#TEXT#0|FOLIO#INTEGER#0|XML_FACTURA#TEXT#0|FECHA_REIMPRESION#TEXT#0|FECHA_IMPRESION#TEXT#0|CANTIDAD#TEXT#0|RUT_RECEPTOR#TEXT#0|" +
                "TOTAL_FACTURADO#TEXT#0|COD_VENDEDOR#TEXT#0|NOMBRE_VENDEDOR#TEXT#0";
        public static final String Asignaciones = "ID_ASIG|ID_LOCAL|ID_CONT|TIPO_DTE|FD|FH|ARCHIVO_CAF|RUT_EMI";
        public static final String AsignacionesKey = "0|0|0|0|0|0|0|0";

        /**
         * Here the key declaration sits inside the type field, INTEGER PRIMARY KEY AUTOINCREMENT,
         * while the flag stays 0, as it does in AsignacionesKey.
         */
        public static final String AsignacionesDB = "ID_ASIG#INTEGER PRIMARY KEY AUTOINCREMENT#0|ID_LOCAL#TEXT#0|ID_CONT#TEXT#0|TIPO_DTE#INTEGER#0|FD#INTEGER#0|FH#INTEGER#0|ARCHIVO_CAF#TEXT#0|RUT_EMI#INTEGER#0";
        public static final String FolioPos = "TIPO_DTE|ULTI_FOLI|ESTA_FOLI|RUT_EMI";
        public static final String FolioPosKey = "0|0|0|0";
        public static final String FolioPosDB = "TIPO_DTE#INTEGER#0|ULTI_FOLI#INTEGER#0|ESTA_FOLI#TEXT#0|RUT_EMI#INTEGER#0";
        public static final String Caf = "ARCHIVO_CAF|CONTENIDO";
        public static final String CafKey = "0|0";
        public static final String CafDB = "ARCHIVO_CAF#TEXT#0|CONTENIDO#TEXT#0";
    }
}
