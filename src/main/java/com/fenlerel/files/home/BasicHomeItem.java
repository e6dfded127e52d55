/*
 * A final HomeItem subtype that adds no members and inherits everything unchanged.
 */
package com.fenlerel.files.home;

public final class BasicHomeItem extends HomeItem {
}
