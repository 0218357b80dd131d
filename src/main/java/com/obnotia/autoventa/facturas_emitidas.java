/*
 * Paged, searchable grid of CabeceraPedido rows whose CodSucursal equals Globales.CurrCliente,
 * shown 25 per page. The first load, each pager click and each change to the search text all call
 * onCreateGrid. That method counts the matching rows to set MaxPages, fetches one page into
 * DataFactE, and redraws the table and the "Página x de y" label. Each pager button shows a
 * pressed image while it reloads, then swaps its image after 125 ms. Tapping a row stores that
 * row's folio in Globales.CurrFactE and opens pedidoReimpresion.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnotia.autoventa.Helpers.Funciones;
import com.obnotia.autoventa.Helpers.Grilla;

import java.util.ArrayList;

public class facturas_emitidas extends Grilla{

    EditText ETSerch;
    /**
     * Zero-based page index, so the label shows CurrentPage+1.
     */
    public int CurrentPage = 0;
    public int RegsPerPage = 25;
    /**
     * Recomputed by every onCreateGrid call and never left below 1.
     */
    public int MaxPages = 0;
    public String Cod_Prod = "";
    public boolean filtrado = false;

    public String txtFiltro = "";
    /**
     * Pipe-delimited rows of the page currently drawn. OnSelectedRow indexes it by the tapped row,
     * so it must match the table on screen.
     */
    private ArrayList<String> DataFactE;
    private int width= 0;
    @Override
	public void onCreate(Bundle savedInstanceState)
	{


		Globales.CurrActivity = this;
        super.onCreate(savedInstanceState);

    	setContentView(R.layout.layout_facturas_emitidas);

        Display display = getWindowManager(). getDefaultDisplay();
		width = display.getWidth();
        final ImageView ImgLeft = (ImageView) findViewById(R.id.btGrillaPagLeft);
        final ImageView ImgRigth = (ImageView) findViewById(R.id.btGrillaPagRight);
        // 30dp converted to pixels. Each pager button is drawn twice this wide, so at density 2.0
        // a button is 120x60 px.
        final int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, this.getResources().getDisplayMetrics());

        Bitmap b = BitmapFactory.decodeResource(this.getResources(),R.drawable.btn2x);
        BitmapDrawable b_draw = new BitmapDrawable( this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
        b = b_draw.getBitmap();
        b = Globales.fn.PaintText(b, "<<", Globales.baseFont, Color.rgb(255, 255, 255), 24f, -2, 2);
        ImgLeft.setImageBitmap(b);
        
        ImgLeft.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Funciones fn = new Funciones();
				// Pressed look: the btn2x_d image with black text.
				Bitmap b = BitmapFactory.decodeResource(facturas_emitidas.this.getResources(),R.drawable.btn2x_d);
		        BitmapDrawable b_draw = new BitmapDrawable( facturas_emitidas.this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
		        b = b_draw.getBitmap();
		        b = fn.PaintText(b, "<<", Globales.baseFont, Color.rgb(0, 0, 0), 24f, -2, 2);
		        ((ImageView)view).setImageBitmap(b);
                CurrentPage--;
                // Clamps at the first page, so pressing left on page 0 just reloads page 0.
                if (CurrentPage<0) CurrentPage=0;
                onCreateGrid( RegsPerPage, CurrentPage);
                TextView txt = (TextView) findViewById(R.id.txtGrillaPag);
                txt.setText("Página "+(CurrentPage+1)+" de "+MaxPages);
                // The label takes the screen width minus both buttons (4*buttonHeight). For
                // example, a 720 px screen with 60 px buttons gives 480 px.
                txt.setLayoutParams(new TableRow.LayoutParams(width-(buttonHeight*4), buttonHeight));
		        final Handler delayhandler = new Handler();
		        delayhandler.postDelayed( new Runnable() {

                    @Override
		            public void run() {
		                Funciones fn = new Funciones();
		                // After 125 ms the image is repainted from btn4x with white text.
		                Bitmap b = BitmapFactory.decodeResource(facturas_emitidas.this.getResources(),R.drawable.btn4x);
		                BitmapDrawable b_draw = new BitmapDrawable( facturas_emitidas.this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
		                b = b_draw.getBitmap();
		                b = fn.PaintText(b, "<<", Globales.baseFont, Color.rgb(255, 255, 255), 24f, -2, 2);
		                ImgLeft.setImageBitmap(b);
		           }
		        }, 125);
			}
        });

        b = BitmapFactory.decodeResource(this.getResources(),R.drawable.btn2x);
        b_draw = new BitmapDrawable( this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
        b = b_draw.getBitmap();
        b = Globales.fn.PaintText(b, ">>", Globales.baseFont, Color.rgb(255, 255, 255), 24f, -2, 2);
        ImgRigth.setImageBitmap(b);
        ImgRigth.setOnClickListener( new View.OnClickListener() {
            @Override
			public void onClick(View view) {
				Funciones fn = new Funciones();
				Bitmap b = BitmapFactory.decodeResource(facturas_emitidas.this.getResources(),R.drawable.btn2x_d);
		        BitmapDrawable b_draw = new BitmapDrawable( facturas_emitidas.this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
		        b = b_draw.getBitmap();
		        b = fn.PaintText(b, ">>", Globales.baseFont, Color.rgb(0, 0, 0), 24f, -2, 2);
		        ((ImageView)view).setImageBitmap(b);
                CurrentPage++;
                // Clamps at the last page. MaxPages is at least 1, so the index never drops below
                // 0 here.
                if (CurrentPage>MaxPages-1) CurrentPage=MaxPages-1;
                onCreateGrid( RegsPerPage, CurrentPage);
                TextView txt = (TextView) findViewById(R.id.txtGrillaPag);
                txt.setText("Página "+(CurrentPage+1)+" de "+MaxPages);
                txt.setLayoutParams(new TableRow.LayoutParams(width-(buttonHeight*4), buttonHeight));
		        final Handler delayhandler = new Handler();
		        delayhandler.postDelayed( new Runnable() {

                    @Override
		            public void run() {
		                Funciones fn = new Funciones();
		                Bitmap b = BitmapFactory.decodeResource(facturas_emitidas.this.getResources(),R.drawable.btn4x);
		                BitmapDrawable b_draw = new BitmapDrawable( facturas_emitidas.this.getResources(), Bitmap.createScaledBitmap(b, buttonHeight*2, buttonHeight, true) );
		                b = b_draw.getBitmap();
		                b = fn.PaintText(b, ">>", Globales.baseFont, Color.rgb(255, 255, 255), 24f, -2, 2);
		                ImgRigth.setImageBitmap(b);
		           }
		        }, 125);

			}
        });
        // onCreateGrid must run before the label is set, because it computes MaxPages.
        onCreateGrid( RegsPerPage, CurrentPage);
        TextView txt = (TextView) findViewById(R.id.txtGrillaPag);
        txt.setText("Página "+(CurrentPage+1)+" de "+MaxPages);
        txt.setLayoutParams(new TableRow.LayoutParams(width-(buttonHeight*4), buttonHeight));

        ETSerch = (EditText) findViewById(R.id.editText1);
        ETSerch.addTextChangedListener(new TextWatcher() {

               // Any edit switches to the filtered branch and returns to page 0. Clearing the box
               // still uses the LIKE branch, where '%%' matches any non-null value.
               public void afterTextChanged(Editable s) {
                    filtrado=true;
                    txtFiltro=s.toString();
                    CurrentPage=0;
                    onCreateGrid( RegsPerPage, CurrentPage);
               }
               public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
               }
               public void  onTextChanged(CharSequence s, int start, int before, int count) { }

          });
	}
	@Override
	public void OnSelectedRow(int row, int idTable) {
		switch( idTable ){
			case R.id.TVFactE:
				// The first pipe field of each row is FolioFact.
				Globales.CurrFactE = DataFactE.get(row).split("\\|")[0];
				startActivityForResult(new Intent(facturas_emitidas.this, pedidoReimpresion.class), 0);
				break;
			default:
				break;
		}
	}

    private ArrayList<String> GetProducto()
    {
        return GetProducto("");
    }
    private ArrayList<String> GetProducto(String likeE)
    {
        return Globales.db.GetDBTableFromName("CabeceraPedido", "FolioFact|FechaEmision|DirDireccion1,MontoBruto",likeE);
    }
    private void onCreateGrid( int RegsPerPage, int currpage) {

        Display display = getWindowManager(). getDefaultDisplay();

        int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, this.getResources().getDisplayMetrics());
        int width = display.getWidth();

        String where_conditions = "";
        // The unfiltered branch is used only until the first text change. Both branches end with
        // "AND " so the paging clause can be appended directly.
        if ( filtrado==false && txtFiltro.equals("") ) {
            where_conditions = "CodSucursal='"+ Globales.CurrCliente +"' AND " ;
        }else{
            // quotes in the search text are escaped so they cannot break the SQL literal
            String filtro = txtFiltro.replace("'", "''");
            where_conditions = "CodSucursal='"+ Globales.CurrCliente +"' AND " ;
            where_conditions += "( ";
            where_conditions += " FolioFact LIKE '%" + filtro + "%'";
            where_conditions += " OR FechaEmision LIKE '%" + filtro + "%'";
            where_conditions += " OR DirDireccion1 LIKE '%" + filtro + "%')";
            where_conditions += " AND ";
        }

        String pag_sql = "";
        pag_sql = " FolioFact NOT IN ";
        // Paging skips the first currpage*RegsPerPage matching folios in FolioFact order, then
        // takes the next RegsPerPage. For example, currpage 2 at 25 per page skips 50 folios and
        // returns folios 51 to 75.
        pag_sql += " (SELECT e.FolioFact FROM CabeceraPedido e where " + where_conditions.replaceAll("AND\\s*$","") + " ORDER BY e.FolioFact LIMIT " + (currpage * RegsPerPage) + ")";
        pag_sql += " ORDER BY FolioFact LIMIT " + RegsPerPage;
        long nrows = Globales.db.CountTableFromName("CabeceraPedido", where_conditions.replaceAll("AND\\s*$",""));
        // For example, 51 rows at 25 per page give ceil(2.04) = 3 pages. 0 rows give 0, which is
        // forced to 1 so the label reads "Página 1 de 1".
        MaxPages = (int) Math.ceil( (double) nrows / this.RegsPerPage);
        if (MaxPages==0) MaxPages=1;
		DataFactE = new ArrayList<String>();
		DataFactE = Globales.db.GetDBTableFromName("CabeceraPedido", "FolioFact|FechaEmision|DirDireccion1,MontoBruto",where_conditions+pag_sql);

		// Four columns. The widths after '#' are percentages for Folio, Emision, Dirección and
		// Monto.
		DrawTableWith2( this,(TableLayout) findViewById(R.id.TVFactE), 4, DataFactE.size(),
			"Folio|Emision|Dirección|Monto#20|20|40|20", DataFactE, true, true );
		TextView txt = (TextView) findViewById(R.id.txtGrillaPag);
        // This reads the field CurrentPage, not the currpage parameter. The two are equal at every
        // call site shown.
        txt.setText("Página "+(CurrentPage+1)+" de "+MaxPages);
        txt.setLayoutParams(new TableRow.LayoutParams(width-(buttonHeight*4), buttonHeight));
	}
	@Override
	protected void onResume() {
        super.onResume();
        // Registers this screen again as Globales.CurrActivity when returning, for example from
        // pedidoReimpresion.
        Globales.CurrActivity = this;
    }
}
