/*
 * Sets a task description color, given explicitly or taken from the theme.
 */
package app.dorbenix;

import androidx.annotation.ColorInt;

public interface TaskDescriptionSetter {
    void setModuleTaskDescription(@ColorInt int color);
    void setModuleTaskDescriptionFromTheme();
}
