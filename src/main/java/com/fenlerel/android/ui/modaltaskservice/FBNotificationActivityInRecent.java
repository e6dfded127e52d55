/*
 * Reuses the parent's notification dispatch unchanged under a separate class name.
 */
package com.fenlerel.android.ui.modaltaskservice;

public class FBNotificationActivityInRecent extends FBNotificationActivity
{

}
