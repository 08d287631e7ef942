/*
 * Declares a generic callback whose single method returns a T.
 */
package com.zaldalia.p27.lib.Interface;

public interface Run<T>{
public T run();
}
