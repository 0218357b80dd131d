/*
 * Empty class in the same package as the header access code.
 */
package com.obnotia.autoventa.Model;

public class vCabeceraVentaMO2 {
}
