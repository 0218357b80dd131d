/*
 * Describes fixed-width record layouts and turns them into table definitions. Each FileData keeps
 * its fields in a list. Field offsets are running sums of the Largo widths of the entries before
 * them, so SortField must put the list in Posicion order first. Parameters have a parallel list
 * with the same sort and offset helpers. GetStruct walks every layout in Specs and builds one
 * "field#TYPE|field#TYPE" definition per destination table, plus an ext_ table for key fields of
 * extended layouts.
 */
package com.obnotia.autoventa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FileSpecs {
	public class Campo
	{
		public String Nombre;
		public String Tipo;
		/**
		 * Width of the field in the record; offsets are derived by summing these.
		 */
		public int Largo;
		public String Formato;
		public String TablaDest;
		public String CampoDest;
		public boolean Key = false;
		/**
		 * Zero-based slot the field takes after SortField.
		 */
		public int Posicion;
	}

	public class Parametro
	{
		public String Nombre;
		public int Largo;
		public int Posicion;
		public String Tipo;
		public String Formato;		
	}
	
	public class FileData
	{
		public String Nombre;
		public ArrayList<Campo> FileInfo = new ArrayList<Campo>();
		public boolean ExtendedData= false;
		public boolean IsEntrada = false;

		/**
		 * Replaces the FileInfo list set by the field initializer with a new empty one; fileType
		 * is stored as IsEntrada.
		 */
		public FileData(String name,boolean ext, boolean fileType)
		{			
			this.Nombre= name;
			this.ExtendedData = ext;
			this.IsEntrada = fileType;
			this.FileInfo = new ArrayList<Campo>();
		}
		
		/**
		 * Appends in call order; offsets only match the layout after SortField reorders the list
		 * by pos.
		 */
		public void AddCampo(int pos,String nombre,String tipo,int largo,String formato,String tablaDest,String CampoDest, boolean key)
		{
			Campo tmp = new Campo();
			tmp.Nombre = nombre;
			tmp.Tipo = tipo;
			tmp.Largo = largo;
			tmp.Formato = formato;
			tmp.TablaDest = tablaDest;
			tmp.CampoDest = CampoDest;
			tmp.Key = key;
			tmp.Posicion = pos;

			this.FileInfo.add(tmp);			
		}
		
		/**
		 * Sums the widths of entries 0 through i inclusive. With widths 3, 5, 2, GetEndPos(2) =
		 * 10; a negative i gives 0.
		 */
		public int GetEndPos(int i)
		{
			int end=0;
			
			while(i>=0)
			{
				end = end + FileInfo.get(i).Largo;
				i--;
			}
			
			return end;
		}
		/**
		 * Sums the widths of the entries before i. With widths 3, 5, 2, GetStartPos(2) = 8 and
		 * GetStartPos(0) = 0.
		 */
		public int GetStartPos(int i)
		{
			int start=0;
			
			if(i>0)
			{
				i--;
				while(i>=0)
				{
					start = start + FileInfo.get(i).Largo;
					i--;
				}
			}
			
			return start;
		}
		
		/**
		 * Puts each field into the array slot named by its Posicion. Positions must be distinct
		 * and within 0..size-1: an out-of-range value throws ArrayIndexOutOfBoundsException, and a
		 * duplicate overwrites a slot and leaves another one null.
		 */
		public void  SortField()
		{
			Campo tmp[] = new Campo[this.FileInfo.size()];
			
			for (Campo campo : FileInfo){
				tmp[campo.Posicion]=campo;
			}
			
			this.FileInfo = new ArrayList<Campo>();
			
			for(int i=0;i<tmp.length;i++)
			{
				this.FileInfo.add(tmp[i]);
			}
		}
	}
	
	public class TableStruct
	{
		public String TableName;
		public String Campos;
	}

	/**
	 * Stays null until assigned, and GetStruct iterates it directly.
	 */
	public HashMap<String,FileData> Specs = null;
	/**
	 * Prepended to a destination table name to name its extended-data table.
	 */
	public String ExtPrefix ="ext_";
	public ArrayList<Parametro> ParamInfo = new ArrayList<Parametro>();
	
	public void AddParameter(int pos,String nombre,String tipo,int largo,String formato)
	{
		Parametro tmp = new Parametro();
		tmp.Nombre = nombre;
		tmp.Largo = largo;
		tmp.Posicion = pos;
		tmp.Tipo = tipo;
		tmp.Formato = formato;
		
		ParamInfo.add(tmp);
	}

	public class eArchivos
	{
		public static final String sPedidoCabOut = "CPOT"; 
		public static final String sPedidoDetOut = "DPOT";
		public static final String sCtaCabOut = "CCOT"; 
		public static final String sCtaDetOut = "DCOT";
		public static final String EstadoCliente = "EstadoCliente";
	}

	public class eTablas {
		public static final String MaestroCliente = "MaeClienteMatriz"; 
		public static final String MaeProductos = "vProductos";
		public static final String MaeTablas = "MaeTablas";
		public static final String MaeDPR = "ext_InformeDevPedRech";
		
	}
	
	/**
	 * Same slot rule as SortField: Posicion values must be distinct and within 0..size-1.
	 */
	public void SortParams()
	{
		Parametro tmp[] = new Parametro[this.ParamInfo.size()];
		
		for (Parametro p : ParamInfo){
			tmp[p.Posicion]=p;
		}
		
		this.ParamInfo = new ArrayList<Parametro>();
		
		for(int i=0;i<tmp.length;i++)
		{
			this.ParamInfo.add(tmp[i]);
		}
	}

	/**
	 * Same running-sum rule as GetEndPos, applied to ParamInfo.
	 */
	public int GetParamEndPos(int i)
	{
		int end=0;
		while(i>=0)
		{
			end = end + ParamInfo.get(i).Largo;			
			i--;
		}
		return end;
	}
	
	public int GetParamStartPos(int i)
	{
		int start=0;			
		if(i>0)
		{
			i--;
			while(i>=0)
			{
				start = start + ParamInfo.get(i).Largo;
				i--;
			}
		}
		
		return start;
	}
	
	/**
	 * HashMap iteration order decides the order in which layouts are visited. Fields for the same
	 * table accumulate across every layout.
	 */
	public ArrayList<TableStruct> GetStruct()
	{
		 ArrayList<TableStruct> resultado = new ArrayList<FileSpecs.TableStruct>();  
		
		for(Map.Entry<String, FileData> entry : Specs.entrySet())
		{  
			FileData f = entry.getValue();
				for(Campo xField : f.FileInfo)
				{
					String nomTable = xField.TablaDest;
					String nomCampo = xField.CampoDest;
					String nomTipo = GetSQLType(xField.Tipo);
					boolean isKey = xField.Key;
					boolean isExt = f.ExtendedData; 
					
					boolean existe= false;
					
					int position=0;
					
					// Table names are matched ignoring case, so "Clientes" and "CLIENTES" share
					// one definition.
					for(int i=0;i< resultado.size();i++)
					{
						TableStruct t = resultado.get(i);
						
						if (t.TableName.equalsIgnoreCase(nomTable))
						{
							existe=true;
							position=i;
							break;
						}
					}
					
					//Seteo campo data principal
					if(existe)
					{
						// The updated definition is removed and appended, so the most recently
						// touched table moves to the end of the list.
						TableStruct mod = resultado.get(position);
						mod.Campos += "|" + nomCampo + "#" + nomTipo;
						resultado.remove(position);
						resultado.add(mod);
						
						//Seteo data extendida
						if(isKey && isExt) 
						{
							// For a key field of an extended layout, the same field#TYPE pair is
							// added to ext_ plus the table name. For example, key Cod into table T
							// gives T "Cod#TEXT" and ext_T "Cod#TEXT".
							boolean existeExt= false;
							int pos=0;
							
							for(int i=0;i< resultado.size();i++)
							{
								TableStruct t = resultado.get(i);
								
								if (t.TableName.equalsIgnoreCase(ExtPrefix + nomTable))
								{
									existeExt=true;
									pos=i;
									break;
								}
							}
							
							if(existeExt)
							{
								TableStruct mod2 = resultado.get(pos);
								mod2.Campos += "|" + nomCampo + "#" + nomTipo;
								resultado.remove(pos);
								resultado.add(mod2);
							}else
							{
								TableStruct nueva = new TableStruct();
								nueva.TableName =ExtPrefix + nomTable; 
								nueva.Campos =nomCampo + "#" + nomTipo;
								resultado.add(nueva);
							}
						}
					}
					else
					{
						TableStruct nueva = new TableStruct();
						nueva.TableName = nomTable; 
						nueva.Campos = nomCampo + "#" + nomTipo;
						
						resultado.add(nueva);
						
						//Seteo data extendida
						if(isKey && isExt) 
						{
							boolean existeExt= false;
							int pos=0;
							
							for(int i=0;i< resultado.size();i++)
							{
								TableStruct t = resultado.get(i);
								
								if (t.TableName.equalsIgnoreCase(ExtPrefix + nomTable))
								{
									existeExt=true;
									pos=i;
									break;
								}
							}
							
							if(existeExt)
							{
								TableStruct mod2 = resultado.get(pos);
								mod2.Campos += "|" + nomCampo + "#" + nomTipo;
								resultado.remove(pos);
								resultado.add(mod2);
							}else
							{
								TableStruct nueva2 = new TableStruct();
								nueva2.TableName =ExtPrefix + nomTable; 
								nueva2.Campos =nomCampo + "#" + nomTipo;
								resultado.add(nueva2);
							}
						}						
					}
				}
		}  
		
		return resultado;		
	}

	/**
	 * Every type code maps to "TEXT", including "n", "c" and any other value; a null tipo throws
	 * on equalsIgnoreCase.
	 */
	private String GetSQLType(String tipo)
	{
		if(tipo.equalsIgnoreCase("n"))
		{
			return "TEXT";
		}else if(tipo.equalsIgnoreCase("c"))
		{
			return "TEXT";
		}else 
		{
			return "TEXT";
		}
	}
}
