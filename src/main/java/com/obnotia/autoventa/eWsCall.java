/*
 * Static integer codes for web service calls; WSgxtest defaults to 0.
 */
package com.obnotia.autoventa;

public class eWsCall 
{
	public  static int WSGxT_PS = 2;
	public  static  int WSgxProcSync = 1;
	public  static  int WSgxtest;
}
