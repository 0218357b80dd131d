/*
 * Keeps a SQLite database file in a Sync folder on external storage and offers table, row and
 * text-file helpers around it. The constructor fills the Tables schema map and then opens the
 * shared db handle. Every data method runs its SQL on that handle, so it must be constructed
 * first. Table specs in the form "name#TYPE|name#TYPE" become CREATE TABLE statements in onCreate
 * and CheckOrCreateTable. Rows come in and go out as pipe-delimited strings, and the file helpers
 * read and write CP1252 text in the same Sync folder.
 */
package com.obnotia.autoventa.Sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseMan extends SQLiteOpenHelper {

	/**
	 * Maps each table name to its column spec, where columns are split by "|" and each column's
	 * name and SQL type by "#"; being a HashMap, tables are visited in no fixed order.
	 */
	public HashMap<String, String>  Tables = new HashMap<String, String>();
    private static final String DATABASE_NAME = "GxSync.db";
    /**
     * Set only by the constructor's getWritableDatabase call; every query and file-backup method
     * relies on it being open.
     */
    SQLiteDatabase db;
    private static final String FolderLocation = "/Sync/";
    private static String PACKAGE_NAME;
    
    public DatabaseMan(Context context) {
        // The version 9 passed here is what makes SQLiteOpenHelper call onUpgrade, which drops and
        // rebuilds every table, when an existing file carries an older version.
        super(context, Environment.getExternalStorageDirectory() + File.separator +FolderLocation +  File.separator + DATABASE_NAME , null, 9);
        
        PACKAGE_NAME = context.getApplicationContext().getPackageName();

        // Tables must be complete before getWritableDatabase below, because onCreate and onUpgrade
        // run inside that call and read it.
        Tables.clear();
        WsSpecs se=new WsSpecs();
		ArrayList<WsSpecs.TableStruct> CampoSt=se.GetStruct();
		// Put before the loop, so a WsSpecs entry also named Parametro replaces this spec.
		Tables.put("Parametro", "Nombre#TEXT|Valor#TEXT");
		for(int i=0;i<CampoSt.size();i++){
		WsSpecs.TableStruct z=CampoSt.get(i);
		Tables.put(z.TableName, z.Campos);
		}    

		// The folder must exist before the database is opened, since SQLite cannot create its file
		// in a missing directory.
		new File(Environment.getExternalStorageDirectory() + FolderLocation).mkdirs();
		try
        {
            db = this.getWritableDatabase();
            CrearVistas(db);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("DB", e.getMessage());
            // db is non-null here only if getWritableDatabase succeeded and CrearVistas threw, so
            // onCreate is retried only in that case.
            if (db != null) onCreate(db);
        }

    }

    /**
     * Builds one CREATE TABLE per Tables entry; one try covers the whole loop, so a bad spec (for
     * example a column without "#") stops the remaining tables from being created.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            if (Tables != null)
            {
                
            
                for (Map.Entry<String, String> entry : Tables.entrySet())
                {
                    String Tablename = entry.getKey();
                    String Campos = entry.getValue();
                    // For "Nombre#TEXT|Valor#TEXT" the loop builds "CREATE TABLE Parametro (Nombre
                    // TEXT, Valor TEXT, " and the substring then removes the trailing comma and
                    // space before ")".
                    String CreateStmnt = "CREATE TABLE " + Tablename + " (";
                    String[] Columns = Campos.split("\\|");

                    for (int i = 0; i < Columns.length; i++)
                    {
                        String[] Names = Columns[i].split("#");
                        CreateStmnt = CreateStmnt + Names[0] + " " + Names[1] + ", ";
                    }
                    //Quitamos la ultima coma
                    CreateStmnt = CreateStmnt.substring(0, CreateStmnt.length() - 2);
                    CreateStmnt = CreateStmnt + ")";
                    db.execSQL(CreateStmnt);
                }
                
                CrearVistas(db);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Drops every table named in Tables and recreates them empty, so all stored data is lost on a
     * version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //When you increment the database version number is called when the database is accessed.
        try
        {
            if (Tables != null)
            {
               
                for (Map.Entry<String, String> entry : Tables.entrySet())
                {
                    String Tablename = entry.getKey();
                    db.execSQL("DROP TABLE IF EXISTS " + Tablename);
                }

                onCreate(db);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onCreate(db);
        }
    }

    /**
     * Empties every table in Tables and then runs VACUUM to shrink the file; on any failure it
     * falls back to onUpgrade, which drops and recreates the whole schema.
     */
    public void ClearAllTable()
    {
        try
        {
            if (Tables != null)
            {
            	String Tablename = "";
                for (Map.Entry<String, String> entry : Tables.entrySet())
                {
                    Tablename = entry.getKey();
                    
                    String delete = "DELETE FROM " + Tablename;

                    db.execSQL(delete);
                    
                }
            }

            //Liberar el espacio
            db.execSQL("VACUUM");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onUpgrade(db, 0, 0);
        }
    }

    /**
     * Each entry is split on "|" and field ind is used as the [OT] value, bound as a parameter, in
     * a delete on the Config table; with entry "x|42|y" and ind 1, rows with OT 42 are removed.
     */
    public void DeleteAll(ArrayList<String> c,int ind)
    {
    	if(!(c.size()>0)){
    		return;
    	}
        try
        {
            if (Tables != null)
            {
                for (int i = 0; i < c.size(); i++)
                {
                	String[] C = (c.get(i)).split("\\|");
                	String Tablename="Config";
                    String CreateStmnt = "DELETE FROM " + Tablename;
                    CreateStmnt = CreateStmnt + " WHERE [OT] = ?";
                    
                    db.execSQL(CreateStmnt, new Object[] {C[ind]});
                   
                }

                
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Removes all rows from the named table, which need not be in Tables, and then VACUUMs.
     */
    public void DeleteTable(String Tablename)
    {
        try
        {
            if (Tables != null)
            {
                String CreateStmnt = "DELETE FROM " + Tablename;
                db.execSQL(CreateStmnt);

                db.execSQL("VACUUM");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With an empty Clause every row is deleted; returns false instead of throwing when the SQL
     * fails.
     */
    public boolean DeleteTable(String Tablename,String Clause)
    {
        try
        {
            String CreateStmnt = "DELETE FROM " + Tablename;
            
            if (!Clause.equalsIgnoreCase("")) {
                 CreateStmnt+= " WHERE "+Clause;	
			}
            
            db.execSQL(CreateStmnt);
            
            return true;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Where is required, because an empty one leaves "WHERE " dangling and the failing statement
     * is swallowed.
     */
    public void DeleteData(String Tablename, String Where)
    {
        try
        {
            if (Tables != null)
            {
                String CreateStmnt = "DELETE FROM " + Tablename;
                CreateStmnt = CreateStmnt + " WHERE ";

                CreateStmnt = CreateStmnt + Where;
                db.execSQL(CreateStmnt);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * split drops trailing empty fields, so columns "A|B|C" with row "1|2|" give two values
     * against three columns and nothing is inserted.
     */
    public void InsertaData(String TableName, String Columns, String RowData)
    {
        ContentValues values = new ContentValues();
        
        String[] Cols = Columns.split("\\|");
        String[] Rows = RowData.split("\\|");
        
        if (Cols.length == Rows.length)
        {
            for (int i = 0; i < Cols.length; i++)
            {
                values.put(Cols[i], Rows[i]);
            }
            // Cols[0] is the null-column hack, which SQLite needs only when values is empty.
            db.insert(TableName, Cols[0], values);
        }
    }

    /**
     * Inserts many pipe-delimited rows in one transaction through a statement such as "INSERT INTO
     * T(A,B) VALUES (?,?)"; an empty list returns true without touching the table.
     */
    public boolean InsertaDataBatch(String TableName, String Columns, ArrayList<String> RowData) {
		
    	Log.w("BulkTable", TableName);
    	Log.w("BulkColumns", Columns);
    	Log.w("BulkRows", RowData.size()+"");
    	
    	if (!(RowData.size() > 0)) {
    		return true;
		}
    	
    	String[] Cols = Columns.split("\\|");
    	String[] Rows;
    	
    	String[] Marks = new String[Cols.length];
    	Arrays.fill(Marks, "?");
    	String query = "INSERT INTO "+ TableName +"("+ Columns.replace("|", ",") +") VALUES (" + joinStr(Marks, ",") + ")";
    	
    	CheckOrCreateTable(TableName);	
    	
    	db.beginTransaction();
    	try
    	{
    		for (int i = 0; i < RowData.size(); i++)
    		{
    			// The -1 limit keeps trailing empty fields, so "1|2|" against "A|B|C" yields three
    			// values with C as an empty string; rows of another length are skipped silently.
    			Rows=RowData.get(i).split("\\|", -1);
    			
    			if (Cols.length == Rows.length)
    			{
    				db.execSQL(query, Rows);
    			}
    		}
    		db.setTransactionSuccessful();
    		Log.w("OpenDB", "OK");
    	}catch (SQLException e) {
    		Log.println(Log.DEBUG, "BulkInsertFail", e.getMessage());
			return false;
		}catch (Exception e) {
			Log.println(Log.DEBUG, "BulkUnkwFail", e.getMessage());
			return false;
		}
    	finally{
    		// setTransactionSuccessful is reached only when every row went in, so after an
    		// exception this call rolls back the whole batch before false is returned.
    		db.endTransaction();
    	}
    	
    	return true;
	}
    
    
    /**
     * Same transaction flow as the pipe-string overload, but each row arrives as an array and is
     * bound as-is; rows whose length differs from Columns are skipped.
     */
    public boolean InsertaDataBatch(String TableName, String[] Columns, String[][] RowData) {
		
    	int rsize=RowData.length;
		
    	String Cols = 	joinStr(Columns, ",");
    	
    	Log.w("BulkTable", TableName);
    	Log.w("BulkColumns", Cols);
    	Log.w("BulkRows", rsize+"");
    	
    	if (!(rsize > 0)) {
    		return true;
		}
    	
    	// Un marcador por columna; los valores se enlazan como texto
    	String[] Marks = new String[Columns.length];
    	Arrays.fill(Marks, "?");
    	String query = "INSERT INTO "+ TableName +"("+ Cols +") VALUES (" + joinStr(Marks, ",") + ")";
    	String[] CurRow;
    	
    	CheckOrCreateTable(TableName);	
    	
    	db.beginTransaction();
    	try
    	{
    		for (int i = 0; i < rsize; i++)
    		{
    			CurRow=RowData[i];
    			
    			if (Columns.length == CurRow.length)
    			{
    				db.execSQL(query, CurRow);
    			}
    		}
    		db.setTransactionSuccessful();
    		Log.w("OpenDB", "OK");
    	}catch (SQLException e) {
    		Log.println(Log.DEBUG, "BulkInsertFail", e.getMessage());
			return false;
		}catch (Exception e) {
			Log.println(Log.DEBUG, "BulkUnkwFail", e.getMessage());
			return false;
		}
    	finally{
    		db.endTransaction();
    	}
    	
    	return true;
	}
    
    /**
     * Returns the fixed column lists of three system tables, matched case-insensitively, or null
     * for any other name; it must stay in step with GetColumnPipe.
     */
    public String[] GetColumns(String Tname) {
		if (Tname.toLowerCase().equals("sysapp")) {
			return new String[] {"aname" ,"alsync", "astatus"};
		}
		
		if (Tname.toLowerCase().equals("syscol")) {
			return new String[] {"cappl","ctabl","cposit","ctype","cllave","scolnme"};
		}
		
		if (Tname.toLowerCase().equals("systbl")) {
			return new String[] {"tappl", "tname", "ttype","tlsync","tstyp"};
		}
		
		return null;
	}
    
    /**
     * Pipe-joined form of the same lists GetColumns returns, suitable as the Columns argument of
     * the insert and select methods.
     */
    public String GetColumnPipe(String Tname) {
		if (Tname.toLowerCase().equals("sysapp")) {
			return "aname|alsync|astatus";
		}
		
		if (Tname.toLowerCase().equals("syscol")) {
			return "cappl|ctabl|cposit|ctype|cllave|scolnme";
		}
		
		if (Tname.toLowerCase().equals("systbl")) {
			return "tappl|tname|ttype|tlsync|tstyp";
		}
		
		return null;
	}
    
    
	/**
	 * Looks the name up in sqlite_master and, only when it is absent, runs CREATE TABLE IF NOT
	 * EXISTS for every spec in Tables; the requested table is therefore created only if it is a
	 * Tables key, and failures are swallowed.
	 */
	private void CheckOrCreateTable(String Tablename) {
		String query = "SELECT name FROM sqlite_master WHERE type='table' AND name=?;";
		Cursor TableState=db.rawQuery(query, new String[] {Tablename});
		int count = TableState.getCount();
		TableState.close();
		if (count == 0) {// Table doesn't exist
			try
	        {
	        	if (Tables != null)
	            {
	        		for (Map.Entry<String, String> entry : Tables.entrySet())
	                {
	                    String TableN = entry.getKey();
	                    String Campos = entry.getValue();
	                    String CreateStmnt = "CREATE TABLE IF NOT EXISTS " + TableN + " (";
	                    String[] Columns = Campos.split("\\|");

	                    for (int i = 0; i < Columns.length; i++)
	                    {
	                        String[] Names = Columns[i].split("#");
	                        CreateStmnt = CreateStmnt + Names[0] + " " + Names[1] + ", ";
	                    }
	                    //Quitamos la ultima coma
	                    CreateStmnt = CreateStmnt.substring(0, CreateStmnt.length() - 2);
	                    CreateStmnt = CreateStmnt + ")";
	                    db.execSQL(CreateStmnt);
	                }
	                
	            }
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
		}
		
	}

	/**
	 * Value is a raw SET fragment such as "Valor='1'", and an empty Clause updates every row;
	 * returns false when the statement fails.
	 */
	public boolean UpdateTableValue(String TableName, String Value, String Clause)
    {
        String UpdateSQL = "UPDATE " + TableName + " SET " + Value;
        
        try {
        if (!Clause.equalsIgnoreCase("")) {
            UpdateSQL += " WHERE " + Clause;
        }
        
        db.execSQL(UpdateSQL);
        }catch (Exception e) {
            Log.v("Update preventa", e.getMessage());
            e.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns each result row as one pipe-joined string; Columns uses "|" separators, which become
     * commas in the SELECT list.
     */
    public ArrayList<String> GetDBTableFromName(String TableName, String Columns, String Clause)
    {

        ArrayList<String> Rows = new ArrayList<String>();
        String SQLQuery = "SELECT " + Columns.replace("|", ",") + " FROM " + TableName;

        try 
        {
        
        if (!Clause.equalsIgnoreCase("")) {
			SQLQuery += " WHERE " + Clause;
		}
        Cursor cur = db.rawQuery(SQLQuery, null);
        
        cur.moveToFirst();

        while (!cur.isAfterLast())
        {
        	String Enc="";
            for (int i = 0; i < cur.getColumnCount(); i++)
            {
                String Value = cur.getString(i);
                // A null value and an empty string both become an empty field, so values "A",
                // null, "C" produce "A||C".
                if (Value == null || Value.equals("")) {
                     Enc+="|";
				}else{
                Enc += Value + "|";
                }
            }
            
            // Drops the single trailing "|" added after the last column.
            Enc = Enc.substring(0, Enc.length() - 1);
            Rows.add(Enc);
            cur.moveToNext();
        }
        
        
        cur.close();
        
        } catch (Exception e) {
        	e.printStackTrace();
		}

        return Rows;
    }
    
    /**
     * Returns 0 when the query fails as well as when no rows match.
     */
    public int CountTableFromName(String TableName, String Clause)
    {

        String SQLQuery = "SELECT " + "COUNT(*)" + " FROM " + TableName;
        Cursor cur = null;
        int count = 0;
        try 
        {
        
        if (!Clause.equalsIgnoreCase("")) {
			SQLQuery += " WHERE " + Clause;
		}
        
        cur = db.rawQuery(SQLQuery, null);
        
        cur.moveToFirst();
        
        count = Integer.parseInt(cur.getString(0));
        
        cur.close();
        
        } catch (Exception e) {
			if(cur!=null)
			cur.close();
        	e.printStackTrace();
		}

        return count;
    }
    
    
	/**
	 * Replaces any existing file in the Sync folder and writes the entries in CP1252 joined by
	 * "\n", with no line break after the last; ["a","b"] gives "a\nb", and an empty list leaves an
	 * empty file.
	 */
	public void WriteFile(String Filename , ArrayList<String> toWrite)
    {
		BufferedWriter writer = null;
		
		try 
        {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString() +"/Sync/");
		    if(!sampleDir.exists()) {
		        sampleDir.mkdirs();
		    }
			File File = new File(sampleDir, Filename);
            if (File.exists())
            {
                File.delete();
            }
            File.createNewFile();

            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(File),"CP1252"));
            
            for (int i = 0; i < toWrite.size(); i++)
			{
            	if (i<toWrite.size()-1) {
            		writer.write(toWrite.get(i) + "\n");
				}else{
					writer.write(toWrite.get(i));
				}
			}
            writer.flush();
            
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
        	if (writer != null) {
                try {
                	writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		
    }
	
	/**
	 * Same as the two-argument WriteFile, but when UseWindowsFins is true the separator between
	 * entries is "\r\n".
	 */
	public void WriteFile(String Filename, ArrayList<String> toWrite,
			boolean UseWindowsFins) {

		BufferedWriter writer = null;

		try {

			File sampleDir = new File(Environment.getExternalStorageDirectory()
					.toString() + "/Sync/");
			if (!sampleDir.exists()) {
				sampleDir.mkdirs();
			}
			File File = new File(sampleDir, Filename);
			if (File.exists()) {
				File.delete();
			}
			File.createNewFile();

			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(File), "CP1252"));

			for (int i = 0; i < toWrite.size(); i++) {
				if (i < toWrite.size() - 1) {

					if (UseWindowsFins) {
						writer.write(toWrite.get(i) + "\r\n");
					} else {
						writer.write(toWrite.get(i) + "\n");
					}

				} else {
					writer.write(toWrite.get(i));
				}
			}
			writer.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Returns an empty list when the folder or the file is missing; readLine strips both "\n" and
	 * "\r\n", so lines written by either WriteFile come back unchanged.
	 */
	public ArrayList<String> ReadFile(String Filename)
    {
		BufferedReader reader = null;
		ArrayList<String> list=new ArrayList<String>();
		
		try 
        {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString()+"/Sync/");
			if(!sampleDir.exists()) {
				return new ArrayList<String>();
		    }
			File File = new File(sampleDir, Filename);
            if (!File.exists())
            {
            	return new ArrayList<String>();
            }

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(File),"CP1252"));
            String linea = reader.readLine();
            
            while (linea != null)
            {
            	list.add(linea);
            	linea = reader.readLine();
            }
            
            reader.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
        	if (reader != null) {
                try {
                	reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return list;
    }
	
	/**
	 * Filename is resolved from the external storage root, not the Sync folder, and every line
	 * read gets "\r\n" appended; a missing file yields "" because the exception is caught.
	 */
	public String ReadFileToString(String Filename)
    {
		BufferedReader reader = null;
		String Con="";
		
		try 
        {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString());
			File File = new File(sampleDir, Filename);

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(File),"CP1252"));
            String linea = reader.readLine();
            
            while (linea != null)
            {
            	Con+=linea + "\r\n";
            	linea = reader.readLine();
            }
            
            reader.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
        	if (reader != null) {
                try {
                	reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return Con;
    }
	
	/**
	 * Overwrites the file in the Sync folder with toWrite followed by one "\r\n" or "\n" line
	 * ending.
	 */
	public void WriteStringToFile(String Filename , String toWrite,boolean UseWindowsFins)
    {
		BufferedWriter writer = null;
		
		try 
        {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString() +"/Sync/");
		    if(!sampleDir.exists()) {
		        sampleDir.mkdirs();
		    }
			File File = new File(sampleDir, Filename);
            if (File.exists())
            {
                File.delete();
            }
            File.createNewFile();

            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(File),"CP1252"));
            
			writer.write(toWrite + (UseWindowsFins ? "\r\n" : "\n"));
            
            writer.flush();
            
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
        	if (writer != null) {
                try {
                	writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		
    }
	
	/**
	 * Rebuilds the whole file: with existing content "a" and toWrite "b", the read gives "a\r\n",
	 * the concatenation gives "a\r\nb", and writing without Windows endings stores "a\r\nb\n".
	 */
	public void WriteStringToFileApend(String Filename , String toWrite,boolean UseWindowsFins)
    {
		String ContentFile=ReadFileToString(FolderLocation+Filename);
		
		ContentFile+=toWrite;
		
		WriteStringToFile(Filename,ContentFile,UseWindowsFins);
		
    }
	
	/**
	 * Returns false when the folder or the file is missing, otherwise the result of File.delete.
	 */
	public boolean DeleteFile(String Filename)
    {
		boolean Response=false;
		
		try 
        {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString() +"/Sync/");
			if(!sampleDir.exists()) {
		        return false;
		    }
			File File = new File(sampleDir, Filename);
            if (!File.exists())
            {
                return false;
            }
            
			Response = File.delete();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		
		return Response;
		
    }
	
	/**
	 * Copies the database file in 1024-byte chunks to GxSync.db under RemotePath, a path relative
	 * to external storage, creating its folders; any exception returns false.
	 */
	public boolean BackupDatabase(String RemotePath) {
		FileInputStream fis = null;
		OutputStream output = null;
		try {
			// getDatabaseName returns the full external-storage path given to the super
			// constructor, so the live file is read directly.
			File DBfile = new File(getDatabaseName());
			// Open your local db as the input stream
			fis = new FileInputStream(DBfile);

			// if RemotePath not end with "/"
			if (!RemotePath.endsWith("/")) {
				RemotePath += "/";
			}

			File path = new File(Environment.getExternalStorageDirectory()
					.toString() + RemotePath);
			if (!path.exists()) {
				path.mkdirs();
			}

			String outFileName = Environment.getExternalStorageDirectory()
					+ "/" + RemotePath + DATABASE_NAME;

			// Open the backup file as the output stream
			output = new FileOutputStream(outFileName);

			// Transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fis.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			// Close the streams
			output.flush();
			output.close();
			fis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				if (output != null) output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return true;
	}
	
	/**
	 * Backs up into the Sync folder constant and returns false on any exception.
	 */
	public boolean BackupDatabase() {
		try {
			return BackupDatabase(FolderLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Joins with the delimiter between elements only, so ["?","?","?"] with "," gives "?,?,?" and
	 * an empty array gives "".
	 */
	private String joinStr(String[] strs,String delimiter){
		 
		int index=0;
		String result="";
	 
	    for(String str:strs){
	        result=result+(index++==0?"":delimiter)+str;
	    }
	 
	    return result;
	}
	
    /**
     * Has an empty body; the constructor and onCreate call it after the tables exist.
     */
    public void CrearVistas(SQLiteDatabase db) {
    }
    
    /**
     * Has an empty body and is not called by the code shown here.
     */
    public void CreateMaeView(String ViewName, String Tablename, SQLiteDatabase db) {
    }
    
}
