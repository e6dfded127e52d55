/*
 * Mutable holder pairing a selection mode number with an account.
 */
package com.fenlerel.office;

import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

public final class AccountSelection {
    public int mode;
    public BaseAccount account;
}
