package com.velnemex.mine.info;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class InfoMineGeneralizeCardList {
}
