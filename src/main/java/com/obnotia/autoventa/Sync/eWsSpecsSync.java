/*
 * Holds the table names used as keys of WsSpecs.Specs, with a FileCount matching the three names.
 */
package com.obnotia.autoventa.Sync;

public class eWsSpecsSync {
    public int FileCount = 3;
    public static final String SysApp = "SysApp";
    public static final String SysCol = "SysCol";
    public static final String SysTbl = "SysTbl";
}
