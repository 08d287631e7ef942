/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.obteRo.model;

public class Placeholder {
	
}
