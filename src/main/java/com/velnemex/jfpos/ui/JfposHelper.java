/*
 * Exposes a static init hook that receives a Context and runs no statements.
 */
package com.velnemex.jfpos.ui;

import android.content.Context;

public class JfposHelper {

    public static void init(final Context context) {
    }

}
