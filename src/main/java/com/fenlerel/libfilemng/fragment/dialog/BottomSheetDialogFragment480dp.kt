/*
 * Bottom sheet dialog fragment whose window width comes from a style and whose collapsed peek
 * height is half the screen height. onResume applies both when the sheet becomes visible.
 * onConfigurationChanged recomputes the peek, because the screen height in pixels changes, for
 * example on rotation.
 */
package com.fenlerel.libfilemng.fragment.dialog

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlerel.filemao.R

open class BottomSheetDialogFragment480dp : BottomSheetDialogFragment() {

    fun updateBottomSheetHeight() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // For a screen 1920 px tall the peek is (1920 * 0.5).toInt() = 960 px.
        val height = (requireActivity().resources.displayMetrics.heightPixels * 0.5).toInt()
        BottomSheetBehavior.from(bottomSheet).setPeekHeight(height)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBottomSheetHeight()
    }

    override fun onResume() {
        super.onResume()

        val set = intArrayOf(android.R.attr.layout_width)
        // Index 0 of the returned array is layout_width as set in the maxWidth480 style.
        val a = dialog!!.context.obtainStyledAttributes(R.style.maxWidth480, set)
        val width = try {
            a.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: UnsupportedOperationException) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } finally {
            // Recycled in finally, so the TypedArray is released on both paths.
            a.recycle()
        }

        // Only the width is limited; the window height always fills the parent.
        dialog!!.window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)

        updateBottomSheetHeight()
    }
}
