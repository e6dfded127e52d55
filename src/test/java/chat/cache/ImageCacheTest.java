package chat.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The chat's picture cache on disk: a cache folder that cannot be made when the cache starts is
 * tried again by the next read.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aReadAfterAFailedOpenOpensTheCacheOnceTheFolderCanBeMade() throws Exception {
        File blocker = tmp.newFile("pictures");
        ImageCache.ImageCacheConfig config = new ImageCache.ImageCacheConfig();
        config.directory = new File(blocker, "cache");
        ImageCache cache = new ImageCache(config);
        assertTrue(blocker.delete());

        // A read that waits for ever must not hold the test run, so it runs on a daemon thread.
        Object[] read = new Object[1];
        Thread reader = new Thread(() -> {
            try {
                read[0] = cache.readFromDisk("photo");
            } catch (Throwable t) {
                read[0] = t;
            }
        });
        reader.setDaemon(true);
        reader.start();
        reader.join(10000);

        assertFalse("the read still waits for the cache", reader.isAlive());
        assertNull(read[0]);
        assertTrue(config.directory.isDirectory());
    }
}
