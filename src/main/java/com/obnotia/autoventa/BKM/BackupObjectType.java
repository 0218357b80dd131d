package com.obnotia.autoventa.BKM;

/**
 * Integer codes for the kinds of data BackupDataO saves. None (-1) means nothing is written and
 * the user is warned.
 */
public class BackupObjectType {

    // 0: Nota de venta
    // 1: Cobranza
    // 2: Nuevo Cliente
    // 3: Motivo de no venta
    // 4: Cotizacion
    // -1: None

    public static final int NotaVenta = 0;
    public static final int Cobranza = 1;
    public static final int NuevoCliente = 2;
    public static final int MotivoNoVenta = 3;
    public static final int Cotizacion = 4;
    public static final int None = -1;
}
