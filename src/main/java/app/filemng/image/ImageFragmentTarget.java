package app.filemng.image;

import com.fenlerel.libfilemng.fragment.imageviewer.ImageFragment;

/**
 * Holds the image fragment it was created for.
 */
public class ImageFragmentTarget implements b.e.a.p.b_2<ObbDataKey, b.e.a.l.j.e.b_2> {
    public final ImageFragment imageFragment;

    public ImageFragmentTarget(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }
}
