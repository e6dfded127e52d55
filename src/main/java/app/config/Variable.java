/*
 * Describes one candidate definition of a named variable: its parameters plus the trigger ids that
 * enable or disable it, which TriggerRegistry.computeValue checks before using it. getValue
 * resolves the text in a fixed order: cachedName, a reference to another variable, an explicit
 * value, the collection parameter, a default, then a failsafe for the names channel and license,
 * else null.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.AppComponent;
import app.inapp.googleplay.LicenseManager;

import com.fenlerel.android.ui.Debug;

import archive.ArchiveUtils;

import java.util.Collections;
import java.util.List;

public class Variable {

    @NonNull
    public final String name;
    @Nullable
    public final String collection;

    @NonNull
    public final String type;
    public String cachedName = null;
    @NonNull
    public final List<Param2> params;
    @NonNull
    public List<Long> enableTriggerIds;
    @NonNull
    public final List<Long> disableTriggerIds;

    public Variable(@NonNull String name, @Nullable String collection, @NonNull String type, @Nullable List<Param2> params,
                    @Nullable List<Long> enableTriggerIds,
                    @Nullable List<Long> disableTriggerIds) {
        this.name = name;
        this.collection = collection;

        this.type = type;
        // A null or empty list becomes the immutable empty list, so getParam returns null for
        // every type.
        this.params = params == null || params.isEmpty() ? Collections.emptyList() : params;
        this.enableTriggerIds = enableTriggerIds == null ? Collections.emptyList() : enableTriggerIds;
        this.disableTriggerIds = disableTriggerIds == null ? Collections.emptyList() : disableTriggerIds;
    }

    @Nullable
    //looks up the parameter of the given type and returns its value
    public final String getParam(String paramType) {

        Param2 param = null;
        // The first parameter with a matching type wins; a later duplicate is never read.
        for (Param2 current : params) {
            if (current.type.equals(paramType)) {
                param = current;
                break;
            }
        }
        if (param == null) {
            return null;
        }
        return param.value;
    }

    public String getDescription() {
        return new StringBuilder("").append(type).append(" ").append(collection).toString();
    }

    public String getValue() {
        // A non-null cachedName is returned as is without looking at params; nothing in this class
        // assigns it.
        if (cachedName != null) { //cached value
            return cachedName;
        }

        //a 'name' parameter refers to another variable, resolve its value
        String valName = getParam("name");
        // A name equal to the variable's own is ignored and resolution falls through to the value
        // parameter.
        if (!TextUtils.isEmpty(valName) && !valName.equals(name)) {
            return TagContainerManager.getValue(valName);
        }

        //if not a copy check if it has an explicit value
        String valValue = getParam("value");
        // An empty explicit value is returned as is, while the collection and default steps below
        // require non-empty text.
        if (valValue != null) {
            return valValue;
        }

        //otherwise fall back to the collection parameter
        String valCollection = getParam("collection");
        if (!TextUtils.isEmpty(valCollection)) {
            return valCollection;
        }

        //if no value nor name then get default or apply a failsafe
        if ("true".equals(getParam("setDefaultValue"))) {
            String valDefaultValue = getParam("defaultValue");
            if (!TextUtils.isEmpty(valDefaultValue)) {
                return valDefaultValue;
            } else {
                // With setDefaultValue "true" but an empty default, only the assert runs and the
                // failsafe branch is skipped, so null is returned.
                Debug.softAssertFailedWith(name + " has empty default and value not set");
            }
        } else {
            //failsafe for specific variable
            String failsafe = null;
            if ("channel".equals(name)) {
                if (!Debug.reportNonFatalIfNot(ArchiveUtils.component == null)) {
                    failsafe = ((AppComponent) ArchiveUtils.component).getOverlay().getChannel();
                }
            } else if ("license".equals(name)) {
                try {
                    failsafe = LicenseManager.getInstance().getLicenseLevelName();
                } catch (Throwable t) {
                    Debug.logThrowable(t);
                }
            }

            // The assert runs on this path even when a failsafe was found. Example: "license" with
            // no value parameters returns the license level name, or null if reading it throws.
            Debug.softAssertFailedWith(name + " without default value and value, failsafe: " + failsafe);
            if (failsafe != null) {
                return failsafe;
            }
        }
        //variable not resolved
        return null;
    }

    @Override
    public String toString() {
        return new StringBuilder("Var:").append(name).append(" type:").append(type).append(" coll:").append(collection).toString();
    }
}
