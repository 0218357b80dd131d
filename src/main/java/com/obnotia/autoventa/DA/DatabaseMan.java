/*
 * Keeps the app's SQLite database in a folder on external storage, builds its tables from the
 * table list in WsSpecs and wraps it in string-built SQL helpers for inserting, bulk loading,
 * updating, deleting and reading rows, plus CP1252 text-file helpers and a copy-based backup. The
 * constructor fills Tables before opening the database, because onCreate, onUpgrade and
 * CheckOrCreateTable build every table from that map. Most database methods share one handle in
 * the db field and the static busy flag. They call delayBusy, set busy, and clear it in finally.
 * Rows and column lists travel as pipe-separated strings, and reads come back in the same form.
 */
package com.obnotia.autoventa.DA;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.obnotia.autoventa.BKM.LogP;
import com.obnotia.autoventa.Globales;
import com.obnotia.autoventa.Model.vConfigParamMO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DatabaseMan extends SQLiteOpenHelper {

	// The name of our database
	private static final String DATABASE_NAME = "gxAutoVenta_RB.db";
	/**
	 * Takes the part of DATABASE_NAME before the first dot and wraps it in slashes, so
	 * "gxAutoVenta_RB.db" gives "/gxAutoVenta_RB/". Every external-storage path in this class is
	 * built under this folder.
	 */
	private static final String FolderLocation = "/" + DATABASE_NAME.split("\\.")[0] + "/";

	/**
	 * Static, so every DatabaseMan instance shares it. It is only a polled flag: delayBusy gives
	 * up after its tries and the caller then sets it anyway.
	 */
	private static boolean busy = false;
	/**
	 * Passed to SQLiteOpenHelper as the schema version. Raising it makes the next open run
	 * onUpgrade, which drops and rebuilds every table, so all local data is lost.
	 */
	private static int VersionBD = 99;
	/**
	 * Read only by BackupDatabase to build the path of the source file it copies.
	 */
	private static String PACKAGE_NAME = Globales.PACKAGE_NAME;
	/**
	 * Assigned in the constructor from getWritableDatabase and used by nearly every method. It
	 * stays null if opening throws.
	 */
	SQLiteDatabase db;
	/**
	 * Table name mapped to a pipe-separated list of NAME#TYPE#PKFLAG field specs. It is a HashMap,
	 * so tables are created and dropped in no fixed order.
	 */
	public HashMap<String, String> Tables = new HashMap<>();
	
	/**
	 * Loaded by InsertaDataFromDirectory before it reads the SQL folder.
	 */
	vConfigParamMO oCfgPrmMO = new vConfigParamMO();

	/**
	 * The database name given to super is an absolute path on external storage, so the helper
	 * opens that file instead of one in the app's private databases directory.
	 */
	public DatabaseMan(Context context) {
		// Creates a new database object, or open it.
		super(context, Environment.getExternalStorageDirectory()+File.separator+FolderLocation+File.separator+DATABASE_NAME , null, VersionBD);

		// Tables must be full before getWritableDatabase, because that call may run onCreate or
		// onUpgrade, and both read this map.
		Tables.clear();
		ArrayList<WsSpecs.TableStruct> tbls = new WsSpecs().GetStruct();
		for (int i = 0; i < tbls.size(); i++) {
			WsSpecs.TableStruct tmp = tbls.get(i);
			Tables.put(tmp.TableName, tmp.Campos);
		}
		try {
			// Creates or opens the file and runs onCreate or onUpgrade as the stored version
			// requires, then (re)builds the views through Views.
			db = this.getWritableDatabase();
			CrearVistas(db);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("DB", e.getMessage());
			// Runs only if db was assigned, meaning the open itself succeeded. onCreate uses plain
			// CREATE TABLE, so a table that already exists throws and stops its loop at that
			// point.
			if (db != null) this.onCreate(db);
		}
	}

	/**
	 * Turns each Tables entry into one CREATE TABLE. For example "Cod#TEXT#1|Des#TEXT#0" for table
	 * T gives "CREATE TABLE T (Cod TEXT, Des TEXT, PRIMARY KEY (Cod))". Every field flagged 1
	 * joins a composite primary key.
	 */
	public void onCreate(SQLiteDatabase db) {
		delayBusy();
		busy = true;
		try {
			// Creamos los campos correspondientes a las tablas especificadas en el HASH.
			if (Tables == null)
				return;

			// The catch is outside this loop, so the first failing entry also stops every table
			// after it from being created.
			Set<Map.Entry<String, String>> set = Tables.entrySet();
			Iterator<Map.Entry<String, String> > iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> prod = iterator.next();
				String tableName = prod.getKey();
				String campos = prod.getValue();
				String queryBuilder = "CREATE TABLE " + tableName + " (";
				// Tomamos los campos que vienen separados por Pipes(|).
				String[] camposArr = campos.split("\\|");
				String PKs = "";
				for (int i = 0; i < camposArr.length; i++) {
					// Cada elemento del Array es de la forma: NOMBRECAMPO#TIPODATO#GUARDAR1/0
					String[] arr = camposArr[i].split("#");

					// Si el 3er campo viene con un 1, entendemos que es parte de la PK de la tabla.
					if (arr[2].equals("1"))
						PKs += arr[0] + ",";
					queryBuilder += arr[0] + " " + arr[1] + ", ";
				}
				// Cuts the trailing ", " left after the last column.
				String createTabl = queryBuilder.substring(0, queryBuilder.length() - 2);
				// PKs ends with a comma, so the last character is cut before wrapping it in
				// PRIMARY KEY ( ).
				if (!PKs.equals(""))
					createTabl += ", PRIMARY KEY (" + PKs.substring(0, PKs.length() - 1) + ")";

				createTabl += ")";
				db.execSQL(createTabl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
	}

	/**
	 * Rebuilds a view over MaeTablas filtered on one id. sqlEscapeString turns ID into a quoted
	 * SQL literal, for example ab becomes 'ab', while ViewName is placed into the SQL as given.
	 */
	public void CreateMaeView(String ViewName, String ID, SQLiteDatabase dbaux)
	{
		dbaux.execSQL("DROP VIEW IF EXISTS " + ViewName);
		String query = "CREATE VIEW " + ViewName + " AS ";
		query += "SELECT Codigo, Descripcion, Dato";
		query += " FROM MaeTablas";
		query += " WHERE id=" + DatabaseUtils.sqlEscapeString(ID);
		dbaux.execSQL(query);
	}

	/**
	 * Ignores both version numbers. It drops every table named in Tables, then lets ClearDB drop
	 * any user table or view that is left, then rebuilds everything with onCreate.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		delayBusy();
		busy = true;
		try {
			if (Tables == null)
				return;

			Set<Map.Entry<String, String>> set = Tables.entrySet();
			Iterator<Map.Entry<String, String> > iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> prod = iterator.next();
				String tableName = prod.getKey();
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
			}

			// Catches tables created outside Tables, and all views, which the loop above does not
			// touch.
			ClearDB(db);
			onCreate(db);
		} catch (Exception e) {
			e.printStackTrace();
			// If dropping fails part-way, it still tries to rebuild, so tables that already exist
			// make onCreate stop early.
			this.onCreate(db);
		} finally {
			busy = false;
		}
	}

	/**
	 * Reads the names of all user tables and views from the main and temp schema and turns each
	 * into a DROP statement. The statements run through RawExecScript, which works on the db
	 * field, not on the parameter.
	 */
	public void ClearDB(SQLiteDatabase db) {
		// Each row is one text column such as "drop table  Prod;". The sqlite_ and android_
		// filters keep internal tables. ORDER BY 1 sorts the "drop table" lines before the "drop
		// view" lines.
		String strSQL = " SELECT 'drop '|| type  || '  ' || name || ';'  FROM sqlite_master " +
				"	WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%' " +
				"	UNION ALL " +
				"	SELECT " +
				"	'drop '|| type  || '  ' || name || ';' FROM sqlite_temp_master " +
				"	WHERE type IN ('table','view') AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'" +
				"	ORDER BY 1 ";

		Cursor cursor;

		ArrayList<String> scripts = new ArrayList<String>();

		try {

			delayBusy();
			busy = true;
			// The caller onUpgrade has already set busy, so the delayBusy just above waits its
			// full ten tries before going on.
			cursor = db.rawQuery(strSQL, null);

			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				String line = "";

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					line = line + cursor.getString(i);
				}
				// Removes the trailing ';', so "drop table  Prod;" becomes "drop table  Prod".
				line = line.substring(0, line.length() - 1);

				scripts.add(line);
				cursor.moveToNext();
			}
			// All statements are collected and the cursor closed before any DROP runs, so the
			// schema does not change while the cursor is reading it.
			cursor.close();

			// Each drop is executed on its own, and its errors are printed and swallowed inside
			// RawExecScript, so one failed drop does not stop the others.
			for (String script : scripts) {
				RawExecScript(script);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
	}

	/**
	 * Empties every table named in Tables but keeps the schema, then compacts the file.
	 */
	public void ClearAllTable() {
		delayBusy();
		busy = true;
		try {
			if (Tables != null) {
				Set<Map.Entry<String, String>> set = Tables.entrySet();
				Iterator<Map.Entry<String, String> > iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> prod = iterator.next();
					String tableName = prod.getKey();
					String queryBuilder = "DELETE FROM " + tableName;
					db.execSQL(queryBuilder);

				}
			}

			// VACUUM cannot run inside an open transaction, so calling this while a batch
			// transaction is open fails and triggers the fallback below.
			db.execSQL("VACUUM"); // Reclaim the space
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure it falls back to dropping and rebuilding the whole schema through
			// onUpgrade.
			this.onUpgrade(db, 0, 0);
		} finally {
			busy = false;
		}
	}

	/**
	 * For each pipe-separated entry, takes the field at position Indice and deletes the Config
	 * rows whose OT column equals it. For example "A|B|C" with Indice 1 deletes WHERE [OT] = 'B'.
	 * The value is bound, not concatenated.
	 */
	public void DeleteAll(ArrayList<String> Data, int Indice) {
		// An empty list does nothing and never touches busy.
		if (Data.size() > 0) {
			delayBusy();
			busy = true;
			try {
				for (int i = 0; i < Data.size(); i++) {
					String[] Fields = Data.get(i).split("\\|");
					if (Tables != null) {
						String queryBuilder = "DELETE FROM " + "Config";
						queryBuilder += " WHERE [OT] = ?";
						// An Indice past the end of an entry throws, and the catch outside the
						// loop skips every entry after it.
						db.execSQL(queryBuilder, new Object[] { Fields[Indice] });
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				busy = false;
			}
		}
	}

	/**
	 * Deletes every row of the named table and then runs VACUUM. The Tables check only tests that
	 * the map exists, not that the table is in it.
	 */
	public void DeleteTable(String Table) {
		delayBusy();
		busy = true;
		try {
			if (Tables != null) {
				String queryBuilder = "DELETE FROM " + Table;
				db.execSQL(queryBuilder);
				db.execSQL("VACUUM"); // Reclaim the space
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
	}
	/**
	 * The where text is appended as raw SQL. An empty string deletes every row. A null where
	 * throws inside the try, so the method returns false without deleting anything.
	 */
	public boolean DeleteTable(String Table,String where) {
		delayBusy();
		busy = true;
		boolean ret=true;
		try {

			String queryBuilder = "DELETE FROM " + Table;
			if(!where.equalsIgnoreCase(""))
				queryBuilder=queryBuilder+" WHERE "+where;
			db.execSQL(queryBuilder);
		} catch (Exception e) {
			e.printStackTrace();
			ret=false;
		} finally {
			busy = false;
		}
		return ret;
	}

	/**
	 * KeySearch is appended as a raw WHERE clause and is required. An empty value leaves "WHERE "
	 * with nothing after it, which fails, and the error is only printed.
	 */
	public void DeleteData(String Table, String KeySearch) {
		delayBusy();
		busy = true;
		try {
			if (Tables != null) {
				String queryBuilder = "DELETE FROM " + Table;
				queryBuilder = queryBuilder + " WHERE ";
				queryBuilder = queryBuilder + KeySearch;
				db.execSQL(queryBuilder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
	}


	/**
	 * Inserts one row through ContentValues, so values are bound and need no quoting. It returns
	 * false instead of throwing on any error.
	 */
	public boolean InsertaData(String TableName, String CamposAInsertar, String Valores) throws Exception {
		delayBusy();
		busy = true;
		try {
			ContentValues newItem = new ContentValues();
			// String.split drops trailing empty strings, so values "a|b|" give two items. A
			// trailing empty value therefore causes a count mismatch.
			String[] ValoresAInsertarArr = CamposAInsertar.split("\\|");
			String[] DatosArr = Valores.split("\\|");
			if (ValoresAInsertarArr.length != DatosArr.length)
				throw new Exception("El numero de datos no calza con las columnas proporcionadas.");

			for (int i = 0; i < ValoresAInsertarArr.length; i++) {
				newItem.put(ValoresAInsertarArr[i], DatosArr[i]);
			}

			// The first column is the null-column hack insert needs when every value is empty. A
			// return of -1 means the insert failed.
			if (db.insert(TableName, ValoresAInsertarArr[0], newItem) == -1)
				throw new Exception("Insert Error");

		} catch (Exception e) {
			Log.d("InsertOrReplaceData", e.getMessage());
			return false;
		} finally {
			busy = false;
		}
		return true;
	}

	// CamposAInsertar: viene en formato
	// NAME|NAME|NAME|A|S|D|F|G|H|I|J|K|L|PRUEBA|FECHA
	// Valores: viene en formato: 1|2|3|A|S|D|F|G|H|I|J|K|L|PRUEBA|FECHA
	public void InsertOrReplaceData(String TableName, String CamposAInsertar, String Valores) throws Exception {
		delayBusy();
		busy = true;
		try {
			String[] ValoresAInsertarArr = CamposAInsertar.split("\\|");
			String[] DatosArr = Valores.split("\\|");
			if (ValoresAInsertarArr.length == DatosArr.length) {
				String queryBuilder = "INSERT or REPLACE INTO " + TableName + "(" + CamposAInsertar.replace("|", ",") + ") VALUES (\'";
				// Single quotes in values become backticks so no value can end its own literal.
				// Every value is stored as text.
				queryBuilder += Valores.replace("\'", "`").replace("|", "','") + "')";
				db.execSQL(queryBuilder);
			}
		} catch (Exception e) {
			Log.d("InsertOrReplaceData", e.getMessage());
		} finally {
			busy = false;
		}
	}

	/**
	 * Delegates view creation to Views.CreateViews on the given handle. Any exception is dropped
	 * without a log.
	 */
	public void CrearVistas(SQLiteDatabase db) {
		delayBusy();
		busy = true;
		try {
			new Views().CreateViews(db);
		} catch (Exception e) {

		} finally {
			busy = false;
		}
	}

	/**
	 * Runs one statement on the db field. Errors are printed and swallowed and nothing is
	 * returned, so callers cannot tell whether it worked.
	 */
	public void RawExecScript(String querybuilder) {

		delayBusy();
		busy = true;
		try {
			db.execSQL(querybuilder);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
	}

	/**
	 * Inserts one fixed sample row into MaeClienteMatriz through the given handle. It ignores any
	 * error and returns false in every case.
	 */
	@Deprecated
	public boolean InsertTestData(SQLiteDatabase db) {
		delayBusy();
		busy = true;
		try {
			String querybuilder = "INSERT INTO MaeClienteMatriz (CodCliente,RUT,DVRUT,Nombre, RazonSocial,Giro,Contacto,Fono, Celular,Fax,Email,CodComuna,Comuna, Direccion1,Direccion2,CreditoAutorizado, CreditoDisponible,LimiteSeguro,CodClaseCliente, CodigoCondicionVenta,CodEstadoCliente,GxEstado,GxActualizado) VALUES ('0012345678','1234567-8','CLIENTE PRUEBA', 'CLIENTE PRUEBA','MINIMARKET','Contacto','5550100', 'Celular','5550100','','0','PUENTE ALTO 100', 'CALLE EJEMPLO 123','','0.00', '0.00','0.00','01', 'CodigoCondicionVenta','A','N','2017-01-24 12:50:12.710') ";
			db.execSQL(querybuilder);
		} catch (Exception e) {
		} finally {
			busy = false;
		}
		return false;
	}

	/**
	 * Returns the shared handle that all the methods here use. Work done on it directly bypasses
	 * the busy flag.
	 */
	public SQLiteDatabase getDB() {
		return db;
	}

	/**
	 * Bulk insert of pipe-separated rows in one transaction. Rows whose value count differs from
	 * the column count are skipped without notice. Any SQL error rolls back the whole batch and
	 * returns false. An empty list returns true without touching the database.
	 */
	public boolean InsertaDataBatch(String TableName, String CamposAInsertar, ArrayList<String> Valores) {
		Log.w("BulkTable", TableName);
		Log.w("BulkColumns", CamposAInsertar);
		Log.w("BulkRows", "" + Valores.size());
		boolean ret = false;
		if (Valores.size() > 0) {
			String[] ValoresAInsertarArr = CamposAInsertar.split("\\|");
			// Runs before busy is set and before the transaction begins, so a missing table is
			// created outside the batch.
			CheckOrCreateTable(TableName);
			db.beginTransaction();
			delayBusy();
			busy = true;
			try {
				for (int i = 0; i < Valores.size(); i++) {
					// The limit -1 keeps trailing empty fields, so "1|" splits into two values and
					// still matches two columns.
					String[] DatosArr = Valores.get(i).split("\\|", -1);
					if (ValoresAInsertarArr.length == DatosArr.length) {
						String queryBuilder = "INSERT INTO " + TableName + "(" + CamposAInsertar.replace("|", ",") + ") VALUES (\'";

						// Quotes the raw row by turning each pipe into "','", after swapping
						// single quotes for backticks. So "1|O'K" becomes ('1','O`K').
						queryBuilder += (Valores.get(i)).replace("'", "`").replace("|", "','") + "')";

						db.execSQL(queryBuilder);
					}

				}

				// Only marking the transaction successful makes endTransaction commit. Otherwise
				// endTransaction rolls back every row of the batch.
				db.setTransactionSuccessful();
				Log.w("OpenDB", "OK");
				ret = true;

			} catch (SQLException ex) {
				Log.println(3, "BulkInsertFail", ex.getMessage());
			} catch (Exception ex) {
				Log.println(3, "BulkUnkwFail", ex.getMessage());
			} finally {
				busy = false;
				db.endTransaction();
			}
		} else {
			ret = true;
		}
		// Asks the VM to collect the row strings. It is only a hint.
		System.gc();
		return ret;
	}

	/**
	 * Same batching as the list overload, but rows come pre-split and are written with INSERT OR
	 * REPLACE, with values joined by joinStr. For columns {A,B} and row {"1","O'K"} it runs VALUES
	 * ('1','O´K'). An empty array returns true and does not check the table.
	 */
	public boolean InsertaDataBatch(String TableName, String[] CamposAInsertar, String[][] Valores) {
		int recordLen = Valores.length;
		String Columnas = joinStr(CamposAInsertar, ",");
		Log.w("BulkTable", TableName);
		Log.w("BulkColumns", Columnas);
		Log.w("BulkRows", "" + recordLen);
		String queryBuilder = "INSERT OR REPLACE INTO " + TableName + "(" + Columnas + ") VALUES (\'";
		if (recordLen > 0) {
			CheckOrCreateTable(TableName);
			db.beginTransaction();
			delayBusy();
			busy = true;
			try {
				for (int i = 0; i < recordLen; i++) {
					String[] DatosArr = Valores[i];
					if (CamposAInsertar.length == DatosArr.length) {
						// A null value inside a row throws in joinStr, which rolls back the batch
						// and returns false.
						String queryBuilder_final = queryBuilder + joinStr(DatosArr, "','") + "')";
						db.execSQL(queryBuilder_final);
					}
				}
				db.setTransactionSuccessful();
				Log.w("OpenDB", "OK");
			} catch (SQLException ex) {
				Log.println(3, "BulkInsertFail", ex.getMessage());
				return false;
			} catch (Exception ex) {
				Log.println(3, "BulkUnkwFail", ex.getMessage());
				return false;
			} finally {
				// endTransaction runs on every path, so a return false from a catch has already
				// rolled back.
				db.endTransaction();
				busy = false;
			}
		}
		return true;
	}

	/**
	 * Local time as text, such as yyyy-MM-dd HH:mm:ss, used as a stored timestamp.
	 */
	public String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Like the array batch, but a row one value short of the columns gets the current time
	 * appended as its last value. For columns {A,B,C} and row {"1","2"} it writes
	 * ('1','2','<now>'). Rows of equal length go in unchanged, and any other length is skipped.
	 */
	public boolean InsertaDataBatchSyn(String TableName, String[] CamposAInsertar, String[][] Valores) {
		int recordLen = Valores.length;
		String Columnas = joinStr(CamposAInsertar, ",");
		Log.w("BulkTable", TableName);
		Log.w("BulkColumns", Columnas);
		Log.w("BulkRows", "" + recordLen);
		delayBusy();
		busy = true;
		try {
			String queryBuilder = "INSERT or REPLACE INTO " + TableName + "(" + Columnas + ") VALUES (\'";
			if (recordLen > 0) {
				// busy is already set here, so CheckOrCreateTable's delayBusy waits its full ten
				// tries. Its finally then clears busy, so the batch that follows runs with the
				// flag cleared.
				CheckOrCreateTable(TableName);
				// Taken once, so every row of the batch gets the same timestamp.
				String dbDate = this.getCurrentDateTime();
				db.beginTransaction();

				try {
					for (int i = 0; i < recordLen; i++) {
						String[] DatosArr = Valores[i];
						if (CamposAInsertar.length == DatosArr.length + 1) {
							String queryBuilder_final = queryBuilder + joinStr(DatosArr, "','") + "','" + dbDate + "')";
							db.execSQL(queryBuilder_final);
						} else if (CamposAInsertar.length == DatosArr.length) {
							String queryBuilder_final = queryBuilder + joinStr(DatosArr, "','") + "')";
							db.execSQL(queryBuilder_final);
						}
					}
					db.setTransactionSuccessful();
					Log.w("OpenDB", "OK");
				} catch (SQLException ex) {
					Log.println(3, "BulkInsertFail", ex.getMessage());
					return false;
				} catch (Exception ex) {
					Log.println(3, "BulkUnkwFail", ex.getMessage());
					return false;
				} finally {
					db.endTransaction();
					// The pause happens after commit or rollback and before busy is cleared by the
					// outer finally.
					Thread.sleep(400);
				}
			}
		} catch (Exception ex) {
			Log.println(3, "BulkUnkwFail", ex.getMessage());
			return false;
		} finally {
			busy = false;
		}

		return true;
	}

	/**
	 * Runs ready-made statements in one transaction and skips null or blank entries. Any failure
	 * rolls back all of them and returns false. An empty list commits nothing and returns true.
	 */
	public boolean InsertaDataBatchSyn(ArrayList<String> queries) {
		delayBusy();
		busy = true;
		try {
			db.beginTransaction();
			for (int i = 0; i < queries.size(); i++) {
				String queryBuilder_final = queries.get(i);
				if (queryBuilder_final != null && queryBuilder_final.trim().length() > 0)
					db.execSQL(queryBuilder_final);
			}
			db.setTransactionSuccessful();
			Log.w("OpenDB", "OK");
		} catch (SQLException ex) {
			Log.println(3, "BulkInsertFail", ex.getMessage());
			return false;
		} catch (Exception ex) {
			Log.println(3, "BulkUnkwFail", ex.getMessage());
			return false;
		} finally {
			db.endTransaction();
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			busy = false;
		}
		return true;

	}

	/**
	 * The filename is taken relative to the external-storage root, not FolderLocation. The whole
	 * file goes to a single execSQL call, which takes a single statement.
	 */
	public boolean InsertaDataFromFile(String filename) {
		delayBusy();
		busy = true;
		try {
			db.beginTransaction();
			StringBuilder actualArchivo = ReadFileToString2(filename);
			db.execSQL(actualArchivo.toString());
			db.setTransactionSuccessful();
			Log.w("OpenDB", "OK");
		} catch (SQLException ex) {
			Log.println(3, "BulkInsertFail", ex.getMessage());
			return false;
		} catch (Exception ex) {
			Log.println(3, "BulkUnkwFail", ex.getMessage());
			return false;
		} finally {
			db.endTransaction();
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			busy = false;
		}
		return true;

	}

	/**
	 * Executes the SQL files in FolderLocation's SQL folder, in the order listFiles gives them,
	 * all in one transaction. Any failure rolls back the statements of every file and writes the
	 * error to LogP.
	 */
	public boolean InsertaDataFromDirectory() {
		delayBusy();
		busy = true;

		oCfgPrmMO.getConfigParam(Globales.ApplicationContext);

		try {
			db.beginTransaction();

			ArrayList<String> listFile = new ArrayList<String>();

			// true asks for full paths, which ReadFileToStringFullpath needs.
			listFile = this.getListFile("/SQL/",true);

			// Llegan los archivos creados.
			for (String file : listFile){
				// The file's lines are joined with no separator, so a statement split across lines
				// must not depend on the line break for spacing.
				StringBuilder sql = this.ReadFileToStringFullpath(file);
				// x marks where the next statement starts and y where it ends.
				int x = 0, y = 0;
				// Ejecuta cada sentencia terminada en ");" por separado.
				while (x-2 < sql.length()) {
					// Ends each statement right after the next ");". With
					// "INSERT..(1);INSERT..(2);" it runs both pieces in turn. When no ");" is
					// left, indexOf gives -1, y becomes 1 and the loop breaks, so text after the
					// last ");" is ignored. A ");" inside a quoted value also ends the statement
					// at that point.
					if ((y = sql.indexOf(");", x) + 2) > 1)
						db.execSQL(sql.substring(x, y));
					else
						break;
					x = y;
				}
			}

			db.setTransactionSuccessful();
			Log.w("OpenDB", "OK");
		} catch (SQLException ex) {
			Log.e("BulkInsertFail", ex.getMessage());
			LogP.EscribeLog(" Error " + ex.getMessage());
			return false;
		} catch (Exception ex) {
			Log.e("BulkUnkwFail", ex.getMessage());
			LogP.EscribeLog(" Error " + ex.getMessage());
			return false;
		} finally {
			db.endTransaction();
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			busy = false;
		}
		return true;

	}

	/**
	 * A new list of fixed table names is built on each call, so callers may change it freely.
	 */
	public static ArrayList<String> getListaAP() {
		ArrayList<String> ls = new ArrayList<String>();
		ls.add("ActividadProducto");
		ls.add("Bco");
		ls.add("BimestreProducto");
		ls.add("Bod");
		ls.add("Canal");
		ls.add("ChePend");
		ls.add("ClieClas");
		ls.add("ClieDirDesp");
		ls.add("ClieMatr");
		ls.add("ClieSucu");
		ls.add("Com");
		ls.add("CondVta");
		ls.add("CredClie");
		ls.add("CueAutClie");
		ls.add("DscCodAct");
		ls.add("DscPlaPag");
		ls.add("FactPend");
		ls.add("FmaPago");
		ls.add("FoliosPorUsuario");
		ls.add("Imp");
		ls.add("ListaPrecio");
		ls.add("Loc");
		ls.add("MaeFletePrecioKM");
		ls.add("MaePrecios");
		ls.add("MaePromo");
		ls.add("MaePromoArticulos");
		ls.add("MaePromoLista");
		ls.add("MaePromoMadre");
		ls.add("MaePromoPremios");
		ls.add("MaeTipoCuenta");
		ls.add("MaeTipoProducto");
		ls.add("Mon");
		ls.add("MotivoNoVenta");
		ls.add("NtaCred");
		ls.add("ParametroPorZona");
		ls.add("ParamGen");
		ls.add("Paren");
		ls.add("Plaza");
		ls.add("Prod");
		ls.add("ProdFam1");
		ls.add("ProdFam2");
		ls.add("ProdFam3");
		ls.add("Provincia");
		ls.add("Pueblo");
		ls.add("RCliSucUsu");
		ls.add("Region");
		ls.add("RProdBod");
		ls.add("RProdImp");
		ls.add("RProdListPrecio");
		ls.add("RProdUniEmp");
		ls.add("RRetencionCigarrillo");
		ls.add("RUsuarioClienteListaPrecio");
		ls.add("RUsuZon");
		ls.add("TpoBod");
		ls.add("UniEmp");
		ls.add("UniVta");
		ls.add("Zona");
		return ls;
	}

	/**
	 * If the named table is missing, runs CREATE TABLE IF NOT EXISTS for every entry in Tables. A
	 * name that is not in Tables is still missing afterwards.
	 */
	private void CheckOrCreateTable(String Nombre) {
		String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?;";
		delayBusy();
		busy = true;
		try {
			Cursor cursor = db.rawQuery(query, new String[] { Nombre });
			int code = cursor.getCount();
			cursor.close();
			if (code == 0) {
				try {

					// Returning here still runs the outer finally, which clears busy.
					if (Tables == null)
						return;

					Set<Map.Entry<String, String>> set = Tables.entrySet();
					Iterator<Map.Entry<String, String> > iterator = set.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> prod = iterator.next();
						String tableName = prod.getKey();
						String campos = prod.getValue();
						// This path adds no PRIMARY KEY clause, unlike onCreate. A table created
						// here has no key, so INSERT OR REPLACE into it adds rows instead of
						// replacing them.
						String queryBuilder = "CREATE TABLE IF NOT EXISTS " + tableName + " (";
						String[] camposArr = campos.split("\\|");
						for (int i = 0; i < camposArr.length; i++) {
							// Cada elemento del Array es de la forma: NOMBRECAMPO#TIPODATO#GUARDAR1/0
							String[] arr = camposArr[i].split("#");
							queryBuilder += arr[0] + " " + arr[1] + ", ";
						}
						String createTabl = queryBuilder.substring(0, queryBuilder.length() - 2) + ")";
						db.execSQL(createTabl);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			Log.d("CheckOrCreateTable", e.getMessage());
		} finally {
			busy = false;
		}
	}

	/**
	 * CamposAActualizar is a raw SET list such as "A='1', B='2'". An empty KeySearch updates every
	 * row. Returns false on any error.
	 */
	public boolean UpdateTableValue(String TableName, String CamposAActualizar, String KeySearch) {
		delayBusy();
		busy = true;
		try {
			String queryBuilder = "UPDATE " + TableName + " SET " + CamposAActualizar;
			if (!KeySearch.equalsIgnoreCase(""))
				queryBuilder = queryBuilder + " WHERE " + KeySearch;
			db.execSQL(queryBuilder);
		} catch (Exception e) {
			Log.v("Update preventa", e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			busy = false;
		}
		return true;
	}

	/**
	 * Returns each row as one pipe-joined string. Columns come in as a pipe list and are turned
	 * into a comma list. On error it returns whatever rows were read before the failure.
	 */
	public ArrayList<String> GetDBTableFromName(String Table, String Columns, String Where) {
		ArrayList<String> tmpListReturn = new ArrayList<String>();
		String queryBuilder = "SELECT " + Columns.replace("|", ",") + " FROM " + Table;

		delayBusy();
		busy = true;
		try {
			if (!Where.equalsIgnoreCase(""))
				queryBuilder = queryBuilder + " WHERE " + Where;
			Cursor cursor = db.rawQuery(queryBuilder, null);
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				String line = "";

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Null or empty cells become a single space, so ("A", null, "C") gives "A| |C"
					// and a later split on pipes keeps each value in its position.
					line += (cursor.getString(i) == null || cursor.getString(i).equalsIgnoreCase("") ? " |" : cursor.getString(i) + "|");
				}
				// Removes the pipe after the last cell.
				line = line.substring(0, line.length() - 1);

				tmpListReturn.add(line);
				cursor.moveToNext();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
		return tmpListReturn;
	}

	/**
	 * Reads COUNT(*) as text and parses it. A failed query also returns 0, so 0 does not always
	 * mean empty.
	 */
	public int CountTableFromName(String Table, String Where) {
		int ret = 0;
		String queryBuilder = "SELECT COUNT(*) FROM " + Table;
		delayBusy();
		busy = true;
		try {
			Cursor cursor = null;
			try {
				if (!Where.equalsIgnoreCase(""))
					queryBuilder = queryBuilder + " WHERE " + Where;

				cursor = db.rawQuery(queryBuilder, null);
				cursor.moveToFirst();
				String count = cursor.getString(0);
				ret = Integer.parseInt(count);

				cursor.close();
			} catch (Exception e) {
				if (cursor != null)
					cursor.close();
				e.printStackTrace();
			}
		} finally {
			busy = false;
		}
		return ret;
	}

	/**
	 * Replaces filename inside FolderLocation with the lines written in CP1252, joined by \n and
	 * with nothing after the last. ["a","b"] becomes "a\nb", and an empty list leaves an empty
	 * file.
	 */
	public void WriteFile(String filename, ArrayList<String> lines) {
		BufferedWriter bw = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(dir, filename);

			if (file.exists())
				file.delete();

			file.createNewFile();
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "CP1252"));

			for (int i = 0; i < lines.size(); i++) {
				if (i < lines.size() - 1)
					bw.write(lines.get(i) + "\n");
				else
					bw.write(lines.get(i));
			}
			bw.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same as the two-argument WriteFile, except usarcrlf selects \r\n instead of \n between
	 * lines. The last line still gets no terminator.
	 */
	public void WriteFile(String filename, ArrayList<String> lines, boolean usarcrlf) {
		BufferedWriter bw = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(dir, filename);

			if (file.exists())
				file.delete();

			file.createNewFile();

			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "CP1252"));

			for (int i = 0; i < lines.size(); i++) {
				if (i < lines.size() - 1) {
					if (usarcrlf)
						bw.write(lines.get(i) + "\r\n");
					else
						bw.write(lines.get(i) + "\n");
				} else {
					bw.write(lines.get(i));

				}
			}

			bw.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads filename from FolderLocation as CP1252 lines without their terminators. A missing
	 * folder or file returns an empty list.
	 */
	public ArrayList<String> ReadFile(String filename) {
		ArrayList<String> linesArray = new ArrayList<String>();
		BufferedReader bufferedReader = null;
		try {

			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);

			if (!dir.exists())
				return new ArrayList<String>();

			File file = new File(dir, filename);

			if (!file.exists())
				return new ArrayList<String>();


			bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "CP1252"));

			String line = bufferedReader.readLine();
			while (line != null) {
				linesArray.add(line);
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return linesArray;
	}

	/**
	 * Unlike ReadFile, the path is relative to the external-storage root, so callers prefix
	 * FolderLocation themselves. Every line, the last included, gets \r\n appended. On error it
	 * returns the text read so far.
	 */
	public String ReadFileToString(String filename) {

		BufferedReader bufferedReader = null;
		String stringToReturn = "";
		try {
			File file = new File(Environment.getExternalStorageDirectory().toString(), filename);

			InputStreamReader filemm = new InputStreamReader(new FileInputStream(file), "CP1252");
			bufferedReader = new BufferedReader(filemm);

			String line;

			line = bufferedReader.readLine();
			while (line != null) {
				stringToReturn = stringToReturn + line + "\r\n";
				line = bufferedReader.readLine();
			}
			bufferedReader.close();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return stringToReturn;
	}

	/**
	 * Replaces the file in FolderLocation with Text followed by \r\n.
	 */
	public void WriteStringToFile(String filename, String Text, boolean usarcrlf) {
		BufferedWriter br = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(dir, filename);
			if (file.exists())
				file.delete();
			file.createNewFile();
			br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "CP1252"));

			br.write(Text + "\r\n");

			br.flush();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// lee el archivo indicado lo devuelve en un StringBUilder
	public StringBuilder ReadFileToString2(String filename) {

		BufferedReader br = null;
		// Same reading as ReadFileToString, with \r\n after every line. On any error the partial
		// text is thrown away and an empty builder is returned.
		StringBuilder output = new StringBuilder();
		try {
			File file = new File(Environment.getExternalStorageDirectory().toString(), filename);
			InputStreamReader filemm = new InputStreamReader(new FileInputStream(file), "CP1252");
			br = new BufferedReader(filemm);

			String line;
			line = br.readLine();
			while (line != null) {
				output.append(line).append("\r\n");
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			output = new StringBuilder();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return output;
	}
	/**
	 * Splits the path at its last slash into folder and name and reads it as CP1252. Lines are
	 * appended with no separator, so "INSERT INTO T" and "VALUES ('1');" become "INSERT INTO
	 * TVALUES ('1');".
	 */
	public StringBuilder ReadFileToStringFullpath(String fullpath) {

		BufferedReader br = null;
		StringBuilder output = new StringBuilder();
		try {

			int iSlash=  fullpath.lastIndexOf("/");
			File file = new File(fullpath.substring(0,iSlash+1),fullpath.substring(iSlash+1,fullpath.length()));
			InputStreamReader filemm = new InputStreamReader(new FileInputStream(file), "CP1252");

			br = new BufferedReader(filemm);

			String line;
			line = br.readLine();
			while (line != null) {
				output.append(line);
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			output = new StringBuilder();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return output;
	}

	/**
	 * Replaces the file in FolderLocation with Text exactly as given, adding no line ending.
	 */
	public void WriteStringToFile2(String filename, StringBuilder Text) {
		BufferedWriter br = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(dir, filename);
			if (file.exists())
				file.delete();
			file.createNewFile();
			br = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "CP1252"));

			br.append(Text);
			br.flush();
		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void WriteStringToFileApend2(String filename, StringBuilder Text) {

		// Reads the same file through its FolderLocation path, adds Text and rewrites the whole
		// file. A missing file reads as empty. The reader appends \r\n after every existing line,
		// so existing "a" plus "b" is saved as "a\r\nb".
		WriteStringToFile2(filename, ReadFileToString2(FolderLocation + filename).append(Text));
	}

	public void WriteStringToFileApend(String filename, String Text, boolean usarcrlf) {

		// Each append rewrites the full file. An existing "x\r\n" plus Text "y" becomes
		// "x\r\ny\r\n", because WriteStringToFile adds the last \r\n.
		WriteStringToFile(filename, ReadFileToString(FolderLocation + filename) + Text, usarcrlf);
	}

	/**
	 * Deletes filename inside FolderLocation. It returns false when the folder or file is missing
	 * or the delete fails. It uses the busy flag even though no database work is done.
	 */
	public boolean DeleteFile(String filename) {
		delayBusy();
		busy = true;
		boolean delete = false;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation);

			if (!dir.exists())
				return false;

			File file = new File(dir, filename);

			if (!file.exists())
				return false;

			delete = file.delete();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			busy = false;
		}
		return delete;
	}

	// Funcion de despliegue del backup.
	public boolean BackupDatabase(String Destination) {
		// Copies the file at the app's private databases path to Destination under external
		// storage, in 1 KB chunks. It creates Destination if needed and returns false on any
		// error.
		delayBusy();
		busy = true;
		try {
			String inFileName = "/data/data/" + PACKAGE_NAME + "/databases/" + DATABASE_NAME;

			File dbFile = new File(inFileName);
			FileInputStream fis = new FileInputStream(dbFile);

			// Adds a trailing slash so DATABASE_NAME is appended as a child of Destination.
			if (!Destination.endsWith("/"))
				Destination += "/";
			File dirfolder = new File(Environment.getExternalStorageDirectory().toString() + Destination);
			// Verifica si existe la ruta, si no la crea.
			if (!dirfolder.exists()) {
				dirfolder.mkdirs();
			}

			String outFileName = Environment.getExternalStorageDirectory() + "/" + Destination + DATABASE_NAME;

			OutputStream output = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];
			int length;
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}

			output.flush();
			output.close();
			fis.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			busy = false;
		}
	}

	// Despliega el backup a un directorio.
	public boolean BackupDatabase() {
		try {

			// Always targets FolderLocation.
			return this.BackupDatabase(FolderLocation);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the fixed column-name array for a known table name. Any other name gives null, so
	 * callers must check before using the result.
	 */
	public String[] GetColumns(String TblName) {
		String[] columns = null;
		if (TblName.equals("TDocCabEx")) {
			columns = new String[] { "GxTipoDocumento", "GxTipoDocumento", "CodDocumento", "CodDescPlazo", "CodTipoDocumento", "PorcDesc", "CodMetodoEmbarque",
					"MontoDesc", "CodDireccion", "DestinatarioMail", "CodComuna", "CodDocumento", "CodProvincia", "NotaMail", "CodRegion", "EnviarMail", "DescComuna",
					"CodTipoDocumento", "Direccion1", "CodDireccion", "Direccion2", "CodComuna", "CodDescPlazo", "CodProvincia", "PorcDesc", "CodRegion", "MontoDesc",
					"DescComuna", "AtencionA", "Direccion1", "HorarioRecepcion", "Direccion2", "CondDespacho", "ValorFlete", "DescuentoFinanciero", "DescuentoVolumen",
					"DestinatarioMail", "NotaMail", "EnviarMail", "NumeroEmbarque", "CodArea", "CodCentroCosto", "GxEnviadoERP", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TDocDetEx")) {
			columns = new String[] { "GxTipoDocumento", "CodDocumento", "NumLineaDet", "PrecioListaCliente", "CodTipoDocumento", "CodProducto", "PrecioLista",
					"CodDescuentoActividad", "PorcDesc", "MontoDesc", "AtencionA", "HorarioRecepcion", "CondDespacho", "ValorFlete", "DescuentoBase1", "DescuentoBase2",
					"DescuentoEspecial1", "DescuentoEspecial2", "GxEnviadoERP", "GxOrigen", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ActividadProducto")) {
			columns = new String[] { "CodigoActividad", "CodProducto", "VigenciaDesde", "VigenciaHasta", "NomActividad", "Porcentaje", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Bco")) {
			columns = new String[] { "CodBanco", "DescBanco", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("BimestreProducto")) {
			columns = new String[] { "CodProducto", "VigenciaDesde", "VigenciaHasta", "MetaCobertura", "GrupoBimestre", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Bod")) {
			columns = new String[] { "CodBodega", "DescBodega", "orden", "CodTipoBodega", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Canal")) {
			columns = new String[] { "CodCanal", "DescCanal", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ClieClas")) {
			columns = new String[] { "CodClaseCliente", "DescClaseCliente", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Com")) {
			columns = new String[] { "CodComuna", "CodProvincia", "CodRegion", "DescComuna", "AreaTelefono", "KM_al_CD", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("CondVta")) {
			columns = new String[] { "CodCondicionVenta", "DescCondicionVenta", "Dias", "GxOrden", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("DscCodAct")) {
			columns = new String[] { "CodDescuentoActividad", "DescDescuentoActividade", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("DscPlaPag")) {
			columns = new String[] { "CodDescPlazo", "Descripcion", "NDiasDesde", "NdiasHasta", "PorcDesc", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("FmaPago")) {
			columns = new String[] { "CodFormaPago", "DescFormaPago", "GxOrden", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Imp")) {
			columns = new String[] { "CodImpuesto", "DescImpuesto", "Valor", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ListaPrecio")) {
			columns = new String[] { "CodListaPrecio", "NombreListaPrecio", "Jerarquia", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Loc")) {
			columns = new String[] { "CodLocalidad", "CodComuna", "CodProvincia", "CodRegion", "DescLocalidad", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Mon")) {
			columns = new String[] { "CodMoneda", "DescMoneda", "SimboloMoneda", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ParamGen")) {
			columns = new String[] { "CodParametro", "NomParametro", "ValorParametro", "UnidadValor", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ParamEsp")) {
			columns = new String[] { "CodParametro", "Descripcion", "Activo", "Usuario", "Acciones", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Paren")) {
			columns = new String[] { "CodParentesco", "DescParentesco", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Plaza")) {
			columns = new String[] { "CodPlaza", "DescPlaza", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Prod")) {
			columns = new String[] { "CodProducto", "CodFamilia3", "DescProducto", "descfamilia1", "descfamilia2", "descfamilia3", "CodUnidadVenta", "CodBarra",
					"GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaeTipoProducto")) {
			columns = new String[] { "CodTipoProducto", "Descripcion", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ProdFam1")) {
			columns = new String[] { "CodFamilia1", "DescFamilia1", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ProdFam2")) {
			columns = new String[] { "CodFamilia2", "CodFamilia1", "DescFamilia2", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ProdFam3")) {
			columns = new String[] { "CodFamilia3", "CodFamilia2", "DescFamilia3", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Provincia")) {
			columns = new String[] { "CodProvincia", "CodRegion", "Provincia", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Pueblo")) {
			columns = new String[] { "CodPueblo", "CodCD", "CodLocalidad", "CodComuna", "CodProvincia", "CodRegion", "DescPueblo", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Region")) {
			columns = new String[] { "CodRegion", "DescRegion", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TpoBod")) {
			columns = new String[] { "CodTipoBodega", "DescTipoBodega", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("UniEmp")) {
			columns = new String[] { "CodUnidadEmpaque", "DescUnidadEmpaque", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("UniVta")) {
			columns = new String[] { "CodUnidadVenta", "DescUnVenta", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("Zona")) {
			columns = new String[] { "CodZona", "StgoRegion", "DescZona", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RProdImp")) {
			columns = new String[] { "CodProducto", "CodImpuesto", "Flag", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RProdListPrecio")) {
			columns = new String[] { "CodProducto", "CodListaPrecio", "PrecioNetoLista", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RProdUniEmp")) {
			columns = new String[] { "CodProducto", "CodUnidadEmpaque", "CodBarra", "CodUnVenta", "UnVentaXUnEmpaque", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RRetencionCigarrillo")) {
			columns = new String[] { "CodProducto", "ValorRetencion", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RUsuarioClienteListaPrecio")) {
			columns = new String[] { "CodListaPrecio", "CodUsuario", "CodClienteInterno", "Flag", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TCabPgo")) {
			columns = new String[] { "CodPago", "CodCliente", "CodSucursal", "CodLogin", "NumDocumentoPago", "NumDocumentosPagados", "FechaRecaudacion",
					"EstadoRevision", "GxEnviadoERP", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TDocCab")) {
			columns = new String[] { "CodDocumento", "GxTipoDocumento", "CodSucursal", "CodCondicionVenta", "CodFormaPago", "FechaDespacho", "CodDirDespacho",
					"NotaDespacho", "CodMoneda", "MontoNeto", "IVA", "OtroImpuesto", "CodTipoDocumento", "MontoBruto", "Descuento", "CodEstadoDocumento",
					"CodDocumentoERP", "FechaCreacion", "FechaEmision", "CodEmisor", "CodUsuario", "OrdenCompra", "NotaLibre", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TDocDet")) {
			columns = new String[] { "CodDocumento", "Iva", "OtroImpuesto", "MontoBruto", "Descuento", "PrecioUnitarioFinal", "MontoNetoFinal", "IvaFinal",
					"OtroImpuestoFinal", "MontoBrutoFinal", "NumLineaDet", "CodProducto", "CodUnVenta", "CodUnidadEmpaque", "CodMoneda", "Cantidad", "PrecioUnitario",
					"MontoNeto", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TDocDetImp")) {
			columns = new String[] { "GxTipoDocumento", "CodDocumento", "NumLineaDet", "NumLineaImpuesto", "CodImpuesto", "MontoImpuesto", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("TDocDetImpVar")) {
			columns = new String[] { "GxTipoDocumento", "CodDocumento", "NumLineaDet", "NumLineaImpuesto", "NumVariable", "CodImpuesto", "Valor", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("TDocPgado")) {
			columns = new String[] { "CodPago", "CodDocPagado", "CodDocPago", "CodEmisor", "CodTipoDoc", "CodDoc", "MontoPagado", "PagoTotal", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("TDocPgo")) {
			columns = new String[] { "CodPago", "CodDocPago", "CodTipoDoc", "CodDoc", "Monto", "FechaVencimiento", "FechaEmision", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TDocPgoCtaAut")) {
			columns = new String[] { "CodPago", "CodDocPago", "CodCuentaAutorizada", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TNClieCab")) {
			columns = new String[] { "CodNvCliente", "Rut", "DVRUT", "Nombre", "CodClaseCliente", "Giro", "CodigoCondicionVenta", "CodUsuario", "Direccion1",
					"Direccion2", "CodComuna", "CodProvincia", "CodRegion", "CodZona", "Contacto", "RUTContacto", "Email", "Telefono", "EstadoAprobacion", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("TNCtaAutClie")) {
			columns = new String[] { "CodNvCliente", "NumNvCuentaAutorizada", "CodBanco", "NumCuenta", "Plaza", "Rut", "NombreTitular", "Parentesco", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("TNDir")) {
			columns = new String[] { "CodNvCliente", "NumNwDirDesp", "Direccion1_", "Direccion2", "CodComuna", "DIR_CALLE", "DIR_NUMERO", "DIR_VILLA", "DIR_BLOQUE",
					"DIR_DEPTO", "DIR_REFERENCIA", "DIR_VIGENTE", "DIR_NOMBRE_FANTASIA", "DIR_COD_LOCALIDAD", "PUE_CODIGO", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ChePend")) {
			columns = new String[] { "CodCliente", "NumCheques", "Cuenta", "FechaEmision", "FechaVencimiento", "Monto", "EstadoCheque", "CodUsuario", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("ClieDirDesp")) {
			columns = new String[] { "CodDireccion", "CodCliente", "CodSucursal", "CodDirERP", "CodComuna", "CodProvincia", "CodRegion", "DescComuna", "Direccion1",
					"Direccion2", "DIR_CALLE", "DIR_NUMERO", "DIR_VILLA", "DIR_BLOQUE", "DIR_DEPTO", "DIR_REFERENCIA", "DIR_VIGENTE", "DIR_NOMBRE_FANTASIA",
					"DIR_COD_LOCALIDAD", "PUE_CODIGO", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ClieMatr")) {
			columns = new String[] { "CodCliente", "RUT", "DVRUT", "Nombre", "RazonSocial", "Giro", "Contacto", "Fono", "Celular", "Fax", "Email", "CodComuna",
					"CodProvincia", "CodRegion", "Comuna", "Direccion1", "Direccion2", "CodClaseCliente", "CodCanal", "CodCondicionVenta", "CodEstadoCliente",
					"NoRetiene", "CodUsuario", "CodTipoCobranza", "ExentoRecargoFinanciero", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ClieSucu")) {
			columns = new String[] { "CodSucursal", "CodCliente", "Nombre", "Contacto", "Fono", "Celular", "Fax", "Email", "CodComuna", "CodProvincia", "CodRegion",
					"Comuna", "Direccion1", "Direccion2", "Latitud", "Longitud", "DIR_CALLE", "DIR_NUMERO", "DIR_VILLA", "DIR_BLOQUE", "DIR_DEPTO", "DIR_REFERENCIA",
					"DIR_VIGENTE", "DIR_NOMBRE_FANTASIA", "DIR_COD_LOCALIDAD", "PUE_CODIGO", "CodClienteInterno", "CodUsuario", "ExentoFlete", "CodTipoDir", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("CredClie")) {
			columns = new String[] { "CodCliente", "CodSucursal", "CreditoAutorizado", "CreditoDisponible", "CreditoUtilizado", "SaldoFavor", "CodUsuario",
					"GxEstado", "GxActualizado" };
		} else if (TblName.equals("CueAutClie")) {
			columns = new String[] { "CodCuentaAutorizada", "CodCliente", "CodBanco", "NumCuenta", "Plaza", "Rut", "NombreTitular", "Parentesco", "CodUsuario",
					"GxEstado", "GxActualizado" };
		} else if (TblName.equals("FactPend")) {
			columns = new String[] { "Folio", "CodCliente", "CodSucursal", "FechaEmision", "FechaVencimiento", "CodCondicionVenta", "CodFormaPago", "Saldo",
					"MontoOriginal", "CodUsuario", "FechaBloqueo", "PagoCheque", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("NtaCred")) {
			columns = new String[] { "FolioNC", "CodCliente", "MontoInicial", "Saldo", "EstadoNC", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RProdBod")) {
			columns = new String[] { "CodProducto", "Stock", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("RCliSucUsu")) {
			columns = new String[] { "CodCliente", "CodSucursal", "CodUsuario", "rLunes", "rMartes", "rMiercoles", "rJueves", "rViernes", "rSabado", "rDomingo",
					"GxEstado", "GxActualizado" };
		} else if (TblName.equals("RUsuZon")) {
			columns = new String[] { "CodUsuario", "CodZona", "Flag", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("ParametroPorZona")) {
			columns = new String[] { "CodParametro", "CodZona", "NomParametro", "ValorParametro", "UnidadValor", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TrnDocumentoDetalleRetencion")) {
			columns = new String[] { "GxTipoDocumento", "CodDocumento", "NumLineaDet", "CodProducto", "PorcRetencion", "MontoRetencion", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MotivoNoVenta")) {
			columns = new String[] { "CodMotivoNoVenta", "DescMotivoNoVenta", "Orden", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TMotivoNoVenta")) {
			columns = new String[] { "CodTrnMotivoNoVenta", "CodSucursal", "CodMotivoNoVenta", "Observacion", "FechaCreacion", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("FoliosPorUsuario")) {
			columns = new String[] { "CodUsuario", "CodTipoCorrelativo", "FolioDesde", "FolioHasta", "FolioActual", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("vgsControlSync")) {
			columns = new String[] { "Tabla", "llave", "Estado", "NumeroIntentos", "CodUsuario","GxEstado", "GxActualizado",};
		} else if (TblName.equals("MaeFletePrecioKM")) {
			columns = new String[] { "CodFlete", "DescFleteCorta", "DescFlete", "KM_Desde", "KM_Hasta", "Valor_Flete", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaePrecios")) {
			columns = new String[] { "CodListaPrecio", "CodProducto", "PrecioNetoLista", "CodTipoProducto", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaeTipoCuenta")) {
			columns = new String[] { "CodTipoCuenta", "DescrTipoCuente", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("TrnRegistroVisitaCliente")) {
			columns = new String[] { "CodVisita", "CodDocumento", "CodTipoDocumento", "Latitud", "Longitud", "Fecha", "CodUsuario", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaePromo")) {
			columns = new String[] { "CodPromo", "CodPromoMadre", "DescPromo", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaePromoArticulos")) {
			columns = new String[] { "CodPromo", "CodProducto", "Unidades", "DescrArticulo", "Formato", "UnidadesCaja", "UnidadMedida", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("MaePromoLista")) {
			columns = new String[] { "CodPromoMadre", "CodListaPrecio", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaePromoMadre")) {
			columns = new String[] { "CodPromoMadre", "DescrPromoMadre", "FechaInicio", "FechaTermino", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaePromoPremios")) {
			columns = new String[] { "CodPromo", "CodArticulo", "Unidades", "DescrArticulo", "Formato", "UnidadesCaja", "UnidadMedida", "GxEstado",
					"GxActualizado" };
		} else if (TblName.equals("RelCanastaProducto")) {
			columns = new String[] { "CodCanasta", "CodProducto", "CantidadProducto", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaeTipoBimestre")) {
			columns = new String[] { "GrupoBimestre", "Color", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaeFlete")) {
			columns = new String[] { "Id", "Monto", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("CabeceraPedido")) {
			columns = new String[] { "FolioFact", "CodSucursal", "CodDocumento", "FechaEmision", "CodCliente", "CodUsuario", "CodTipoDocumento", "OrdenCompra", "NotaLibre", "CodFormaPago", "CodCondicionVenta", "CodMoneda", "CodDirDespacho", "FechaDespacho", "DirDireccion1", "DirDireccion2", "DirComuna", "DirCiudad", "NotaDespacho", "MontoNeto", "DescFinanciero", "DescVolumen", "IVA", "MontoBruto", "CodDocumentoERP", "FechaCreacion", "CodEmisor", "CodEstadoDocumento", "OtroImpuesto", "Descuento", "CodNvDireccion", "CodDescPlazo", "PorcDesc", "MontoDesc", "DestinatarioMail", "NotaMail", "EnviarMail", "ValorFlete", "FechaOC", "GxEstadoSync", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("DetallePedido")) {
			columns = new String[] { "CodDocumento", "NumLineaDet", "CodProducto", "Cantidad", "PrecioUnitario", "DescuentoBase1", "PrecioUnitarioFinal", "MontoNetoFinal", "CodUnVenta", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("DteFactura")) {
			columns = new String[] { "Folio", "Contenido", "CodUsuario", "GxEstadoSync", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("MaeTipoDocumento")) {
			columns = new String[] { "Codigo", "Descripcion", "GxEstado", "GxActualizado" };
		} else if (TblName.equals("UltimaSincro")) {
			columns = new String[] { "TimeStampLastSync", "Id" };
		}
		return columns;

	}

	/**
	 * Joins the items with Delimiter and swaps every single quote inside an item for ´, so no
	 * value can close the literal that the batch inserts open. {"1","O'K"} joined with "','" gives
	 * "1','O´K". An empty array gives "".
	 */
	private String joinStr(String[] StrAry, String Delimiter) {
		String newStr = "";
		int len = StrAry.length;
		String Sep = "";
		for (int i = 0; i < len; i++) {
			newStr = newStr + Sep + StrAry[i].replace('\'', '´');
			Sep = Delimiter;
		}
		return newStr;
	}

	/**
	 * Returns after about 7.5 s at most, whether or not busy has cleared, and the caller then
	 * takes the flag anyway. A method called while its own caller holds busy always waits the full
	 * time.
	 */
	private void delayBusy() {
		// Espera hasta 10 intentos de 750 ms mientras la BD esté ocupada.
		int chances = 10;
		while (busy == true && chances > 0) {
			chances--;
			try {
				Thread.sleep(750);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the folder under FolderLocation. The mkdirs result is not checked, so true only
	 * means nothing threw.
	 */
	public boolean createDirectory(String folder) {
		boolean ret=false;
		try {
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation+ folder);
			if (!dir.exists())
				dir.mkdirs();
			ret=true;
		} catch (Exception ex) {

		}

		return ret;
	}

	/**
	 * Deletes the folder's files by name through DeleteFile, which adds FolderLocation, so folder
	 * must end with a slash ("SQL/" plus "a.sql"). The final delete removes only an empty folder.
	 */
	public boolean deleteDirectory(String folder) {
		boolean ret=false;
		try {

			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation+ folder);
			ArrayList<String> list = getListFile(folder,false);
			for(String file:list)
				DeleteFile(folder+file);
			if(dir.exists())
			dir.delete();
			ret=true;
		} catch (Exception ex) {

		}

		return ret;
	}

	/**
	 * Lists entries in the folder under FolderLocation. complete gives the parent path plus "/"
	 * plus the name, otherwise just the name. A missing folder gives an empty list.
	 */
	public ArrayList<String> getListFile(String folder,boolean complete) {
			ArrayList<String> ls = new ArrayList<String>();
			File dir = new File(Environment.getExternalStorageDirectory().toString() +FolderLocation+ folder);
			if (dir.exists()) {
				for (File f : dir.listFiles())
                    ls.add(complete?f.getParent()+"/"+f.getName():f.getName());

			}
			return ls;

	}
}
