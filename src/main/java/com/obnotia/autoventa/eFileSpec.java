/*
 * Holds a file count that the constructor sets to 11.
 */
package com.obnotia.autoventa;

public class eFileSpec {

	public int FileCount;


	public eFileSpec()
	{
		FileCount=11;
	}

}
