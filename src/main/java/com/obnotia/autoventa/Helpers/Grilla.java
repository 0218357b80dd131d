/*
 * Renders '|'-delimited text data into an Android TableLayout as a header row plus one TableRow
 * per record. Columns can have width percentages, wrapped or marquee text, numeric formatting and
 * row selection. Both drawing methods clear the table, build the header from the head string, then
 * build body rows from body. DrawTableWith2Custom also gives rows whose fifth field is "1" a
 * highlight background. The Indexes map is shared by the drawing methods, click listeners and
 * DeselectAll. It remembers the selected row per table id, so a redraw keeps the selection and a
 * click can restore the previous row's colours before highlighting the new one and calling
 * OnSelectedRow.
 */
package com.obnotia.autoventa.Helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.obnotia.autoventa.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Extends Activity because the drawing methods read the screen width through this activity's
 * getWindowManager(), so they need an instance attached to a window; the Context argument is used
 * for creating views and loading drawables.
 */
public class Grilla extends Activity{

	/**
	 * When false, click listeners ignore taps, leaving the current selection and Indexes
	 * untouched; it is read at click time, so changing it also affects listeners already attached.
	 */
	public boolean allowSelection=true;
    /**
     * Selected body row per table, keyed by the table's view id as a string; -1 means none. Row r
     * lives at table child r+1 because child 0 is the header.
     */
    HashMap<String,Integer> Indexes= new HashMap<String,Integer>();

    /**
     * head is titles separated by '|', optionally followed by '#' and integer width percentages
     * separated by '|', e.g. "Código|.Monto#40|60"; a title starting with '.' marks a numeric
     * column. body holds one '|'-separated record per row and needs at least _totRow entries.
     * _wordwarp true gives single-line marquee cells, false breaks text into lines; _clickevent
     * attaches row-selection listeners.
     */
    public void DrawTableWith2(Context ctx,TableLayout table, int _totCol, int _totRow,
            String head, ArrayList<String> body, boolean _wordwarp,final boolean _clickevent
            ) {


    	// The table id becomes a string key; a table without an id uses View.NO_ID, so all such
    	// tables share the key "-1".
    	final String ctableId=""+table.getId();
        int index = -1;
        try {
            // Unboxing a missing entry throws NullPointerException, so the catch registers the
            // table with -1 and index stays -1, meaning no row is drawn as selected.
            index = Indexes.get(ctableId);
        }
        catch(Exception ex)
        {
            Indexes.put(ctableId,-1);
        }

        int totCol = _totCol;
        int totRow = _totRow;
        final boolean wordwarp = _wordwarp;


        Context context = ctx;


        ArrayList<Integer> doublecol = new ArrayList<Integer>();


        int t = 0;

        boolean widthFlag = false;
        int w=0;

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> weights = new ArrayList<String>();


        DisplayMetrics metrics = new DisplayMetrics();
        // The width comes from this activity's display, not from ctx; every percentage below is
        // applied to this pixel width.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;


        // Splits off the optional width part: "A|B#30|70" gives titles "A|B" and widths
        // ["30","70"]; with no '#', widthFlag stays false and no column gets an explicit width.
        String thead[]=head.split("\\#");
        head=thead[0];
        if(thead.length>1)
        {widthFlag=true;
        weights=new ArrayList<String>(Arrays.asList(thead[1].split("\\|")));}

        // Each call rebuilds the whole table, so previous rows and their listeners are dropped;
        // the selection survives only through Indexes.
        table.removeAllViews();


        Drawable bkgcelda= context.getResources().getDrawable(R.drawable.grid_backgroud);

        table.setBackgroundDrawable(bkgcelda);

        TableRow header = new TableRow(context);

        titles = new ArrayList<String>(Arrays.asList(head.split("\\|")));
        if(titles.size()==1){header.setMinimumWidth(screenWidth);} // Para que se adapte al tamaño de la pantalla
        // Characters per line used when wrapping; it stays 31 unless a width percentage recomputes
        // it, and it carries over from the last column that set it.
        int maxlen=31;
        for (t = 0; t < titles.size(); t++) {

            String st=titles.get(t);


            // The '.' is removed from the shown title, and the column index is recorded so body
            // values in that column are parsed as doubles and formatted by Funciones.AddDots.
            if(st.startsWith("."))
            {st=st.substring(1);
             doublecol.add(t);
            }


            TextView tv = new TextView(context);

            tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));




            // A missing or non-numeric weight throws inside this try; the column then gets no
            // explicit width and keeps the previous maxlen.
            try {
                if (widthFlag) {

                    // Converts the percentage to pixels: weight 25 on a 1080 px screen gives w =
                    // 25*1080/100 = 270, so the cell is held between 269 and 270 px.
                    w = (Integer.parseInt(weights.get(t)) * screenWidth) / 100;

                    tv.setMinWidth(w -1);
                    tv.setMaxWidth(w);

                    // (int)(9+4.5f) is 13, and 13/2 is 6 in integer division, so maxlen is w/6;
                    // for w = 270 that is 45 characters per line.
                    maxlen= w /((int) (9+4.5f)/2);
                } else {if(titles.size()==1){tv.setMinimumWidth(screenWidth);}}

            } catch (Exception ex) {
	}


            // Marquee scrolling only runs on a selected single-line TextView, hence
            // setSelected(true) together with setSingleLine; no line breaking is done in this
            // mode.
            if (wordwarp) {
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSelected(true);
                tv.setSingleLine(true);

 	} else
            { String nst="";
               // Funciones.SplitTextBy breaks the title using maxlen, and the pieces are rejoined
               // with newlines so the header grows taller; pedazos.get(0) needs at least one piece
               // back.
               ArrayList<String> pedazos = Funciones.SplitTextBy(st,maxlen);
                nst=pedazos.get(0);
                for(int z=1;z<pedazos.size();z++)
                {
                    nst+="\n"+pedazos.get(z);
                }
                st=nst;

            }



            tv.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);

            tv.setText(st);
            tv.setTextSize(16);

            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            Drawable backg=context.getResources().getDrawable(R.drawable.celda_header);
            tv.setBackgroundDrawable(backg);

            tv.setTextColor(Color.WHITE);

            header.addView(tv);


        }

        header.setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 is raw pixels, unlike body rows, which convert 35 dip.
        header.setMinimumHeight(40);

        table.addView(header);


        // Body row r is added after the header, so it becomes table child r+1; the click handler
        // and DeselectAll rely on that offset.
        for (int r = 0; r < totRow; r++) {


            TableRow tRow = new TableRow(context);



            int heightInPixels = 35;
            // Converts 35 dip to pixels for the current density, e.g. 70 px at density 2.0.
            heightInPixels= (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 35,context.getResources().getDisplayMetrics() ));

            tRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, heightInPixels));
            tRow.setMinimumHeight(heightInPixels);


            // String.split drops trailing empty fields, so "a|b||" yields two entries; missing
            // columns up to totCol become empty cells below, and fields beyond totCol are not
            // shown.
            String[] bodycols = body.get(r).split("\\|");

            for (int c=0; c < totCol; c++) {
                String stemp = "";
                try{
                    // An index past the end of bodycols throws and is swallowed, leaving the cell
                    // text empty.
                    stemp = bodycols[c];

                }
                catch(Exception ex){}



                TextView tv = new TextView(context);
                tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                tv.setPadding(5, 1, 5, 1);


                try {

                    if (widthFlag) {
                        // Uses the same width and maxlen rule as the header, recomputed per column
                        // so each cell wraps to its own column width.
                        w = (Integer.parseInt(weights.get(c)) * screenWidth) / 100;
                        tv.setMinWidth(w -1);
                        tv.setMaxWidth(w );
                        maxlen= w /((int) (9+4.5f)/2);
                    } else {
                        if(titles.size()==1){tv.setMinimumWidth(screenWidth);}
                    }
                } catch (Exception ex) {

                }


                if (wordwarp) {
                    tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv.setSelected(true);
                    tv.setSingleLine(true);
                    // Here 35 is pixels, applied per cell only in marquee mode.
                    tv.setMinimumHeight(35);

                } else {
                    String nst = "";
                    ArrayList<String> pedazos = Funciones.SplitTextBy(stemp, maxlen);
                    // Lifts any height cap so a cell with several wrapped lines can grow.
                    tv.setMaxHeight(Integer.MAX_VALUE);
                    nst = pedazos.get(0);
                    for (int z = 1; z < pedazos.size(); z++) {
                        nst += "\n" + pedazos.get(z);
                    }
                    stemp = nst;

                }




                // For a '.' column, a non-empty value must parse as a double, or
                // NumberFormatException escapes the method. The parse runs after wrapping, so any
                // inserted newline is removed before parsing.
                if(doublecol.contains(c)&& !stemp.equals(""))
                {stemp=Funciones.AddDots(""+Double.parseDouble(stemp.replace("\n","")));}




                tv.setText(stemp);
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // The tag "column|row" is the only link from a clicked cell back to its row
                // number; the listener parses the row part.
                tv.setTag(c + "|" + r);

                if(_clickevent){
                    // Every cell gets its own listener, so a click anywhere in a row selects the
                    // whole row.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                            if (allowSelection) {

                                try {

                                    // Reads the selection at click time rather than the captured
                                    // index, so it reflects clicks made since the table was drawn.
                                    int pindex = Indexes.get(ctableId);





                                    TableRow prow;
                                        Context pcontext = v.getRootView().getContext();
                                        // A cell's parent is its TableRow and the row's parent is
                                        // the TableLayout; rows are then found by child position.
                                        View prwoparent = (View) v.getParent().getParent();
                                        String stag = v.getTag().toString();
                                        String[] id = stag.split("\\|");



                                        // Restores the previously selected row to its even/odd
                                        // stripe and black text before the new row is highlighted;
                                        // failures here are ignored so the new selection still
                                        // proceeds.
                                        if (pindex >= 0) {
                                            try {
                                                prow = (TableRow) ((TableLayout) prwoparent).getChildAt(pindex + 1);
                                                for (int i9 = 0; i9 < prow.getChildCount(); i9++) {
                                                    TextView txt = (TextView) prow.getChildAt(i9);
                                                    // Even row indexes use celda_cuerpo_rp and odd ones
                                                    // celda_cuerpo_ri, the same stripe chosen when the
                                                    // row was drawn.
                                                    if (pindex % 2 == 0) {
                                                        txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_cuerpo_rp));
                                                    } else {

                                                        txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_cuerpo_ri));
                                                    }
                                                    txt.setTextColor(Color.BLACK);
                                                    txt.invalidate();
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }

                                        // The new selection is stored before painting, so a later
                                        // redraw highlights this row even if painting fails.
                                        pindex = Integer.parseInt(id[1]);
                                        Indexes.put(ctableId,pindex);


                                        // The +1 skips the header: clicking cell "2|3" selects
                                        // child 4.
                                        prow = (TableRow) ((TableLayout) prwoparent).getChildAt(pindex + 1);

                                        int sms = 0;
                                        for (int i0 = 0; i0 < prow.getChildCount(); i0++) {
                                            TextView txt = (TextView) prow.getChildAt(i0);
                                            txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_selected));
                                            txt.setTextColor(Color.WHITE);
                                            // sms makes OnSelectedRow fire once per click, on the
                                            // first cell, instead of once per column.
                                            if (sms == 0) {
                                                sms = 1;
                                                // The table id is parsed back from its string key
                                                // and passed along with the row index.
                                                OnSelectedRow(pindex,Integer.parseInt(ctableId));
                                            }

                                        }


                                } catch (Exception e) {
                                    // Any failure during selection is logged with the clicked
                                    // cell's tag and otherwise ignored.
                                    Log.println(Log.DEBUG, "PRORowSelected", v.getTag().toString());
                                }
                            }
                        }
                    });

                }



                tv.setTypeface(tv.getTypeface());
                tv.setTextSize(14);

                // A row already recorded in Indexes is drawn selected, which keeps the selection
                // across redraws of the same table.
                if(r==index)
                {
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_selected));
                    tv.setTextColor(Color.WHITE);
                }
                else
                {
                    if (r % 2 == 0)
                    {tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_rp));}
                    else
                    {tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_ri));}

                    tv.setTextColor(Color.BLACK);
                }




                tRow.addView(tv);
            }




            tRow.setGravity(Gravity.CENTER_HORIZONTAL);


            // The row background follows the same selected/stripe rule as its cells.
            if(r==index)
            {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_selected));}
            else
            {
                if (r % 2 == 0)
                    {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_rp));}
                else
                    {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_ri));}
            }


            // Rows fill the table width and take the height of their tallest cell.
            table.addView(tRow, new TableLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));

        }

        table.setGravity(Gravity.CENTER_HORIZONTAL);


    }





	/*
	* Para dibujar la grilla resaltando las filas destacadas (columna 5 igual a "1")
	* */
    public void DrawTableWith2Custom(Context ctx,TableLayout table, int _totCol, int _totRow,
                               String head, ArrayList<String> body, boolean _wordwarp,final boolean _clickevent
    ) {


        // Uses the same drawing, width and selection rules as DrawTableWith2. The only difference
        // is the celda_cuerpo_dest background for rows whose fifth field (bodycols[4]) is exactly
        // "1". This highlight takes precedence over the stripe but not over selection.
        final String ctableId=""+table.getId();
        int index = -1;
        try {
            index = Indexes.get(ctableId);
        }
        catch(Exception ex)
        {
            Indexes.put(ctableId,-1);
        }

        int totCol = _totCol;
        int totRow = _totRow;
        final boolean wordwarp = _wordwarp;



        Context context = ctx;


        ArrayList<Integer> doublecol = new ArrayList<Integer>();


        int t = 0;

        boolean widthFlag = false;
        int w=0;

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> weights = new ArrayList<String>();


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;


        String thead[]=head.split("\\#");
        head=thead[0];
        if(thead.length>1)
        {widthFlag=true;
            weights=new ArrayList<String>(Arrays.asList(thead[1].split("\\|")));}

        table.removeAllViews();


        Drawable bkgcelda=context.getResources().getDrawable(R.drawable.grid_backgroud);

        table.setBackgroundDrawable(bkgcelda); /// ------- Background de la grilla

        TableRow header = new TableRow(context);

        titles = new ArrayList<String>(Arrays.asList(head.split("\\|")));
        if(titles.size()==1){header.setMinimumWidth(screenWidth);} // Para que se adapte al tamaño de la pantalla
        int maxlen=31;
        for (t = 0; t < titles.size(); t++) {

            String st=titles.get(t);


            if(st.startsWith("."))
            {st=st.substring(1);
                doublecol.add(t);
            }


            TextView tv = new TextView(context);

            tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));




            try {
                if (widthFlag) {

                    w = (Integer.parseInt(weights.get(t)) * screenWidth) / 100;

                    tv.setMinWidth(w -1);
                    tv.setMaxWidth(w);

                    maxlen= w /((int) (9+4.5f)/2);
                } else {if(titles.size()==1){tv.setMinimumWidth(screenWidth);}}

            } catch (Exception ex) {
            }


            if (wordwarp) {
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSelected(true);
                tv.setSingleLine(true);

            } else
            { String nst="";
                ArrayList<String> pedazos = Funciones.SplitTextBy(st,maxlen);
                nst=pedazos.get(0);
                for(int z=1;z<pedazos.size();z++)
                {
                    nst+="\n"+pedazos.get(z);
                }
                st=nst;

            }



            tv.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);

            tv.setText(st);
            tv.setTextSize(16);  /// ------- Tamaño de la fuente del texto de las cabeceras

            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            Drawable backg=context.getResources().getDrawable(R.drawable.celda_header);  /// ------- Background de las cabeceras
            tv.setBackgroundDrawable(backg);

            tv.setTextColor(Color.WHITE); /// ------- Color de las letras de las cabeceras

            header.addView(tv);


        }

        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setMinimumHeight(40); /// ------- Altura de las cabeceras

        table.addView(header);


        for (int r = 0; r < totRow; r++) {


            TableRow tRow = new TableRow(context);




            int heightInPixels = 35;
            heightInPixels= (int) (TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 35,context.getResources().getDisplayMetrics() )); /// ------- Altura de la celdas de las filas

            tRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, heightInPixels));
            tRow.setMinimumHeight(heightInPixels);


            String[] bodycols = body.get(r).split("\\|");

            for (int c=0; c < totCol; c++) {
                String stemp = "";
                try{
                    stemp = bodycols[c];

                }
                catch(Exception ex){}



                TextView tv = new TextView(context);
                tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                tv.setPadding(5, 1, 5, 1);


                try {

                    if (widthFlag) {
                        w = (Integer.parseInt(weights.get(c)) * screenWidth) / 100;
                        tv.setMinWidth(w -1);
                        tv.setMaxWidth(w );
                        maxlen= w /((int) (9+4.5f)/2);
                    } else {
                        if(titles.size()==1){tv.setMinimumWidth(screenWidth);}
                    }
                } catch (Exception ex) {

                }


                if (wordwarp) {
                    tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv.setSelected(true);
                    tv.setSingleLine(true);
                    tv.setMinimumHeight(35);

                } else {
                    String nst = "";
                    ArrayList<String> pedazos = Funciones.SplitTextBy(stemp, maxlen);
                    tv.setMaxHeight(Integer.MAX_VALUE);
                    nst = pedazos.get(0);
                    for (int z = 1; z < pedazos.size(); z++) {
                        nst += "\n" + pedazos.get(z);
                    }
                    stemp = nst;

                }




                if(doublecol.contains(c)&& !stemp.equals(""))
                {stemp= Funciones.AddDots(""+Double.parseDouble(stemp.replace("\n","")));}  // Para cifras monetarias




                tv.setText(stemp);
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                tv.setTag(c + "|" + r);

                if(_clickevent){
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {



                            if (allowSelection) {

                                try {

                                    int pindex = Indexes.get(ctableId);





                                    TableRow prow;
                                    Context pcontext = v.getRootView().getContext();
                                    View prwoparent = (View) v.getParent().getParent();
                                    String stag = v.getTag().toString();
                                    String[] id = stag.split("\\|");



                                    if (pindex >= 0) {
                                        try {
                                            prow = (TableRow) ((TableLayout) prwoparent).getChildAt(pindex + 1);

                                            // When a row is deselected, the highlight is decided
                                            // from the fifth cell's displayed text, not the
                                            // original record, so that cell must show exactly "1"
                                            // for the row to get celda_cuerpo_dest back.
                                            TextView cli=(TextView)prow.getChildAt(4);
                                            for (int i9 = 0; i9 < prow.getChildCount(); i9++) {
                                                TextView txt = (TextView) prow.getChildAt(i9);
                                                if (cli.getText().equals("1")) {
                                                    txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_cuerpo_dest));
                                                } else if (pindex % 2 == 0) {
                                                    txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_cuerpo_rp));
                                                } else {

                                                    txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_cuerpo_ri));
                                                }
                                                txt.setTextColor(Color.BLACK);
                                                txt.invalidate();
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }

                                    pindex = Integer.parseInt(id[1]);
                                    Indexes.put(ctableId,pindex);


                                    prow = (TableRow) ((TableLayout) prwoparent).getChildAt(pindex + 1);

                                    int sms = 0;
                                    for (int i0 = 0; i0 < prow.getChildCount(); i0++) {
                                        TextView txt = (TextView) prow.getChildAt(i0);
                                        txt.setBackgroundDrawable(pcontext.getResources().getDrawable(R.drawable.celda_selected));
                                        txt.setTextColor(Color.WHITE);
                                        if (sms == 0) {
                                            sms = 1;
                                            OnSelectedRow(pindex,Integer.parseInt(ctableId));
                                        }

                                    }


                                } catch (Exception e) {
                                    Log.println(Log.DEBUG, "PRORowSelected", v.getTag().toString());
                                }
                            }
                        }
                    });

                }



                tv.setTypeface(tv.getTypeface());
                tv.setTextSize(14);

                if(r==index)
                {
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_selected)); /// ------- Background de la celdas cuando estan seleccionadas
                    tv.setTextColor(Color.WHITE); /// ------- Color de las letras de las celdas cuando estan seleccionadas
                }
                else
                {

                    // The length check avoids an index error for records with fewer than five
                    // fields; those rows get the normal stripe.
                    if (bodycols.length>=5 && bodycols[4].equals("1"))
                    {tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_dest));}  /// ------- Background de las celdas destacadas
                    else{
                        if (r % 2 == 0)
                        {tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_rp));} /// ------- Colores alternos de las celdas del cuerpo
                        else
                        {tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_ri));}}

                    tv.setTextColor(Color.BLACK); /// ------- Color de las letras de las celdas del cuerpo
                }




                tRow.addView(tv);
            }




            tRow.setGravity(Gravity.CENTER_HORIZONTAL);


            if(r==index)
            {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_selected));} /// ------- Color de las celdas cuando estan seleccionadas
            else
            {
                // The row background follows the same selected/highlight/stripe order as its
                // cells.
                if (bodycols.length>=5 && bodycols[4].equals("1"))
                {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_dest));} /// ------- Background de las filas destacadas
                else{
                    if (r % 2 == 0)
                    {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_rp));} /// ------- Colores alternos de las celdas del cuerpo
                    else
                    {tRow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.celda_cuerpo_ri));}}
            }


            table.addView(tRow, new TableLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));

        }

        table.setGravity(Gravity.CENTER_HORIZONTAL);


    }












    /**
     * Hook called once after a click selects a row, with the row's body index and the table's view
     * id; it is empty here, so a subclass overrides it to react.
     */
    public void OnSelectedRow(int index,int tableid)
    {

    }


    /**
     * Returns the table's selected row to its stripe colours and records -1 in Indexes, so the
     * next redraw shows no selection.
     */
    public void DeselectAll(Context c,TableLayout table)
    {


        // Expects the table to have been drawn by a drawing method first, since that registers its
        // key in Indexes.
        int index = Indexes.get(""+table.getId());

        TableRow prow;



        if(index>=0){
            try {
                // Child index+1 skips the header; any cast or lookup failure is swallowed, and the
                // reset below still runs.
                prow = (TableRow) ((TableLayout) table).getChildAt(index + 1);

                for (int i0 = 0; i0 < prow.getChildCount(); i0++) {
                    TextView txt = (TextView) prow.getChildAt(i0);
                    if (index % 2 == 0){
                        txt.setBackgroundDrawable(c.getResources().getDrawable(R.drawable.celda_cuerpo_rp)); }
                    else{
                        txt.setBackgroundDrawable(c.getResources().getDrawable(R.drawable.celda_cuerpo_ri));}
                        txt.setTextColor(Color.BLACK);
                    txt.invalidate();


                }

            }catch(Exception ex){}


        }
        // The reset happens even when index was already -1 or painting failed.
        Indexes.put("" + table.getId(), -1);







    }










}
