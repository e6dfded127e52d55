/*
 * Reads and edits the converter's network preference in the "filebrowser_settings" preferences.
 * The label and Wi-Fi check read the stored int directly each call, and the dialog writes it back
 * on confirm, then runs the caller's runnable.
 */
package app.converter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.ui.AppContext
import app.ui.AppHooks
import com.fenlerel.filemao.R

// "convert_file_setting": 0 = Wi-Fi only, 1 = any network
object ConvertNetworkSettings {
    @JvmStatic
    val networkSettingLabel: String
        get() {
            // A missing key defaults to 1, so a fresh install shows the any-network label.
            val converFilesSetting = AppContext.get().getSharedPreferences(
                "filebrowser_settings", Context.MODE_PRIVATE
            ).getInt("convert_file_setting", 1)
            return if (converFilesSetting == 0)
                AppContext.get().getString(R.string.fc_convert_files_preference_wifi)
            else AppContext.get().getString(R.string.fc_convert_files_preference_any)
        }

    @JvmStatic
    fun isConvertOnWifiOnly(): Boolean {
        val converFilesSetting = AppContext.get().getSharedPreferences(
            "filebrowser_settings", Context.MODE_PRIVATE
        ).getInt("convert_file_setting", 1)
        // True only when Wi-Fi only is set and a network is up that is not Wi-Fi; with setting 0
        // and no connection at all it returns false.
        return converFilesSetting == 0 &&
            AppHooks.isAnyNetworkConnected() && !AppHooks.isWifiConnected()
    }

    @JvmStatic
    fun showNetworkDialog(activity: Activity, onSettingsSetRunnable: Runnable): AlertDialog {
        val view = activity.getLayoutInflater()
            .inflate(R.layout.convertfiles_network_selection, null) as RadioGroup
        // Preselects the radio button matching the stored value, using the same default of 1.
        view.check(
            if (AppContext.get().getSharedPreferences(
                    "filebrowser_settings", Context.MODE_PRIVATE
                ).getInt("convert_file_setting", 1)
                == 0
            ) R.id.networkWiFi else R.id.networkAny
        )
        val builder = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(true)
            .setPositiveButton(R.string.button_confirm,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            val rg = (di as AlertDialog)
                                .findViewById<RadioGroup>(R.id.networksRadioGroup)!!
                            // Any checked id other than networkAny, including none checked, is
                            // stored as 0, meaning Wi-Fi only.
                            val which = if (rg.getCheckedRadioButtonId() == R.id.networkAny)
                                1
                            else 0
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the runnable below already sees the new value.
                            AppContext.get().getSharedPreferences(
                                "filebrowser_settings", Context.MODE_PRIVATE
                            )
                                .edit()
                                .putInt("convert_file_setting", which)
                                .apply()
                            onSettingsSetRunnable.run()
                        }
                    }
                })
        // Cancelling or dismissing the returned dialog leaves the setting unchanged because only
        // the positive button saves.
        return builder.show()
    }
}
