/*
 * Names the three location back ends that LocationUtils switches between.
 */
package com.galsara.sdk.utils.location;

import com.galsara.sdk.bean.KeepClass;

@KeepClass
public enum LocationMode {
    Android,BaiDu,GaoDe
}
