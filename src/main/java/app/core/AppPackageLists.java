/*
 * Holds fixed package-name lists for related apps and picks which office and file-manager lists
 * apply to the current build. Both getters return the one-entry carrier list when isKddiPro or
 * isKddiPremium is true, and the default list otherwise. isKnownPackage runs prefix matching over
 * exactly those two selected lists, so the scanner, reader, message and mail arrays play no part
 * in it.
 */
package app.core;

import android.text.TextUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;

public class AppPackageLists
{
    public static final String[] scannerPackages = {
            "com.fenlerel.mobiscannerpro",
            "com.fenlerel.mobiscanner",
            "com.fenlerel.mobiscannerpro_maxwell"
    };

    public static final String[] ubreaderPackages = {
            "com.fenlerel.ubreader_east",
            "com.fenlerel.ubreader_west",
            "com.fenlerel.ubreader_samsung",
            "com.fenlerel.ubreader_ciela",
            "com.fenlerel.ubreader_viva",
            "com.fenlerel.ubreader_mobilis",
            "com.fenlerel.ubreader"
    };

    public static final String[] messagePackages = {
            "com.fenlerel.msgs",
            "com.fenlerel.msgsreg",
            "com.fenlerel.msgsmaxwell"
    };

    public static final String[] officePackages = {
            "com.mobiroo.n.fenlerel.editor.office_registered",
            "com.fenlerel.editor.office_registered",
            "com.fenlerel.office",
            "com.fenlerel.editor.office_with_reg"
    };

    public static final String[] carrierOfficePackages = {
            "jp.upswell.ausp.officesuite"
    };

    public static final String[] fileManagerPackages = {
            "com.mobiroo.n.fenlerel.fileman",
            "com.fenlerel.filemao",
            "com.fenlerel.filemao.mobiron",
            "com.fenlerel.filemao.sonychina",
            "com.fenlerel.filemao.maxwell",
            "com.fenlerel.filemao_premium"
    };

    public static final String[] carrierFileManagerPackages = {
            "jp.upswell.ausp.filecommander"
    };

    public static final String[] aquaMailPackages = {
            "org.kman.AquaMail"
    };

    /**
     * Carrier flavors get a single-entry list in place of the six default names, so callers must
     * not assume the default array.
     */
    public static String[] getFileManagerPackages()
    {
        if (VersionCompatibilityUtils.isKddiPro() || VersionCompatibilityUtils.isKddiPremium())
        {
            return carrierFileManagerPackages;
        }
        else
        {
            return fileManagerPackages;
        }
    }

    public static String[] getOfficePackages()
    {
        if (VersionCompatibilityUtils.isKddiPremium() || VersionCompatibilityUtils.isKddiPro())
        {
            return carrierOfficePackages;
        }
        else
        {
            return officePackages;
        }
    }

    /**
     * Returns true when pckg starts with any office or file-manager name chosen for the current
     * flavor; null or empty input returns false before any matching. Example: on a default build,
     * com.fenlerel.office.viewer matches com.fenlerel.office.
     */
    public static boolean isKnownPackage(String pckg)
    {
        if (TextUtils.isEmpty(pckg))
        {
            return false;
        }

        // Office names are checked first; the order only changes which loop returns, not the
        // result.
        for (String p : getOfficePackages())
        {
            // Prefix match: "com.fenlerel.filemao" already covers
            // "com.fenlerel.filemao_premium" and any other name starting with it.
            if (pckg.startsWith(p))
            {
                return true;
            }
        }
        for (String p : getFileManagerPackages())
        {
            if (pckg.startsWith(p))
            {
                return true;
            }
        }
        return false;
    }
}
