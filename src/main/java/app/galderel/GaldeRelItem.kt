/*
 * Holds one listed app entry: display text, image sources, a market link, a package name and an
 * order index. Items sort by that index alone, while equality and hashing cover every constructor
 * property, so unequal items can still compare as 0.
 */
package app.galderel

import android.text.TextUtils

class GaldeRelItem(
    val title: String?,
    val description: String?,
    val imageSrc: String?,
    val imageSrcFailback: String?,
    val marketURL: String?,
    val packageName: String?,
    val appID: String?,
    val galdeRelOrderIndex: Int
) : Comparable<GaldeRelItem> {

    var selected = false

    /**
     * Computed once on first access; every property it reads is a val, so the cached result cannot
     * go stale.
     */
    val isValid by lazy {
        checkValid()
    }

    private fun checkValid(): Boolean {
        // Valid only when title, marketURL and packageName are all non-null and non-empty; the
        // other fields may be missing.
        return !(TextUtils.isEmpty(title) || TextUtils.isEmpty(marketURL) || TextUtils.isEmpty(packageName))
    }

    /**
     * Orders by galdeRelOrderIndex alone, so distinct items with equal indices compare as 0.
     * Explicit comparisons avoid the overflow that subtracting indices could cause.
     */
    override fun compareTo(other: GaldeRelItem): Int {
        return if (this.galdeRelOrderIndex > other.galdeRelOrderIndex) {
            1
        } else if (this.galdeRelOrderIndex < other.galdeRelOrderIndex) {
            -1
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GaldeRelItem) return false
        // The mutable selected flag is left out, so toggling it never changes equality or the
        // hash.
        return title == other.title && description == other.description && imageSrc == other.imageSrc && imageSrcFailback == other.imageSrcFailback && marketURL == other.marketURL && packageName == other.packageName && appID == other.appID && galdeRelOrderIndex == other.galdeRelOrderIndex
    }

    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, with null counting as 0, so equal
        // items always hash alike.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        result = 31 * result + (imageSrcFailback?.hashCode() ?: 0)
        result = 31 * result + (marketURL?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (appID?.hashCode() ?: 0)
        result = 31 * result + galdeRelOrderIndex
        return result
    }

    override fun toString(): String {
        return "GaldeRelItem(title=$title, description=$description, imageSrc=$imageSrc, imageSrcFailback=$imageSrcFailback, marketURL=$marketURL, packageName=$packageName, appID=$appID, galdeRelOrderIndex=$galdeRelOrderIndex)"
    }
}
