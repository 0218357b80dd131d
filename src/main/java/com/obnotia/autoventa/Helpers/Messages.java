/*
 * Holds fixed Spanish user-facing strings: selector labels, generic error and success notices,
 * input validation messages, and a two-part observation stating that a document gives no right to
 * tax credit.
 */
package com.obnotia.autoventa.Helpers;

public class Messages {

    public static final String iSeleccionar="Seleccionar";
    public static final String Todos = "Todos";
    public static final String Otra = "Otra";

    public static final String sReintenteLaOperacion = "Ha ocurrido un error, por favor vuelva a intentarlo más tarde.";
    public static final String sExito = "La operación se ha realizado con éxito.";


    // Validaciones
    public static final String sValidaMonto0 = "El monto debe ser mayor a 0";
    public static final String sValidaNumTrans="Debe Ingresar el código de la transacción.";
    public static final String sValidaNumDocumento="Debe Ingresar el numero de documento";
    public static final String sValidaNumCheque="Debe Ingresar el número Cheque";




    /**
     * The observation is split across two constants, and the second one continues the sentence of
     * the first.
     */
    public static final String ObsImpCigarros1="Este documento no da derecho al crédito";
    public static final String ObsImpCigarros2="fiscal.";





}
