/*
 * A final HomeItem subtype that declares no members, keeping all inherited behaviour.
 */
package com.fenlerel.files.home;

public final class DefaultHomeItem extends HomeItem {
}
