/*
 * Checked exception for RUT errors, which Codigo rethrows as CodigoException.
 */
package cl.lorrolin.ds;

public class RUTException extends Exception {
    /**
     * Falls back to a fixed generic message.
     */
    public RUTException() {
	super("Hay problemas con el RUT");
    }
   
    public RUTException(String msg) {
	super(msg);	
    }
 
}
