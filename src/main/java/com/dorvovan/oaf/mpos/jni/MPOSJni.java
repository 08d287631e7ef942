/*
 * Keeps one process-wide object that holds the card interface from APIProxy and loads the native
 * library sdkemvexapdujni during class initialisation.
 */
package com.dorvovan.oaf.mpos.jni;

import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.apiv2.RequestCardInterface;

public class MPOSJni {
	
	private RequestCardInterface requestCard;
	
	private MPOSJni() {
		requestCard = APIProxy.getCardInterface();

	}

	/**
	 * Static initialisers run in source order, so this constructor, including its
	 * APIProxy.getCardInterface call, runs before the library below is loaded.
	 */
	private static MPOSJni instance = new MPOSJni();

	public static MPOSJni getInstance() {
		return instance;
	}

	static {
		// An UnsatisfiedLinkError here fails class initialisation, so the first use of MPOSJni
		// throws.
		System.loadLibrary("sdkemvexapdujni");
	}


}
