/*
 * Holds one account linked to a client and a bank, built either blank or by parsing the same eight
 * pipe-delimited fields as MaeCuentaAutorizadaClienteMO.makeObject.
 */
package com.obnotia.autoventa.Model;

public class MaeCuentaAutorizadaClienteO {
    public String CodCuentaAutorizada;
    public ClieMatrizO Cliente;
    public MaeBancoO Banco;
    public String NumCuenta;
    public String Plaza;
    public String Rut;
    public String NombreTitular;
    public String Parentesco;

    /**
     * Cliente and Banco start as fresh objects rather than null, so they can be dereferenced even
     * on a blank account.
     */
    public MaeCuentaAutorizadaClienteO()
    {
        this.CodCuentaAutorizada = "";
        this.Cliente = new ClieMatrizO();
        this.Banco = new MaeBancoO();
        this.NumCuenta = "";
        this.Plaza = "";
        this.Rut = "";
        this.NombreTitular = "";
        this.Parentesco = "";
    }
    /**
     * This constructor skips the blank one, so fields beyond the last parsed value stay null.
     * "A1|C1" sets only the code and client, leaving Banco and the string fields null.
     */
    public MaeCuentaAutorizadaClienteO(String data)
    {
        String[] sAtributes = data.split("\\|");
        String sAtribute;
        int iAtribute = 0;

        ClieMatrizMO mClieMatrizMO = new ClieMatrizMO();
        MaeBancoMO mMaeBancoMO = new MaeBancoMO();

        for (String atribute: sAtributes) {
            sAtribute = atribute;
            switch (iAtribute) {
                case 0:
                    this.CodCuentaAutorizada = sAtribute;
                    break;
                case 1:
                    this.Cliente = mClieMatrizMO.getItemById(sAtribute);
                    break;
                case 2:
                    // The bank code is resolved through MaeBancoMO, so each parsed row triggers a
                    // bank lookup in addition to the client lookup.
                    this.Banco = mMaeBancoMO.getItemById(sAtribute);

                    break;
                case 3:
                    this.NumCuenta = sAtribute;
                    break;
                case 4:
                    this.Plaza = sAtribute;
                    break;
                case 5:
                    this.Rut = sAtribute;
                    break;
                case 6:
                    this.NombreTitular = sAtribute;
                    break;
                case 7:
                    this.Parentesco = sAtribute;
                    break;

            }
            iAtribute++;
        }
    }

}
