package com.fenlerel.connect.common.beans;

/**
 * Constant names are the values passed around, so renaming one can break stored or sent data.
 */
public enum GroupEventSubtype {

	muted,

	cleared,

	hidden,

	deleted,

	blocked,

	left,

}
