package com.velnemex.fulinm.info;

/**
 * Image slots for identity capture: ID card front and back, handheld photo, and bank card.
 */
public enum ChannelMode {
    Identity_front,//身份证前
    Identity_back,//身份证后
    Hand,//手持
    Bank,//银行卡
}
