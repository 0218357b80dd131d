/*
 * Feeds the region, comuna, pueblo and localidad pickers, and resolves single records by name or
 * code. Every list method returns a new list whose first element is the "Seleccionar" placeholder,
 * so real choices start at index 1. The single-record lookups pass straight through to the model
 * objects.
 */
package com.obnotia.autoventa.BO;

import com.obnotia.autoventa.Model.LocalidadMO;
import com.obnotia.autoventa.Model.LocalidadO;
import com.obnotia.autoventa.Model.PuebloMO;
import com.obnotia.autoventa.Model.PuebloO;
import com.obnotia.autoventa.Model.vComuna;
import com.obnotia.autoventa.Model.vComunaMO;

import java.util.ArrayList;

public class DireccionesBO {

	/**
	 * These three model objects are created with the instance and reused by every call on it.
	 */
	private vComunaMO oComunaMO=new vComunaMO();
	private PuebloMO oPuebloMO=new PuebloMO();
	private LocalidadMO oLocalidadMO=new LocalidadMO();

	public  DireccionesBO()
	{}

	public ArrayList<String> getALLRegion()
	{
		ArrayList<String> oRegionesString=new ArrayList<String>();
		oRegionesString.add("Seleccionar");
		oRegionesString.addAll(oComunaMO.getALLRegionString());
		return oRegionesString;
	}
	/**
	 * Comunas are filtered by the region name as given; only pueblos need the name turned into a
	 * region code first.
	 */
	public ArrayList<String> getComunasByNomRegion(String NOM_REGION){
		ArrayList<String> ocomunasByNomRegionString=new ArrayList<String>();
		ocomunasByNomRegionString.add("Seleccionar");
		ocomunasByNomRegionString.addAll(oComunaMO.getComunasByRegion(NOM_REGION));
		return  ocomunasByNomRegionString;
	}
	public ArrayList<String> getAllPueblos()
	{
		ArrayList<String> oALLPueblosString=new ArrayList<String>();
		oALLPueblosString.add("Seleccionar");
		oALLPueblosString.addAll(oPuebloMO.getALLPuebloString());
		return oALLPueblosString;
	}
	/**
	 * A region without pueblos falls back to getAllPueblos, whose own leading "Seleccionar" is
	 * dropped so the placeholder appears once. Any error leaves only the placeholder.
	 */
	public ArrayList<String> getPueblosByNomRegion(String NOM_REGION){
		ArrayList<String> oPueblosByNomRegionString=new ArrayList<String>();
		try {
			ArrayList<String> oPuebloStringByCodRegion=new ArrayList<String>();
			String oCODREGION=oComunaMO.getCodRegionByNombre(NOM_REGION);
			oPueblosByNomRegionString.add("Seleccionar");
			oPuebloStringByCodRegion= oPuebloMO.getPueblosByCodRegion(oCODREGION);
			if(oPuebloStringByCodRegion.size()<1){oPuebloStringByCodRegion=getAllPueblos();oPuebloStringByCodRegion.remove(0);}
			oPueblosByNomRegionString.addAll(oPuebloStringByCodRegion);
		}
		catch (Exception e){
			oPueblosByNomRegionString=new ArrayList<String>();
			oPueblosByNomRegionString.add("Seleccionar");
		}
		return  oPueblosByNomRegionString;
	}
	public ArrayList<String> getALLLocalidades(){
		ArrayList<String> oALLLocalidad=new ArrayList<String>();
		oALLLocalidad.add("Seleccionar");
		oALLLocalidad.addAll(oLocalidadMO.getALLocalidadString());
		return  oALLLocalidad;
	}
	/**
	 * Passes the region name unchanged to LocalidadMO. An empty result leaves only the
	 * placeholder, with no fallback to the full list as pueblos have.
	 */
	public ArrayList<String> getLocalidadesByReg(String NOM_REGION){
		ArrayList<String> oLocalidadByNomRegionString=new ArrayList<String>();
		oLocalidadByNomRegionString.add("Seleccionar");
		oLocalidadByNomRegionString.addAll(oLocalidadMO.getLocalidadesByReg(NOM_REGION));
		return oLocalidadByNomRegionString;
	}

	/**
	 * Single-record lookups add no placeholder and return whatever the model object gives for an
	 * unknown name or code.
	 */
	public vComuna getComunaByNom(String nombreComuna){
		return oComunaMO.getComunaByNombre(nombreComuna);
	}
	public vComuna getComunaById(String idComuna){
		return oComunaMO.getComunaById(idComuna);
	}

	public LocalidadO getLocalidadByNombre(String nombreLocalidad){
		return oLocalidadMO.getLocalidadByNom(nombreLocalidad);
	}

	public PuebloO getPuebloByNombre(String nombrePueblo) {
		return oPuebloMO.getPuebloByNom(nombrePueblo);
	}
	/**
	 * Pueblos are keyed by both idPueblo and idServicio.
	 */
	public PuebloO getPuebloById(String idPueblo,String idServicio) {
		return oPuebloMO.getPuebloById(idPueblo,idServicio);
	}
	public LocalidadO getLocalidadByCod(String idLocalidad){
		return oLocalidadMO.getLocalidadByCod(idLocalidad);
	}
}
