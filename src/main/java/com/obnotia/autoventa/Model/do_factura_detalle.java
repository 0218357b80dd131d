/*
 * Holds one invoice line item: line number, code type and value, item name and unit, unit price,
 * quantity, line amount, and a discount given both as a percentage and as an amount. Fields are
 * stored and returned exactly as given. Nothing here multiplies price by quantity or applies the
 * discount, so the caller must compute the line amount and keep it consistent.
 */
package com.obnotia.autoventa.Model;

public class do_factura_detalle {
    private int prv_NroLinDet = 0;
    private String prv_TpoCodigo;
    private String prv_VlrCodigo;
    private String prv_NmbItem; // nombre del producto
    private String prv_UnmdItem; // unidad de presentación ( UN, KG, etc. )
    /**
     * Price and line amount are whole ints while quantity is a double, so a fractional quantity
     * such as 1.5 is allowed, but any amount with decimals must be rounded before it is stored.
     */
    private int prv_PrcItem = 0; // precio unitario
    private double prv_QtyItem = 0; // cantidad de producto
    private int prv_MontoItem = 0; // monto de la línea del producto
    /**
     * The two discount forms are stored independently; setting one never updates the other.
     */
    private double prv_DescuentoPct = 0.0;
    private double prv_DescuentoMonto = 0.0;

    public do_factura_detalle() {
        this.prv_NroLinDet = 0;
        this.prv_TpoCodigo = "";
        this.prv_VlrCodigo = "";
        this.prv_NmbItem = "";
        this.prv_UnmdItem = "";
        this.prv_PrcItem = 0;
        this.prv_QtyItem = 0;
        this.prv_MontoItem = 0;
        this.prv_DescuentoPct = 0.0;
        this.prv_DescuentoMonto = 0.0;
    }
    /**
     * The VlrItem argument fills the code value returned by getVlrCodigo; all arguments are stored
     * in parameter order without validation.
     */
    public do_factura_detalle(int NroLinDet, String TpoCodigo, String VlrItem, String NmbItem, String UnmdItem, int PrcItem, double QtyItem, int MontoItem, double DescuentoPct, double DescuentoMonto) {
        this.prv_NroLinDet = NroLinDet;
        this.prv_TpoCodigo = TpoCodigo;
        this.prv_VlrCodigo = VlrItem;
        this.prv_NmbItem = NmbItem;
        this.prv_UnmdItem = UnmdItem;
        this.prv_PrcItem = PrcItem;
        this.prv_QtyItem = QtyItem;
        this.prv_MontoItem = MontoItem;
        this.prv_DescuentoPct = DescuentoPct;
        this.prv_DescuentoMonto = DescuentoMonto;
    }

    public int getNroLinDet() {
        return prv_NroLinDet;
    }

    public void setNroLinDet(int NroLinDet) {
        this.prv_NroLinDet = NroLinDet;
    }

    public int getPrcItem() { return prv_PrcItem; }

    public void setPrcItem(int PrcItem) { this.prv_PrcItem = PrcItem; }

    public int getMontoItem() { return prv_MontoItem; }

    public void setMontoItem(int MontoItem) { this.prv_MontoItem = MontoItem; }

    public double getQtyItem() { return prv_QtyItem; }

    public void setQtyItem(double QtyItem) { this.prv_QtyItem = QtyItem; }

    public String getTpoCodigo() {
        return prv_TpoCodigo;
    }

    public void setTpoCodigo(String TpoCodigo) {
        this.prv_TpoCodigo = TpoCodigo;
    }

    public String getVlrCodigo() {
        return prv_VlrCodigo;
    }

    public void setVlrCodigo(String vlrCodigo) {
        this.prv_VlrCodigo = vlrCodigo;
    }

    public String getNmbItem() {
        return prv_NmbItem;
    }

    public void setNmbItem(String nmbItem) {
        this.prv_NmbItem = nmbItem;
    }

    public String getUnmdItem() {
        return prv_UnmdItem;
    }

    public void setUnmdItem(String UnmdItem) { this.prv_UnmdItem = UnmdItem; }

    public double getDescuentoPct() { return prv_DescuentoPct; }

    public void setDescuentoPct(double DescuentoPct) { this.prv_DescuentoPct = DescuentoPct;}

    public double getDescuentoMonto() {return prv_DescuentoMonto;}

    public void setDescuentoMonto(double DescuentoMonto) {this.prv_DescuentoMonto = DescuentoMonto;}
}
