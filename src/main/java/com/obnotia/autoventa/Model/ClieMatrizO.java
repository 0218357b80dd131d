package com.obnotia.autoventa.Model;

/**
 * Client master record. The no-arg constructor sets every text field to "", the numbers to 0, and
 * isEmpty() to true.
 */
public class ClieMatrizO
{
    /* Variables */

    public String CodCliente; // Código Ingresado en el maestro de clientes
    public String RUT; // RUT del Cliente, Con el DV al lado
    /**
     * RUT already carries the check digit, so this field repeats its last character.
     */
    @Deprecated
    public String DVRUT; // Dígito Verificador del RUT
    public String Nombre; // Nombre de Fantasía del Cliente
    public String RazonSocial; // Razón social del Cliente
    public String Giro; // Giro del cliente
    public String Contacto; // Nombre del Contacto
    public String Fono; // Fono del Cliente
    public String Celular; // Celular
    public String Fax; // Fax del Cliente
    public String Email; // Correo Electrónico del cliente
    public String CodComuna; // Código de comuna
    public String Comuna; // Nombre de comuna
    public String Direccion1; // Dirección Comercial del Cliente, Línea 1
    public String Direccion2; // Dirección Comercial del Cliente, Línea 2
    /**
     * ClieMatrizMO fills these from CcCredAuto, CcCredDisp and CcSaldoFav. The no-arg object holds
     * 0.
     */
    public float CreditoAutorizado;
    public float CreditoDisponible;
    public float LimiteSeguro;
    public String CodClaseCliente;
    public String CodigoCondicionVenta;
    public String CodEstadoCliente; // Activo o no
    public int NoRetiene; // 1=No Retiene/0=Retiene
    public int ExentoRecargoFinanciero; // 1=Exento/0=No exento.

    //region Atributos Locales

    private boolean Empty;

    public boolean isEmpty()
    {
        return this.Empty;
    }

    //endregion

    /* Constructor */

    public ClieMatrizO()
    {
        EmptyObj();
    }

    /* Funciones Auxiliares */

    private void EmptyObj()
    {
        this.CodCliente = "";
        this.RUT = "";
        this.DVRUT = "";
        this.Nombre = "";
        this.RazonSocial = "";
        this.Giro = "";
        this.Contacto = "";
        this.Fono = "";
        this.Celular = "";
        this.Fax = "";
        this.Email = "";
        this.CodComuna = "";
        this.Comuna = "";
        this.Direccion1 = "";
        this.Direccion2 = "";
        this.CreditoAutorizado = 0;
        this.CreditoDisponible = 0;
        this.LimiteSeguro = 0;
        this.CodClaseCliente = "";
        this.CodigoCondicionVenta = "";
        this.CodEstadoCliente = "";
        this.NoRetiene = 0;
        this.ExentoRecargoFinanciero = 0;

        this.Empty = true;
    }

}
