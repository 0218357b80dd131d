/*
 * Holds the table names that WsSpecs.getCols compares against, with a FileCount matching the three
 * names.
 */
package com.obnotia.autoventa.Sync;

public class eWsSpecs {
    public int FileCount = 3;
    public static final String SysApp = "SysApp";
    public static final String SysCol = "SysCol";
    public static final String SysTbl = "SysTbl";
}
