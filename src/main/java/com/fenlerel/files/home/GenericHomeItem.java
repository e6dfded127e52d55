/*
 * A final HomeItem subtype with an empty body, so it behaves exactly as HomeItem.
 */
package com.fenlerel.files.home;

public final class GenericHomeItem extends HomeItem {
}
