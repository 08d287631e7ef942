package com.obteRo.swiperlibrary;

/**
 * Transaction kinds startTransaction accepts: payment (9C "00") and balance query (9C "05").
 */
public enum TransType {
	payment, query
}
