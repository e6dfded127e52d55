/*
 * Describes one login alias of an account, an email address or phone number. It records whether
 * the alias can be removed, whether mail to it bounced, and its verification state.
 */
package com.fenlerel.connect.common.beans;

import app.serial.util.StringUtils;

import com.fenlerel.connect.common.io.Description;

public class Alias {
    public enum Verified {yes, no, noButCanLogin}

    @Description("Alias - phone or email")
    public String alias;
    @Description("Alias type - can be 'email' or 'phone'")
    public String type;
    @Description("Can edit the alias or not")
    public boolean removable;
    @Description("Can be 'true' only if the alias is email and the emails sent to this email are undelivered")
    public boolean bounced;
    @Description("Verification flag")
    public Verified status;

    public Alias() {

    }

    /**
     * The verified argument is stored in the status field, which toString labels as verified.
     */
    public Alias(String alias, String type, boolean removable, boolean bounced, Verified verified) {

        this.alias = alias;
        this.type = type;
        this.removable = removable;
        this.bounced = bounced;
        this.status = verified;
    }

    public String getAlias() {
        return alias;
    }

    public Verified getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isBounced() {
        return bounced;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBounced(boolean bounced) {
        this.bounced = bounced;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setStatus(Verified status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Output order is alias, type, removable, bounced, status. Writing alias and type is
        // handed to StringUtils.appendField, together with the quote character and the label of
        // the next field.
        StringBuilder sb = StringUtils.newBuilder("Alias{alias='");
        StringUtils.appendField(sb, alias, '\'', ", type='");
        StringUtils.appendField(sb, type, '\'', ", removable=");
        sb.append(removable);
        sb.append(", bounced=");
        sb.append(bounced);
        sb.append(", verified=");
        sb.append(status);
        sb.append('}');
        return sb.toString();
    }
}
