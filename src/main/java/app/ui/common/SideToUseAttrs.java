/*
 * Reads the side_to_use XML attribute, looked up with no namespace, into one of four side
 * constants.
 */
package app.ui.common;

import android.util.AttributeSet;

public class SideToUseAttrs {
    /**
     * WIDTH stays in place when attrs is null, the attribute is missing, or its value matches none
     * of the three strings below.
     */
    public int sideToUse = WIDTH;
    public static final int HEIGHT = 0;
    public static final int WIDTH = 1;
    public static final int BOTH_IF_SMALLER_HEIGHT = 2;
    public static final int HEIGHT_IF_SMALLER_HEIGHT = 3;

    public int primarySize;
    public int secondarySize;

    public SideToUseAttrs(AttributeSet attrs) {
        String sideToUseAttr = null;

        if (attrs != null) {
            sideToUseAttr = attrs.getAttributeValue(null, "side_to_use");
        }

        if(sideToUseAttr != null) {
            // compareTo returning 0 means an exact, case-sensitive match.
            if(sideToUseAttr.compareTo("heigth") == 0) {
                sideToUse = HEIGHT;
            }
            else if(sideToUseAttr.compareTo("both_if_smaller_height") == 0) {
                sideToUse = BOTH_IF_SMALLER_HEIGHT;
            }
            else if(sideToUseAttr.compareTo("height_if_smaller_height") == 0) {
                sideToUse = HEIGHT_IF_SMALLER_HEIGHT;
            }
        }
    }
}
