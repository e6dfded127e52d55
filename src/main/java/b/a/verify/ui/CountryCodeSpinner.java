/*
 * Fills a Spinner with countries and dialing codes read from a raw JSON resource, sorted by
 * localized name, and preselects one. The preselection is the saved dialing code if one was
 * entered. Otherwise it is the SIM card's country or, when that is empty, the logged-in user's
 * country. getSelectedCountryCode then reads the dialing code of the selected item.
 */
package b.a.verify.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import app.ui.AppContext;
import app.files2.FileUtils;
import com.fenlerel.filemao.R;
import app.image.display.CountryCode;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import archive.ArchiveUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodeSpinner {

    public Context context;

    public Spinner spinner;

    public CountryCodeSpinner(Context context, Spinner spinner) {
        this.context = context;
        this.spinner = spinner;
    }

    public int getSelectedCountryCode() {
        // Requires setupCountries to have run and loaded at least one item.
        CountryItem selectedItem = (CountryItem) spinner.getSelectedItem();
        return selectedItem.code;
    }

    public void setupCountries(AdapterView.OnItemSelectedListener selectedListener) {
        Drawable background = spinner.getBackground();
        Drawable.ConstantState constantState = background.getConstantState();
        // The tint goes on a new drawable made from the background's constant state, not on the
        // original instance; without a constant state the background stays untinted.
        if (constantState != null) {
            Drawable copyBackground = constantState.newDrawable();
            int colorFilter = ArchiveUtils.resolveColor(context, R.attr.msConnectDialogTextColor);
            copyBackground.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            spinner.setBackground(copyBackground);
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uppercased for the equals test against getIso() values below; an empty result falls back
        // to the login country, which may also be null.
        String simCountry = telephonyManager.getSimCountryIso().toUpperCase();
        if (TextUtils.isEmpty(simCountry)) {
            String userRegion = AppContext.getLogin().getCountry();
            if (userRegion != null)
                simCountry = userRegion.toUpperCase();
        }

        int intCurrentCountryCode;
        CountryItem currentCountry = null;
        ArrayList<CountryItem> countryItems = new ArrayList<>();
        InputStream inputStream = AppContext.get().getResources().openRawResource(R.raw.country_codes);
        try {
            ObjectMapper mapper = FileUtils.getObjectMapper();
            List<CountryCode> countryCodes = mapper.readValue(inputStream, new TypeReference<ArrayList<CountryCode>>() {
            });
            int cnt = countryCodes.size();

            // -1 means no code was saved and lets the SIM country decide; any other value matches
            // by dialing code only.
            intCurrentCountryCode = AccountUtils.getEnteredCountryCode();

            for (int i = 0; i < cnt; i++) {
                CountryCode countryCode = countryCodes.get(i);
                String code = countryCode.getIso();
                int phoneCode = countryCode.getCode();
                // The display name is the ISO region's name in the device's default language.
                Locale l = new Locale(Locale.getDefault().getLanguage(), code);
                CountryItem item = new CountryItem(phoneCode, l.getDisplayCountry());
                countryItems.add(item);

                // Later matches replace earlier ones, so when several countries share the saved
                // dialing code, the last in resource order is picked.
                if ((intCurrentCountryCode == phoneCode) || ((intCurrentCountryCode == -1) && code.equals(simCountry)))
                    currentCountry = item;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Sorting reorders the list, so the selection index is found afterwards; indexOf locates
        // the same object because CountryItem keeps Object equality.
        Collections.sort(countryItems);
        ArrayAdapter<CountryItem> adapter = new ArrayAdapter<>(context, R.layout.country_code_spinner_item, countryItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // With no match the spinner keeps its default first item in sorted order.
        if (null != currentCountry) {
            int current = countryItems.indexOf(currentCountry);
            spinner.setSelection(current);
        }
        spinner.invalidate();

        spinner.setOnItemSelectedListener(selectedListener);
    }

    public static class CountryItem implements Comparable<Object> {
        public int code;
        public String name;

        public CountryItem(int code, @NonNull String name) {
            this.code = code;
            this.name = name;
        }

        @Override
        public String toString() {
            // Label shown in the spinner, e.g. name "Xland" with code 44 gives "Xland (+44)".
            return name + " (+" + code + ")";
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // Case-sensitive String order on the display name alone; the argument must be a
            // CountryItem.
            CountryItem toCompare = (CountryItem) o;
            return name.compareTo(toCompare.name);
        }
    }
}
