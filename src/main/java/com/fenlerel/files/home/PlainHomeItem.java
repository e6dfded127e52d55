/*
 * A final HomeItem subtype that adds nothing and relies entirely on HomeItem.
 */
package com.fenlerel.files.home;

public final class PlainHomeItem extends HomeItem {
}
