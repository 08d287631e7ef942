package com.zallalin.telephone.protocol.exception;

/**
 * Which step of the POS message protocol failed.
 */
public enum ProtocolErrorCode {
	/** Reading the message from the POS failed. */
	Read,
	/** A message to the POS could not be built. */
	SerializePosMessage,
	/** A message from the POS could not be parsed. */
	DeserializePosMessage
}
