/*
 * Builds a ClieMatrizO client record from the first vClienteDetalle row that vClienteDetalleMO
 * returns for a client id. It also reads the client's financial-surcharge exemption directly from
 * the "ClieMatr" table. getItemById is the entry point; it relies on parseToClieMatr and turns any
 * failure into a blank ClieMatrizO.
 */
package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Helpers.NumericHelper;

import java.util.ArrayList;

public class ClieMatrizMO
{
    public ClieMatrizMO()
    {

    }

    private ClieMatrizO parseToClieMatr(vClienteDetalle vacl) throws Exception
    {
        ClieMatrizO clm = new ClieMatrizO();

        clm.CodCliente = vacl.CodCliente;
        clm.RUT = vacl.CmRut;
        // The last character of CmRut is taken as the check digit; an empty CmRut makes substring
        // throw, which getItemById catches and answers with a blank object.
        clm.DVRUT = vacl.CmRut.substring(vacl.CmRut.length() - 1);
        clm.Nombre = vacl.CmNombre;
        clm.RazonSocial = vacl.CmRazonSocial;
        clm.Giro = vacl.CmGiro;
        clm.Contacto = "";
        clm.Fono = vacl.CmFono;
        clm.Celular = "";
        clm.Fax = vacl.CmFax;
        clm.Email = vacl.CmEmail;
        clm.CodComuna = vacl.CmCodComuna;
        clm.Comuna = vacl.CmComuna;
        clm.Direccion1 = vacl.CmDir1;
        clm.Direccion2 = vacl.CmDir2;
        clm.CreditoAutorizado = NumericHelper.parseFloat(vacl.CcCredAuto);
        clm.CreditoDisponible = NumericHelper.parseFloat(vacl.CcCredDisp);
        clm.LimiteSeguro = NumericHelper.parseFloat(vacl.CcSaldoFav);
        clm.CodClaseCliente = vacl.CmCodClaseCliente;
        clm.CodigoCondicionVenta = vacl.CmCodCondicionVenta;
        clm.CodEstadoCliente = vacl.CmEstadoCliente;
        clm.NoRetiene = NumericHelper.parseInt(vacl.CmNoRetiene);
        // Contacto and Celular are always blank and the exemption is always 0 here; ExentoRecargo
        // reads the stored exemption from ClieMatr instead.
        clm.ExentoRecargoFinanciero = 0;

        return clm;
    }

    public ClieMatrizO getItemById(String sId)
    {
        /* Variables */

        ArrayList<vClienteDetalle> sRes = new ArrayList<>();
        ClieMatrizO sCliMat = new ClieMatrizO();
        vClienteDetalleMO vClDet = new vClienteDetalleMO();

        try
        {
            sRes = vClDet.getClienteDetalle(sId);

            if (sRes != null && sRes.size() > 0)
            {
                sCliMat = parseToClieMatr(sRes.get(0));
            }
        }
        catch (Exception e)
        {
            sCliMat = new ClieMatrizO();
        }

        return sCliMat;
    }

    public boolean ExentoRecargo(String codCliente) {
        /* Variables */
        ArrayList<String> sRes = new ArrayList<String>();

        // Unlike the other lookups, this call has no try/catch, so a database exception reaches
        // the caller.
        sRes = Globales.db.GetDBTableFromName(
                "ClieMatr",
                "ExentoRecargoFinanciero",
                "CodCliente='" + sqlLiteral(codCliente) + "'");

        if (sRes.size() > 0) {
            // Only a first row equal to "1" means exempt; "0", any other text or no row at all
            // returns false.
            if (sRes.get(0).equals("1")) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    // escapa comillas simples para usar el valor dentro de un literal SQL
    private static String sqlLiteral(String s)
    {
        return String.valueOf(s).replace("'", "''");
    }

}
