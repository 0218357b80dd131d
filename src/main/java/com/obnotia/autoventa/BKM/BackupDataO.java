/*
 * Writes a backup of one database record, of one of five kinds, to a dated text file on external
 * storage, and deletes old backups. The constructor picks the kind from the exact class of the
 * data object. saveFile then works on a background thread: it routes to the matching parse/get
 * method, which re-reads the record's rows from the local database through GetTable and
 * getJson2Table, or for payments through CobranzaBO and toStringSync. The resulting JSON-like text
 * is appended to a per-kind, per-day file. GetTable needs the Context given to the constructor,
 * while Delete_XML_by_fecha only scans the shared backup directory.
 */
package com.obnotia.autoventa.BKM;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.obnotia.autoventa.BO.CobranzaBO;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Model.CobranzaPagoO;
import com.obnotia.autoventa.Model.NuevoClienteO;
import com.obnotia.autoventa.Model.TMotivoNoVenta;
import com.obnotia.autoventa.Model.TrnCabeceraPagoMO;
import com.obnotia.autoventa.Model.TrnCabeceraPagoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagadoO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizada;
import com.obnotia.autoventa.Model.TrnDocumentoPagoCuentaAutorizadaMO;
import com.obnotia.autoventa.Model.TrnDocumentoPagoO;
import com.obnotia.autoventa.Model.vCabeceraCotizacion;
import com.obnotia.autoventa.Model.vCabeceraVenta;
import com.obnotia.autoventa.Sync.DatabaseMan;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BackupDataO {
    // region Members
    private Object CurrData = null;
    /**
     * Used only by GetTable, to open a DatabaseMan for the column catalogue; it stays null with
     * the no-argument constructor.
     */
    private Context currCxt = null;

    /**
     * Stays -1 (None) with the no-argument constructor, so saveFile then writes nothing and shows
     * the warning.
     */
    private int ObjectType = -1;
    // endregion

    // region constructors y getter/setter
    public BackupDataO() {

    }

    /**
     * Matching uses the exact runtime class, so a subclass of any listed type falls to None, and a
     * null data argument fails on getClass().
     */
    public BackupDataO( Context context, Object data) {
        // capturamos el tipo de objecto
        CurrData = data;
        currCxt = context;

        if(data.getClass().equals(vCabeceraVenta.class)) {
            ObjectType = BackupObjectType.NotaVenta;
        }else if(data.getClass().equals(TrnCabeceraPagoO.class)) {
            ObjectType = BackupObjectType.Cobranza;
        }else if(data.getClass().equals(NuevoClienteO.class)) {
            ObjectType = BackupObjectType.NuevoCliente;
        }else if(data.getClass().equals(TMotivoNoVenta.class)) {
            ObjectType = BackupObjectType.MotivoNoVenta;
        }else if(data.getClass().equals(vCabeceraCotizacion.class)) {
            ObjectType = BackupObjectType.Cotizacion;
        }else {
            ObjectType = BackupObjectType.None;
        }
    }

    // endregion

    // region metodos públicos
    public void saveFile( final String path ) {
        // The work runs on a new thread and saveFile returns at once, so the caller never learns
        // whether the backup succeeded; failures show only as the toast below or a stack trace.
        Thread savefile = new Thread(new Runnable() {
            @Override
            public void run() {
                String source = "";
                String fileName = "";

                boolean backup = true;
                try {
                    if (ObjectType != BackupObjectType.None) {
                        // The path is normalized to start and end with a slash, e.g. "Backups"
                        // becomes "/Backups/", before it is joined to the external storage root.
                        String directory= path;
                        if(!directory.toString().startsWith("/"))
                            directory="/"+directory;
                        if(!directory.toString().endsWith("/"))
                            directory=directory + "/";

                        // creamos el directorio si no existe
                        File Directory = new File(Environment.getExternalStorageDirectory() + "/" + directory);
                        // If the directory cannot be created, opening the file below throws and
                        // the backup is reported as failed.
                        if (!Directory.exists())
                            Directory.mkdirs();
                        // There is one file per record kind and calendar day, so every save of the
                        // same kind on the same day goes to the same file; Delete_XML_by_fecha
                        // relies on this prefix_date.gxlog shape.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        switch (ObjectType) {
                            case BackupObjectType.NotaVenta:
                                fileName = "NV_" + sdf.format(Calendar.getInstance().getTime()) + ".gxlog";
                                String nv = parseNV((vCabeceraVenta) CurrData);
                                // getNotas and getCotizaciones leave the object open, so the
                                // closing brace is added here, and only when they returned text;
                                // getNuevoCliente and getMotivoNoVenta close their own.
                                source = nv.equals("") ? "" : nv + "}";
                                break;

                            case BackupObjectType.Cobranza:
                                fileName = "CB_" + sdf.format(Calendar.getInstance().getTime()) + ".gxlog";
                                source = parseCOB((TrnCabeceraPagoO) CurrData);
                                break;

                            case BackupObjectType.NuevoCliente:
                                fileName = "NCL_" + sdf.format(Calendar.getInstance().getTime()) + ".gxlog";
                                source = parseNCL((NuevoClienteO) CurrData);
                                break;

                            case BackupObjectType.MotivoNoVenta:
                                fileName = "MNV_" + sdf.format(Calendar.getInstance().getTime()) + ".gxlog";
                                source = parseMNV((TMotivoNoVenta) CurrData);
                                break;

                            case BackupObjectType.Cotizacion:
                                fileName = "CT_" + sdf.format(Calendar.getInstance().getTime()) + ".gxlog";
                                String ct = parseCT((vCabeceraCotizacion) CurrData);
                                source = ct.equals("") ? "" : ct + "}";
                                break;

                            default:
                                fileName = "";
                                source = "";
                                break;
                        }

                        // getCobranzas returns "" when it finds no tables or fails, and that case
                        // ends here, as do the note and quotation builders when a query fails.
                        // Otherwise they return at least "{" plus the added "}".
                        if(!fileName.equals("") && !source.equals(""))
                        {
                            try {
                                File gxFile = new File(Directory, fileName);
                                // abrimos el fichero en modo append (se crea si no existe) y escribimos el contenido
                                OutputStreamWriter bw = new OutputStreamWriter(new FileOutputStream(
                                        gxFile, true) );
                                // FileOutputStream in append mode creates the file when it opens,
                                // so by this check the file already exists, and the record is
                                // appended followed by CRLF, one record per line.
                                try {
                                    if(!gxFile.exists()) {
                                        bw.write(source);
                                    }else {
                                        bw.append(source + "\r\n");
                                    }
                                } finally {
                                    // Closing in finally releases the stream even when the write
                                    // throws; the exception then reaches the catch below and marks
                                    // the backup as failed.
                                    bw.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                backup = false;
                            }
                        }else {
                            backup = false;
                        }
                    }
                    else
                        backup = false;

                    // An unsupported type, an empty name or content, or a write that fails at the
                    // inner catch trigger the warning, which is shown on the main thread. No
                    // message is shown when there is no current activity.
                    if (backup == false && Globales.CurrActivity != null) {
                        // The activity is captured in a final local because the toast runs later,
                        // on the main looper.
                        final Context activity = Globales.CurrActivity;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "No se pudo realizar el respaldo de información. Asegurese de enviar los datos lo antes posible.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e) {
                    // Exceptions that escape the inner handling end here without the warning
                    // toast, for instance those from getNuevoCliente or getMotivoNoVenta, which
                    // have no catch of their own.
                    e.printStackTrace();
                }
            }
        });
        savefile.start();
    }
    // endregion

    // region metodos privados
    // metodo que parsea una nota de venta a json
    private String parseNV( vCabeceraVenta vNotaVenta ) {
        // Only the document code is taken from the object; all rows are re-read from the database
        // by that code.
        return getNotas(vNotaVenta.CbCodDocumento);
    }

    // metodo que parsea una cobranza a json
    private String parseCOB( TrnCabeceraPagoO oCobranza ) {
        // Payments are serialized from the object graph loaded by CobranzaBO rather than through
        // SysCol-driven table reads.
        return getCobranzas(oCobranza);
    }

    // metodo que parsea un nuevo cliente a json
    private String parseNCL( NuevoClienteO oNuevoCliente ) {
        // Only the customer code from the header is used; the customer's rows are re-read from the
        // database.
        return getNuevoCliente(oNuevoCliente.oCabecera.CodNvCliente);
    }

    // metodo que parsea motivo de no venta
    private String parseMNV( TMotivoNoVenta oMNV) {
        return getMotivoNoVenta(oMNV.CodTrnMotivoNoVenta);
    }

    // metodo que parsea una cotizacion a json
    private String parseCT( vCabeceraCotizacion vCabecera) {
        return getCotizaciones(vCabecera.CbCodDocumento);
    }

    // metodo para obtener las NV (sin la llave de cierre)
    private String getNotas( String codDocumento) {
        // s starts as "{" and each table that has rows is appended as "Name" : [...], with a comma
        // only after the first present table; e.g. rows only in TDocCab and TDocDet give
        // {"TDocCab" : [...],"TDocDet" : [...] with no closing brace. With no rows at all the
        // result is just "{", which saveFile turns into {}.
        String s ="{";
        String scomma="";
        String json;
        try {
            String where = " CodDocumento = " + sqlLiteral(codDocumento);
            // TDocCab
            json=getJson2Table("TDocCab",where);
            // getTablaToJSon2 returns "[]" for an empty result, which is mapped to "" so the table
            // is left out entirely.
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s= "{" + "\"TDocCab\" : " + json;
                scomma = ",";
            }
            // TDocCabEx
            json=getJson2Table("TDocCabEx",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TDocCabEx\" : " + json;
                scomma = ",";
            }
            // TDocDet
            json=getJson2Table("TDocDet",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TDocDet\" : " + json;
                scomma = ",";
            }
            // TDocDetEx
            json=getJson2Table("TDocDetEx",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma+"\"TDocDetEx\" : " + json;
                scomma = ",";
            }
            // TDocDetImp
            json=getJson2Table("TDocDetImp",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TDocDetImp\" : " + json;
                scomma = ",";
            }
            // TrnDocumentoDetalleRetencion
            json=getJson2Table("TrnDocumentoDetalleRetencion",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TrnDocumentoDetalleRetencion\" : " + json;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            // Any query failure discards the partial text; the empty result makes saveFile skip
            // the write and show the warning.
            s = "";
        }
        return  s;
    }

    // metodo para obtener las Cotizaciones (sin la llave de cierre)
    private String getCotizaciones( String codDocumento) {
        // Builds the same open-ended object as getNotas, over the six quotation tables, with the
        // same CodDocumento filter.
        String s ="{";
        String scomma="";
        String json;
        try {
            String where = " CodDocumento = " + sqlLiteral(codDocumento);
            // TrnCotizacionCabecera
            json=getJson2Table("TrnCotizacionCabecera",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s= "{" + "\"TrnCotizacionCabecera\" : " + json;
                scomma = ",";
            }
            // TrnCotizacionCabeceraExt
            json=getJson2Table("TrnCotizacionCabeceraExt",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TrnCotizacionCabeceraExt\" : " + json;
                scomma = ",";
            }
            // TrnCotizacionDetalle
            json=getJson2Table("TrnCotizacionDetalle",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TrnCotizacionDetalle\" : " + json;
                scomma = ",";
            }
            // TrnCotizacionDetalleExt
            json=getJson2Table("TrnCotizacionDetalleExt",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma+"\"TrnCotizacionDetalleExt\" : " + json;
                scomma = ",";
            }
            // TrnCotizacionDetalleImpuesto
            json=getJson2Table("TrnCotizacionDetalleImpuesto",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TrnCotizacionDetalleImpuesto\" : " + json;
                scomma = ",";
            }
            // TrnCotizacionDetalleRetencion
            json=getJson2Table("TrnCotizacionDetalleRetencion",where);
            if(json.equals("[]"))
                json="";
            if(json.length()>0)
            {
                s = s + scomma +"\"TrnCotizacionDetalleRetencion\" : " + json;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            s = "";
        }
        return  s;
    }

    // funcion que devuelve la cobranza en formato json
    private String getCobranzas(TrnCabeceraPagoO cab) {
        // The result stays empty when loading or serializing throws, since it is only assigned
        // after both calls succeed.
        String semicolon = "";

        try {
            CobranzaBO oCobranza = new CobranzaBO();
            CobranzaPagoO oCobranzaPago =oCobranza.getCobranzaPago(cab);
            String tablas = GetTablasCobranzas(oCobranzaPago) ;

            // The table objects are wrapped in an array, e.g. "{a},{b}" becomes "[{a},{b}]"; a
            // bare "[]" means nothing was produced and is returned as "", so saveFile writes
            // nothing.
            if(tablas.length()>0)
                semicolon  = "[" + tablas;
            else
                semicolon = "[";

            semicolon  = semicolon + "]";

            // Retorna cadena vacia si solo tiene []
            if(semicolon.equals("[]"))
                semicolon="";
        }catch (Exception e){
            Log.d("GetDataUp", e.getMessage());
        }
        return semicolon;
    }

    // funcion que devuelve las tablas de la cobranza en formato json
    private String GetTablasCobranzas( CobranzaPagoO oCobranzaPago) {

        // Each list feeds getTablaToJSon, which names the whole table after the first row's
        // leading field, so each list must hold rows of a single table.
        ArrayList<String> tablas = new ArrayList<String>();
        ArrayList<TrnCabeceraPagoO> lstCabeceraPago = new ArrayList<TrnCabeceraPagoO>();
        ArrayList<TrnDocumentoPagoO> lstDocumentoPago = new ArrayList<TrnDocumentoPagoO>();
        ArrayList<TrnDocumentoPagadoO> lstDocumentoPagado = new ArrayList<TrnDocumentoPagadoO>();
        ArrayList<TrnDocumentoPagoCuentaAutorizada> lstDOCPAGOAUTORIZADA = new ArrayList<TrnDocumentoPagoCuentaAutorizada>();
        TrnCabeceraPagoMO TrnCabeceraPagoMO = new TrnCabeceraPagoMO();

        // TrnCabeceraPago
        CobranzaBO cBO = new CobranzaBO();
        // The header and the payment document are always added, one row each, so the result holds
        // at least two table objects.
        lstCabeceraPago.add(oCobranzaPago.oCabecera);
        // TrnDocumentoPago
        lstDocumentoPago.add(oCobranzaPago.oDocumento);
        // TrnDocumentoPagado
        if (oCobranzaPago.getLstDocumentosPagados() != null)
            for (TrnDocumentoPagadoO doc : oCobranzaPago.getLstDocumentosPagados())
                lstDocumentoPagado.add(doc);
        // TrnDocumentoPagoCuentaAutorizada
       if(oCobranzaPago.getLstDocumentosPagados() != null)
        {
            TrnDocumentoPagoCuentaAutorizada modelDOCPAGOAUTORIZADA = new TrnDocumentoPagoCuentaAutorizada();
            TrnDocumentoPagoCuentaAutorizadaMO doAutMo = new TrnDocumentoPagoCuentaAutorizadaMO();
            // The authorized-account row is included only when paid documents were loaded and
            // getById finds a row for this payment code and document code; the row is rebuilt from
            // a "|"-joined key of CodPago, CodDocPago and a fixed third segment.
            if (!doAutMo.getById( oCobranzaPago.oCabecera.CodPago, String.valueOf( oCobranzaPago.oDocumento.CodDocPago) ).isEmpty())
            {
                lstDOCPAGOAUTORIZADA.add(new TrnDocumentoPagoCuentaAutorizada(oCobranzaPago.oCabecera.CodPago + "|" + String.valueOf(oCobranzaPago.oDocumento.CodDocPago) + "|0172AC23-6994-4605-BA7F-A9CEA713D25B"));
            }else {
                new TrnDocumentoPagoCuentaAutorizada(oCobranzaPago.oCabecera.CodPago + "|" + String.valueOf(oCobranzaPago.oDocumento.CodDocPago) + "|0172AC23-6994-4605-BA7F-A9CEA713D25B");
            }
        }
        ArrayList<String> listaCabeceraPago = new ArrayList<String>();
        for (TrnCabeceraPagoO dto : lstCabeceraPago) {
            listaCabeceraPago.add(dto.toStringSync());
        }
        ArrayList<String> listaDocumento = new ArrayList<String>();
        for (TrnDocumentoPagoO dto : lstDocumentoPago) {
            listaDocumento.add(dto.toStringSync());
        }

        ArrayList<String> listaDocumentoPagado = new ArrayList<String>();
        for (TrnDocumentoPagadoO dto : lstDocumentoPagado) {
            listaDocumentoPagado.add(dto.toStringSync());
        }
        ArrayList<String> listaDOCPAGOAUTORIZADA = new ArrayList<String>();
        for (TrnDocumentoPagoCuentaAutorizada dto : lstDOCPAGOAUTORIZADA) {
            listaDOCPAGOAUTORIZADA.add(dto.toStringSync());
        }

        // tablenum counts only the first two tables; because the header list always has one row,
        // tablenum is at least 1 and every later table is preceded by a comma, e.g. header,
        // document and paid documents give {..},{..},{..}.
        int tablenum = 0;
        String nRetorno = "";
        if (listaCabeceraPago.size() > 0) {
            nRetorno = nRetorno + getTablaToJSon(listaCabeceraPago);
            tablenum = tablenum + 1;
        }
        if (listaDocumento.size() > 0) {
            if (tablenum == 1) {
                nRetorno = nRetorno + ",";
            }
            nRetorno = nRetorno + getTablaToJSon(listaDocumento);
            tablenum = tablenum + 1;
        }
        if (listaDocumentoPagado.size() > 0) {
            if (tablenum != 0) {
                nRetorno = nRetorno + ",";
            }
            nRetorno = nRetorno + getTablaToJSon(listaDocumentoPagado);
        }
        if (listaDOCPAGOAUTORIZADA.size() > 0) {
            if (tablenum != 0) {
                nRetorno = nRetorno + ",";
            }
            nRetorno = nRetorno + getTablaToJSon(listaDOCPAGOAUTORIZADA);
        }
        tablas = null;

        return nRetorno;
    }

    // metodo que parsea un nuevo cliente a json
    private String getNuevoCliente( String codCliente )
    {
        // Same layout as getNotas over the three new-customer tables, filtered by CodNvCliente,
        // but the brace is closed here, and with no catch a failing query propagates to saveFile's
        // outer handler.
        String s ="{";
        String scomma="";
        String json;
        String where = "CodNvCliente = " + sqlLiteral(codCliente);
        // TNClieCab
        json=getJson2Table("TNClieCab",where);
        if(json.equals("[]"))
            json="";
        if(json.length()>0)
        {
            s= "{" + "\"TNClieCab\" : " + json;
            scomma = ",";
        }
        // TNCtaAutClie
        json=getJson2Table("TNCtaAutClie",where);
        if(json.equals("[]"))
            json="";
        if(json.length()>0)
        {
            s = s + scomma+"\"TNCtaAutClie\" : " + json;
            scomma = ",";
        }
        // TNDir
        json=getJson2Table("TNDir",where);
        if(json.equals("[]"))
            json="";
        if(json.length()>0)
        {
            s = s + scomma +"\"TNDir\" : " + json;
        }
        s = s + "}";
        return s;
    }

    // metodo que parsea un motivo de no venta a json
    private String getMotivoNoVenta( String codMotivo )
    {
        // Reads the single TMotivoNoVenta table; with no rows the result is "{}", which saveFile
        // still writes.
        String s ="{";
        String json;
        String where = "CodTrnMotivoNoVenta = " + sqlLiteral(codMotivo);
        // TMotivoNoVenta
        json=getJson2Table("TMotivoNoVenta",where);
        if(json.equals("[]"))
            json="";
        if(json.length()>0)
        {
            s= "{" + "\"TMotivoNoVenta\" : " + json;
        }
        // Line breaks inside field values become spaces, so the record stays on one line of the
        // backup file, where records are separated by CRLF.
        s = s.replace("\n"," ");
        s = s.replace("\r"," ");
        s = s + "}";
        return s;
    }

    // convierte un valor en un literal de texto SQL entre comillas simples
    private static String sqlLiteral( String value ) {
        // Doubles embedded single quotes, e.g. a'b becomes 'a''b'; a null value becomes the
        // literal 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    // funcion para obtener los datos de una tabla especificada con el filtro pasado
    private ArrayList<String> GetTable( String tabla, String condiciones ){

        String SQLORDERCOLPOSITION = " ORDER BY cposit";
        String SQLCOLNAMEFROMCOLUMN = "scolnme";
        DatabaseMan dbMan =  new DatabaseMan( currCxt );

        // columnas de la tabla, separadas por "|"
        String Columnas ="";
        // Column names come from the SysCol rows whose ctabl matches the table, ordered by cposit,
        // and are joined with "|" so the data query returns fields in catalogue order.
        ArrayList<String> TablaSysCol = dbMan.GetDBTableFromName("SysCol", SQLCOLNAMEFROMCOLUMN, "ctabl=" + sqlLiteral(tabla) + SQLORDERCOLPOSITION);
        String SCOLDELIMINATOR = "";

        for( String dato : TablaSysCol ) {
            if (dato != null && !dato.equals(""))
                Columnas = Columnas + SCOLDELIMINATOR + dato;
            SCOLDELIMINATOR = "|";
        }

        // The catalogue is read through the DatabaseMan built from currCxt, while the data rows
        // come from the shared Globales.db; each returned row is a "|"-joined string of the
        // requested columns.
        ArrayList<String> respuesta = Globales.db.GetDBTableFromName( tabla, Columnas, condiciones ) ;
        return respuesta;
    }

    // funcion para obtener los datos de una tabla especificada con el filtro pasado
    public String getJson2Table( String tabla, String condiciones )
    {
        // Yields a JSON array of string arrays, e.g. rows "1|A" and "2|B" give
        // [["1","A"],["2","B"]], and "[]" when there are no rows.
        ArrayList<String> respuesta = GetTable(tabla, condiciones );
        String retorno = getTablaToJSon2(respuesta);
        return retorno;
    }

    // convierte las filas "nombreTabla|col1|col2..." en un objeto json con el nombre de la tabla
    private String getTablaToJSon( ArrayList<String> tabla )
    {
        String scolname=""; // almacen de nombre de campo
        int ncontadorfila=0; // contador para saber cuando es la primera vez que ingresa el foreach para colocar el nombre de la tabla
        int nNumeroFilas = tabla.size(); // total de filas

        String nRetorno = "{";

        // The first row's text before its first "|" becomes the key, with single quotes turned
        // into double quotes, and every later field of each row is wrapped in braces, so a single
        // row 'T'|a|b gives {"T":[{a}{b}]}. Rows are separated by commas, and "]}" follows the
        // last row.
        for( String nfila : tabla )
        {
            if(ncontadorfila==0)
            {

                scolname=nfila.replace("'", "\"").split("\\|")[0].toString();
                nRetorno += scolname + ":[";
            }

            if (nfila.length() > 0)
            {
                // Field 0 of every row is the table name, which the column counter skips so only
                // the data fields are emitted.
                String[] nrowtabla = nfila.split("\\|");

                int ncontadorcol = 0;// 0 No contador para dejar por defecto valor

                for( String column :  nrowtabla)
                {
                    if(ncontadorcol!=0)
                    {
                        nRetorno += "{";
                        nRetorno += column.replace("'","\"") + "}";
                    }//fin if
                    ncontadorcol=ncontadorcol+1;
                }//fin for
                if(ncontadorfila==(nNumeroFilas-1))
                    nRetorno += "]}";
                else
                    nRetorno += ",";
            }//fin if
            ncontadorfila=ncontadorfila+1;
        }//fin for
        return nRetorno;
    }

    // funcion para parsear la data: cada fila se convierte en un arreglo json de sus campos
    private String getTablaToJSon2( ArrayList<String> scampos )
    {
        String slistatable = "["; // tablas que se van concatenando en json
        String sinfilas = ""; //concatena json de cada fila
        String incol = ""; //union de cada campo
        int ncontadorfila = 0; // para contar filas
        // Each row becomes an array of quoted fields, with embedded double quotes changed to
        // single quotes so they cannot end the string early, e.g. a"b becomes "a'b".
        for( String listTransaccion: scampos)
        {
            // Every row except the first is preceded by a comma.
            if (ncontadorfila != 0)
                slistatable += ",";

            incol = "[";

            if (listTransaccion.length() > 0)
            {
                String[] nrowtabla = listTransaccion.split("\\|");

                int ncontadorcol=0; // la primera columna no lleva separador
                for( String column_nam : nrowtabla)
                {
                    if(ncontadorcol!=0)
                        incol += ",";
                    incol +=   "\""+column_nam.replace("\"","'") +"\"";
                    ncontadorcol=ncontadorcol+1;
                }//fin ciclo for
                incol += "]";
                sinfilas = incol;
                incol = "";

            }//fin del if

            slistatable += sinfilas;
            sinfilas = "";
            ncontadorfila=ncontadorfila+1;
        }//fin ciclo for

        slistatable = slistatable + "]";

        return slistatable;
    }

    //funcion para borrar los respaldos por fecha
    public void Delete_XML_by_fecha(int nDiasVigencia) {
        // Se obtienen la referencia al directorios donde se almacenan los backups
        File[] MisArchivos = new File(Environment.getExternalStorageDirectory() + "//" + Globales.BACKUP_DIRECTORY + "/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Se obtienen solo los nombres de los archivos válidos
                if (file.isFile()) {
                    // Only regular files whose name has one of the five backup prefixes and the
                    // .gxlog suffix are candidates, so every accepted name contains "_" and index
                    // 1 of the split below exists.
                    if ((file.getName().startsWith("NV_") || file.getName().startsWith("CT_") || file.getName().startsWith("CB_") || file.getName().startsWith("NCL_") || file.getName().startsWith("MNV_"))
                            && file.getName().endsWith(".gxlog"))
                        return true;
                    else
                        return false;
                } else
                    return false;
            }
        });

        // el directorio no existe o no se puede leer
        if (MisArchivos == null)
            return;

        // cal is reused for each file; only its time is reset by the parse below.
        Calendar cal = Calendar.getInstance();//fecha del nombre del archivo
        Calendar c = new GregorianCalendar();
        int currentyear = Calendar.getInstance().get(Calendar.YEAR);// Ano actual;
        int currentdayinyear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR); // Dia del ano actual
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        for (File file : MisArchivos) {
            // Obtenemos la fecha del nombre del archivo:
            String[] FechaArchivo;
            // For a name like CB_ followed by the date and .gxlog, index 1 is the date followed by
            // .gxlog; SimpleDateFormat.parse reads the leading digits and ignores the rest.
            FechaArchivo = file.getName().split("_");
            if(FechaArchivo[1] != null) {
                try {
                    cal.setTime(format.parse(FechaArchivo[1]));
                    //Validamos que la fecha cumpla con la vigencia
                    int fyear = cal.get(Calendar.YEAR);
                    int fdayinyear = cal.get(Calendar.DAY_OF_YEAR);
                    // Age is counted in days of the year: with nDiasVigencia 7, a file from day
                    // 100 checked on day 108 of the same year has dateComp 8 and is deleted, while
                    // one from day 102 (dateComp 6) is kept.
                    int dateComp = currentdayinyear - fdayinyear;
                    // With nDiasVigencia 7, a file from an earlier year is kept on day 5 of the
                    // current year and removed on day 8, whatever its own date.
                    if (fyear < currentyear) {
                        // archivos del año anterior: se compara el día actual del año con la vigencia
                        if (c.get(Calendar.DAY_OF_YEAR) > nDiasVigencia)
                            file.delete();
                    } else {
                        // A file dated in a year later than the current one matches neither branch
                        // and is never deleted.
                        if (dateComp >= nDiasVigencia && fyear == currentyear) {
                            file.delete();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Log.e("Parse", "No se puedo parsear el string to date.");
                    // A file whose date cannot be parsed is deleted rather than kept.
                    file.delete();
                }
            }
        }

    }
    // endregion
}
