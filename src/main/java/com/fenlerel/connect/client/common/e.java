/*
 * Supplies the login service: each create call builds a new ConnectLoginService on the tracking
 * application's context.
 */
package com.fenlerel.connect.client.common;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.login.LoginService;
import com.fenlerel.login.LoginServiceFactory;
import com.fenlerel.login.ValueProvider;

/**
 * The LoginServiceFactory that LoginServiceLocator loads by this name.
 */
public class e implements LoginServiceFactory {
    @Override
    public LoginService create(ValueProvider valueProvider) {
        // The value provider goes unused, and a fresh service comes back on every call.
        return new ConnectLoginService(TrackingApplication.get());
    }
}
