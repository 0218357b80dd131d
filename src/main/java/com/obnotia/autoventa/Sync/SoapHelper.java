/*
 * Declares a public class with no fields or methods in this sync package.
 */
package com.obnotia.autoventa.Sync;

public class SoapHelper {
}
