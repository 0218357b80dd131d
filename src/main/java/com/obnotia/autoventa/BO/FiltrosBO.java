/*
 * Has no fields or behavior, only a no-argument constructor calling super().
 */
package com.obnotia.autoventa.BO;

public class FiltrosBO {

	public FiltrosBO() {
		super();
	}

}
