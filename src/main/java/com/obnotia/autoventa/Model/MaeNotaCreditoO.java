/*
 * Holds one credit note (customer, note number, initial amount, balance and state), built blank or
 * from a pipe-delimited line.
 */
package com.obnotia.autoventa.Model;

public class MaeNotaCreditoO {
    public String Cliente;
    public String FolioNC;
    public float MontoInicial;
    public float Saldo;
    public String EstadoNC;

    public MaeNotaCreditoO(){
        Cliente = "";
        FolioNC = "";
        MontoInicial = 0;
        Saldo = 0;
        EstadoNC = "";
    }

    public MaeNotaCreditoO(String sLine){
        String[] arrString = sLine.split("\\" + "|");
        ClieMatrizMO ClienteMO = new ClieMatrizMO();

        // i++ in the switch advances one position per field. Missing fields keep Java defaults,
        // positions past 4 are ignored, and a non-numeric amount throws NumberFormatException.
        int i = 0;
        for(String sItem: arrString){
            switch(i++){
                case 0: this.Cliente = sItem; break;
                case 1: this.FolioNC = sItem; break;
                case 2: this.MontoInicial = Float.parseFloat(sItem); break;
                case 3: this.Saldo = Float.parseFloat(sItem); break;
                case 4: this.EstadoNC = sItem; break;
            }
        }
    }
}
