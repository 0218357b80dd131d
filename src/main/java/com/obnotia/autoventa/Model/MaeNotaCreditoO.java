package com.obnotia.autoventa.Model;

public class MaeNotaCreditoO {
    public String Cliente;
    public String FolioNC;
    public float MontoInicial;
    public float Saldo;
    public String EstadoNC;

    /**
     * A fresh note holds empty text and zero amounts rather than nulls.
     */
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

        for(String sItem: arrString){
            this.Cliente = sItem;
        }
    }
}
