/*
 * Receives a validation task's outcome: the reply text or "ERROR".
 */
package com.obnotia.autoventa.Helpers;

public interface ValidacionResponseInterface {
    void onValidacionResponse(String result);
}
