/*
 * Base for turning a uri into a readable descriptor. It holds its stream provider only weakly.
 */
package app.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.lang.ref.WeakReference;

public abstract class FileOpener {

    public WeakReference<StreamProvider> providerRef;

    public FileOpener(StreamProvider provider) {
        providerRef = new WeakReference<>(provider);
    }

    public abstract ParcelFileDescriptor openPipe(Uri uri) throws Throwable;
}
