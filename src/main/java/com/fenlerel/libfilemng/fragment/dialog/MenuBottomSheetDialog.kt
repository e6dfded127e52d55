/*
 * Shows a menu as rows in a bottom sheet, either for one file or for a selection of itemCount
 * items. The caller must assign menu before the view is created. In onViewCreated, menuListener
 * may adjust the menu, repeated separators are hidden, and each visible item is inflated as a
 * separator, an offline switch row or a plain row. Every row's view id is set to its menu item id.
 * onClick maps a tapped row back to its item, dismisses the sheet and passes the item to whichever
 * listener is set.
 */
package com.fenlerel.libfilemng.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import com.fenlerel.android.ui.Debug
import com.fenlerel.filemao.R
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment
import com.fenlerel.login.AccountChangedLifecycleReceiver
import app.fileitems.FileEntry
import app.navigation.MenuHandler
import app.navigation.SelectionMode
import app.chat.util.ChatUtils

class MenuBottomSheetDialog(
    @JvmField var menuListener: MenuHandler.Callback? = null,
    @JvmField var itemSelectedListener: SelectionMode.SelectionCallbacks? = null,
    @JvmField var selectedFile: FileEntry? = null,
    @JvmField var itemCount: Int = 0
) : BottomSheetDialogFragment480dp(), View.OnClickListener {
    lateinit var title: TextView
    lateinit var container: LinearLayout
    /**
     * Never assigned in this class; it must be set by the creator before onViewCreated runs.
     */
    lateinit var menu: Menu
    /**
     * Only initialized when an available_offline row is built, which is also the only way that id
     * can reach onClick.
     */
    lateinit var availableOfflineSwitch: SwitchCompat

    override fun onClick(v: View) {
        // Works because bindMenuItem gives each row the id of its menu item.
        val menuItem = menu.findItem(v.id)
        if (menuItem.itemId == R.id.available_offline) {
            // The item's checked state and the switch are flipped together, so listeners see the
            // new state.
            menuItem.isChecked = !menuItem.isChecked
            availableOfflineSwitch.isChecked = !availableOfflineSwitch.isChecked
        }
        dismiss()
        menuListener?.onMenuItemSelected(menuItem, selectedFile)
        itemSelectedListener?.onMenuItemClicked(menuItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the constructor defaults leave the listeners null and menu unset, so
        // the sheet closes instead of rendering.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Expects exactly one of the two listeners to be set.
        Debug.assertTrue((menuListener == null) xor (itemSelectedListener == null))
        // The callback closes the sheet; the receiver is bound to this fragment's lifecycle at
        // ON_START.
        AccountChangedLifecycleReceiver(this, Lifecycle.Event.ON_START) {
            dismiss()
        }
    }

    override fun getTheme() = R.style.CustomBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.menu_bottom_sheet_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById<TextView>(R.id.title)!!
        // itemCount is passed twice: first to choose the plural form, then as the format argument.
        title.text = selectedFile?.name ?: resources.getQuantityString(R.plurals.items_selected, itemCount, itemCount)
        container = view.findViewById<LinearLayout>(R.id.container)!!

        // Only menuListener gets to prepare the menu; with itemSelectedListener the menu is shown
        // as given.
        menuListener?.onPrepareMenu(menu, selectedFile)

        val size = menu.size()
        var element = -1
        var separator = -1
        // Skips the last index. element holds the id of the previous visible item, so a separator
        // right after a kept separator is hidden. For [A, sep, sep, B] it keeps A and the sep at
        // 1, hides the sep at 2, and ends with element = separator. An empty menu gives an empty
        // range.
        for (i in 0 until size - 1) {
            if (menu.getItem(i).isVisible) {
                if ((menu.getItem(i).itemId == R.id.separator) && (menu.getItem(i).itemId == element)) {
                    menu.getItem(i).isVisible = false
                } else {
                    separator = i
                    element = menu.getItem(i).itemId
                }
            }
        }
        // If the last kept item in the scan is a separator, it is hidden too; in the example above
        // this hides index 1, leaving A and B.
        if (element == R.id.separator) {
            menu.getItem(separator).isVisible = false
        }

        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            if (menuItem.isVisible) {
                when (menuItem.itemId) {
                    // Inflated straight into container, since a separator needs no binding.
                    R.id.separator -> layoutInflater.inflate(
                        R.layout.menu_bottom_sheet_dialog_separator,
                        container,
                        true
                    )
                    R.id.available_offline -> {
                        val availableOfflineItem = layoutInflater.inflate(
                            R.layout.menu_bottom_sheet_dialog_available_offline,
                            container,
                            false
                        )
                        val availableOfflineTextView: TextView =
                            availableOfflineItem.findViewById<TextView>(R.id.available_offline_textview)!!
                        availableOfflineSwitch =
                            availableOfflineItem.findViewById<SwitchCompat>(R.id.available_offline_switch)!!
                        // Follows the file's own offline flag, or the menu item's checked state
                        // when no single file is selected.
                        availableOfflineSwitch.isChecked =
                            selectedFile?.isAvailableOffline() ?: menuItem.isChecked
                        bindMenuItem(availableOfflineTextView, availableOfflineItem, menuItem)
                        container.addView(availableOfflineItem)
                    }
                    else -> {
                        val menuItemView = layoutInflater.inflate(
                            R.layout.menu_bottom_sheet_dialog_item,
                            container,
                            false
                        )
                        val menuItemTextView =
                            menuItemView.findViewById<TextView>(R.id.menu_bottom_sheet_item)!!
                        bindMenuItem(menuItemTextView, menuItemView, menuItem)
                        container.addView(menuItemView)
                    }
                }
            }
        }

        // Tints the menu items' icons, which the rows built above use as their drawables.
        ChatUtils.tintMenuIcons(menu, activity)
    }

    /**
     * Puts the icon at the start side and gives the row the item's id, which onClick uses with
     * findItem.
     */
    fun bindMenuItem(title: TextView, itemView: View, menuItem: MenuItem) {
        title.text = menuItem.title
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(menuItem.icon, null, null, null)
        itemView.id = menuItem.itemId
        itemView.setOnClickListener(this)
    }
}
