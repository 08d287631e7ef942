/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): the kernel asks
 * for the card to be presented again.
 */
package com.dorvovan.libpboc.callback;

public class ReadCardAgainInfo {
}
