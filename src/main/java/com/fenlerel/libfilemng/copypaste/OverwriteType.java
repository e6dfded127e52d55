/*
 * Maps each paste overwrite choice to the Files.DeduplicateStrategy kept in msStrategy: Skip to
 * fail, Overwrite to override, Duplicate to duplicate.
 */
package com.fenlerel.libfilemng.copypaste;

import com.fenlerel.connect.common.api.Files;

public enum OverwriteType {
    Skip(Files.DeduplicateStrategy.fail),
    Overwrite(Files.DeduplicateStrategy.override),
    Duplicate(Files.DeduplicateStrategy.duplicate);

    public final Files.DeduplicateStrategy msStrategy;

    OverwriteType(Files.DeduplicateStrategy s) {
        msStrategy = s;
    }
}
