/*
 * Extends the SDK ExcuteListener for Key subtypes without adding any members.
 */
package com.velnemex.earnings.listener;

import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.respose.Key;

public interface IExcuteListener<T extends Key> extends ExcuteListener<T> {


}
