/*
 * Records an account together with a share access string and a flag saying whether that access is
 * inherited. The class is Serializable with a fixed serialVersionUID, and the ACCESS_ constants
 * name the three access strings read, write and none.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.io.Example;

import java.io.Serializable;

@Example("user")
public class User implements Serializable {
    /**
     * Keeping this value fixed lets Java serialization read older serialized forms after
     * compatible changes to the class.
     */
    public static final long serialVersionUID = -6194899367705920803L;

    public static final String ACCESS_READ = "read";
    public static final String ACCESS_WRITE = "write";
    public static final String ACCESS_NONE = "none";

    public String account;
    /**
     * shareAccess is a plain String, and nothing here limits it to the ACCESS_ constants.
     */
    public String shareAccess;
    public boolean isInherited;

    public User() {}

    // Builds a sample user; the argument is not used
    public User(String example) {
        account = "user@test.com";
        shareAccess = "read";
        isInherited = false;
    }

    public User(String account, String shareAccess, boolean isInherited) {
        this.account = account;
        this.shareAccess = shareAccess;
        this.isInherited = isInherited;
    }

    @Override
    public String toString() {
        return "Member{" +
                "account='" + account + '\'' +
                ", shareAccess='" + shareAccess + '\'' +
                ", isInherited=" + isInherited +
                '}';
    }

    public String getAccount() {
        return account;
    }

    public String getShareAccess() {
        return shareAccess;
    }

    /**
     * The getter and setter drop the "is" from the field name isInherited, so JavaBeans
     * introspection sees a property named inherited.
     */
    public boolean isInherited() {
        return isInherited;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setInherited(boolean inherited) {
        isInherited = inherited;
    }

    public void setShareAccess(String shareAccess) {
        this.shareAccess = shareAccess;
    }
}
