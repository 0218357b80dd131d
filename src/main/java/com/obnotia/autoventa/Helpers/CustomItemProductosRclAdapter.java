/*
 * RecyclerView version of the product list adapter: rows are inflated once per view holder and
 * rebound as the list scrolls. Because holders are reused, onBindViewHolder first resets
 * everything it may change (band visibility, add button, row background and click listener) and
 * then applies the item's state. The add button runs the product's onClick Runnable directly when
 * VentaBO.LiberarStock() is true, and otherwise only when stock parses above zero. A long press
 * stores the bound position in longPressed and returns false, so the press still reaches a
 * registered context menu.
 */
package com.obnotia.autoventa.Helpers;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.BO.VentaBO;
import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemProductosRclAdapter extends RecyclerView.Adapter<CustomItemProductosRclAdapter.RclProductoViewHolder> {

    /**
     * Held by reference; this class never calls a notify method, so list changes show only after
     * the owner notifies the adapter.
     */
    private ArrayList<vProducto> items = null;
    private ArrayList<String> ProductosVendidos = null;
    private Activity act = null;
    /** Row last long-pressed: a RecyclerView hands its context menu no AdapterContextMenuInfo. */
    public int longPressed = -1;

    public CustomItemProductosRclAdapter(Activity act, ArrayList<vProducto> items, ArrayList<String> productosVendidos) {
        this.items = items;
        ProductosVendidos = productosVendidos;
        this.act = act;
    }

    @Override
    public RclProductoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating without a parent drops the layout's own size, so full-width, content-height
        // parameters are set explicitly.
        View view = act.getLayoutInflater().inflate(R.layout.listitem_venta_prod, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        return new RclProductoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RclProductoViewHolder holder, final int position) {

        holder.getVenprod_item_txt_codprod().setText(items.get(position).CodProducto);
        // Stock under 1 displays as 0; for example, "0.4" shows as 0.
        String varQuantity = NumericHelper.parseFloat(items.get(position).Stock) < 1 ? "0" : items.get(position).Stock;

        holder.getVenprod_item_txt_stock().setText(NumericHelper.simplyFloatFormat(varQuantity));
        holder.getVenprod_item_txt_descproducto().setText(items.get(position).Descripcion);
        holder.getVenprod_item_txt_unventa().setText(items.get(position).DescUnidadVenta);
        holder.getVenprod_item_txt_precio().setText(NumericHelper.CustomCurrency(items.get(position).PrecioLista));

        //region Bimestre y sus colores
        holder.getBimestre_color().setVisibility(View.VISIBLE);
        // The band was just made visible because a recycled holder may still be GONE from an
        // earlier row. If both values are "0", the band is hidden again. A six-character color
        // with a non-zero group paints that color, and anything else paints black.
        if (items.get(position).GrupoBimestre.equals("0") && items.get(position).Color.equals("0")) {
            holder.getBimestre_color().setVisibility(View.GONE);
        } else if (!items.get(position).Color.equals("") && !items.get(position).Color.equals("0") && items.get(position).Color.trim().length() == 6 && !items.get(position).GrupoBimestre.equals("0")) {
            holder.getImgBimestre().setImageResource(R.drawable.ic_bimestre_trans);
            holder.getBimestre_color().setBackgroundColor(Color.parseColor("#" + items.get(position).Color));
        } else {
            holder.getImgBimestre().setImageResource(R.drawable.ic_bimestre_trans);
            holder.getBimestre_color().setBackgroundColor(Color.parseColor("#" + "000000"));
        }
        //endregion

        //region Canastas
        if (items.get(position).Canasta && !items.get(position).Bimestre.equals("0")) {
            // Placed after the band logic so a basket icon overrides the group icon.
            holder.getImgBimestre().setImageResource(R.drawable.ic_basket_bim);
        } else if (items.get(position).Canasta && items.get(position).Bimestre.equals("0")) {
            holder.getImgBimestre().setImageResource(R.drawable.ic_basket);
        }
        //endregion

        //region Condicion de productos Vendidos
        final String codProducto = items.get(position).CodProducto;

        // The else branch restores the button and the white background that an earlier sold
        // product may have changed on this holder.
        if (ProductosVendidos != null && ProductosVendidos.contains(codProducto)) {
            holder.getImgAction().setVisibility(View.GONE);
            holder.getLlBody().setBackgroundResource(R.color.lightBlueSale);
        } else {
            holder.getImgAction().setVisibility(View.VISIBLE);
            holder.getLlBody().setBackgroundResource(R.color.white);

        }
        //endregion

        holder.itemView.setOnLongClickListener(v -> { longPressed = position; return false; });
        //region Implementacion OnClick de agregar a la lista de venta
        if (items.get(position).onClick != null) {
            // When tapped, the listener looks up the item by the position captured at bind time.
            holder.getImgAction().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When stock release is on, the stock check is skipped, so even a product with
                    // 0 stock can be added.
                    if (VentaBO.LiberarStock())
                        act.runOnUiThread(items.get(position).onClick);
                    else {
                        // Stock is re-parsed from the item at tap time; a value of 0 or below
                        // shows the toast instead of running onClick.
                        double quantity = NumericHelper.parseFloat(items.get(position).Stock);

                        if (quantity <= 0) {
                            Toast.makeText(act, "Este producto no tiene stock disponible", Toast.LENGTH_LONG).show();
                        } else {
                            act.runOnUiThread(items.get(position).onClick);
                        }
                    }
                }
            });
        } else {
            // Cleared so a recycled holder does not keep the previous product's handler.
            holder.getImgAction().setOnClickListener(null);
        }
        //endregion
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Finds each row widget once, when its row is created, so binding reads fields instead of
     * searching the view tree.
     */
    public static class RclProductoViewHolder extends RecyclerView.ViewHolder {

        private TextView venprod_item_txt_codprod;
        private TextView venprod_item_txt_stock;
        private TextView venprod_item_txt_descproducto;
        private TextView venprod_item_txt_unventa;
        private TextView venprod_item_txt_precio;
        private ImageView imgAction;
        private ImageView imgBimestre;
        private LinearLayout llBody;
        private LinearLayout llhead;
        private LinearLayout bimestre_color;


        public RclProductoViewHolder(View itemView) {
            super(itemView);

            venprod_item_txt_codprod = itemView.findViewById(R.id.venprod_item_txt_codprod);
            venprod_item_txt_stock = itemView.findViewById(R.id.venprod_item_txt_stock);
            venprod_item_txt_descproducto = itemView.findViewById(R.id.venprod_item_txt_descproducto);
            venprod_item_txt_unventa = itemView.findViewById(R.id.venprod_item_txt_unventa);
            venprod_item_txt_precio = itemView.findViewById(R.id.venprod_item_txt_precio);
            imgAction = itemView.findViewById(R.id.venprod_item_img_button);
            imgBimestre = itemView.findViewById(R.id.venprod_item_img_bimestre);
            llBody = itemView.findViewById(R.id.venprod_item_lst_body);
            llhead = itemView.findViewById(R.id.venprod_item_lst_head);
            bimestre_color = itemView.findViewById(R.id.venprod_item_bimestre_color);
        }

        public TextView getVenprod_item_txt_codprod() {
            return venprod_item_txt_codprod;
        }

        public TextView getVenprod_item_txt_stock() {
            return venprod_item_txt_stock;
        }

        public TextView getVenprod_item_txt_descproducto() {
            return venprod_item_txt_descproducto;
        }

        public TextView getVenprod_item_txt_unventa() {
            return venprod_item_txt_unventa;
        }

        public TextView getVenprod_item_txt_precio() {
            return venprod_item_txt_precio;
        }

        public ImageView getImgAction() {
            return imgAction;
        }

        public ImageView getImgBimestre() {
            return imgBimestre;
        }

        public LinearLayout getLlBody() {
            return llBody;
        }

        public LinearLayout getLlhead() {
            return llhead;
        }

        public LinearLayout getBimestre_color() {
            return bimestre_color;
        }
    }
}
