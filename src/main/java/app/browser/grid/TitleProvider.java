/*
 * Declares one hook that turns a possibly null name into a localized title.
 */
package app.browser.grid;

import androidx.annotation.Nullable;

public interface TitleProvider
{
	String localizeName(@Nullable String name);
}
