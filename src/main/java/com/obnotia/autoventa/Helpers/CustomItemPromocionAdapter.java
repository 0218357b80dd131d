/*
 * Shows promotions, with each row giving the parent and child promotion descriptions and the start
 * and end dates. The row's image button opens the PromocionDetalle screen, passing the parent and
 * child promotion codes as string extras. Rows handed back by the list are refilled rather than
 * inflated again.
 */
package com.obnotia.autoventa.Helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnotia.autoventa.Model.MaePromoO;
import com.obnotia.autoventa.PromocionDetalle;
import com.obnotia.autoventa.R;

import java.util.ArrayList;

public class CustomItemPromocionAdapter implements ListAdapter {

    /**
     * Held by reference; getCount, getItem and isEmpty read its current size and contents.
     */
    ArrayList<MaePromoO> lstItems = null;
    Activity act = null;

    public CustomItemPromocionAdapter(Activity activity, ArrayList<MaePromoO> lstPromocion) {
        act = activity;
        lstItems = lstPromocion;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return lstItems.size();
    }

    @Override
    public Object getItem(int position) {
        return lstItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is refilled in place; a new one is inflated with no parent, which is why
        // the lint warning is suppressed.
        if (convertView == null)
            convertView = act.getLayoutInflater().inflate(R.layout.listitem_promociones_madre, null);

        final MaePromoO item = lstItems.get(position);

        TextView txtDescPromoMadre = convertView.findViewById(R.id.promo_item_txt_descpromocionmadre);
        TextView txtDescPromo = convertView.findViewById(R.id.promo_item_txt_descpromocion);
        TextView txtFechaInicio = convertView.findViewById(R.id.promo_item_lbl_fechainicioVal);
        TextView txtFechaFin = convertView.findViewById(R.id.promo_item_lbl_fechaFinVar);
        ImageView imgButton = convertView.findViewById(R.id.promo_item_img_button);

        // The codes are copied into final variables so the click listener captures this row's
        // values.
        final String sCodPromo = item.CodPromo;
        final String sCodPromoMadre = item.CodPromoMadre;

        txtDescPromoMadre.setText(item.DescPromoMadre);
        txtDescPromo.setText(item.DescPromo);
        txtFechaInicio.setText(DateHelper.parseDateToStringFormat(item.FechaInicio));
        txtFechaFin.setText(DateHelper.parseDateToStringFormat(item.FechaTermino));

        // A new listener replaces the one a recycled row carried, so a tap always opens the row's
        // current promotion.
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoDetallePromocion(sCodPromoMadre, sCodPromo);
            }
        });

        return convertView;
    }

    /**
     * This method is public, so callers other than the row button can open a promotion's detail by
     * its two codes.
     */
    public void GoDetallePromocion(String sCodPromoMadre, String sCodPromo) {
        Intent it = new Intent(act, PromocionDetalle.class);
        it.putExtra("codPromoMadre", sCodPromoMadre);
        it.putExtra("codPromo", sCodPromo);
        act.startActivity(it);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return lstItems.size() == 0;
    }

}
