/*
 * Queries the Loc table through Globales.db and parses each pipe-separated row into a LocalidadO.
 * Depending on the method, it returns whole objects, just their descriptions, or the first match
 * by description or by code. getLocalidadesByReg first resolves a region name to its code through
 * vComunaMO, then lists that region's localities sorted by description. Each method catches its
 * errors and returns an empty list or an empty LocalidadO instead of null, so callers check size()
 * or isEmpty().
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class LocalidadMO {

    private static String sTabla = "Loc";

    public LocalidadMO() {
    }

    public ArrayList<LocalidadO> getALLocalidad() {

        ArrayList<String> lstTbl = new ArrayList<String>();
        ArrayList<LocalidadO> lst = new ArrayList<LocalidadO>();

        try {
            // Always-true condition, so every row comes back in whatever order the database
            // returns.
            String sQuery = " 1=1 ";
            lstTbl = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String CliStr : lstTbl) {
                // A null row keeps this empty object, and rows whose parse threw are also empty,
                // so both are skipped.
                LocalidadO localO = new LocalidadO();
                if (CliStr != null) {
                    localO = new LocalidadO(CliStr);
                }

                if (localO.isEmpty() == false) {
                    lst.add(localO);
                }
            }

        } catch (Exception e) {
            lst = new ArrayList<LocalidadO>();
        }
        if (lst.size() > 0) {
            return lst;
        }
        return new ArrayList<LocalidadO>();
    }

    public ArrayList<String> getALLocalidadString() {

        ArrayList<String> lstTbl = new ArrayList<String>();
        ArrayList<String> lst = new ArrayList<String>();

        try {
            // Sorted by description, and only DescLocalidad is kept from each row.
            String sQuery = " 1=1 ORDER BY DescLocalidad ASC ";
            lstTbl = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String CliStr : lstTbl) {
                LocalidadO localO = new LocalidadO();
                if (CliStr != null) {
                    localO = new LocalidadO(CliStr);
                }

                if (localO.isEmpty() == false) {
                    // A row with just a code still counts as not empty, so it adds an empty string
                    // to the list.
                    lst.add(localO.DescLocalidad);
                }
            }

        } catch (Exception e) {
            lst = new ArrayList<String>();
        }
        if (lst.size() > 0) {
            return lst;
        }
        return new ArrayList<String>();
    }

    /**
     * Returns the first locality whose description matches exactly. String.valueOf turns a null
     * name into the text "null", and single quotes are doubled to keep the value inside the
     * literal.
     */
    public LocalidadO getLocalidadByNom(String nombre) {
        ArrayList<String> lstTbl = new ArrayList<String>();
        ArrayList<LocalidadO> lst = new ArrayList<LocalidadO>();
        try {
            String sQuery = " DescLocalidad ='" + String.valueOf(nombre).replace("'", "''") +
                    "'";
            lstTbl = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String LocStr : lstTbl) {
                LocalidadO localidadO = new LocalidadO();
                if (LocStr != null) {
                    localidadO = new LocalidadO(LocStr);
                }

                if (localidadO.isEmpty() == false) {
                    lst.add(localidadO);
                }
            }

        } catch (Exception e) {
            lst = new ArrayList<LocalidadO>();
        }

        // When several rows share the description, only the first is returned. No match gives an
        // empty LocalidadO.
        if (lst.size() > 0) {
            return lst.get(0);
        }
        return new LocalidadO();
    }

    /**
     * Same lookup as getLocalidadByNom, but the argument is compared with CodLocalidad.
     */
    public LocalidadO getLocalidadByCod(String nombre) {
        ArrayList<String> lstTbl = new ArrayList<String>();
        ArrayList<LocalidadO> lst = new ArrayList<LocalidadO>();
        try {
            String sQuery = " CodLocalidad ='" + String.valueOf(nombre).replace("'", "''") +
                    "'";
            lstTbl = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String LocStr : lstTbl) {
                LocalidadO localidadO = new LocalidadO();
                if (LocStr != null) {
                    localidadO = new LocalidadO(LocStr);
                }

                if (localidadO.isEmpty() == false) {
                    lst.add(localidadO);
                }
            }

        } catch (Exception e) {
            lst = new ArrayList<LocalidadO>();
        }

        // Only the first matching row is returned. No match gives an empty LocalidadO.
        if (lst.size() > 0) {
            return lst.get(0);
        }
        return new LocalidadO();
    }

    public ArrayList<String> getLocalidadesByReg(String region) {
        ArrayList<String> lstTbl = new ArrayList<String>();
        ArrayList<String> lst = new ArrayList<String>();

        try {

            vComunaMO comMO = new vComunaMO();
            // The region name is resolved to its code first. If that code is null, the trim()
            // below throws, and the catch returns an empty list.
            String codReg  = comMO.getCodRegionByNombre(region);


            String sQuery = " trim(CodRegion)= '" + codReg.trim()  +
                    "' ORDER BY DescLocalidad ASC ";
            lstTbl = Globales.db.GetDBTableFromName(sTabla, getCols(), sQuery);

            for (String CliStr : lstTbl) {
                LocalidadO localO = new LocalidadO();
                if (CliStr != null) {
                    localO = new LocalidadO(CliStr);
                }

                if (localO.isEmpty() == false) {
                    // Only descriptions are collected. Rows with just a code add an empty string.
                    lst.add(localO.DescLocalidad);
                }
            }

        } catch (Exception e) {
            lst = new ArrayList<String>();
        }
        if (lst.size() > 0) {
            return lst;
        }
        return new ArrayList<String>();
    }

    /**
     * Two columns, in the order LocalidadO(String) reads them: code, then description.
     */
    public static String getCols() {
        String sCols = "CodLocalidad|";
        sCols += "DescLocalidad";

        return sCols;
    }
}
