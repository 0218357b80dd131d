package com.obnotia.autoventa.PM;

/**
 * Holds printer command-language names as string constants.
 */
public class PrintIntentCommands 
{
	/// <summary>
	/// CPCL printer command language identifier.
	/// </summary>
	public static final String CPCL = "CPCL";
}
