/*
 * Holds one warehouse row as three public strings, all set to "" by the constructor.
 */
package com.obnotia.autoventa.Model;

public class BodegaO
{

    /* Constructores */

    public BodegaO()
    {
        CodBodega = "";
        DescBodega = "";
        orden = "";
    }

    /* Propiedades */

    public String CodBodega;
    public String DescBodega;
    public String orden;
}
