package com.fenlerel.android.ui;

/**
 * A listener a drawer screen keeps for its drawer's state (the drawer's own callbacks call none of
 * its members here).
 */
public interface DrawerStateListener {
}
