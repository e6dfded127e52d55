package com.fenlerel.analyzer2;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.analyzer.AnalyzerState;
import app.ui.AppContext;
import app.resources2.ThemeUtils;
import app.files2.FileExtUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.library.LibraryType;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of one analyzer category: its library type, byte size and formatted size. It
 * also holds an adapter and view holder that draw a row per category. A negative size marks a
 * category that is still loading and draws a gray skeleton row with a blinking animation. A row
 * with a known size gets its name and a solid-color icon, which are resolved on first bind and
 * cached on the item.
 */
public class AnalyzerCategoryItem implements Serializable {

    @Nullable
    public final LibraryType type;
    public String catName;
    public String catSizeString;
    public LibraryType categoryType;
    public long size;

    /**
     * Transient, so it is null after deserialization; onBindViewHolder rebuilds and caches it on
     * the next bind.
     */
    public transient Drawable drawable;

    /**
     * catName is not set here; it is filled in the first time the item is bound with a known size.
     */
    public AnalyzerCategoryItem(@Nullable LibraryType type, long totalItemsSize) {
        //is null only for "other" category
        this.type = type;
        this.size = totalItemsSize;
        this.catSizeString = FileExtUtils.formatFileSize(totalItemsSize);
        this.categoryType = type;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView sizeText;
        public final ImageView icon;
        public final ColorStateList titleColors;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.analyzer_category_title);
            // The inflated default colors are kept so a recycled holder can return from the gray
            // placeholder text to normal text.
            titleColors = title.getTextColors();
            sizeText = itemView.findViewById(R.id.size);
            icon = itemView.findViewById(R.id.analyzer_category_image);
        }
    }

    public static class CategoryAdapter extends RecyclerView.Adapter<AnalyzerCategoryItem.CategoryViewHolder> {

        public List<AnalyzerCategoryItem> items;

        public CategoryAdapter(List<AnalyzerCategoryItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list yields a count of zero, so the adapter shows no rows.
            if (Debug.check(items != null))
                return items.size();
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull AnalyzerCategoryItem.CategoryViewHolder holder, int position) {
            AnalyzerCategoryItem item = items.get(position);
            // A negative size is the "not measured yet" marker.
            if (item.size < 0) {
                // size not known yet: show a skeleton placeholder
                holder.title.setText("documents (???)");
                holder.sizeText.setText("");
                // Text and background get the same gray, so the placeholder title reads as a solid
                // bar instead of text.
                if (ThemeUtils.isLightTheme(holder.itemView.getContext())) {
                    holder.title.setBackgroundColor(AppContext.get().getResources().getColor(R.color.skeleton_gray));
                    holder.title.setTextColor(AppContext.get().getResources().getColor(R.color.skeleton_gray));
                } else {
                    holder.title.setBackgroundColor(AppContext.get().getResources().getColor(R.color.skeleton_gray_dark_theme));
                    holder.title.setTextColor(AppContext.get().getResources().getColor(R.color.skeleton_gray_dark_theme));
                }
                if (ThemeUtils.isLightTheme(holder.itemView.getContext())) {
                    holder.icon.setImageResource(R.drawable.skeleton_solid_drawable);
                } else {
                    holder.icon.setImageResource(R.drawable.skeleton_solid_drawable_dark);
                }
                AnalyzerState.animateLoading(holder.title, true);
                AnalyzerState.animateLoading(holder.icon, true);
            } else {
                holder.title.setTextColor(holder.titleColors);
                // Holders are recycled, so the placeholder background must be cleared explicitly
                // for real rows.
                holder.title.setBackgroundColor(0);
                Drawable categoryDrawable = item.drawable;
                // Name and drawable are resolved once per item; later binds reuse the cached
                // drawable and the catName set here.
                if (categoryDrawable == null) {
                    if (item.type != null) {
                        item.catName = AppContext.get().getString(item.type.labelRid);
                        categoryDrawable = new ColorDrawable(item.type.color);
                        item.drawable = categoryDrawable;
                    } else {
                        item.catName = AppContext.get().getString(R.string.other_category);
                        // Fixed color int used for the null-type "other" category.
                        categoryDrawable = new ColorDrawable(-4605511);
                        item.drawable = categoryDrawable;
                    }
                }
                holder.icon.setImageDrawable(categoryDrawable);
                holder.title.setText(item.catName);
                // The formatted size is inserted into the category_size_suffix string resource.
                holder.sizeText.setText(AppContext.get().getString(R.string.category_size_suffix, item.catSizeString));
                AnalyzerState.animateLoading(holder.title, false);
                AnalyzerState.animateLoading(holder.icon, false);
            }
        }

        @NonNull
        @Override
        public AnalyzerCategoryItem.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.analyzer2_category_item, parent, false);
            return new CategoryViewHolder(v);
        }
    }
}
