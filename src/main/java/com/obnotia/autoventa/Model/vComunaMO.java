/*
 * Reads region, province and comuna data from the vComuna view through
 * Globales.db.GetDBTableFromName, either as parsed vComuna objects or as raw lines of the
 * requested columns. Name arguments pass through sqlLiteral before being quoted into the WHERE
 * text, while getComunaById only trims its argument. Null lines are skipped. Any exception yields
 * an empty list, "" or an empty vComuna instead of propagating.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vComunaMO {
    private static String sTabla = "vComuna";

    /**
     * Doubles single quotes; for example "O'Higgins" becomes "O''Higgins". String.valueOf turns
     * null into "null", so a null name is searched for as that text instead of throwing.
     */
    private static String sqlLiteral(String s) {
        return String.valueOf(s).replace("'", "''");
    }
    public vComunaMO() {
    }

    public ArrayList<vComuna> getALLComunas() {
        ArrayList<vComuna> destinoR = new ArrayList<>();
        try {
            // An empty condition requests every row, in no set order.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, vComuna.getCols(), "");

            int j = 0;
            while (j < data.size()) {
                vComuna es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vComuna(linea);
                } else if (es == null) {
                    es = new vComuna();
                }

                if (!es.isEmpty()) {
                    destinoR.add(es);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return destinoR;
    }

    public ArrayList<String> getALLComunasString() {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            // Only two columns are fetched, so each line holds just the code and the name; " 1=1"
            // gives the condition a body ahead of ORDER BY.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, "CodComuna|DescComuna", " 1=1 ORDER BY DescComuna");

            int j = 0;
            while (j < data.size()) {
                String linea = data.get(j);
                if (linea != null) {
                    destinoR.add(linea);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return destinoR;
    }

    public ArrayList<String> getComunasByRegion(String sRegion) {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, "DescComuna", " Region='" + sqlLiteral(sRegion) + "' ORDER BY DescComuna");
            int j = 0;
            while (j < data.size()) {
                String linea = data.get(j);
                if (linea != null) {
                    destinoR.add(linea);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return destinoR;
    }

    public ArrayList<String> getALLRegionString() {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            // GROUP BY Region returns each region once. The CAST sorts by numeric code, so "10"
            // comes after "9" rather than before it as text would.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, "Region", " 1=1  GROUP BY \tRegion ORDER BY  CAST(CodRegion as integer) ");
            int j = 0;
            while (j < data.size()) {
                String linea = data.get(j);
                if (linea != null) {
                    destinoR.add(linea);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return destinoR;
    }

    public String getCodRegionByNombre(String Region) {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            // Returns the first code found, or "" when none is found or the query fails.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, "CodRegion", " Region = '" + sqlLiteral(Region) + "' GROUP BY \tCodRegion ");
            int j = 0;
            while (j < data.size()) {
                String linea = data.get(j);
                if (linea != null) {
                    destinoR.add(linea);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return (destinoR.size() > 0) ? destinoR.get(0) : "";
    }

    public String getProvinciaByComuna(String Comuna) {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            // Returns the Provincia of the first row with that exact DescComuna, or "" when there
            // is none.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, "Provincia", " DescComuna='" + sqlLiteral(Comuna) + "'");
            int j = 0;
            while (j < data.size()) {
                String linea = data.get(j);
                if (linea != null) {
                    destinoR.add(linea);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return (destinoR.size() > 0) ? destinoR.get(0) : "";
    }

    /**
     * Returns the first full row matching the exact name, or an empty vComuna when none does.
     */
    public vComuna getComunaByNombre(String Comuna) {
        ArrayList<vComuna> destinoR = new ArrayList<>();
        try {
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, vComuna.getCols(), " DescComuna='" + sqlLiteral(Comuna) + "'");

            int j = 0;
            while (j < data.size())
            {
                vComuna es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vComuna(linea);
                } else if (es == null) {
                    es = new vComuna();
                }

                if (!es.isEmpty()) {
                    destinoR.add(es);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return (destinoR.size() > 0) ? destinoR.get(0) : new vComuna();
    }

    public vComuna getComunaById(String Id)
    {
        ArrayList<vComuna> destinoR = new ArrayList<>();
        try {
            // A null Id throws at trim, and the catch turns that into an empty vComuna; both sides
            // are compared trimmed.
            ArrayList<String> data = Globales.db.GetDBTableFromName(sTabla, vComuna.getCols(), " trim(CodComuna) ='" + Id.trim() + "'");

            for (int j = 0; j< data.size(); j++)
            {
                // Starting from an empty object means a null line is dropped by the isEmpty check.
                vComuna es = new vComuna();
                String linea = data.get(j);
                if (linea != null)
                    es = new vComuna(linea);
                if (!es.isEmpty())
                    destinoR.add(es);
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return (destinoR.size() > 0) ? destinoR.get(0) : new vComuna();
    }
}
