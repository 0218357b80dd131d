/*
 * Checked exception that Timbre throws with one of the message constants below, covering an
 * unsupported key algorithm, a non-matching Codigo, malformed input, missing fields or a missing
 * signature; the constructors pass message and cause to Exception.
 */
package cl.lorrolin.ds;

public class TimbreException extends Exception {

	public static String ALG_NOT_SUPPORTED = "El algoritmo de la llave no es soportado en esta versi\u00ef\u00bf\u00bdn";
	public static String CODIGO_NOT_CORRESPONDING = "EL CAF no corresponde a este timbre";
	public static String MALFORMED = "El timbre est\u00ef\u00bf\u00bd mal formado";
	public static String NOT_FILLED = "El Timbre no tiene definidos todos sus valores";
	public static String NOT_SIGNED = "El Timbre no esta firmado";
	public TimbreException() {
		super();
	}

	public TimbreException(String message, Throwable cause) {
		super(message, cause);
	}

	public TimbreException(String message) {
		super(message);
	}

	public TimbreException(Throwable cause) {
		super(cause);
	}
}
