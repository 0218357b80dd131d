/*
 * Manages a SQLite database file kept on external storage in the dbnet folder, plus plain files
 * read from and written to that same folder. The Tables schema map, filled in the constructor,
 * drives both first-time table creation in onCreate and on-demand creation in CheckOrCreateTable.
 * The single writable handle opened in the constructor is shared by every query, delete, insert
 * and update method. Rows travel as pipe-delimited strings: batch methods split them into columns,
 * and read methods join each result row's columns with "|". Most methods catch and log their own
 * exceptions and return false or a partial list instead of throwing.
 */
package com.obnotia.autoventa.DA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class dbn_DatabaseMan extends SQLiteOpenHelper {
	
	//VARIABLES GLOBALES DE CONSULTA
	public static final String DATABASE_NAME = "DBCaff";
	public static final int DatabaseVersion = 1;
	 /**
	  * Maps a table name to its columns, separated by "|", each written as NAME#TYPE#FLAG; a FLAG
	  * of "1" adds the column to a composite PRIMARY KEY clause. Every entry here uses 0, so
	  * Asignaciones gets its key from the type text itself.
	  */
	 public HashMap<String, String> Tables = new HashMap<String, String>();
	 public static final String FolderLocation= "dbnet";
	/////////////////////////////////////////////////////////////////////////////////////////

	SQLiteDatabase db ;
	

	public dbn_DatabaseMan(Context context) {
		// The absolute path makes the database file live at external storage/dbnet/DBCaff rather
		// than in the app's private database folder.
		super(context, Environment.getExternalStorageDirectory() + File.separator + FolderLocation +File.separator +DATABASE_NAME, null, DatabaseVersion);
		Tables.clear();
				// The map must be filled before getWritableDatabase, because opening a new file
				// runs onCreate, which reads Tables.
				Tables.put("Asignaciones", "ID_ASIG#INTEGER PRIMARY KEY AUTOINCREMENT#0|ID_LOCAL#TEXT#0|ID_CONT#TEXT#0|TIPO_DTE#INTEGER#0|FD#INTEGER#0|FH#INTEGER#0|ARCHIVO_CAF#TEXT#0|RUT_EMI#INTEGER#0");
				Tables.put("Caff", "ARCHIVO_CAF#TEXT#0|CONTENIDO#TEXT#0");
				Tables.put("FolioPos", "TIPO_DTE#INTEGER#0|ULTI_FOLI#INTEGER#0|ESTA_FOLI#TEXT#0|RUT_EMI#INTEGER#0");
		try {
			 db = this.getWritableDatabase();
		}
		catch(Exception ex){
			ex.printStackTrace();
			// onUpgrade only logs, so this amounts to a second open attempt; if it fails again the
			// exception leaves the constructor.
			onUpgrade(db,0,1);
			 db = this.getWritableDatabase();
				
		}
	}

	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
		
			
			
			if (Tables != null){
				String strCreateTable ="";
				
				for(Map.Entry c : Tables.entrySet()){
					String table = (String) c.getKey();
					String fields = (String) c.getValue();
					// For Caff this builds "CREATE TABLE Caff (ARCHIVO_CAF TEXT, CONTENIDO TEXT)";
					// each column adds "NAME TYPE, " and the loop below trims the final ", ".
					strCreateTable="CREATE TABLE " + table + " (";
					String[] arrCampos = fields .split("\\|");
					String pk="";
					for (int i=0;i<arrCampos.length;i++){
						String[] campo = arrCampos[i].split("#");
						if (campo[2].equals("1")) {pk +=campo[0] +",";}
						strCreateTable+=campo[0] + " " + campo[1] + ", ";
					}
					strCreateTable = strCreateTable.substring(0,strCreateTable.length() -2);
					if (!pk.equals(""))
					{
						// With flags "1" on A and B, pk ends as ", PRIMARY KEY (A,B)", placed
						// after the last column.
						pk = ", PRIMARY KEY (" + pk.substring(0,pk.length() -1) + ")";
					}
					db.execSQL(strCreateTable + pk + ")");		
				}
			
			}
			
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}



	
		//funcion que me permite crear las tablas
		
	}
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		// Only logs; no schema change happens on a version change.
		Log.w("GaxuInfo", "Actualizacion de BD forzada...");
	}
	
	/**
	 * Empties every table listed in Tables, then compacts the file.
	 */
	public void ClearAllTable(){
		
		try {
			String strCreateTable ="";
			
			if (Tables != null){
				for(Map.Entry c : Tables.entrySet()){
					String table = (String) c.getKey();											
					strCreateTable="DELETE FROM "+ table ;
					db.execSQL(strCreateTable);		
				}
			}
			// VACUUM rebuilds the file so the space freed by the deletes is given back.
			strCreateTable="VACUUM";
			db.execSQL(strCreateTable);	
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * For each pipe-delimited row, takes the value at index columnaRegistro and deletes Config
	 * rows whose OT column equals it; an index past the row's end throws and the catch stops the
	 * remaining rows.
	 */
	public void DeleteAll(ArrayList<String> valores,int columnaRegistro){
		if (valores.size() > 0){
			String[] arrValores;
			try {
				String strCreateTable ="";
				
				
				for(int x =0; x< valores.size();x++){
					
					arrValores = valores.get(x).split("\\|");
					
					if (Tables != null){
						strCreateTable="DELETE FROM "+ "Config" ;
						strCreateTable += " WHERE [OT] = '" + arrValores[columnaRegistro] + "'";
						db.execSQL(strCreateTable);						
					}
					}
				}
			
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	
	
	//FUNCIONES ESTANDAR 
	//funcion para borrar todo el contenido de una tabla
	public void DeleteFrom(String Table,String Filtro){
		try {
			String strCreateTable ="";
			
			if (Tables != null){
					strCreateTable="DELETE FROM "+ Table ;
					// An empty filter deletes every row; a non-empty one is appended as raw SQL
					// after WHERE.
					if (!Filtro.equals("")) {
						strCreateTable += " WHERE " + Filtro;						
					}
				db.execSQL(strCreateTable);						
				strCreateTable="VACUUM";
				db.execSQL(strCreateTable);	
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * pkn holds column names and pkf their flags, both pipe-delimited and aligned with each row's
	 * values; only columns flagged "1" go into the WHERE clause.
	 */
	public void DeleteBatchFrom(String Table, ArrayList<String> data,String pkn,String pkf){
		try {
			// Returning here comes before beginTransaction, so no endTransaction is needed.
			if (Tables == null || data.size() <= 0){return;}
			db.beginTransaction();
		}
		catch(Exception ex){
			ex.printStackTrace();
			return;
		}
		try {
				int afferro=0;
				for (int i= 0;i< data.size();i++){
					try {
						String sql="DELETE FROM "+Table ;
						String[] dats = data.get(i).split("\\|");
						String[] pkfs = pkf.split("\\|");
						String[] pkns = pkn.split("\\|");
						String filter="";
						if(dats.length == pkfs.length && dats.length == pkns.length) {
							for (int s =0;s<pkfs.length;s++){
								if(pkfs[s].equals("1")){filter+=pkns[s] + " = '"+dats[s] +"' AND ";}
							}
						}
						// With pkn "TIPO_DTE|RUT_EMI", pkf "1|1" and row "33|7", this gives "WHERE
						// TIPO_DTE = '33' AND RUT_EMI = '7' ". If the lengths differ or no flag is
						// "1", filter is empty, substring throws, and the row is only logged.
						sql+=" WHERE " + filter.substring(0,filter.length() -4);
						db.execSQL(sql);
						afferro++;
					}
					catch(SQLException ex){Log.println(Log.DEBUG, "BulkDeleteCompile" ,ex.getMessage());}
					catch(Exception ex){Log.println(Log.DEBUG, "BulkDeleteUnkw" ,ex.getMessage());}
				}
				
				// Committed even when some rows failed, since those failures were caught per row;
				// afferro counts the rows that ran.
				db.setTransactionSuccessful();
				Log.println(Log.DEBUG, "BatchDelete" ,"Eliminados: " +afferro + " registros de " + data.size());
		}
		catch(SQLException ex){Log.println(Log.DEBUG, "BulkInsertFail" ,ex.getMessage());}
		catch(Exception ex){Log.println(Log.DEBUG, "BulkUnkwFail" ,ex.getMessage());}
		finally{
			// VACUUM runs after endTransaction because SQLite refuses VACUUM inside an open
			// transaction.
			try {db.endTransaction();db.execSQL("VACUUM");}
			catch(Exception ex){ex.printStackTrace();}
		}
	}
	
	
	
	public void InsertaData(String Table,String Fields,String Values){
		ContentValues valores = new ContentValues();
		String[] arrCampos = Fields.split("\\|");
		String[] arrValores = Values.split("\\|");
			if (arrCampos.length == arrValores.length){
				for (int i =0;i<arrCampos.length;i++){
					valores.put(arrCampos[i],arrValores[i] );		
				}
				// The row is added only when field and value counts match; every value is stored
				// as a string.
				db.insert(Table, arrCampos[0], valores) ;
			}
	}
	//funcion para insertar un registro




	public boolean InsertaDataBatch(String Table,String Fields,ArrayList<String> data){
		Log.w("BulkTable",Table );
		Log.w("BulkColumns",Fields);
		boolean _transactionComplete = true;
		if (data.size() > 0){
			int i;
			String[] arrColumnas;
			arrColumnas = Fields.split("\\|");
			// Ensures the target table exists before the transaction starts.
			CheckOrCreateTable(Table);
			db.beginTransaction();
			int affectedreg = 0;
			try {	



				for (i = 0; i < data.size(); i++) {
					String[] arrValores =  data.get(i).split("\\|");
					// split drops trailing empty strings, so a row ending in "|" yields fewer
					// values and is counted as skipped here.
					if (arrColumnas.length == arrValores.length) {
						try {
							String sql = "INSERT INTO " + Table + " ('" + Fields.replace("|", "','") + "') VALUES ('";
							// Single quotes become backticks so they cannot end the literal;
							// fields "A|B" with row "x|o'k" gives INSERT INTO T ('A','B') VALUES
							// ('x','o`k').
							sql += data.get(i).replace("'", "`").replace("|", "','") + "')";
							db.execSQL(sql);
						} catch (Exception ex) {
							affectedreg += 1;
						}
					}
					else {
						affectedreg += 1;
					}
				}
				// Rows that failed or were skipped only raise affectedreg; the rest are still
				// committed.
				db.setTransactionSuccessful();

				Log.w("OpenDB","OK");
				if (affectedreg > 0) {Log.w("TransacctionOk",affectedreg +" de " + data.size());}

			}
			catch(SQLException e){Log.println(Log.DEBUG, "BulkInsertFail" ,e.getMessage());_transactionComplete = false;}
			catch(Exception e){Log.println(Log.DEBUG, "BulkUnkwFail" ,e.getMessage());_transactionComplete = false;}
			finally{
				db.endTransaction();

			}
		}
		// True when data is empty or the loop finished; false only when an exception escaped the
		// loop.
		return  _transactionComplete;
	}


    /**
     * Replaces rows by key: the first transaction deletes rows whose flagged key columns match,
     * the second inserts every row in full.
     */
    public boolean InsertaUpdateDataBatch (String Table,String Fields,ArrayList<String> data,String PKV){
        Log.w("BulkTable",Table );
        Log.w("BulkColumns",Fields);
        boolean _transactionComplete = true;


        if (data.size() > 0){
            String[] arrColumnas;
            arrColumnas = Fields.split("\\|");
            CheckOrCreateTable(Table);
            db.beginTransaction();

            try{
                int i;

                Log.w("BulkDelete","Start...");
                for (i = 0;i<data.size();i++){
					{
						// Quotes are swapped for backticks the same way the insert below does it,
						// so the delete matches keys as they are stored.
						String[] arrValores =  data.get(i).replace("'","`").split("\\|");
						String[] arrPK = PKV.split("\\|");
						String query="";
						ArrayList<String> args = new ArrayList<String>();
						for (int z=0;z<arrValores.length;z++){
							try {
								// The catch absorbs rows longer than PKV; such extra columns are
								// just not part of the key.
								if (arrPK[z].equals("1")){query+=arrColumnas[z]+ "= ? AND ";args.add(arrValores[z]);}
							} catch (Exception ex) {}
						}
						// Key values are bound as arguments; with no flagged column, query is
						// empty and the substring throws, rolling back all deletes.
						db.execSQL("DELETE FROM " + Table + " WHERE " + query.substring(0,query.length()-4), args.toArray());
					}
                }
				db.setTransactionSuccessful();
				Log.w("BulkDelete","OK");
            }
            catch(SQLException e){Log.println(Log.DEBUG, "BulkDeleteFail" ,e.getMessage());_transactionComplete =false;}
			catch(Exception e){Log.println(Log.DEBUG, "BulkUnkwDeleteFail" ,e.getMessage());_transactionComplete =false;}
            finally{
                db.endTransaction();
            }

            // Runs even when the delete transaction failed; an insert exception rolls back every
            // insert and makes the result false.
            db.beginTransaction();
            try{
                int i;

                Log.w("BulkInsert","Start...");
                for (i = 0;i<data.size();i++){
                    String[] arrValores =  data.get(i).split("\\|");
                    if(arrColumnas.length == arrValores.length) {
                        // No column list is given, so each row's values must follow the table's
                        // column order, not the order in Fields.
                        String sql="INSERT INTO " + Table + " VALUES ('" ;
                        sql += data.get(i).replace("'","`").replace("|", "','") + "')";
                        db.execSQL(sql);
                    }
                }
                db.setTransactionSuccessful();
                Log.w("OpenDB","OK");
            }
            catch(SQLException e){Log.println(Log.DEBUG, "BulkInsertFail" ,e.getMessage());_transactionComplete =false;}
			catch(Exception e){Log.println(Log.DEBUG, "BulkUnkwInsertFail" ,e.getMessage());_transactionComplete =false;}
            finally{
                db.endTransaction();
            }


        }
        return _transactionComplete;
    }

        
 private void CheckOrCreateTable(String tablename){
        // sqlite_master holds one row per table, so a count of zero means the table is absent.
        String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + tablename +"';";
        int x;

        Cursor c = db.rawQuery(sql, null);

        x = c.getCount();
        c.close();
        if (x == 0){
            try {
                String strCreateTable = "";
                if (Tables != null) {
                    // Creates every table in Tables, not only tablename; IF NOT EXISTS leaves
                    // existing ones alone, and a name missing from the map is never created.
                    for (Map.Entry c1 : Tables.entrySet()) {
                        String table = (String) c1.getKey();
                        String fields = (String) c1.getValue();
                        strCreateTable = "CREATE TABLE IF NOT EXISTS " + table + " (";
                        String[] arrCampos = fields.split("\\|");
                        String pk = "";
                        for (int i = 0; i < arrCampos.length; i++) {
                            String[] campo = arrCampos[i].split("#");
                            if (campo[2].equals("1")) {
                                pk += campo[0] + ",";
                            }
                            strCreateTable += campo[0] + " " + campo[1] + ", ";
                        }
                        strCreateTable = strCreateTable.substring(0, strCreateTable.length() - 2);
                        if (!pk.equals("")) {
                            pk = ", PRIMARY KEY (" + pk.substring(0, pk.length() - 1) + ")";
                        }
                        String queryx = strCreateTable + pk + ")";
                        db.execSQL(queryx);

                    }

                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }


    
}
	
	
	
	//funcion para actualizar valores de una tabla
	public boolean UpdateTableValue(String Table,String Campo,String ValorCond){
		try{
			// Campo is a raw SET clause such as "ESTA_FOLI = 'X'", and ValorCond a raw condition;
			// returns false on any exception.
			String sql = "UPDATE "+ Table + " SET "+ Campo + " WHERE " + ValorCond;		
			db.execSQL(sql);
			return true;
			}
		catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
	}
	public ArrayList<String> GetDBTableFromName(String Table,String Campos,String Filtro,boolean esAgrupado){
		//funcion que me permite obtener datos de una tabla determinada
		ArrayList<String> Resultado=new ArrayList<String>();
		String sql="SELECT " + Campos.replace("|", ",")  +" FROM " +Table;
		try{
		
		if (!Filtro.equalsIgnoreCase("") )
		{
			sql += " WHERE " + Filtro;
		}
		if (esAgrupado){
			// Grouping by every selected column returns each distinct combination once.
			sql+=" GROUP BY " + Campos.replace("|",",");
		}
		Cursor cursor = this.db.rawQuery(sql , null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			String linea="";
			for (int i =0;i<cursor.getColumnCount();i++){
				// Concatenation turns a SQL NULL into the text "null"; the trailing "|" is cut
				// below.
				linea+= cursor.getString(i) + "|";
			}
			linea=linea.substring(0,linea.length()-1);
			Resultado.add(linea);
			cursor.moveToNext();
		}
		 cursor.close();
		}
		catch(Exception ex){
			// Rows gathered before the failure stay in the returned list.
			ex.printStackTrace();
		}
		
		return Resultado;		
	}


	public ArrayList<String> GetDBTableFromRAW(String sql){
		//funcion que me permite obtener datos de una consulta libre
		ArrayList<String> Resultado=new ArrayList<String>();
		try{


			Cursor cursor = this.db.rawQuery(sql , null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) {
				String linea="";
				for (int i =0;i<cursor.getColumnCount();i++){
					linea+= cursor.getString(i) + "|";
				}
				linea=linea.substring(0,linea.length()-1);
				Resultado.add(linea);
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return Resultado;
	}
	
	
	//funcion rapida que me permite obtener datos de una tabla determinada
	public ArrayList<String> GetDBTableFromName_Q(String table,String fields,String where,String sort)
	{
		
		ArrayList<String> Resultado=new ArrayList<String>();
		fields= fields.replace(",", "|");
		String[] arrCampos = fields.split("\\|");
		try {
				// Commas and pipes are both accepted as separators; grouping by all fields gives
				// distinct rows, and sort goes in as ORDER BY.
				Cursor cursor = db.query(table, arrCampos, where, null, fields.replace("|", ","), null, sort);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
				String linea="";
				for (int i =0;i<cursor.getColumnCount();i++){
					linea+= cursor.getString(i) + "|";
				}
				linea=linea.substring(0,linea.length()-1);
				Resultado.add(linea);
				cursor.moveToNext();
				}
				 cursor.close();
		} 
		catch (Exception e) {
			e.printStackTrace();

		}
		return Resultado;
		
		
	}
	
	
	
	public boolean ExistData(String Tabla,String campowere){
		//funcion que verifica si existen registros que cumplan el filtro
		ArrayList<String> Resultado=new ArrayList<String>();
		boolean encontrado=false;
		// COUNT(*) always returns one row, so reading column 0 right after moveToFirst is valid
		// even when nothing matches.
		String sql="SELECT COUNT(*) 'Total' FROM " +Tabla;
		try {
			if (!campowere.equalsIgnoreCase(""))
			{
				sql += " WHERE " + campowere;
			}
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			String total = cursor.getString(0);
			cursor.close();
			encontrado = !total.equals("0");

		}
		catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		
		
		return encontrado;
	}
	public boolean SaveBinaryFile(String Nombre, byte[]...byteList){

		//Creo la carpeta en el almacenamiento externo
		File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + FolderLocation);
		File currentFile = new File(f,Nombre);
		if(!f.exists()) {
			currentFile.mkdirs();
		}
		if (currentFile.exists()) {
			// An existing file is removed first, so the new content replaces it rather than being
			// appended.
			currentFile.delete();
		}
		try
		{
			FileOutputStream out = new FileOutputStream( currentFile.getPath() );
			// The arrays are written one after another in argument order, forming a single file.
			for (byte[] b : byteList) { out.write(b); }
			out.close();
			return true;
		}catch (IOException e){
			Log.e("WriteBinary","Excepcion en modulo de escritura binario",e);
			return false;
		}
	}

	public ArrayList<String> ReadFile(String Nombre){
		ArrayList<String> Result = new ArrayList<String>();
		BufferedReader br = null;
		String linea;
		try {
			File f = new File(Environment.getExternalStorageDirectory().toString() + File.separator + FolderLocation);

			if (f.exists()) {
				File currentFile = new File(f, Nombre);
				// A missing folder or file gives an empty list rather than an error.
				if (!currentFile.exists()) {return Result;}

				br = new BufferedReader(new FileReader(currentFile));
				while ((linea = br.readLine()) != null)
				{
					Result.add(linea);
				}
				br.close();
				// Clearing br after closing keeps the finally block from closing it twice; it only
				// closes when an exception skipped this.
				br = null;
			}
		}
		catch (Exception e){
			e.printStackTrace();
			return Result;
		}
		finally {
			if (br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Result;
	}

	
}
