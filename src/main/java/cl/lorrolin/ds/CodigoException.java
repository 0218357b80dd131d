package cl.lorrolin.ds;

/**
 * This Exception encompas all errors that may occur during the procesing of a Codigo de Autorizacion de Folio (CAF)
 */
public class CodigoException extends Exception {
	// Predefined common Messages	
	/** Message defined when a CAF does not have all fields filled. This message is used primarly to make sure all
	 * operations take place within a familly of exceptions.
	 */
	static public String NOT_FILLED = "El CAF no tiene definidos todos sus valores";
	/** Message defined when a CAF is not signed. This message is used primarly to make sure all operations take place within
	 * a familly of exceptions.
	 */
	static public String NOT_SIGNED = "El CAF no esta firmado";
	/** Message defined when a CAF is malformed or unknown.
	 */
	static public String MALFORMED = "El CAF esta mal formado";
	/** Message defined when the algorithm used to create the CAF's signature is not known.
	 */
	static public String ALG_NOT_SUPPORTED = "El algoritmo de la llave no es soportado";
	/**
	 * Constructs an instance of <code>CodigoException</code> without a detail message.
	 */
	public CodigoException () {
		// No message and no cause; getMessage() returns null.
		super();
	}
	/**
	 * Constructs an instance of <code>CodigoException</code> with the specified detail message.
	 * @param msg the detail message.
	 */
	public CodigoException(String msg) {
		// Callers in this package sometimes append text after a constant, so getMessage() may
		// start with a constant rather than equal it.
		super(msg);
	}

	/**
	 * Constructs an instance of <code>CodigoException</code> wrapping anotehr exception and with the specified detail message.
	 * @param msg the detail message.
	 */
	public CodigoException(String msg, Throwable e) {
		// Keeps the original exception as the cause, available through getCause().
		super(msg,e);
	}

	/**
	 * Constructs an instance of <code>CodigoException</code> wrapping anotehr exception.
	 * @param e the original exception.
	 */
	public CodigoException(Throwable e) {
		// The detail message becomes the cause's toString(), per Throwable's rule.
		super(e);
	}
}
