/*
 * Describes three fixed sync tables, SysApp, SysCol and SysTbl, as field lists and turns them into
 * table layouts for local storage. The constructor fills Specs with one WSData per table. Each
 * field (Campo) carries its position, type, destination table and column, and key flag, and
 * SortField then orders FileInfo by Posicion. GetStruct walks every spec and field, maps each type
 * through GetSQLType, and merges the fields into one TableStruct per destination table. getCols is
 * a separate static lookup that returns the same column names joined by pipes.
 */
package com.obnotia.autoventa.Sync;

import java.util.ArrayList;
import java.util.HashMap;

public class WsSpecs {

    /**
     * Inner, non-static class, so a WSData can only be created through a WsSpecs instance, as the
     * constructor does. ExtendedData decides whether GetStruct also copies key fields into a
     * second table named with ExtPrefix.
     */
    public class WSData {
        public String Nombre;
        public ArrayList<Campo> FileInfo=new ArrayList<Campo>();
        public boolean ExtendedData=false;
        public boolean IsEntrada=false;

        public WSData(String pNombre, boolean pExtendedData, boolean pIsEntrada) {
            Nombre=pNombre;
            ExtendedData=pExtendedData;
            IsEntrada=pIsEntrada;
            FileInfo=new ArrayList<Campo>();
        }

        /**
         * Appends the field in call order. Posicion is only used later by SortField, so fields may
         * be added in any order as long as their positions are set correctly.
         */
        public void AddCampo(int posicion, String nombre, String Tipo, String pTablaDest, String pCampoDest, boolean pKey) {
            Campo oCampo = new Campo();
            oCampo.Nombre=nombre;
            oCampo.Tipo=Tipo;
            oCampo.TablaDest=pTablaDest;
            oCampo.CampoDest=pCampoDest;
            oCampo.Key=pKey;
            oCampo.Posicion=posicion;
            FileInfo.add(oCampo);
        }

        /**
         * Rebuilds FileInfo in Posicion order by placing each field at index Posicion of an array
         * sized to the field count. Positions must therefore be distinct and lie in 0..size-1: a
         * position equal to size throws ArrayIndexOutOfBoundsException, and a repeated position
         * overwrites an earlier field and leaves a null in the gap. For SysApp, positions 0, 1, 2
         * give aname, alsync, astatus.
         */
        public void SortField() {
            Campo[] parray = new Campo[FileInfo.size()];
            for (Campo pinfo : this.FileInfo) {
                parray[pinfo.Posicion]=pinfo;
            }
            FileInfo=new ArrayList<Campo>();
            for (int i=0;i<parray.length;i++) {
                FileInfo.add(parray[i]);
            }
        }

    }

    public class Campo {
        public String Nombre;
        public String Tipo;
        public String TablaDest;
        public String CampoDest;
        public boolean Key=false;
        public int Posicion;
    }

    public class Parametro {
        public int Posicion;
        public String Tipo;
        public String Nombre;
        public int Largo;
        public String Formato;
    }

    /**
     * Returns the column names of a known table joined with '|', in the order of the positions the
     * constructor assigns, or an empty string for any other name. Matching is case-sensitive, and
     * a null name throws NullPointerException. It compares against the eWsSpecs constants, which
     * hold the same strings as the eWsSpecsSync constants used as Specs keys.
     */
    public static String getCols(String pFileName) {
        if (pFileName.equals(eWsSpecs.SysApp)) return "aname|alsync|astatus";
        if (pFileName.equals(eWsSpecs.SysCol)) return "cappl|ctabl|cposit|ctype|cllave|scolnme";
        if (pFileName.equals(eWsSpecs.SysTbl)) return "tappl|tname|ttype|tlsync|tstyp";

        return "";
    }

    /**
     * Keyed by table name. The constructor replaces the null with a new map, so the field is null
     * only before construction finishes.
     */
    public HashMap<String, WSData> Specs= null;
    /**
     * Prepended to a destination table name to form the companion table that GetStruct fills with
     * the key fields of extended specs.
     */
    public String ExtPrefix="ext_";


    /**
     * Campos holds 'column#sqltype' entries joined by '|', for example 'aname#TEXT|alsync#TEXT'.
     */
    public class TableStruct {
        public String TableName;
        public String Campos;
    }

    /**
     * Registers the three tables. All fields use type C, none of the specs is extended, and each
     * field maps to a same-named column in a table named like its spec.
     */
    public WsSpecs() {
        eWsSpecsSync oeWsSpecsSync = new eWsSpecsSync();
        Specs= new HashMap<String, WSData>();

        WSData tws;
        tws = new WSData(eWsSpecsSync.SysApp, false, true);
        tws.AddCampo(0,"aname", "C", "SysApp", "aname", true);
        tws.AddCampo(1,"alsync", "C", "SysApp", "alsync", true);
        tws.AddCampo(2,"astatus", "C", "SysApp", "astatus", false);
        tws.SortField();
        Specs.put(eWsSpecsSync.SysApp, tws);

        tws = new WSData(eWsSpecsSync.SysCol, false, true);
        tws.AddCampo(0,"cappl", "C", "SysCol", "cappl", true);
        tws.AddCampo(1,"ctabl", "C", "SysCol", "ctabl", true);
        tws.AddCampo(2,"cposit", "C", "SysCol", "cposit", true);
        tws.AddCampo(3,"ctype", "C", "SysCol", "ctype", true);
        tws.AddCampo(4,"cllave", "C", "SysCol", "cllave", false);
        tws.AddCampo(5,"scolnme", "C", "SysCol", "scolnme", false);
        tws.SortField();
        Specs.put(eWsSpecsSync.SysCol, tws);

        tws = new WSData(eWsSpecsSync.SysTbl, false, true);
        tws.AddCampo(0,"tappl", "C", "SysTbl", "tappl", true);
        tws.AddCampo(1,"tname", "C", "SysTbl", "tname", true);
        tws.AddCampo(2,"ttype", "C", "SysTbl", "ttype", false);
        tws.AddCampo(3,"tlsync", "C", "SysTbl", "tlsync", false);
        tws.AddCampo(4,"tstyp", "C", "SysTbl", "tstyp", false);
        tws.SortField();
        Specs.put(eWsSpecsSync.SysTbl, tws);
    }

    /**
     * Builds one TableStruct per destination table, matching table names case-insensitively. Specs
     * is a HashMap, so the order in which specs are visited, and so the order of tables in the
     * result, is not fixed; fields within one spec keep their FileInfo order. For SysApp the
     * result holds TableName SysApp with Campos 'aname#TEXT|alsync#TEXT|astatus#TEXT'. None of the
     * constructor's specs is extended, so no ExtPrefix table comes from them.
     */
    public ArrayList<TableStruct> GetStruct() {
        ArrayList<TableStruct> oTabla_fiinal = new ArrayList<TableStruct>();
        for (HashMap.Entry<String, WSData> entry : Specs.entrySet()) {
            WSData ws = entry.getValue();
            for (Campo l : ws.FileInfo) {
                String pNombreTabla = l.TablaDest;
                String pNombreCampo = l.CampoDest;
                String pTipocampo = GetSQLType(l.Tipo);
                boolean pEsLlave = l.Key;
                boolean pTablaExtendida = ws.ExtendedData;
                boolean found = false;
                int indTabla = 0;
                // Linear search by name; indTabla is meaningful only when found is true.
                for (int i=0; i < oTabla_fiinal.size(); i++) {
                    if (oTabla_fiinal.get(i).TableName.equalsIgnoreCase(pNombreTabla)) {
                        found=true;
                        indTabla=i;
                        break;
                    }
                }
                if (found) {
                    TableStruct otfi = oTabla_fiinal.get(indTabla);
                    otfi.Campos=otfi.Campos + "|"+pNombreCampo+"#"+pTipocampo;
                    // Removing and re-adding moves the table to the end of the list, so the list
                    // ends up ordered by the table that last received a field rather than by first
                    // appearance. The same TableStruct object is reused.
                    oTabla_fiinal.remove(indTabla);
                    oTabla_fiinal.add(otfi);
                    // Las llaves de tablas extendidas también se registran en la tabla con prefijo
                    if (pEsLlave && pTablaExtendida) {
                        found=false;
                        indTabla=0;
                        for (int i=0; i < oTabla_fiinal.size(); i++) {
                            if (oTabla_fiinal.get(i).TableName.equalsIgnoreCase(ExtPrefix + pNombreTabla)) {
                                found=true;
                                indTabla=i;
                                break;
                            }
                        }
                        if (found) {
                            otfi = oTabla_fiinal.get(indTabla);
                            otfi.Campos=otfi.Campos + "|"+pNombreCampo+"#"+pTipocampo;
                            oTabla_fiinal.remove(indTabla);
                            oTabla_fiinal.add(otfi);
                        } else {
                            TableStruct tos = new TableStruct();
                            tos.TableName=ExtPrefix + pNombreTabla;
                            tos.Campos=pNombreCampo+"#"+pTipocampo;
                            oTabla_fiinal.add(tos);
                        }
                    }
                } else {
                    // The first field of a new table starts Campos without a leading separator.
                    TableStruct otfi = new TableStruct();
                    otfi.TableName=pNombreTabla;
                    otfi.Campos=pNombreCampo+"#"+pTipocampo;
                    oTabla_fiinal.add(otfi);
                    // Same handling as the found branch: a key of an extended spec is appended to,
                    // or starts, the ExtPrefix table. For example, key tname of table T goes to
                    // ext_T as 'tname#TEXT'.
                    if (pEsLlave && pTablaExtendida) {
                        found=false;
                        indTabla=0;
                        for (int i=0; i < oTabla_fiinal.size(); i++) {
                            if (oTabla_fiinal.get(i).TableName.equalsIgnoreCase(ExtPrefix + pNombreTabla)) {
                                found=true;
                                indTabla=i;
                                break;
                            }
                        }
                        if (found) {
                            otfi = oTabla_fiinal.get(indTabla);
                            otfi.Campos=otfi.Campos + "|"+pNombreCampo+"#"+pTipocampo;
                            oTabla_fiinal.remove(indTabla);
                            oTabla_fiinal.add(otfi);
                        } else {
                            TableStruct tos = new TableStruct();
                            tos.TableName=ExtPrefix + pNombreTabla;
                            tos.Campos=pNombreCampo+"#"+pTipocampo;
                            oTabla_fiinal.add(tos);
                        }
                    }
                }
            }
        }
        return oTabla_fiinal;
    }

    /**
     * Maps a one-letter type code to an SQL column type; n, c and any other code all give TEXT. A
     * null code throws NullPointerException.
     */
    private String GetSQLType(String pTipo) {
        String stipo = "TEXT";
        if (pTipo.equalsIgnoreCase("n")) stipo="TEXT"; //Tipo numérico
        if (pTipo.equalsIgnoreCase("c")) stipo="TEXT"; //Tipo texto
        return  stipo;
    }
}
