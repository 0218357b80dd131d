/*
 * Callback for the end of a sync; its flag tells whether an error occurred.
 */
package com.obnotia.autoventa.Helpers;

public interface SincEvent {
    void OnSincFinish(boolean error);
}
