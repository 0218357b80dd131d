/*
 * Groups a code with its description; both fields are package-private and start as null.
 */
package com.obnotia.autoventa.Model;

public class TipoBase {

    String Codigo;

    String Descripcion;

}
