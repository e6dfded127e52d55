/*
 * Inherits the same dispatch unchanged through the in-recent subclass, declaring nothing.
 */
package com.fenlerel.android.ui.modaltaskservice;

public class FBNotificationActivityInRecentWithSplash extends FBNotificationActivityInRecent
{

}
