/*
 * Marker interface that narrows ExcuteListener to results of a Key subtype and adds no methods of
 * its own.
 */
package com.velnemex.fulinm.listener;

import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.respose.Key;

public interface IExcuteListener<T extends Key> extends ExcuteListener<T> {


}
