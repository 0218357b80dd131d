/*
 * Holds CodCliente, CodSucursal and CodUsuario plus the seven strings rLunes to rDomingo, set to
 * empty strings or parsed from a pipe-delimited line.
 */
package com.obnotia.autoventa.Model;

public class RCliSucUsuarioO {
    String CodCliente;
    String CodSucursal;
    String CodUsuario;
    String rLunes;
    String rMartes;
    String rMiercoles ;
    String rJueves;
    String rViernes;
    String rSabado;
    String rDomingo;


    public RCliSucUsuarioO(){
        CodCliente 	= "";
        CodSucursal = "";
        CodUsuario 	= "";
        rLunes 	    = "";
        rMartes 	= "";
        rMiercoles  = "";
        rJueves 	= "";
        rViernes 	= "";
        rSabado     = "";
        rDomingo    = "";

    }

    /**
     * Fields without a token stay null rather than empty: "C1|S1" sets two fields and leaves the
     * other eight null, and trailing empty tokens are dropped by split as well.
     */
    public RCliSucUsuarioO(String _strLinea){
        //agregar las variables
        String[] s = _strLinea.split("\\|");
        int i = 0;
        for (String item: s) {
            switch (i) {
                case 0: CodCliente = item ; break ;
                case 1: CodSucursal = item ; break;
                case 2: CodUsuario = item; break;
                case 3: rLunes = item ; break;
                case 4: rMartes = item ; break;
                case 5: rMiercoles = item ; break;
                case 6: rJueves = item ; break;
                case 7: rViernes = item ; break;
                case 8: rSabado = item ; break;
                case 9: rDomingo = item ; break;
            }
            i++;
        }
    }

}
