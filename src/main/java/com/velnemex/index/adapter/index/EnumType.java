/*
 * Thirteen constants: HEAD, BODY1 through BODY9, FOOT_TITLE, FOOT and MORE.
 */
package com.velnemex.index.adapter.index;

enum EnumType {

    HEAD,

    BODY1,
    BODY2,
    BODY3,
    BODY4,
    BODY5,
    BODY6,
    BODY7,
    BODY8,
    BODY9,

    FOOT_TITLE,
    FOOT,
    MORE

}
