/*
 * A session with no API token, built from the configured API URL, the client id resource, the
 * current login name and the archive session id.
 */
package b.a.d0.a.account;

import app.util.DialogUtils;

import archive.ArchiveUtils;

public class DefaultConnectUser extends ConnectSession
{
    public DefaultConnectUser()
    {
        super(RemoteConfig.getApiUrl(),
              RemoteConfig.getMscClientId(),
              DialogUtils.getLoginName(),
              null,
              ArchiveUtils.getSessionId());
    }
}
