// Stand-in for Firebase instance ids: an id and its push token; none is ever made here.
package com.google.firebase.iid;

public abstract class InstanceIdResult {
    /** The push token. */
    public abstract String a();
}
