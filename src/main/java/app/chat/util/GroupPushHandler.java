/*
 * Handles "groupmeta" push messages by reading the "subtype" entry of the payload's string map.
 * "muted" sets the chat's muted flag, "blocked" applies one blocked-account change, and "deleted"
 * removes the chat locally. Other push types get no payload class, and a missing map or unknown
 * subtype is reported as not handled.
 */
package app.chat.util;

import android.content.Context;
import android.util.Pair;

import app.push.dispatch.DispatchResult;
import app.push.dispatch.MessageHandler;
import app.chat.cache2.GroupsConfigManager;

import com.fenlerel.connect.common.beans.GroupPushPayload;

import java.util.ArrayList;
import java.util.Map;

public class GroupPushHandler implements MessageHandler {

    @Override
    public int getPriority() {
        return 350;
    }

    @Override
    public Class<GroupPushPayload> getPayloadClass(String type) {
        return "groupmeta".equals(type) ? GroupPushPayload.class : null;
    }

    @Override
    public boolean handle(Context ctx, String type, Object payload, DispatchResult dispatchResult) {

        boolean handled = false;

        GroupPushPayload cast = (GroupPushPayload) payload;
        Map<String, String> map = cast.getMap();

        if (map != null) {
            String subtype = map.get("subtype");

            if ("muted".equals(subtype)) {
                // Long.valueOf throws NumberFormatException if "group" is missing or not numeric.
                long groupId = Long.valueOf(map.get("group"));
                String mut = map.get("muted");
                // The chat counts as muted whenever a "muted" entry exists, whatever its value, so
                // "false" still mutes.
                boolean muted = mut != null;
                ChatUtils.setMutedForChat(groupId, muted, true);
                handled = true;
            } else if ("blocked".equals(subtype)) {
                String account = map.get("blocked-account");
                // Boolean.valueOf gives true only for "true" in any letter case; a missing or
                // other value means unblocked.
                Boolean blocked = Boolean.valueOf(map.get("is-blocked"));
                if (account != null && blocked != null) {
                    GroupsConfigManager configManager = GroupsConfigManager.getInstance();
                    ArrayList<Pair<String, Boolean>> updates = new ArrayList<>(1);
                    updates.add(new Pair<>(account, blocked));
                    configManager.applyBlockedUpdates(updates);
                }
                // Reported as handled even when the account entry is missing and nothing was
                // applied.
                handled = true;
            } else if ("deleted".equals(subtype)) {
                ChatUtils.removeChatLocally(Long.valueOf(map.get("group")));
                handled = true;
            }
        }
        return handled;
    }

}
