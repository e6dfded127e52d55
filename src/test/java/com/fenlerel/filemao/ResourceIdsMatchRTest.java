/*
 * Cross-checks hand-kept resource-id constant classes against the generated R. First, R's nested
 * classes are indexed by the upper 16 bits of their numbers, which are the package and type bytes.
 * Then each listed class and its nested classes are walked, and any public static int whose upper
 * bits and name match an R field must equal it. Mismatches are gathered and reported together, and
 * the run must compare more than 1000 names.
 */
package com.fenlerel.filemao;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Each constant of the built resource-id classes equals R's number for the same name and type. */
public class ResourceIdsMatchRTest {
    private static final String[] ID_CLASSES = {
        "app.res.strings.StringIds", "app.resources2.ViewIds", "app.resources2.DrawableIds",
        "app.resources2.StringResources", "app.res.StringRes", "app.resources2.ColorResources", "app.res.ColorRes2",
        "app.resources2.Dimens", "app.dimens.DimenIds", "app.resources4.Drawables", "app.resources.strings.DrawableResources",
        "app.resources2.LayoutRes", "app.resources2.AttrResources", "app.res.AttrIds", "app.browser.StringIds2",
        "core.app.office.res.LayoutIds", "app.resources4.Layouts", "app.resources.strings2.MenuIds",
        "app.resources.strings2.PluralIds", "app.resources.strings2.AnimIds", "app.resources.strings2.BoolIds",
        "app.resources.strings2.ArrayIds", "app.resources.strings2.StringResourceIds", "app.resources.strings2.Color2",
        "app.resources.strings2.Dimen", "app.resources.strings2.IntegerIds", "app.resources.strings2.MiscIds",
        "app.resources2.MenuRes", "app.resources2.RawRes", "app.resources2.ResourceIds", "app.resources2.Dimens2",
        "app.resources3.ResourceIds", "app.fabmenu.MaterialColorIds", "app.res.SettingsIds",
        "com.fenlerel.libfilemng.ResourceIds", "com.fenlerel.connect.client.ResourceIds",
    };

    /** The R classes by the package and type bytes of the numbers they hold. */
    private static final Map<Integer, Class<?>> TYPES = new HashMap<>();

    static {
        // Only the first int field of each R class is read, and its key stands for the whole
        // class; int[] fields are skipped by the type check. For example, 0x7f0a0012 >>> 16 gives
        // 0x7f0a.
        for (Class<?> c : R.class.getClasses()) {
            for (Field f : c.getFields()) {
                if (f.getType() == int.class) {
                    try {
                        TYPES.put(f.getInt(null) >>> 16, c);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                    break;
                }
            }
        }
    }

    private static void check(Class<?> ids, List<String> wrong, int[] compared) throws Exception {
        for (Field f : ids.getDeclaredFields()) {
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers()) || !Modifier.isPublic(f.getModifiers())) {
                continue;
            }
            int value = f.getInt(null);
            Class<?> type = TYPES.get(value >>> 16);
            // A value whose upper bits match no indexed R class is left unchecked.
            if (type == null) {
                continue;
            }
            Field same;
            try {
                same = type.getField(f.getName());
            } catch (NoSuchFieldException e) {
                continue; // a name the resources do not hold
            }
            // The count lives in a one-element array so that it survives the recursive calls.
            compared[0]++;
            if (same.getInt(null) != value) {
                wrong.add(ids.getName() + "." + f.getName() + " = " + value + ", R." + type.getSimpleName() + " gives " + same.getInt(null));
            }
        }
        // Nested classes are checked by the same rules.
        for (Class<?> nested : ids.getClasses()) {
            check(nested, wrong, compared);
        }
    }

    @Test
    public void idClassesAgreeWithR() throws Exception {
        List<String> wrong = new ArrayList<>();
        int[] compared = {0};
        for (String name : ID_CLASSES) {
            check(Class.forName(name), wrong, compared);
        }
        // Guards against a run that passes by comparing almost nothing, for instance if TYPES were
        // empty or the classes held other names.
        assertTrue("names compared: " + compared[0], compared[0] > 1000);
        // The message shows at most the first five differences.
        assertTrue(wrong.size() + " differ, e.g. " + wrong.subList(0, Math.min(5, wrong.size())), wrong.isEmpty());
    }
}
