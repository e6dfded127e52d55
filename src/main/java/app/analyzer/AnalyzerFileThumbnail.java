/*
 * Models one tile in a grid of file thumbnails and binds a list of them into square RecyclerView
 * cells. A tile built from a File gets a label from the file name and a fallback drawable from its
 * extension. A tile built from a color has no name and is drawn as a loading skeleton.
 * FileThumbnailAdapter reads its public items list and thumbSize, so both should be set before the
 * list is laid out. It fills each ThumbnailViewHolder with either the bitmap, or the fallback
 * image and name, and adds a "+N" overlay when count is positive.
 */
package app.analyzer;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ThemeUtils;
import app.files2.FileExtUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;

import java.io.File;
import java.util.List;

public class AnalyzerFileThumbnail implements Cloneable
{
    /**
     * A null name marks a skeleton placeholder: binding then picks a theme-dependent skeleton
     * drawable, keeps the loading animation running and never shows a label.
     */
    public final @Nullable String name;
    public final int fallbackColor;
    /**
     * Once set, the bitmap replaces the fallback image and the name label is hidden.
     */
    public @Nullable Bitmap bitmap;
    /**
     * When above zero, count is shown as "+count" over a shade and the name is suppressed.
     */
    public int count;

    public AnalyzerFileThumbnail(File file)
    {
        String fileName = file.getName();

        // Names starting with a dot keep their full text; any other name goes through
        // getNameWithoutExtension before becoming the label.
        if (!fileName.startsWith("."))
            fileName = FileExtUtils.getNameWithoutExtension(fileName);
        name = fileName;
        String extension = FileExtUtils.getExtension(file.getName());
        // onBindViewHolder passes this value to setImageResource, so it must be a drawable
        // resource id.
        fallbackColor = FileExtUtils.getExtensionIcon(extension);
    }

    /**
     * Skeleton placeholder with no name; color is used as the image resource when no bitmap is
     * set.
     */
    public AnalyzerFileThumbnail(int color)
    {
        name = null;
        fallbackColor = color;
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the same Bitmap instance; if cloning
     * throws, the error goes to Debug and null is returned.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        AnalyzerFileThumbnail clone = null;
        try {
            clone = (AnalyzerFileThumbnail) super.clone();
        } catch (CloneNotSupportedException e) {
            Debug.checkThrowable(e);
        }
        return clone;
    }

    public static class FileThumbnailAdapter extends RecyclerView.Adapter
    {
        public List<AnalyzerFileThumbnail> items;
        public int thumbSize;

        public FileThumbnailAdapter()
        {
            // Ids are the positions themselves, so an id follows its slot, not its item, if the
            // list is reordered.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount()
        {
            // A null list is reported as empty instead of failing.
            if (Debug.checkFalse(items == null))
                return 0;
            return items.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int position)
        {
            ThumbnailViewHolder holder = (ThumbnailViewHolder) holder_;

            AnalyzerFileThumbnail item = items.get(position);

            // The loading animation starts on every bind, so a recycled holder stops animating
            // only if the later step switches it off.
            AnalyzerState.animateLoading(holder.imageView, true);
            if (item.bitmap == null) {
                int rc;
                // Skeleton tiles pick the light or dark skeleton drawable from the current theme;
                // named tiles use their extension drawable.
                if (item.name == null)
                    rc = ThemeUtils.isLightTheme(holder.itemView.getContext())
                            ? R.drawable.skeleton_solid_drawable
                            : R.drawable.skeleton_solid_drawable_dark;
                else
                    rc = item.fallbackColor;
                holder.imageView.setImageResource(rc);

                // the file name is shown only when there is no "+N" count
                boolean showName = item.count == 0 && item.name != null;
                if (showName) {
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.nameView.setText(item.name);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            } else {
                holder.nameView.setVisibility(View.GONE);
                holder.imageView.setImageBitmap(item.bitmap);
            }
            // Only named tiles stop the animation, so skeletons keep pulsing until replaced by a
            // real item.
            boolean skeleton = item.name == null;
            if (!skeleton)
                AnalyzerState.animateLoading(holder.imageView, false);

            // Both the shade and the count are toggled together, so a recycled holder never keeps
            // a stale "+N".
            if (item.count > 0) {
                holder.shadeView.setVisibility(View.VISIBLE);
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText("+" + item.count);
            } else {
                holder.shadeView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.GONE);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.analyzer2_file_thumbnail, parent, false);
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // Forces square cells of thumbSize pixels; a thumbSize of zero gives invisible cells.
            params.width = params.height = thumbSize;
            root.setLayoutParams(params);
            return new ThumbnailViewHolder(root);
        }
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;
        public TextView countView;
        public TextView nameView;
        public View shadeView;

        public ThumbnailViewHolder(View root)
        {
            super(root);
            // All four views must exist in the analyzer2_file_thumbnail layout, since binding uses
            // them without null checks.
            imageView = (ImageView) root.findViewById(R.id.analyzer_thumbnail_image);
            nameView = (TextView) root.findViewById(R.id.analyzer_thumbnail_filename);
            countView = (TextView) root.findViewById(R.id.more_count);
            shadeView = root.findViewById(R.id.thumb_shade);
        }
    }
}
