/*
 * Status codes for printing: zero means success, and each failure has its own negative value.
 */
package com.obnotia.autoventa.Model;

public class PrintErrorCodes {
    public static final int NO_ERROR = 0;
    public static final int CONNECTION_FAILED = -1;
    public static final int NO_PRINTER_FOUND = -2;
    public static final int NO_PAPER = -3;
    public static final int TRAY_OPEN = -4;
}
