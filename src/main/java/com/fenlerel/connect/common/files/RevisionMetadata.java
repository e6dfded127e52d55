/*
 * Pairs an account profile with a device profile. The two-argument constructor goes through the
 * setters, so both values pass through their type's normalize method before being stored; direct
 * writes to the public fields skip that step.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.DeviceProfile;

public class RevisionMetadata {
    public AccountProfile account;
    public DeviceProfile  device;

    public
    RevisionMetadata()
    {

    }

    public
    RevisionMetadata(AccountProfile account, DeviceProfile device)
    {
        setAccount(account);
        setDevice(device);
    }

    public
    AccountProfile
    getAccount()
    {
        return account;
    }

    public
    DeviceProfile
    getDevice()
    {
        return device;
    }

    public
    void
    setAccount(AccountProfile account)
    {
        // Whatever normalize returns, including for a null argument, is what getAccount later
        // returns.
        this.account = AccountProfile.normalize(account);
    }

    public
    void
    setDevice(DeviceProfile device)
    {
        this.device = DeviceProfile.normalize(device);
    }

    @Override
    public String toString() {
        return "RevisionMetadata{" +
                "account=" + account +
                ", device=" + device +
                '}';
    }
}
