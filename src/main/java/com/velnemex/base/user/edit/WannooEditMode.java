/*
 * Edit screen input modes; a missing mode is treated as DEF.
 */
package com.velnemex.base.user.edit;

public enum WannooEditMode {
    /**默认录入*/
    DEF,
    /**手机号码录入*/
    PHONE
}
