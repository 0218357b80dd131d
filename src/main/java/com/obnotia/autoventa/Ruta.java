/*
 * Shows clients from the vClientes view as a paged, filterable table on one tab, and the chosen
 * client's credit details on a second tab. Spinners and the search buttons set shared filter
 * fields (currDia, seletedFiltro, estadoSearch, CurrentFilterText, CurrentPage) and raise
 * DoFilter. CreateGrilla(int, int, int) then reloads the rows through CreateGrilla(int), keeps one
 * page of them in DS_RUTA and redraws the table. LoadDetail fills the detail fields for a row of
 * that page. The selected row and tab are kept in Globales.RutaRowSelected and the static posicion
 * so that a new instance can show them again.
 */
package com.obnotia.autoventa;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnotia.autoventa.BO.RutaBO;
import com.obnotia.autoventa.Helpers.Funciones;
import com.obnotia.autoventa.Helpers.Grilla;
import com.obnotia.autoventa.Model.EstadoClienteRuta;
import com.obnotia.autoventa.Model.TipoCartera;
import com.obnotia.autoventa.Model.TipoFiltroRuta;

import java.util.ArrayList;

//TODO: Revisar Actividad por deprecacion
@Deprecated
public class Ruta extends Grilla {

    private RutaBO oRutaBO = new RutaBO();

    /**
     * Client rows as pipe-separated strings. After CreateGrilla(int, int, int) it holds only the
     * current page, so the row indexes LoadDetail receives count from the start of that page.
     */
    ArrayList<String> DS_RUTA;
	
	/**
	 * Gate for both CreateGrilla overloads: they redraw only while it is true, and they clear it
	 * themselves when they finish without an exception.
	 */
	boolean DoFilter = false;
	/**
	 * True when the chosen search column is the state column, so the query compares it with
	 * CurrentFilterText instead of the typed text.
	 */
	boolean estadoSearch = false;
	RutaBO RBO = null;
	String selectedEstado = "N";
	String seletedFiltro = "Nombre";
	/**
	 * Zero-based page index; the page label shows it plus one.
	 */
	public int CurrentPage = 0;
	public int RegsPerPage = 15;
	/**
	 * Page count from the last redraw: 0 until the first one, then at least 1.
	 */
	public int MaxPages = 0;
	/**
	 * Position in the TipoCartera spinner; 0 adds no day condition to the query.
	 */
	public int currDia = 0;
	/**
	 * Index within the page of the row whose detail is shown, or -1 when the page is empty.
	 */
	public int selectedRow = -1;
	/**
	 * Full rows of vEstadoCliente, matched by position with comboFilter_disp, which holds only
	 * their Descripcion column for the spinner.
	 */
	ArrayList<String> comboFilter = new ArrayList<String>();
	ArrayList<String> comboFilter_disp = new ArrayList<String>();
	/**
	 * Value taken from the first field of the chosen vEstadoCliente row and compared with the
	 * search column when estadoSearch is set.
	 */
	String CurrentFilterText = "";
	
	Funciones fn = new Funciones();
	/**
	 * Static, so the selected tab outlives this instance; CreateTab reopens it.
	 */
	public static int posicion = 0;
	
    /**
     * Builds the screen in a fixed order: layout, styles, spinners, tabs, paging and search
     * buttons, then an optional reselect. All of it runs inside one try, so an exception stops the
     * rest of the setup and is only printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ruta);
       
        
        RBO = new RutaBO();
        try{
        	setup(); 
        	(( TableLayout ) this.findViewById(R.id.RutaTableView)).setVisibility(View.GONE);
	        Funciones fn = new Funciones();
	        Display display = getWindowManager().getDefaultDisplay();
	        int width = display.getWidth();
	        int height = display.getHeight();
	        int sizeBtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
	        // The background is scaled to the full screen width and to the screen height less 140
	        // pixels.
	        int imgHeight = height - 140;
	        LinearLayout content = ((LinearLayout)this.findViewById(R.id.rFondoClie));
	        
	        content.setBackgroundDrawable(fn.ResizeDrawable(this, getResources().getDrawable(R.drawable.bgd_02), width, imgHeight));
	        fn.SetEditText((EditText) this.findViewById(R.id.txtRutaTexto));
			SetLabelStyles();
			
	        
	        CreateSpinner();/*-INICIALIZAR COMBOBOX*/
			
	        // -- show tabs
	        CreateTab();
			
	        // -- botones paginacion
	    	final ImageView left = (ImageView) this.findViewById(R.id.btGrillaPagLeft);
	    	final ImageView right =(ImageView) this.findViewById(R.id.btGrillaPagRight);
	    	
	    	// Each paging button bitmap is scaled to h * 2 by h, that is 60 by 30 dp.
	    	int h = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
	    	Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.btn2x);
	    	Bitmap tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
	    	BitmapDrawable dw = new BitmapDrawable( getResources(), tmp );
	    	Bitmap bm = fn.PaintText(dw.getBitmap(), "<<", Globales.baseFont, Color.rgb(255, 255, 255), 24, -2, 2); 
	    	left.setImageBitmap(bm);
	    	
		    // Each press shows the pressed bitmap with black text and moves one page back. After
		    // 250 ms it shows a btn4x bitmap with white text as a short press effect.
		    left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Funciones fn = new Funciones();
					
					Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.btn2x_d);
					Bitmap tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
					BitmapDrawable dw = new BitmapDrawable( getResources(), tmp );
					Bitmap b = fn.PaintText(dw.getBitmap(), "<<", Globales.baseFont, Color.rgb(0, 0, 0), 24, -2, 2); 
					((ImageView) v).setImageBitmap(b);	
					
					CurrentPage--;
					// Clamped at 0, so a press on the first page just redraws page 0.
					if(CurrentPage < 0){
						CurrentPage = 0;
					}
					// CreateGrilla draws nothing unless DoFilter is set. Clearing it afterwards
					// also covers a redraw that threw before clearing it itself.
					DoFilter = true;
					CreateGrilla(RegsPerPage, CurrentPage, currDia);
					DoFilter = false;
					
					TextView txtPag = (TextView) findViewById(R.id.txtGrillaPag);
					txtPag.setText("Página " + (CurrentPage + 1) + " de " + MaxPages);
					// The label width is the screen width less four button sizes; at density 2 on
					// a 720 px screen that is 720 - 4 * 60 = 480 px.
					int asize = (width - (sizeBtn * 4));
	    			TableRow.LayoutParams params = new TableRow.LayoutParams(asize, sizeBtn);
	    			
	    			txtPag.setLayoutParams(params);
					
					new Handler().postDelayed(new Runnable() {                                       
		    	        public void run() {                
		    				Funciones fn = new Funciones();
		    				
		    				Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.btn4x);
		    				Bitmap tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
		    				BitmapDrawable dw = new BitmapDrawable( getResources(), tmp );
		    				Bitmap b = fn.PaintText(dw.getBitmap(), "<<", Globales.baseFont, Color.rgb(255, 255, 255), 24, -2, 2); 
		    				left.setImageBitmap(b);
		    	           }                               
		    	    }, 250);
				}
			});
		    
	    	d = BitmapFactory.decodeResource(getResources(), R.drawable.btn2x);
	    	tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
	    	dw = new BitmapDrawable( getResources(), tmp );
	    	bm = fn.PaintText(dw.getBitmap(), ">>", Globales.baseFont, Color.rgb(255, 255, 255), 24, -2, 2); 
	    	right.setImageBitmap(bm);

		    right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Funciones fn = new Funciones();
					
					Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.btn2x_d);
					Bitmap tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
					BitmapDrawable dw = new BitmapDrawable( getResources(), tmp );
					Bitmap b = fn.PaintText(dw.getBitmap(), ">>", Globales.baseFont, Color.rgb(0, 0, 0), 24, -2, 2); 
					((ImageView) v).setImageBitmap(b);
					
					CurrentPage++;
					// Clamped to the last page of the previous redraw; with MaxPages 3, a press on
					// page index 2 stays on 2.
					if (CurrentPage > MaxPages - 1) {
						CurrentPage = MaxPages - 1;
					}
					DoFilter = true;
					CreateGrilla(RegsPerPage, CurrentPage, currDia);
					DoFilter = false;
					
					TextView txtPag = (TextView) findViewById(R.id.txtGrillaPag);
					txtPag.setText("Página " + (CurrentPage + 1) + " de "
							+ MaxPages);
					int asize = (width - (sizeBtn * 4));
        			TableRow.LayoutParams params = new TableRow.LayoutParams(asize, sizeBtn);
        			txtPag.setLayoutParams(params);
					
					new Handler().postDelayed(new Runnable() {                                       
		    	        public void run() {                
		    				Funciones fn = new Funciones();
		    				
		    				Bitmap d = BitmapFactory.decodeResource(getResources(), R.drawable.btn4x);
		    				Bitmap tmp = Bitmap.createScaledBitmap(d, h * 2, h, true);
		    				BitmapDrawable dw = new BitmapDrawable( getResources(), tmp );
		    				Bitmap b = fn.PaintText(dw.getBitmap(), ">>", Globales.baseFont, Color.rgb(255, 255, 255), 24, -2, 2); 
		    				right.setImageBitmap(b);
		    	           }                               
		    	    }, 250);
				}
			});
	        
			TextView txtPag = (TextView) findViewById(R.id.txtGrillaPag);
			// MaxPages is still 0 here unless a redraw has already set it.
			txtPag.setText("Página " + (CurrentPage + 1) + " de " + MaxPages);
			int asize = (width - (sizeBtn * 4));
			TableRow.LayoutParams params = new TableRow.LayoutParams(asize, sizeBtn);
			
			txtPag.setLayoutParams(params);
			
			
            // -- button searching
	    	ImageView btn = (ImageView) findViewById(R.id.imgBuscar);
		    // Starts a new search from page 0 with the current text, column and day. It shows the
		    // wait row during the redraw and the table afterwards; the button at ImageView01 below
		    // does the same.
		    btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TableRow) findViewById(R.id.rWaitDiv)).setVisibility(View.VISIBLE);
					(( TableLayout ) findViewById(R.id.RutaTableView)).setVisibility(View.GONE);
					DoFilter = true;
					CurrentPage = 0;
			        CreateGrilla(RegsPerPage, CurrentPage, currDia);
			        
			        ((TableRow) findViewById(R.id.rWaitDiv)).setVisibility(View.GONE);
					(( TableLayout ) findViewById(R.id.RutaTableView)).setVisibility(View.VISIBLE);
				}
			});
	        
		    btn = (ImageView) findViewById(R.id.ImageView01);
		    btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TableRow) findViewById(R.id.rWaitDiv)).setVisibility(View.VISIBLE);
					(( TableLayout ) findViewById(R.id.RutaTableView)).setVisibility(View.GONE);
					DoFilter = true;
					CurrentPage = 0;
			        CreateGrilla(RegsPerPage, CurrentPage, currDia);
			        
			        ((TableRow) findViewById(R.id.rWaitDiv)).setVisibility(View.GONE);
					(( TableLayout ) findViewById(R.id.RutaTableView)).setVisibility(View.VISIBLE);
				}
			});
	                        
	        // -- restaurar la fila seleccionada previamente
	        if( Globales.RutaRowSelected >= 0 ) {
	        	// Rebuilds the current page and then loads the detail for the stored row. This
	        	// call comes after the redraw's own LoadDetail, so the stored row replaces the
	        	// page's first row.
	        	DoFilter = true;
		        CreateGrilla(RegsPerPage, CurrentPage, currDia);
		        selectedRow = Globales.RutaRowSelected;
		        LoadDetail(selectedRow);
	        }
        }catch(Exception ex){
        	ex.printStackTrace();
        }
        	
        
    }

    private void setup(){
    }

    /**
     * Calls SetLabel with true for each heading in the first list, and with false plus the
     * normal_edittext background for each detail field in the second. The list is cleared in
     * between, so no id gets both treatments.
     */
    private void SetLabelStyles(){
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(R.id.textoRutaVendedor);
		ids.add(R.id.textView3);
		ids.add(R.id.textView4);
		ids.add(R.id.textView13);
		ids.add(R.id.textView14);
		ids.add(R.id.textView3);
		
		ids.add(R.id.textView1);
		ids.add(R.id.textView2);
		ids.add(R.id.textView5);
		ids.add(R.id.textView6);
		ids.add(R.id.textView7);
		ids.add(R.id.textView8);
		ids.add(R.id.textView9);
		ids.add(R.id.textView10);
		ids.add(R.id.textView11);
		ids.add(R.id.textView12);
		ids.add(R.id.textView16);
		ids.add(R.id.textView18);
		ids.add(R.id.textView20);
		ids.add(R.id.textView21);
		
		for (int id : ids) {
			new Funciones().SetLabel((TextView)this.findViewById(id), true);
		}
		
		ids.clear();
		
		ids.add(R.id.txtRutaTexto);
		ids.add(R.id.txtRutaCodigo);
		ids.add(R.id.txtRutaNombre);
		ids.add(R.id.txtRutaDireccion);
		ids.add(R.id.txtRutaCondicionPago);
		ids.add(R.id.txtRutaEstado);
		ids.add(R.id.txtRutaCredito);
		ids.add(R.id.txtRutaDeudaDirecta);
		ids.add(R.id.txtRutaCreditoDisponible);
		ids.add(R.id.txtRutaDeudaIndirecta);
		ids.add(R.id.txtRutaPlazo);
		ids.add(R.id.txtRutaPlazoPromedio);
		ids.add(R.id.txtRutaUltimoPlazo);
		ids.add(R.id.txtRutaPlazoReal);
		ids.add(R.id.txtRutaComentarios);

		for (int id : ids) {
			Funciones f = new Funciones();
			TextView t = (TextView)this.findViewById(id);
			f.SetLabel(t, false);
			t.setBackgroundResource(R.drawable.normal_edittext);
		}
				
	}
    
	/**
	 * Adds two tabs, reopens the one saved in posicion and paints them. The painting appears twice
	 * because the change listener is registered after setCurrentTab, so it does not run for the
	 * first selection.
	 */
	public void CreateTab(){
		final TabHost tabs=(TabHost)findViewById(android.R.id.tabhost);
		tabs.setup();
		
       TabHost.TabSpec spec=tabs.newTabSpec("mitab1");
       spec.setContent(R.id.tabRutaCliente);
       spec.setIndicator("Clientes");
       tabs.addTab(spec);
        
       spec=tabs.newTabSpec("mitab2");
       spec.setContent(R.id.tabRutaDetalle);
       spec.setIndicator("Detalle");
       tabs.addTab(spec);
       
       tabs.setCurrentTab(posicion);
       
       tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if(tabId == "mitab1") {
					posicion = 0;
				} else if (tabId == "mitab2") {
					posicion = 1;
				} else if (tabId == "mitab3") {
					posicion = 2;
				} 
				
				// Every tab gets a height of 45 dp; the current tab gets red_tab with white text
				// and the others gray_tab with black text.
				int nTabs = tabs.getTabWidget().getChildCount();
				 
				 //-- pintar tabs para el tab seleccionado
				 int currentTab = tabs.getCurrentTab();
				 for (int i = 0; i < nTabs; i++) {
					 Funciones fn = new Funciones();
					 int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
					 if(i == currentTab) {					 
						 tabs.getTabWidget().getChildAt(i).getLayoutParams().height = h;
						 tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable( R.drawable.red_tab ) );
						 
						 TextView txt = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
						 fn.SetLabel(txt, false);
						 txt.setTextSize(16);
						 txt.setTextColor(Color.rgb(255, 255, 255));
					 } else { 
						 tabs.getTabWidget().getChildAt(i).getLayoutParams().height = h;
						 tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable( R.drawable.gray_tab ) );
						 TextView txt = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);						 
						 fn.SetLabel(txt, false);
						 txt.setTextSize(16);
						 txt.setTextColor(Color.rgb(0,0,0));
					 }
				 }
			}
		});
       
       //-- pintar tabs al inicio
       int nTabs = tabs.getTabWidget().getChildCount();
       
       //-- pintar tabs para el tab seleccionado
       int currentTab = tabs.getCurrentTab();
       for (int i = 0; i < nTabs; i++) {
    	   Funciones fn = new Funciones();
    	   int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
    	   
			 if(i == currentTab) {					 
				 tabs.getTabWidget().getChildAt(i).getLayoutParams().height = h;
				 tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable( R.drawable.red_tab ) );
				 
				 TextView txt = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				 fn.SetLabel(txt, false);
				 txt.setTextSize(16);
				 txt.setTextColor(Color.rgb(255, 255, 255));
			 } else { 
				 tabs.getTabWidget().getChildAt(i).getLayoutParams().height = h;
				 tabs.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable( R.drawable.gray_tab ) );
				 TextView txt = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);						 
				 fn.SetLabel(txt, false);
				 txt.setTextSize(16);
				 txt.setTextColor(Color.rgb(0,0,0));
			 } 		 
		 }
  }

        
    
	/**
	 * Sets up four spinners. A day selection redraws the table at once, while the search column
	 * and the state choice only store values for the next search.
	 */
	public void CreateSpinner() {
		Funciones fn = new Funciones();

		/* -- tipo de cartera */
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout, TipoCartera.getAllString());
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    Spinner s = (Spinner) findViewById(R.id.spRutaCartera);
	    s.setAdapter(adapter);
	    s.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_combo));
	    s.setPadding(8, 0, 0, 0);
	    
	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		    	// currDia is used as an index into TipoCartera.values(), so the spinner must list
		    	// TipoCartera.getAllString() in the same order as values().
		    	currDia = pos;
				DoFilter = true;
		    	CurrentPage = 0;
		    	CreateGrilla(RegsPerPage, CurrentPage, currDia);
		    	DoFilter = false;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	    
	    
		/* -- estado de clientes */
	    adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout, EstadoClienteRuta.getAllString());
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    s = (Spinner) findViewById(R.id.spRutaEstado);
	    s.setAdapter(adapter);
	    s.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_combo));
	    s.setPadding(8, 0, 0, 0);
	    
	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	    
	    // -- combo filtrar
	    s = (Spinner) findViewById(R.id.SpinnerBusqueda);
	    // Both lists use the same view and the same empty condition. The listener relies on
	    // position n of the displayed descriptions matching row n of the full rows.
	    comboFilter = Globales.db.GetDBTableFromName("vEstadoCliente", "*", "");
	    comboFilter_disp = Globales.db.GetDBTableFromName("vEstadoCliente", "Descripcion", "");
	    fn.SetSpinner(this, s, comboFilter_disp);
	    
	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first field must parse as an integer or parseInt throws. Parsing also
				// normalizes it, so a row starting with 07 stores 7.
				String[] str = comboFilter.get(position).split("\\|");
				CurrentFilterText = "" + Integer.parseInt(str[0]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	    
	    adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout, TipoFiltroRuta.getAllString());
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    s = (Spinner) findViewById(R.id.spRutaFiltro);
	    s.setAdapter(adapter);
	    s.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_combo));
	    s.setPadding(8, 0, 0, 0);
	    
	    s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// -- columna buscada; con Estado se usa el estado elegido en SpinnerBusqueda
				seletedFiltro = TipoFiltroRuta.getId(TipoFiltroRuta.values()[pos]);
				estadoSearch = TipoFiltroRuta.values()[pos] == TipoFiltroRuta.Estado;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	    
	    
	}

	
	/**
	 * Loads every client matching the day and search condition and draws them all.
	 * CreateGrilla(int, int, int) calls it first, then cuts DS_RUTA to one page and redraws, so
	 * this table is replaced when that succeeds.
	 */
	@Deprecated
	public void CreateGrilla(int currrPage){
    	if(DoFilter){
    		// -- filtro por texto
    		String WHERE = "";
    		// Text search: column Nombre with typed text ab gives " AND Nombre LIKE '%ab%'".
    		if(!seletedFiltro.equals("") && !estadoSearch){
	    		TextView txt = (TextView) findViewById(R.id.txtRutaTexto);
	    		// -- escapar comillas del texto ingresado
	    		WHERE = " AND " + seletedFiltro + " LIKE '%" + txt.getText().toString().replace("'", "''") + "%'";
	    	}else if(!seletedFiltro.equals("") && estadoSearch){ // -- filtro por estado
	    		// State search: compares the column with the value stored from SpinnerBusqueda,
	    		// for example " AND col = '7'".
	    		WHERE = " AND " + seletedFiltro + " = '" + CurrentFilterText + "'";
	    	}
    		// -- el dia elegido (0 = Todos) es la condicion a la que se agrega el filtro
    		String DIA = currDia == 0 ? "1=1" : TipoCartera.values()[currDia].getValue() + " = '1'";
    		// With currDia 0, the condition 1=1 gives an AND-prefixed WHERE something to follow.
    		// Otherwise the day's column must equal '1'. Columns are requested pipe-separated, and
    		// rows come back joined the same way.
    		DS_RUTA = Globales.db.GetDBTableFromName("vClientes", "CodCliente|RazonSocial|Direccion1|DeudaDirecta|DescEstadoCliente", DIA + WHERE);
    		
    		
    		// Selects the first row, or -1 when nothing matched.
    		selectedRow = -1;
    		if(DS_RUTA.size() > 0){
    			selectedRow = 0; // -- seleccionar el primer registro	 
    		}
    		
    		TableLayout tbl = (TableLayout) this.findViewById(R.id.RutaTableView);
    		
    		boolean portrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    		if(portrait){
    			// Four headers over the first four of the five fields requested above; CreateGrilla(int,
    			// int, int) redraws them with all five. The part after # holds the column widths,
    			// narrower in landscape.
    			DrawTableWith2Custom(this, tbl, 4, 
    					DS_RUTA.size(), 
    					"Código|Nombre|Deuda|Estado#30|60|30|30", 
    					DS_RUTA, true, true);
    		}else{
    			DrawTableWith2Custom(this, tbl, 4, 
    					DS_RUTA.size(), 
    					"Código|Nombre|Deuda|Estado#20|40|20|20", 
    					DS_RUTA, true, true);
    		}
    	    
    	    // -- cargar formulario detalle
    	    LoadDetail(selectedRow);
    	    // Cleared here; the calling overload keeps going only because it has already passed
    	    // its own DoFilter check.
    	    DoFilter = false;
    	}
    }

	public void CreateGrilla(int currPage, int page, int Day){
    	try{
	    	// Redraws only when a caller has set DoFilter: CreateGrilla(int) reloads DS_RUTA with
	    	// the day and filter chosen, and only the rows of the page asked for are kept.
	    	if(DoFilter){
	    		CreateGrilla(page);
		    	// Ceiling division: 31 rows at 15 per page give 3 pages, and an empty result still
		    	// counts as one page.
		    	MaxPages = (int)Math.ceil((double)DS_RUTA.size() / (double)RegsPerPage);
			    if(MaxPages == 0) MaxPages = 1;
			    // Copies the slice so DS_RUTA no longer refers to the full list; for page 2 of 31
			    // rows it keeps only index 30, one row.
			    DS_RUTA = new ArrayList<String>(DS_RUTA.subList(page * RegsPerPage, Math.min(DS_RUTA.size(), (page + 1) * RegsPerPage)));
			    			    
	    		selectedRow = -1;
	    		if(DS_RUTA.size() > 0){
	    			selectedRow = 0; // -- seleccionar el primer registro	 
	    		}
	    		
	    		TableLayout tbl = (TableLayout) this.findViewById(R.id.RutaTableView);
	    		boolean portrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	    		
				if(portrait){
	    			// The column count comes from the first row, so an empty page throws here. The
	    			// catch then logs it, leaving the table drawn by CreateGrilla(int) and the old
	    			// page label.
	    			DrawTableWith2Custom(this, tbl, DS_RUTA.get(0).split("\\|").length, 
	    					DS_RUTA.size(), 
	    					"Código|Nombre|Direccion|Deuda|Estado#30|60|60|30|30", 
	    					DS_RUTA, true, true);
	    		}else{
	    			DrawTableWith2Custom(this, tbl, DS_RUTA.get(0).split("\\|").length, 
	    					DS_RUTA.size(), 
	    					"Código|Nombre|Direccion|Deuda|Estado#20|40|40|30|20", 
	    					DS_RUTA, true, true);
	    		}
	    		
	    		int sizeBtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
	    		Display display = getWindowManager().getDefaultDisplay();
	    		int width = display.getWidth();
	    			    		
	    	    TextView txtPag = (TextView) findViewById(R.id.txtGrillaPag);
	    		// Reads the CurrentPage field rather than the page argument; every caller in this
	    		// class passes CurrentPage.
	    		txtPag.setText("Página " + (CurrentPage + 1) + " de " + MaxPages);
	    		
	    		int asize = (width - (sizeBtn * 4));
	    		TableRow.LayoutParams params = new TableRow.LayoutParams(asize, sizeBtn);
	    		txtPag.setLayoutParams(params);
	    	    
	    	    // -- cargar formulario detalle
	    	    LoadDetail(selectedRow);
	    	    DoFilter = false;
	    	}
		}catch(Exception ex){
			Log.d("RUTA", ex.getMessage());
		}
   }
	
    /**
     * row is an index into the current page in DS_RUTA. With row -1, no matching client, or a
     * non-numeric amount, the exception is printed and the fields keep their previous values.
     */
    public void LoadDetail(int row){
    	try{		
	    	// CurrCliente is updated only after the lookup and parsing succeed, so it keeps
	    	// matching the client shown in the fields.
	    	String[] params = DS_RUTA.get(row).split("\\|");
	    	
	    	// The client code is the first field of the page row. Indexes 0 to 11 of data follow
	    	// the order of the 12 columns requested here.
	    	ArrayList<String> resultado = Globales.db.GetDBTableFromName("vClientes", "Nombre|Direccion1|CreditoAutorizado|DescEstadoCliente|DescFormaPago|DeudaDirecta|DeudaIndirecta|PlazoPactado|PlazoPromedioPago|UltimoPago|PlazoReal|HP",
	    			"CodCliente='" + params[0] + "'");
	    	
	    	
	    	String[] data = resultado.get(0).split("\\|");
	    	// Credit and both debts must be whole numbers; they are parsed before any field is
	    	// written.
	    	int Credito = Integer.parseInt(data[2]);
	    	int deudaDirecta = Integer.parseInt(data[5]);
	    	int deudaIndirecta = Integer.parseInt(data[6]);
	    	Globales.CurrCliente = params[0];
	    	
	    	TextView txt = (TextView) findViewById(R.id.txtRutaCodigo);
	    	txt.setText(Globales.CurrCliente);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaNombre);
	    	txt.setText(data[0]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaDireccion);
	    	txt.setText(data[1]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaCredito);
	    	txt.setText(Funciones.AddDots(String.valueOf(Credito)));
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaEstado);
	    	txt.setText(data[3]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaCondicionPago);
	    	txt.setText(data[4]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaDeudaDirecta);
	    	txt.setText(Funciones.AddDots(String.valueOf(deudaDirecta)));
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaCreditoDisponible);
	    	// Available credit subtracts only the direct debt, for example 500000 - 120000 =
	    	// 380000; indirect debt is shown but not subtracted.
	    	txt.setText(Funciones.AddDots(String.valueOf(Credito - deudaDirecta)));
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaDeudaIndirecta);
	    	txt.setText(Funciones.AddDots(String.valueOf(deudaIndirecta)));
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaPlazo);
	    	txt.setText(data[7]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaPlazoPromedio);
	    	txt.setText(data[8]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaUltimoPlazo);
	    	txt.setText(data[9]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaPlazoReal);
	    	txt.setText(data[10]);
	    	
	    	txt = (TextView) findViewById(R.id.txtRutaComentarios);
	    	txt.setText(data[11]);
	    	
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
	 
	/**
	 * Shows the detail for the given row and stores its index within the page in
	 * Globales.RutaRowSelected, so onCreate can select it again.
	 */
	@Override
	public void OnSelectedRow(int row, int column) {
		LoadDetail(row);
		
		Globales.RutaRowSelected = row;
	}
	 
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu
        MenuInflater inflater = getMenuInflater();
        // Returning true makes the menu inflated from menu_ruta appear.
        inflater.inflate(R.menu.menu_ruta, menu);
		return true;
	}
	
	 @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // No item has its own case, so every selection is reported as handled.
        switch (item.getItemId()) {
        	default:
        		break;
        }
    	return true;
	}
       
	/**
	 * Whenever a started activity returns, whatever the request or result code, the current page
	 * is redrawn with the current filters so changed data shows.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		System.gc();
		DoFilter = true;
		CreateGrilla(RegsPerPage, CurrentPage, currDia);
		DoFilter = false;
	}
}
