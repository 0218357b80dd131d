/*
 * Shows the MaeProductos table as a paged grid of code, description and stock, 25 rows per page,
 * with previous and next image buttons and a search box. onCreate draws both buttons, wires their
 * clicks and the text watcher, then builds the first page. Every page change or search edit calls
 * onCreateGrid, which rebuilds the SQL filter from txtFiltro and Globales.sCodBodega, recomputes
 * MaxPages, loads the page rows and redraws both the table and the page label. CurrentPage,
 * MaxPages, filtrado and txtFiltro are the state shared between the listeners and onCreateGrid.
 */
package com.obnotia.autoventa;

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

@Deprecated
public class Stock_producto extends Grilla {

	/**
	 * Rows of the page currently shown; each grid build replaces the list.
	 */
	private ArrayList<String> DataProducto;

	/**
	 * Zero-based page index; the label shows it plus one.
	 */
	public int CurrentPage = 0;
	public int RegsPerPage = 25;
	/**
	 * Recomputed by every onCreateGrid call and never below 1; the next button clamps CurrentPage
	 * to MaxPages - 1 using the value from the last build.
	 */
	public int MaxPages = 0;
	public String Cod_Prod = "";
	EditText ETSerch;
	/**
	 * Set on the first edit of the search box and never reset, so after the box is cleared the
	 * filter branch still runs with LIKE '%%'.
	 */
	public boolean filtrado = false;
	public String txtFiltro = "";
	/**
	 * Screen width in pixels, read once at creation; the page label gets this width minus four
	 * times the button height.
	 */
	private int width = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered as the current activity before the base class initializes; onResume repeats
		// this whenever the screen returns.
		Globales.CurrActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_producto);
		this.width = getWindowManager().getDefaultDisplay().getWidth();

		// 30 dp in pixels, used as the height of both buttons and the label, with buttons twice as
		// wide. At density 2.0 alto is 60, each button is 120x60 and the label is width - 240.
		int alto = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getResources().getDisplayMetrics());
		final ImageView left = (ImageView) findViewById(R.id.btGrillaPagLeft);
		final ImageView right = (ImageView) findViewById(R.id.btGrillaPagRight);
		 
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn2x);
		BitmapDrawable btnDrawable = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(mBitmap, alto*2, alto, true));
		Bitmap retrundBtn = btnDrawable.getBitmap();

		// The scaled button bitmap gets a white "<<" painted on it.
		left.setImageBitmap(Globales.fn.PaintText(retrundBtn, "<<",Globales.baseFont, Color.rgb(255, 255, 255), 24, -2,2));
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A press shows the darker btn2x_d image with black text, steps the page back with
				// a floor of 0 and rebuilds the grid.
				Funciones fn = new Funciones();
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.btn2x_d);
				BitmapDrawable btnDrawable = new BitmapDrawable(getResources(),
						Bitmap.createScaledBitmap(mBitmap,  alto*2, alto, true));
				Bitmap retrundBtn = fn.PaintText(btnDrawable.getBitmap(), "<<",Globales.baseFont, Color.rgb(0, 0, 0), 24, -2,2);
				((ImageView)arg0).setImageBitmap(retrundBtn);
				CurrentPage -= 1;
				if (CurrentPage < 0) {
					CurrentPage = 0;
				}
				onCreateGrid(RegsPerPage, CurrentPage);

				((TextView) findViewById(R.id.txtGrillaPag)).setText("Página "+ (CurrentPage + 1) + " de " + MaxPages);
				((TextView) findViewById(R.id.txtGrillaPag))
						.setLayoutParams(new TableRow.LayoutParams(
								Stock_producto.this.width - (4 * alto), alto));
				 
				// Restore the normal button image shortly after the press
				Handler handler2 = new Handler(); 
				// After 125 ms the normal look is restored by painting the white label onto the
				// btn4x image.
				handler2.postDelayed(new Runnable() { 
				     public void run() { 
				    	 
				 		Funciones fn = new Funciones();
						Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.btn4x);
						BitmapDrawable btnDrawable = new BitmapDrawable(getResources(),
								Bitmap.createScaledBitmap(mBitmap, alto*2, alto, true));
						Bitmap retrundBtn = fn.PaintText(btnDrawable.getBitmap(), "<<",Globales.baseFont, Color.rgb(255, 255, 255), 24, -2,2);
						left.setImageBitmap(retrundBtn);
				     } 
				}, 125);
				 
			}
		});

		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn2x);
		btnDrawable = new BitmapDrawable(getResources(),
				Bitmap.createScaledBitmap(mBitmap, alto*2, alto, true));
		retrundBtn =  btnDrawable.getBitmap();

		right.setImageBitmap(Globales.fn.PaintText(retrundBtn, ">>",Globales.baseFont, Color.rgb(255, 255, 255), 24, -2,2));
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Funciones fn = new Funciones();
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.btn2x_d);
				BitmapDrawable btnDrawable = new BitmapDrawable(getResources(),
						Bitmap.createScaledBitmap(mBitmap, alto*2, alto, true));
				Bitmap retrundBtn = fn.PaintText(btnDrawable.getBitmap(), ">>",Globales.baseFont, Color.rgb(0, 0, 0), 24, -2,2);
				((ImageView)arg0).setImageBitmap(retrundBtn);
				// Moving forward is capped at the last page; with MaxPages 3, a press on page
				// index 2 stays on 2.
				CurrentPage += 1;
				if (CurrentPage > MaxPages - 1) {
					CurrentPage = MaxPages - 1;
				}
				onCreateGrid(RegsPerPage, CurrentPage);
				((TextView) findViewById(R.id.txtGrillaPag)).setText("Página "
						+ (CurrentPage + 1) + " de " + MaxPages);
				((TextView) findViewById(R.id.txtGrillaPag))
						.setLayoutParams(new TableRow.LayoutParams(
								Stock_producto.this.width- (4 * alto), alto));
				Handler handler2 = new Handler(); 
				handler2.postDelayed(new Runnable() { 
				     public void run() { 
				    	 
				 		Funciones fn = new Funciones();
						Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.btn4x);
						BitmapDrawable btnDrawable = new BitmapDrawable(getResources(),
								Bitmap.createScaledBitmap(mBitmap,  alto*2, alto, true));
						Bitmap retrundBtn = fn.PaintText(btnDrawable.getBitmap(), ">>",Globales.baseFont, Color.rgb(255, 255, 255), 24, -2,2);
						right.setImageBitmap(retrundBtn);
				     } 
				}, 125);
				
			}
		});

		// The first page is built before the label text is set, so MaxPages is already computed
		// when "Página 1 de N" is written.
		onCreateGrid(RegsPerPage, CurrentPage);
		((TextView) findViewById(R.id.txtGrillaPag)).setText("Página "
				+ (CurrentPage + 1) + " de " + MaxPages);
		((TextView) findViewById(R.id.txtGrillaPag))
				.setLayoutParams(new TableRow.LayoutParams(width - (4 * alto),
						alto));

		ETSerch = (EditText) findViewById(R.id.editText1);
		ETSerch.addTextChangedListener(new TextWatcher() {
			// Each edit restarts at page 0, so a shorter result never leaves the index past the
			// last page.
			public void afterTextChanged(Editable s) {
				filtrado = true;
				txtFiltro = s.toString();
				CurrentPage = 0;
				onCreateGrid(RegsPerPage, CurrentPage);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

	}

	private ArrayList<String> GetProducto() {
		String WhereString = "";
		return GetProducto(WhereString);
	}

	/**
	 * Reads code, description and stock from MaeProductos with the fields joined by '|' and the
	 * where string passed as given; the no-argument overload passes an empty string.
	 */
	private ArrayList<String> GetProducto(String WhereString) {
		String Fields = "CodProducto|DescProducto|Stock";
		return Globales.db.GetDBTableFromName("MaeProductos", Fields,
				WhereString);
	}

	/**
	 * The CurrentPage parameter shadows the field of the same name; callers pass the field.
	 */
	private void onCreateGrid(int CountPerPage, int CurrentPage) {
		Display display = getWindowManager().getDefaultDisplay();
		int alto = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getResources().getDisplayMetrics());
		int width = display.getWidth();
		
		// For example, page index 2 with 25 per page skips 50 rows.
		int skip = CurrentPage * CountPerPage;
		String CondicionDePagina = "";
		String TeNothing = "";

		String WhereString= "";
		// Quotes in the search text are escaped before building the SQL filter
		String filtro = txtFiltro.replace("'", "''");
		
		// Every non-empty branch ends with "AND " so the paging condition can be appended
		// directly.
		if (Globales.sCodBodega.equals(""))
		{
			if(filtrado==false && txtFiltro.equals("")) {
				WhereString = "";
			}else{
				WhereString = "( DescProducto LIKE '%" + filtro + "%' OR CodProducto LIKE '%" + filtro + "%') AND ";
			}
		}
		else
		{
			if(filtrado==false && txtFiltro.equals("")) {
				WhereString = "CodBodega='"+ Globales.sCodBodega +"' AND ";
			}else{
				WhereString = "CodBodega='"+ Globales.sCodBodega +"' AND ( DescProducto LIKE '%" + filtro + "%' OR CodProducto LIKE '%" + filtro + "%') AND ";
			}
		}

		// Skip the products of the previous pages
		TeNothing = " CodProducto NOT IN ";
		// The subquery takes the first skip codes ordered by code, and the outer query excludes
		// them and takes the next CountPerPage. On page index 1 this shows the 26th to 50th codes
		// in order.
		String SKipResultNames = TeNothing
				+ " (SELECT e.CodProducto FROM MaeProductos e where " + WhereString + "CodBodega='"+Globales.sCodBodega+"' ORDER BY e.CodProducto LIMIT "
				+ String.valueOf(skip) + ")";
		CondicionDePagina += SKipResultNames;
		CondicionDePagina += " ORDER BY CodProducto LIMIT "
				+ String.valueOf(CountPerPage);
		
		// The trailing "AND" is removed before counting, so the connector does not reach the
		// count query. For example, 51 matching rows / 25 gives ceil(2.04) = 3 pages.
		MaxPages = (int) Math.ceil((double) Globales.db.CountTableFromName("MaeProductos", WhereString.replaceAll("AND\\s*$", "")) / RegsPerPage);
		// An empty result still shows "Página 1 de 1".
		if (MaxPages == 0) {
			MaxPages = 1;
		}

		DataProducto = new ArrayList<String>();
		// The where string is the filter followed by the NOT IN paging condition, ORDER BY and
		// LIMIT.
		DataProducto = Globales.db.GetDBTableFromName("MaeProductos", "CodProducto|DescProducto|Stock",
				WhereString + CondicionDePagina);
		int NumCol = 3;

		// The column spec gives three headers before '#' and three numbers after it, one for each
		// of the NumCol columns.
		DrawTableWith2(this, (TableLayout) findViewById(R.id.TVProducto),
				NumCol, DataProducto.size(),
				"Código|Descripción|Stock#25|60|15", DataProducto, true,true);

		((TextView) findViewById(R.id.txtGrillaPag)).setText("Página "
				+ (CurrentPage + 1) + " de " + MaxPages);
		((TextView) findViewById(R.id.txtGrillaPag))
				.setLayoutParams(new TableRow.LayoutParams(width - (4 * alto),
						alto));
	}

	@Override
	public void OnSelectedRow(int ItemSelected, int RowSelected) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Globales.CurrActivity = this;
	}

}
