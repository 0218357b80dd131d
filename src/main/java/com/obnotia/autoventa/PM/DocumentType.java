package com.obnotia.autoventa.PM;

/// <summary>
/// Enum of possible document types
/// </summary>
public enum DocumentType
{
	NotaVenta,
	Factura,
	CierreDia,
	PagoCobranza,
	NotaVentaCanasta,
	CotizacionCanasta,
	Cotizacion,
	/**
	 * Declared in lowercase, so name() and valueOf() use "none" exactly.
	 */
	none
}
