package com.seltarix.mpos.sdk.command.model;

/**
 * How the card was presented: swiped, inserted (contact IC) or tapped (contactless IC).
 */
public enum CardType {
	MagneticCard, IC_TOUCH, IC_NO_TOUCH
}
