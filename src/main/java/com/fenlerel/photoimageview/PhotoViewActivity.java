/*
 * Shows the image from the launch intent in a swipeable pager, and when the extras carry a
 * parent_uri, the entries of that folder are listed and appended after it so the user can page
 * through them. Pages are built lazily by the inner adapter: each creates a PhotoImageView, reads
 * the image bounds first, picks a sample size for half the display size, then decodes the bitmap.
 * Views are added to and removed from the pager directly, and each page's view doubles as the key
 * object the pager tracks.
 */
package com.fenlerel.photoimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.thumbs.SampleSizeCalculator;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.NeedZipEncodingException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoViewActivity extends FragmentActivity
{
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.layout.images_view);

        imageUri = getIntent().getData();
        // Stays a single-page array with only the intent's URI when there are no extras, no
        // parent_uri, or the folder listing throws.
        Uri[] imageUris = new Uri[] { imageUri };

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String parentUriStr = bundle.getString("parent_uri");
            if (parentUriStr != null)
            {
                Uri folderUri = Uri.parse(parentUriStr);
                try
                {
                    FileEntry[] files = UriOps.enumFolder(folderUri, true, null, null);

                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    uris.add(imageUri);

                    for (FileEntry file : files)
                    {
                        Uri uri = UriOps.normalizeUri(null, file);
                        uris.add(uri);
                    }

                    // Reassigned only after every entry is normalized, so any failure while
                    // listing leaves the single-entry array in place.
                    imageUris = uris.toArray(new Uri[uris.size()]);
                }
                catch (NeedZipEncodingException e)
                {
                    e.printStackTrace();
                }
                catch (Throwable th)
                {
                    th.printStackTrace();
                }
            }
        }

        ViewPager viewPager = (ViewPager) findViewById(ResourceIds.id.view_pager);
        // Keeps up to three pages on each side of the current one alive, so swiping within that
        // range does not rebuild and re-decode them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ImagePagerAdapter(imageUris));
    }

    private final class ImagePagerAdapter extends PagerAdapter
    {
        private Uri[] uris;

        public ImagePagerAdapter(Uri[] uris)
        {
            this.uris = uris;
        }

        @Override
        public final int getCount()
        {
            return uris.length;
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object object)
        {
            // instantiateItem returns the view itself as the key, so an identity comparison is
            // enough.
            return view == (ImageView) object;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
        public final Object instantiateItem(final ViewGroup container, final int position)
        {
            Context context = PhotoViewActivity.this;
            final PhotoImageView iv = new PhotoImageView(context);
            final int padding = context.getResources().getDimensionPixelSize(ResourceIds.dimen.image_view_padding_medium);
            iv.setPadding(padding, padding, padding, padding);
            iv.setScaleType(ImageView.ScaleType.MATRIX);

            // The 1x1 placeholder stays as the page image when the bounds pass reports no size,
            // because the second decode is then skipped; on an IOException no bitmap is set at
            // all.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

            Display display = getWindowManager().getDefaultDisplay();
            Point displaySize = new Point();
            // Both start at zero from the new Point and are filled by one of the branches below.
            int w = displaySize.x;
            int h = displaySize.y;

            // Display.getSize exists from API 13, so older devices fall back to the deprecated
            // width and height getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            {
                display.getSize(displaySize);
                w = displaySize.x;
                h = displaySize.y;
            }
            else
            {
                w = display.getWidth();
                h = display.getHeight();
            }

            InputStream in = null;
            try
            {
                in = getContentResolver().openInputStream(uris[position]);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, this pass only fills outWidth and outHeight; the
                // stream is consumed by it, so it is closed and reopened for the real decode.
                BitmapFactory.decodeStream(in, null, options);

                in.close();

                if (options.outWidth > 0 && options.outHeight > 0)
                {
                    // Targets half the display size in each dimension, e.g. a 1080x1920 screen
                    // asks for 540x960.
                    options.inSampleSize = SampleSizeCalculator.calculateSampleSize(w / 2, h / 2, options.outWidth, options.outHeight);

                    options.inJustDecodeBounds = false;
                    in = getContentResolver().openInputStream(uris[position]);
                    if (in != null)
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                }

                iv.setImageBitmap(bitmap);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // Closes whichever stream is open last: the reopened one after a full decode,
                    // or the first one if an exception came before its close.
                    if (in != null)
                        in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            ((ViewPager) container).addView(iv, 0);

            // The returned view becomes the object later passed to isViewFromObject and
            // destroyItem.
            return iv;
        }

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object)
        {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }
}
