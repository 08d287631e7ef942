package com.obteRo.exception;

/**
 * A failed reader command; the code is the reader's two-character answer code ("09" cancelled,
 * "99" no answer, ...).
 */
public class PosException extends Exception {
	private final String code;

	public PosException(String code) {
		super("pos error " + code);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
