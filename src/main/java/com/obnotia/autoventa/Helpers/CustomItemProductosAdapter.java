/*
 * Builds product rows for a sale screen from vProducto items. Each getView call inflates a fresh
 * row and fills in the code, clamped stock, description, sale unit and list price. It then styles
 * a group color band and a basket icon, and shades products whose code is in the sold list while
 * hiding their add button. The add button runs the product's own onClick Runnable when the stock
 * parses above zero, and otherwise shows a toast. Any exception during binding yields a blank view
 * instead of a row.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.autoventa.Model.vProducto;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemProductosAdapter implements ListAdapter {

    ArrayList<vProducto> items = null;
    /**
     * Codes of products already sold; this may be null, in which case no row is shaded.
     */
    ArrayList<String> ProductosVendidos = null;
    Activity act = null;

    public CustomItemProductosAdapter(Activity activity, ArrayList<vProducto> values, ArrayList<String> productosVendidos) {
        items = values;
        ProductosVendidos = productosVendidos;
        act = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public vProducto getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Any exception while binding a row makes getView return an empty view for that position.
        try {
            ImageView imgButton;
            ImageView imgBimestre;
            LinearLayout lstBody;
            LinearLayout lsthead;
            LinearLayout lsBimestreColor;

            // The convertView argument is ignored, so every call builds a new row and no state
            // carries over from an earlier item.
            View rowView = act.getLayoutInflater().inflate(R.layout.listitem_venta_prod, null);

            final vProducto item = items.get(position);

            TextView txtCodProd = rowView.findViewById(R.id.venprod_item_txt_codprod);
            TextView txtStock = rowView.findViewById(R.id.venprod_item_txt_stock);
            TextView txtDescProducto = rowView.findViewById(R.id.venprod_item_txt_descproducto);
            TextView txtUnVenta = rowView.findViewById(R.id.venprod_item_txt_unventa);
            TextView txtPrecio = rowView.findViewById(R.id.venprod_item_txt_precio);
            imgButton = rowView.findViewById(R.id.venprod_item_img_button);
            imgBimestre = rowView.findViewById(R.id.venprod_item_img_bimestre);
            lstBody = rowView.findViewById(R.id.venprod_item_lst_body);
            lsthead = rowView.findViewById(R.id.venprod_item_lst_head);
            lsBimestreColor = rowView.findViewById(R.id.venprod_item_bimestre_color);

            txtCodProd.setText(item.CodProducto);


            // Stock under 1 is shown as 0. For example, "0.5" displays as 0, yet the tap check
            // below still accepts it because 0.5 is above zero.
            String varQuantity = NumericHelper.parseFloat(item.Stock) < 1 ? "0" : item.Stock;

            txtStock.setText(NumericHelper.simplyFloatFormat(varQuantity));
            txtDescProducto.setText(item.Descripcion);
            txtUnVenta.setText(item.CodUnVenta);

            txtPrecio.setText(NumericHelper.CustomCurrency(item.PrecioLista));

            // If both group and color are "0", the band is hidden. A six-character color with a
            // non-zero group paints that color, so Color "FF0000" with group "2" gives red. Any
            // other case, such as "FFF", paints black. A null field, or a value parseColor
            // rejects, lands in the catch and blanks the row.
            if (item.GrupoBimestre.equals("0") && item.Color.equals("0")) {
                lsBimestreColor.setVisibility(View.GONE);
            } else if (!item.Color.equals("") && !item.Color.equals("0") && item.Color.trim().length() == 6 && !item.GrupoBimestre.equals("0")) {
                imgBimestre.setImageResource(R.drawable.ic_bimestre_trans);
                lsBimestreColor.setBackgroundColor(Color.parseColor("#" + item.Color));
            } else {
                imgBimestre.setImageResource(R.drawable.ic_bimestre_trans);
                lsBimestreColor.setBackgroundColor(Color.parseColor("#" + "000000"));
            }

            // Runs after the band logic so a basket icon replaces the group icon set above; basket
            // items with Bimestre "0" get the plain basket icon.
            if (item.Canasta && !item.Bimestre.equals("0")) {
                imgBimestre.setImageResource(R.drawable.ic_basket_bim);
            } else if (item.Canasta && item.Bimestre.equals("0")) {
                imgBimestre.setImageResource(R.drawable.ic_basket);
            }
            final String codProducto = item.CodProducto;

            // Sold products lose the add button, so they cannot be added again from this row.
            if (ProductosVendidos != null && ProductosVendidos.contains(codProducto)) {
                imgButton.setVisibility(View.GONE);
                lstBody.setBackgroundResource(R.color.lightBlueSale);
            }

            // Products without an onClick get no listener, so tapping their button does nothing.
            if (item.onClick != null) {
                imgButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Stock is read from the item at tap time, not from the displayed text.
                        float quantity = NumericHelper.parseFloat(item.Stock);

                        if (quantity <= 0) {
                            Toast.makeText(act, "Este producto no tiene stock disponible", Toast.LENGTH_LONG).show();
                        } else {
                            // This is called from a click handler that already runs on the UI
                            // thread, so runOnUiThread runs the Runnable at once.
                            act.runOnUiThread(item.onClick);
                        }
                    }
                });
            }
            return rowView;
        } catch (Exception e) {
            return new View(act);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }


    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
