package b.a.verify.ui;

import b.a.d0.a.account.ConnectLogin;

//---------------------------------------------------------------------------
public class SimpleAccountDialog extends AccountUtils
{
    //-----------------------------------------------------------------------
    public SimpleAccountDialog(ConnectLogin host, String trackingAction, int layout, boolean showContainer, AccountUtils parentDialog)
    {
        // the given parent is not kept
        super(host, trackingAction, layout, showContainer, null);
    }

}
