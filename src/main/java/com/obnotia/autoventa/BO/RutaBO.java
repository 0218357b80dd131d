/*
 * Query layer over vClienteRutaMO that returns a user's route customers: all of them, those
 * matching a name filter, or those matching portfolio, state, route-type and relational filters.
 * Each method forwards to the single model instance built in the constructor and returns its list
 * as is.
 */
package com.obnotia.autoventa.BO;

import com.obnotia.autoventa.Model.EstadoClienteRuta;
import com.obnotia.autoventa.Model.TipoCartera;
import com.obnotia.autoventa.Model.TipoFiltroRuta;
import com.obnotia.autoventa.Model.vClienteRuta;
import com.obnotia.autoventa.Model.vClienteRutaMO;

import java.util.ArrayList;

public class RutaBO {
    private com.obnotia.autoventa.Model.vClienteRutaMO vClienteRutaMO;

    public RutaBO(){
        vClienteRutaMO = new vClienteRutaMO();
    }

    @Deprecated
    public ArrayList<String> GetDataGridClienteAll(String cod_usuario){
        ArrayList<String> list = new ArrayList<String>();
        list = getvClienteRutaMO().getALLString(cod_usuario);

        return list;
    }

    public ArrayList<vClienteRuta> GetAllClienteRuta(String cod_nombre, String cod_usuario){
        ArrayList<vClienteRuta> list = new ArrayList<vClienteRuta>();

        // An empty string selects the unfiltered query, and any other text goes to the name
        // filter. A null cod_nombre throws here.
        if(cod_nombre.equalsIgnoreCase("")) {
            list = getvClienteRutaMO().getALL(cod_usuario );
        }
        else{
            list = getvClienteRutaMO().getvClienteByFiltro(cod_nombre, cod_usuario);
        }

        return list;
    }

    public ArrayList<vClienteRuta> GetClienteRutaFiltros(TipoCartera tipocartera, EstadoClienteRuta estado,
                                                             TipoFiltroRuta tiporuta, String cod_usuario, String filtro_relacional){
        ArrayList<vClienteRuta> list = new ArrayList<vClienteRuta>();

        list = getvClienteRutaMO().getByFiltro(tipocartera, estado, tiporuta, cod_usuario, filtro_relacional);
        return list;
    }

    public vClienteRutaMO getvClienteRutaMO() {
        return vClienteRutaMO;
    }
}
