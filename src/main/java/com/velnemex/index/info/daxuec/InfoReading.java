/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.velnemex.index.info.daxuec;

public class InfoReading {

}
