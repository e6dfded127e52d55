/*
 * Describes an item with title, image sources, market link, package and ordering index. Items sort
 * by orderIndex alone, while equality and hashing use all constructor fields and ignore the
 * mutable checked and isInstalled flags.
 */
package com.fenlerel.monetization

import android.text.TextUtils

class GaldeRelItem(
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val imageSrc: String?,
    @JvmField val imageSrcFallback: String?,
    @JvmField val marketUrl: String?,
    @JvmField val packageName: String?,
    @JvmField val appId: String?,
    @JvmField val orderIndex: Int
) : Comparable<GaldeRelItem> {
    @JvmField var checked = false
    @JvmField var isInstalled = false

    /**
     * Computed once on first access; the fields it reads are vals, so the cached answer never goes
     * stale.
     */
    val isValid: Boolean by lazy {
        !TextUtils.isEmpty(title) && !TextUtils.isEmpty(marketUrl) &&
            !TextUtils.isEmpty(packageName)
    }

    /**
     * Compares only orderIndex, so two items with equal index but different titles compare as 0
     * yet are not equal.
     */
    override fun compareTo(other: GaldeRelItem): Int = when {
        orderIndex > other.orderIndex -> 1
        orderIndex < other.orderIndex -> -1
        else -> 0
    }

    /**
     * Ignores checked and isInstalled, so toggling either never changes equality or hash.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is GaldeRelItem -> false
        title != other.title -> false
        description != other.description -> false
        imageSrc != other.imageSrc -> false
        imageSrcFallback != other.imageSrcFallback -> false
        marketUrl != other.marketUrl -> false
        packageName != other.packageName -> false
        appId != other.appId -> false
        orderIndex != other.orderIndex -> false
        else -> true
    }

    /**
     * Combines the same fields as equals with multiplier 31, counting each null as 0, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageSrc?.hashCode() ?: 0)
        result = 31 * result + (imageSrcFallback?.hashCode() ?: 0)
        result = 31 * result + (marketUrl?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + orderIndex
        return result
    }

    /**
     * Labels in the output differ from the property names, e.g. imageSrcFailback and
     * galdeRelOrderIndex.
     */
    override fun toString(): String =
        StringBuilder("GaldeRelItem(title=")
            .append(title).append(", description=").append(description)
            .append(", imageSrc=").append(imageSrc)
            .append(", imageSrcFailback=").append(imageSrcFallback)
            .append(", marketURL=").append(marketUrl)
            .append(", packageName=").append(packageName)
            .append(", appID=").append(appId)
            .append(", galdeRelOrderIndex=")
            .append(orderIndex).append(")")
            .toString()
}
