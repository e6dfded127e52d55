/*
 * Checks which permission rows filterPermissions keeps from a file's details. From five rows it
 * expects only the three-member group with "write" access. It expects these rows to be dropped: a
 * group whose access is "none", a group counted as one member, a group of five that lists only one
 * member, and a row for a single account with no group.
 */
package app.chat.util;

import static org.junit.Assert.*;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.files.Details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** File access and sharing rights: which shares of a file its access list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileAccessAdapterTest {
    /**
     * The member list and the total are set separately, so they can disagree, as with the group
     * counted as five that lists one member.
     */
    static GroupProfile group(int total, String... ids) {
        GroupProfile g = new GroupProfile();
        g.members = new ArrayList<>();
        for (String id : ids)
            g.members.add(new AccountProfile(id));
        g.totalMembers = total;
        return g;
    }

    @Test
    public void accessListKeepsSharedGroupsOfSeveral() {
        Details d = new Details();
        Details.PermissionsTableItem team = new Details.PermissionsTableItem(null, group(3, "a", "b", "c"), false, "write");
        d.setPermissions(Arrays.asList(
                team,
                new Details.PermissionsTableItem(null, group(3, "a", "b"), false, "none"),
                new Details.PermissionsTableItem(null, group(1, "a"), false, "read"),
                new Details.PermissionsTableItem(null, group(5, "a"), false, "read"),
                new Details.PermissionsTableItem(new AccountProfile("x"), null, false, "read")));
        assertEquals(Arrays.asList(team), FileAccessAdapter.filterPermissions(d));
    }
}
