/*
 * A final HomeItem subtype with no own members, using HomeItem's behaviour as is.
 */
package com.fenlerel.files.home;

public final class SimpleHomeItem extends HomeItem {
}
