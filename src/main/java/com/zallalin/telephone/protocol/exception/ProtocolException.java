/*
 * Checked exception for protocol failures that pairs a ProtocolErrorCode with an optional detail
 * string, and builds its message from both in getMessage.
 */
package com.zallalin.telephone.protocol.exception;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

public class ProtocolException extends Exception {
	
	public ProtocolException(ProtocolErrorCode errorCode) {
		setErrorCode(errorCode);
	}
	public ProtocolException(ProtocolErrorCode errorCode, String message) {
		super(message);
		setErrorCode(errorCode);
	}
	public ProtocolException(ProtocolErrorCode errorCode, String detail, String message) {
		super(message);
		setDetail(detail);
		setErrorCode(errorCode);
	}
	public ProtocolException(ProtocolErrorCode errorCode, String detail,
			String message, Throwable cause) {
		super(message, cause);
		setDetail(detail);
		setErrorCode(errorCode);
	}
	/**
	 * The detail text becomes the exception message here and is not stored as the detail field.
	 */
	public ProtocolException(ProtocolErrorCode errorCode, 
			String detail, Throwable cause) {
		super(detail, cause);
		setErrorCode(errorCode);
	}
	public ProtocolException(ProtocolErrorCode errorCode, Throwable cause) {
		super(cause);
		setErrorCode(errorCode);
	}
	

	/**
	 * With no code given, the error code defaults to Read.
	 */
	public ProtocolException(String message) {
		super(message);
		setErrorCode(ProtocolErrorCode.Read);
	}



	public ProtocolErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ProtocolErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		// An empty or null message falls back to the error code's text.
		String message = super.getMessage();
		if (StringUtils.isEmpty(message)) {
			message = getErrorCode().toString();
		}
		// A non-empty detail is appended in brackets, e.g. message "timeout" and detail "port 3"
		// give "timeout[port 3]".
		if (!StringUtils.isEmpty(detail)) {
			message = MessageFormat.format("{0}[{1}]", message, getDetail());
		}
		return message;	
	}

	private ProtocolErrorCode errorCode;
	
	/**
	 * Only shown by getMessage when non-empty.
	 */
	private String detail;

	private static final long serialVersionUID = 7096492434441101564L;
	
}
