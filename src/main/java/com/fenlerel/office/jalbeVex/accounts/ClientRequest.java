package com.fenlerel.office.jalbeVex.accounts;

/**
 * One request an account runs with its signed-in client (for Dropbox a DbxClientV2).
 */
public interface ClientRequest {
    Object execute(Object client) throws Exception;
}
