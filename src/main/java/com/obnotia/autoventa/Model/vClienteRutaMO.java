/*
 * Queries the vClienteRuta view for a sales user's route customers, building WHERE text from the
 * user code and optional filters. Rows are fetched with vClienteRuta.getCols() and each line is
 * parsed into a vClienteRuta, keeping only non-empty results. The non-deprecated list queries
 * order by NOMBRE, cap the row count and skip rows with a blank RUT. On failure the list methods
 * return an empty list, except getByFiltro, which returns null. isNuevoCliente reads the state
 * code of the first matching row.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

public class vClienteRutaMO {

    /**
     * Returns up to 500 route customers for codUsuario, ordered by name.
     */
    public ArrayList<vClienteRuta> getALL(String codUsuario) {
        ArrayList<vClienteRuta> destinoR = new ArrayList<>();
        try {
            ArrayList<String> data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), " CodUsuario = '" + codUsuario + "'  AND trim(RUT) <> ''" + "ORDER BY NOMBRE LIMIT 500");
            int j = 0;
            while (j < data.size()) {
                // es is reset to null on each pass, so a null line always falls into the else
                // branch. That yields an empty object, which the isEmpty check then skips.
                vClienteRuta es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vClienteRuta(linea);
                } else if (es == null) {
                    es = new vClienteRuta();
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

    /**
     * Builds the condition in steps. It adds a portfolio column = '1' test unless the portfolio
     * filter is null or Tod, then a visit-state test, then a LIKE on the column chosen by
     * FiltroTipoFiltro. Returns at most 100 rows, or null on any exception.
     */
    public ArrayList<vClienteRuta> getByFiltro(TipoCartera FiltroCartera, EstadoClienteRuta FiltroEstado, TipoFiltroRuta FiltroTipoFiltro, String FiltroValor, String codUsuario) {
        String sFiltro = " CodUsuario = '" + codUsuario +"'";
        sFiltro += " AND trim(RUT) <> ''" ;
        ArrayList<vClienteRuta> destinoR = new ArrayList<>();
        String sAnd = " AND ";

        try {
            if (FiltroCartera != null && FiltroCartera != TipoCartera.Tod) {
                // sFiltro already holds the user clause here, so the separator is always added.
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                sFiltro += " " + FiltroCartera.getValue() + " = '1'";
            }
            // Visitado keeps rows where any of Pago, Pedido or Visitado is non-empty; NoVisitado
            // requires all three to be empty.
            if (FiltroEstado != null) {
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                //Pago|Pedido|Visitado
                switch (FiltroEstado) {
                    case Visitado:
                        sFiltro += " ( ";
                        sFiltro += " Pago <> '' OR";
                        sFiltro += " Pedido <> '' OR";
                        sFiltro += " Visitado <> ''";
                        sFiltro += " ) ";
                        break;
                    case NoVisitado:
                        sFiltro += " Pago = '' AND";
                        sFiltro += " Pedido = '' AND";
                        sFiltro += " Visitado = ''";
                        break;
                }
            }
            if (FiltroTipoFiltro != null && FiltroValor!=null && !FiltroValor.equalsIgnoreCase("")) {
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                // Escape single quotes so the search text stays inside the SQL literal
                sFiltro +=  " " + TipoFiltroRuta.getId(FiltroTipoFiltro) + " LIKE '%" + FiltroValor.replace("'", "''") + "%'";
            }

            // Caps results at 100 rows, fewer than getALL's 500.
            sFiltro = sFiltro.equalsIgnoreCase("") ? " 1=1 ORDER BY NOMBRE LIMIT 100" : sFiltro + " ORDER BY NOMBRE LIMIT 100";

            ArrayList<String> data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), sFiltro);
            int j = 0;
            while (j < data.size()) {
                vClienteRuta es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vClienteRuta(linea);
                } else if (es == null) {
                    es = new vClienteRuta();
                }

                if (!es.isEmpty()) {
                    destinoR.add(es);
                }
                j++;
            }
        } catch (Exception Ex) {
            // Returns null rather than an empty list, so callers must check for it.
            destinoR = null;
        }
        return destinoR;
    }

    /**
     * Quick search that matches valor as a substring of RUT, Comuna, RazonSocial or DirSuc for the
     * user, returning at most 10 rows. A null valor stays null, and string concatenation inserts
     * it as the text "null".
     */
    public ArrayList<vClienteRuta> getvClienteByFiltro(String valor, String codUsuario) {
        ArrayList<vClienteRuta> destinoR = new ArrayList<>();
        try {
            // Escape single quotes so the search text stays inside the SQL literals
            String valorSeguro = (valor == null) ? null : valor.replace("'", "''");
            // The parentheses keep the OR group from absorbing the CodUsuario condition.
            String sFiltro = " ( RUT LIKE '%" + valorSeguro + "%' OR Comuna LIKE '%" + valorSeguro + "%' OR RazonSocial LIKE '%" + valorSeguro + "%' OR DirSuc LIKE '%"+ valorSeguro + "%' ) AND CodUsuario = '" + codUsuario +"'" ;
            sFiltro += " AND trim(RUT) <> ''" ;
            sFiltro += " ORDER BY NOMBRE LIMIT 10";

            ArrayList<String> data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), sFiltro);

            int j = 0;
            while (j < data.size()) {
                vClienteRuta es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vClienteRuta(linea);
                } else if (es == null) {
                    es = new vClienteRuta();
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

    /**
     * Returns raw lines, up to 500, with no blank-RUT filter and no ordering.
     */
    @Deprecated
    public ArrayList<String> getALLString(String codUsuario) {
        ArrayList<String> destinoR = new ArrayList<>();
        try {
            destinoR = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), " CodUsuario ='" + codUsuario + "' LIMIT 500");
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        return destinoR;
    }

    /**
     * Uses the same filter steps as getByFiltro but without the blank-RUT clause. Returns raw
     * lines, up to 500, or an empty list on failure.
     */
    @Deprecated
    public ArrayList<String> getByFiltroString(TipoCartera FiltroCartera, EstadoClienteRuta FiltroEstado, TipoFiltroRuta FiltroTipoFiltro, String FiltroValor, String codUsuario) {
        String sFiltro = " CodUsuario = '" + codUsuario +"'" ;
        String sAnd = " AND ";
        ArrayList<String> data;
        try {
            if (FiltroCartera != null && FiltroCartera != TipoCartera.Tod) {
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                sFiltro += " " + FiltroCartera.getValue() + " = '1'";
            }
            if (FiltroEstado != null) {
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                //Pago|Pedido|Visitado
                switch (FiltroEstado) {
                    case Visitado:
                        sFiltro += " ( ";
                        sFiltro += " Pago <> '' OR";
                        sFiltro += " Pedido <> '' OR";
                        sFiltro += " Visitado <> ''";
                        sFiltro += " ) ";
                        break;
                    case NoVisitado:
                        sFiltro += " Pago = '' AND";
                        sFiltro += " Pedido = '' AND";
                        sFiltro += " Visitado = ''";
                        break;
                }
            }
            if (FiltroTipoFiltro != null && FiltroValor!=null && !FiltroValor.equalsIgnoreCase("")) {
                sFiltro += sFiltro.equalsIgnoreCase("") ? "" : sAnd;
                // Escape single quotes so the search text stays inside the SQL literal
                sFiltro +=  " " + TipoFiltroRuta.getId(FiltroTipoFiltro) + " LIKE '%" + FiltroValor.replace("'", "''") + "%'";
            }

            data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), sFiltro + " LIMIT 500");

        } catch (Exception Ex) {
            data = new ArrayList<>();
        }
        return data;
    }

    /**
     * A customer branch counts as new when the first matching row, in name order, has
     * CodEstadoCliente exactly "N". Gives false when nothing matches or the query fails.
     */
    public boolean isNuevoCliente(String codCliente, String codSucursal) {
        ArrayList<vClienteRuta> destinoR = new ArrayList<>();
        try {
            String sFiltro = " CodCliente = '" + codCliente + "'"  ;
            sFiltro += " AND CodSucursal = '" + codSucursal + "' " ;
            sFiltro += " ORDER BY NOMBRE LIMIT 10";

            ArrayList<String> data = Globales.db.GetDBTableFromName("vClienteRuta", vClienteRuta.getCols(), sFiltro);

            int j = 0;
            while (j < data.size()) {
                vClienteRuta es = null;
                String linea = data.get(j);
                if (linea != null) {
                    es = new vClienteRuta(linea);
                } else if (es == null) {
                    es = new vClienteRuta();
                }
                if (!es.isEmpty()) {
                    destinoR.add(es);
                }
                j++;
            }
        } catch (Exception Ex) {
            destinoR = new ArrayList<>();
        }
        // equals is case-sensitive, so "n" or "N " does not count as new.
        return ((destinoR.size() > 0) && (destinoR.get(0).CodEstadoCliente != null)) ? destinoR.get(0).CodEstadoCliente.equals("N") : false;
    }

}
