/*
 * Joins group members into a short subtitle for ChatPropertiesDialog. The member whose id equals
 * creatorId is left out, and every other member appears as the first word of their trimmed display
 * name.
 */
package app.chat.util;

import app.util.StringUtils.ListJoiner;

import com.fenlerel.connect.common.beans.AccountProfile;

public class MemberNameFilter extends ListJoiner
{
    public final ChatPropertiesDialog dialog;
    public final String creatorId;

    public MemberNameFilter(ChatPropertiesDialog dialog, String creatorId)
    {
        this.dialog = dialog;
        this.creatorId = creatorId;
    }

    @Override
    public boolean shouldSkip(Object data)
    {
        AccountProfile ac = (AccountProfile) data;
        return ac.getId().equals(creatorId);

    }

    @Override
    public String format(Object data)
    {
        AccountProfile ac = (AccountProfile) data;
        String displayName = ChatUtils.accountDisplayName(ac);
        // For example, a display name of "  Alex Kim " becomes "Alex"; a null display name returns
        // null.
        return displayName != null ? displayName.trim().split(" ")[0] : null;
    }

}
