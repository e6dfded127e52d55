/*
 * Defines named pipeline stages. The static Stage constants are prototypes that fix the error,
 * cancelled and success event names. A run copies one through Stage(Stage), which stamps its own
 * start time and keeps those names, so that elapsedMillis on the copy gives milliseconds since it
 * was made.
 */
package app.analytics;

import com.fenlerel.android.ui.Debug;

public final class Stages {

    public static final Stages none = null;

    public static final Stage formats = new Stage("formats");

    public static final Stage create = new Stage("create");

    public static final Stage start = new Stage("start");

    public static final Stage upload = new Stage("upload");

    public static final Stage job = new Stage("job");

    public static final Stage download = new Stage("download");

    public static final class Stage {
        public final String baseName;
        public final long startTimeMillis;
        public final String errorEvent;
        public final String cancelledEvent;
        public final String successEvent;

        public final Stage base;

        public Stage(Stage prototype) {
            this.startTimeMillis = System.currentTimeMillis();
            // base is the object passed in, so copying a copy points at that copy, not at the
            // original prototype.
            this.base = prototype;
            this.errorEvent = prototype.errorEvent;
            this.cancelledEvent = prototype.cancelledEvent;
            this.successEvent = prototype.successEvent;
            this.baseName = prototype.baseName;
        }

        /**
         * Event names derive from baseName: "upload" yields "upload_error", "upload_cancelled" and
         * "converter_upload_success". Prototypes keep startTimeMillis at 0 and point base at
         * themselves.
         */
        public Stage(String baseName) {
            this.baseName = baseName;
            this.errorEvent = baseName + "_error";
            this.cancelledEvent = baseName + "_cancelled";
            this.successEvent = "converter_" + this.baseName + "_success";
            this.startTimeMillis = 0;

            base = this;
        }

        // Base stages have no start time and report -1
        public final long elapsedMillis() {
            return Debug.checkFalse(startTimeMillis == 0) ? -1 : System.currentTimeMillis() - startTimeMillis;
        }

        @Override
        public String toString() {
            return new StringBuilder("Stage{").append(baseName).append('}').toString();
        }
    }
}
