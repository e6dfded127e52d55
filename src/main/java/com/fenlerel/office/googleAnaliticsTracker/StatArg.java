package com.fenlerel.office.googleAnaliticsTracker;

import android.content.ComponentName;

/**
 * Arguments of the usage statistics: the category of a tracked action and value conversions.
 */
public final class StatArg {

    private StatArg() {
    }

    public static final class Category {

        private Category() {
        }

        /** The kind of module an action belongs to; its name is the event category. */
        public enum ModuleType {
            NORMAL,
            NOTIFICATION,
            PREM_FEATURE,
            PREM_UPGRADE
        }
    }

    public static final class Converter {

        private Converter() {
        }

        /** The app a component belongs to, as its package name. */
        public static String fromComponent(ComponentName component) {
            return component != null ? component.getPackageName() : "";
        }
    }
}
