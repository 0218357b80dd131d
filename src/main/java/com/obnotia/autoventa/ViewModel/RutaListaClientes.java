/*
 * Kept as deprecated, the constructor creates the shared Globales.db on first use with the given
 * context and runs a script on it.
 */
package com.obnotia.autoventa.ViewModel;

import android.content.Context;

import com.obnotia.autoventa.DA.DatabaseMan;
import com.obnotia.autoventa.Globales;

import java.util.ArrayList;

@Deprecated
public class RutaListaClientes {

    public RutaListaClientes(Context context)
    {
        if (Globales.db == null)
            Globales.db = new DatabaseMan(context);

        Globales.db.RawExecScript("");
    }

    public ArrayList<String> GetListaClientes() {
        ArrayList<String> retorno = new ArrayList<String>();

        return retorno;
    }
}
