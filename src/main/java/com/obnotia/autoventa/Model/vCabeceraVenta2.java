/*
 * Declares an empty model class with no fields or methods.
 */
package com.obnotia.autoventa.Model;

public class vCabeceraVenta2 {
}
