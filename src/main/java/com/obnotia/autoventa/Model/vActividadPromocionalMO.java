package com.obnotia.autoventa.Model;

import com.obnotia.autoventa.Globales;

import java.util.ArrayList;
import java.util.Date;

/**
 * Maneja la tabla de actividades promocionales por producto.
 * las columnas son: <p>
 * CodigoActividad;Código de agrupación de los productos en la actividad. <p>
 * CodProducto;Código de producto individual. <p>
 * VigenciaDesde;Fecha de inicio de aplicación de la actividad.
 * VigenciaHasta;Fecha de fin de aplicación de la actividad.
 * NomActividad;Nombre de la actividad.
 * Porcentaje;GxEstado;GxActualizado.
 */

public class vActividadPromocionalMO {
    private static String sTabla = "vActividadProducto";

    // duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapar(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Returns the activities of a product that are in force now, or an empty list. A null code, a
     * query error, or one row with a missing date all end in the catch, which drops every row
     * collected so far.
     */
    public ArrayList<vActividadPromocional> getById(String CodProducto) {
        Date d = new Date();
        vActividadPromocional aux = new vActividadPromocional();
        ArrayList<vActividadPromocional> Detalle = new ArrayList<>();
        ArrayList<String> SqlReturn = new ArrayList<>();

        try{

            // The argument is trimmed, but the column is compared as stored.
            String Condicion = " CodProducto = '" + escapar(CodProducto.trim()) + "' ";

            SqlReturn = Globales.db.GetDBTableFromName(sTabla, getCols(), Condicion);

            for (String registro : SqlReturn) {
                aux = new vActividadPromocional();
                // A null row stays an empty object and is skipped below.
                if (registro != null)
                {
                    aux = new vActividadPromocional(registro);
                }

                if(!aux.isEmpty()) {
                    int compararMin = aux.VigenciaDesde.compareTo(d); // < 0  d es posterior al inicio
                    int compararMax = d.compareTo(aux.VigenciaHasta); // < 0  d es anterior al fin
                    // Example: an activity that started yesterday and ends tomorrow gives -1 * -1
                    // = 1 and is kept. One that ended yesterday gives -1 * 1 = -1 and is dropped.
                    // A bound equal to now gives 0, so both ends are inclusive.
                    int multiplicar = compararMin * compararMax; // >= 0 si ambas comparaciones tienen el mismo signo o alguna es cero

                    if ( multiplicar >= 0)
                    {
                        Detalle.add(aux);
                    }
                }
            }
        }
        catch(Exception e)
        {
            Detalle = new ArrayList<>();
        }

        return Detalle;
    }


    /**
     * Returns the first in-force activity with that product and exact name, or an empty object. It
     * never returns null, so callers test isEmpty().
     */
    public vActividadPromocional getByNombre(String CodProducto, String NomActividad) {
        Date d = new Date();
        vActividadPromocional base = new vActividadPromocional();
        ArrayList<vActividadPromocional> Detalle = new ArrayList<>();
        ArrayList<String> SqlReturn = new ArrayList<>();

        try{

            String Condicion =  " CodProducto = '" + escapar(CodProducto.trim()) + "' ";
                   // The name is escaped but not trimmed, so any surrounding spaces must match the
                   // stored value.
                   Condicion += " AND NomActividad = '" + escapar(NomActividad) + "' ";

            SqlReturn = Globales.db.GetDBTableFromName(sTabla, getCols(), Condicion);

            for (String registro : SqlReturn) {
                base = new vActividadPromocional();
                if (registro != null)
                {
                    base = new vActividadPromocional(registro);
                }

                if(!base.isEmpty()) {
                    int compararMin = base.VigenciaDesde.compareTo(d); // < 0  d es posterior al inicio
                    int compararMax = d.compareTo(base.VigenciaHasta); // < 0  d es anterior al fin
                    int multiplicar = compararMin * compararMax; // >= 0 si ambas comparaciones tienen el mismo signo o alguna es cero

                    if ( multiplicar >= 0)
                    {
                        Detalle.add(base);
                    }
                }
            }
        }
        catch(Exception e)
        {
            Detalle = new ArrayList<>();
        }

        if(Detalle.size() > 0){
            return Detalle.get(0);
        }

        return new vActividadPromocional();
    }


    /**
     * Same in-force check as getById(String). Returns the first match in query order, or an empty
     * object.
     */
    public vActividadPromocional getById(String CodProducto, String CodigoActividad) {
        Date d = new Date();
        vActividadPromocional base = new vActividadPromocional();
        ArrayList<vActividadPromocional> Detalle = new ArrayList<>();
        ArrayList<String> SqlReturn = new ArrayList<>();

        try{

            // trim() on the columns lets stored codes with padding match.
            String Condicion =  " trim(CodProducto) = '" + escapar(CodProducto.trim()) + "' ";
            Condicion += " AND trim(CodigoActividad) = '" + escapar(CodigoActividad.trim()) + "' ";

            SqlReturn = Globales.db.GetDBTableFromName(sTabla, getCols(), Condicion);

            for (String registro : SqlReturn) {
                base = new vActividadPromocional();
                if (registro != null)
                {
                    base = new vActividadPromocional(registro);
                }

                if(!base.isEmpty()) {
                    int compararMin = base.VigenciaDesde.compareTo(d); // < 0  d es posterior al inicio
                    int compararMax = d.compareTo(base.VigenciaHasta); // < 0  d es anterior al fin
                    int multiplicar = compararMin * compararMax; // >= 0 si ambas comparaciones tienen el mismo signo o alguna es cero

                    if ( multiplicar >= 0)
                    {
                        Detalle.add(base);
                    }
                }
            }
        }
        catch(Exception e)
        {
            Detalle = new ArrayList<>();
        }

        if(Detalle.size() > 0){
            return Detalle.get(0);
        }

        return new vActividadPromocional();
    }

    /**
     * This order must match the field indexes read by vActividadPromocional(String txt).
     */
    public static String getCols(){
        return "CodigoActividad|CodProducto|VigenciaDesde|VigenciaHasta|NomActividad|Porcentaje|GxEstado|GxActualizado";
    }
}
