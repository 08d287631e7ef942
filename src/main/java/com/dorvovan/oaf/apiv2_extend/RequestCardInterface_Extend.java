/*
 * Extends RequestCardInterface without adding members, so it offers exactly the inherited methods.
 */
package com.dorvovan.oaf.apiv2_extend;

import com.dorvovan.oaf.apiv2.RequestCardInterface;

public interface RequestCardInterface_Extend extends RequestCardInterface {
}
