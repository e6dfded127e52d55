/*
 * Provides a full-screen debug dialog for creating, listing and saving test payment records, and
 * for setting or clearing a debug premium licence. The static helpers keep records as one JSON
 * file per payment in a folder on external storage, which is looked up once and cached. The dialog
 * loads those files into a list, and tapping a row copies that record into the editor fields
 * through showPayment. The editor keeps every date as text in dateFormat, so each change reparses
 * the text, adds the period chosen in the spinner via addPeriod and rewrites the end date. Saving
 * builds a record from the fields, writes it, reloads the list and selects the last entry; the
 * time and date picker callbacks use editingDateTo to know which field they change.
 */
package app.inapp.googleplay;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.ui.AppContext;
import app.util.DialogUtils;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.resources4.Layouts;
import app.resources4.Menus;
import app.resources4.MenuItems;
import app.resources4.Drawables;
import app.ui.common.ViewUtils;
import app.config2.AdSettings2;
import app.dorbenix.FullscreenDialog;
import app.dorbenix.ConfirmMenuListener;

import com.fenlerel.awt.Color;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.types.PricingPlan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugPaymentsDialog extends FullscreenDialog implements FullscreenDialog.ConfirmCallback, View.OnClickListener, AdapterView.OnItemSelectedListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener
{
	/**
	 * Records loaded from storage, in the order listFiles returned their files; refreshList
	 * rebuilds this list and the adapter shows it directly.
	 */
	public ArrayList<PaymentRecord> payments = new ArrayList<PaymentRecord>();
	/**
	 * Position of the highlighted row; -1 means no row is selected, and getView compares each row
	 * position with it.
	 */
	public int selectedIndex = -1;
	/**
	 * View references are filled in onCreate after the layout is set, so they are null before the
	 * dialog is created.
	 */
	public ListView savedPaymentsList;
	public EditText paymentIdField;
	public Spinner periodSpinner;
	public Spinner inAppSpinner;
	/**
	 * validFromView and validToView show the device-side dates (deviceValidFrom/deviceValidTo);
	 * dateView below shows the server-side validFrom.
	 */
	public TextView validFromView;
	public TextView validToView;
	public View refreshIdButton;
	public Button generateNextButton;
	public Button generateNewButton;
	public Button saveButton;
	public Button togglePremiumButton;
	public Button clearPremiumButton;
	public TextView dateView;
	public Button dateChangeTimeButton;
	public Button dateChangeDateButton;
	public Button validFromChangeTimeButton;
	public Button validFromChangeDateButton;

	/**
	 * Set just before a time or date picker opens: true means the picker edits dateView, false
	 * means it edits validFromView; onTimeSet and onDateSet read it back.
	 */
	public boolean editingDateTo = false;

	/**
	 * Cached storage folder; it stays null until ensureStorageDir succeeds, and every reader
	 * checks for null first.
	 */
	public static File storageDir = null;

	/**
	 * Shown in place of a null date; parseDate cannot parse it, so reading it back gives null.
	 */
	public static String infiniteLabel = "infinite";

	/**
	 * One pattern for both display and parsing, so a date that is shown and then read back keeps
	 * whole seconds and drops its milliseconds.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	public DebugPaymentsDialog(Context context)
	{
		super(context, 0, Layouts.msoffice_fullscreen_dialog, false);
	}

	/**
	 * Binds each PaymentRecord to a list row that shows its id, its item id and all four dates,
	 * with stripes and a selection highlight.
	 */
	public class PaymentAdapter extends ArrayAdapter<PaymentRecord>
	{
		/**
		 * Both overrides report every row as enabled, so every row can take a click.
		 */
		@Override
		public boolean areAllItemsEnabled()
		{
			return true;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return true;
		}

		public PaymentAdapter(Context context, ArrayList<PaymentRecord> payments)
		{
			// The base adapter inflates the row and puts the record's toString into order_id;
			// getView then overwrites that text.
			super(context, LayoutRes.debug_payment_list_item, ViewIds.order_id, payments);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			convertView = super.getView(position, convertView, parent);

			PaymentRecord payment = getItem(position);
			TextView orderIdView = (TextView)convertView.findViewById(ViewIds.order_id);
			orderIdView.setText(Html.fromHtml("<b>Order:</b><br/>" + payment.getId()));
			TextView productIdView = (TextView)convertView.findViewById(ViewIds.product_id);
			productIdView.setText(Html.fromHtml("<b>InAppItemId:</b><br/>" + payment.getInAppItemId()));
			TextView purchaseTime = (TextView)convertView.findViewById(ViewIds.purchase_time);
			// A null server or device date is shown as infiniteLabel instead of a formatted value.
			purchaseTime.setText(Html.fromHtml("<b>server from:</b><br/>" + (payment.getValidFrom() != null ? dateFormat.format(payment.getValidFrom()) : infiniteLabel)));
			purchaseTime = (TextView)convertView.findViewById(ViewIds.purchase_time_to);
			purchaseTime.setText(Html.fromHtml("<b>server to:</b><br/>" + (payment.getValidTo() != null ? dateFormat.format(payment.getValidTo()) : infiniteLabel)));
			purchaseTime = (TextView)convertView.findViewById(ViewIds.purchase_time_int);
			purchaseTime.setText(Html.fromHtml("<b>device from:</b><br/>" + (payment.deviceValidFrom != null ? dateFormat.format(payment.deviceValidFrom) : infiniteLabel)));
			purchaseTime = (TextView)convertView.findViewById(ViewIds.purchase_time_int_to);
			purchaseTime.setText(Html.fromHtml("<b>device to:</b><br/>" + (payment.deviceValidTo != null ? dateFormat.format(payment.deviceValidTo) : infiniteLabel)));

			// Even rows use light grey and odd rows white; the selected row subtracts a fixed
			// offset from its stripe colour so it looks different from the other rows.
			if (selectedIndex == position)
				convertView.setBackgroundColor((position % 2 == 0 ? Color.LIGHT_GRAY : Color.WHITE)._argb - 0x404000);
			else
				convertView.setBackgroundColor((position % 2 == 0 ? Color.LIGHT_GRAY : Color.WHITE)._argb);

			// The listener captures this row's position, so a tap selects the record at that index
			// through selectPayment and showPayment.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectPayment(DebugPaymentsDialog.this, position);
				}
			});

			return convertView;
		}
	}

	public static void refundOneOffs(View v)
	{
		// Asks IntentUtils to call a static listener named refundOneOffs on the named class, and
		// ignores the result it passes back.
		IntentUtils.invokeStaticListener("refundOneOffs", result -> {}, "com.fenlerel.registration2.HuaweiInApp");
	}

	public static void ensureStorageDir()
	{
		// The folder is looked up once; later calls return at once.
		if (storageDir != null)
			return;

		File file = new File(Environment.getExternalStorageDirectory(), "MSConnectPayments");
		// A folder that is missing and cannot be created leaves storageDir null, so callers skip
		// their work and the next call tries again.
		if (!file.exists() && !file.mkdir())
		{
			// The toast is shown only when payments are supported, and it is posted to the main
			// handler so the call works from any thread.
			if (LicenseManager.paymentsSupported)
				AppContext.mainHandler.post(() -> Toast.makeText(AppContext.get(), "Error loading MSConnectPayments", Toast.LENGTH_LONG).show());
			return;
		}
		storageDir = file;
	}

	public static void loadPayments(ArrayList<PaymentRecord> payments)
	{
		ensureStorageDir();
		if (storageDir == null)
			return;

		// Only files whose names end in ".payment" are read, which matches the names savePayment
		// writes.
		File[] files = storageDir.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String filename)
			{
				return filename.endsWith(".payment");
			}
		});
		// listFiles returns null when the folder cannot be read, so nothing is added in that case.
		if (files == null)
			return;

		for (File file : files)
		{
			// If a read or JSON error happens, the record keeps any fields set before the error
			// and is still checked below.
			PaymentRecord payment = new PaymentRecord();
			try
			{
				FileInputStream fis = new FileInputStream(file);
				byte[] buf = IntentUtils.readAllBytes(fis);
				String buf2 = new String(buf);
				JSONObject obj = new JSONObject(buf2);
				if (obj.has("id"))
					payment.setId(obj.getString("id"));
				if (obj.has("inAppItemId"))
					payment.setInAppItemId(obj.getString("inAppItemId"));
				if (obj.has("origin"))
					payment.setOrigin(obj.getString("origin"));
				if (obj.has("product"))
					payment.setProduct(obj.getString("product"));
				// One Calendar is reused; each getTime call returns a separate Date, so the dates
				// stored earlier are not changed later.
				Calendar cal = Calendar.getInstance();
				if (obj.has("validFrom"))
				{
					cal.setTimeInMillis(obj.getLong("validFrom"));
					payment.setValidFrom(cal.getTime());
				}
				if (obj.has("validTo"))
				{
					cal.setTimeInMillis(obj.getLong("validTo"));
					payment.setValidTo(cal.getTime());
				}

				// The device-side dates are stored under the keys validIntFrom and validIntTo; a
				// missing key leaves the date null, which is shown as infinite.
				if (obj.has("validIntFrom"))
				{
					cal.setTimeInMillis(obj.getLong("validIntFrom"));
					payment.deviceValidFrom = cal.getTime();
				}
				if (obj.has("validIntTo"))
				{
					cal.setTimeInMillis(obj.getLong("validIntTo"));
					payment.deviceValidTo = cal.getTime();
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			// Every loaded record gets an empty payload map.
			payment.setPayload(new HashMap<>());

			// A record is kept only if its id is not empty and its item id is set, and the item id
			// either starts with the test prefix or payments are supported in IAP test mode.
			if (payment.getId() != null && payment.getId().length() > 0 && payment.getInAppItemId() != null &&
				(payment.getInAppItemId().startsWith("com.fenlerel.filemao.premium.test.") ||
					(LicenseManager.paymentsSupported && IntentUtils.isIapTestMode())))
				payments.add(payment);
		}
	}

	public static void savePayment(PaymentRecord payment)
	{
		ensureStorageDir();
		if (storageDir == null)
			return;

		// The file name comes from the payment id, so saving a record with an existing id replaces
		// that file.
		File file = new File(storageDir, payment.getId() + ".payment");
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("id", payment.getId());
			obj.put("inAppItemId", payment.getInAppItemId());
			obj.put("origin", payment.getOrigin());
			obj.put("product", payment.getProduct());
			// Null dates are left out of the JSON, and loadPayments reads a missing key back as
			// null.
			if (payment.getValidFrom() != null)
				obj.put("validFrom", payment.getValidFrom().getTime());

			if (payment.getValidTo() != null)
				obj.put("validTo", payment.getValidTo().getTime());

			if (payment.deviceValidFrom != null)
				obj.put("validIntFrom", payment.deviceValidFrom.getTime());

			if (payment.deviceValidTo != null)
				obj.put("validIntTo", payment.deviceValidTo.getTime());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// A file that cannot be opened is ignored, and the record is then just missing from the
		// next refresh.
		PrintWriter out = null;
		try
		{
			out = new PrintWriter(file);
			out.write(obj.toString());
			out.close();
		}
		catch (FileNotFoundException e)
		{
			// ignore
		}
	}

	/**
	 * Reloads every record from disk into the shared list and sets a new adapter, so the list
	 * matches the stored files.
	 */
	public final void refreshList()
	{
		payments.clear();
		loadPayments(payments);
		PaymentAdapter payAdapter = new PaymentAdapter(getContext(), payments);
		savedPaymentsList.setAdapter(payAdapter);
	}

	/**
	 * Maps a period length in milliseconds to a spinner position by its whole minutes: 0 gives 18,
	 * which updateGenerateNextEnabled treats as infinite; 1 to 5 minutes give 0 to 4; 6 to 60 give
	 * 3 + min/5, so 10 gives 5 and 60 gives 15; under 46080 minutes (32 days) gives 16; anything
	 * longer gives 17.
	 */
	public final int periodToIndex(long period)
	{
		final long min = period / (60 * 1000);
		if (min == 0)
			return 18;
		if (min <= 5)
			return (int) min - 1;
		if (min <= 60)
			return 3 + (int) (min / 5);
		if (min < 46080)
			return 16;
		else
			return 17;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout is inflated and set as content before super.onCreate, and the child views are
		// looked up only after it.
		View root = LayoutInflater.from(getContext()).inflate(LayoutRes.debug_payments, null);
		setTitle("Payments");
		toolbar.inflateMenu(Menus.msoffice_fullscreen_dialog);
		MenuItem btnItem = toolbar.getMenu().findItem(MenuItems.confirm);
		btnItem.setTitle("sync now");
		toolbar.setOnMenuItemClickListener(new ConfirmMenuListener(this));
		callback = this;
		toolbar.setNavigationIcon(Drawables.abc_ic_clear_material);
		setContentView(root);
		super.onCreate(savedInstanceState);

		savedPaymentsList = (ListView) findViewById(ViewIds.saved_payments);
		paymentIdField = (EditText)findViewById(ViewIds.payment_id);
		periodSpinner = (Spinner)findViewById(ViewIds.payment_period);
		inAppSpinner = (Spinner)findViewById(ViewIds.payment_in_app);
		validFromView = (TextView)findViewById(ViewIds.payment_valid_from);
		validToView = (TextView)findViewById(ViewIds.payment_valid_to);
		dateChangeTimeButton = (Button)findViewById(ViewIds.payment_date_change_time);
		dateChangeDateButton = (Button)findViewById(ViewIds.payment_date_change_date);
		validFromChangeTimeButton = (Button)findViewById(ViewIds.payment_valid_from_change_time);
		validFromChangeDateButton = (Button)findViewById(ViewIds.payment_valid_from_change_date);
		dateView = (TextView)findViewById(ViewIds.payment_date);
		generateNextButton = (Button)findViewById(ViewIds.payment_generate_next);
		generateNewButton = (Button)findViewById(ViewIds.payment_generate_new);
		saveButton = (Button)findViewById(ViewIds.payment_save_sd);
		togglePremiumButton = (Button)findViewById(ViewIds.toggle_premium);
		clearPremiumButton = (Button)findViewById(ViewIds.clear_premium);
		refreshIdButton = findViewById(ViewIds.payment_id_refresh);

		periodSpinner.setOnItemSelectedListener(this);
		inAppSpinner.setOnItemSelectedListener(this);
		generateNewButton.setOnClickListener(this);
		togglePremiumButton.setOnClickListener(this);
		clearPremiumButton.setOnClickListener(this);
		generateNextButton.setOnClickListener(this);
		refreshIdButton.setOnClickListener(this);
		dateChangeTimeButton.setOnClickListener(this);
		dateChangeDateButton.setOnClickListener(this);
		validFromChangeTimeButton.setOnClickListener(this);
		validFromChangeDateButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// The editing buttons stay disabled until a date exists: updateDateView, updateValidTo and
		// the text watcher enable them.
		dateChangeTimeButton.setEnabled(false);
		dateChangeDateButton.setEnabled(false);
		validFromChangeTimeButton.setEnabled(false);
		validFromChangeDateButton.setEnabled(false);
		saveButton.setEnabled(false);
		generateNextButton.setEnabled(false);

		paymentIdField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Save is allowed only while the id field has text.
				saveButton.setEnabled(paymentIdField.getText().toString().length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// The list must be loaded before the spinner is set, because setting the spinner fires
		// onItemSelected, which reads the editor views.
		refreshList();

		// 5 minutes maps to index 4 in periodToIndex, which becomes the default period.
		periodSpinner.setSelection(periodToIndex(5 * 60 * 1000));

		// The first entry is the bare test prefix; when saving, the period text is added to it.
		inAppSpinner.setAdapter(new ArrayAdapter(inAppSpinner.getContext(), android.R.layout.simple_list_item_1, new String[]{
			"com.fenlerel.filemao.premium.test.",
			"com.fenlerel.filemao.premium.test.default",
			"com.fenlerel.filemao.premium.test.personal",
			"com.fenlerel.filemao.premium.test.group",
			"com.fenlerel.filemao.premium.test.business",
			"com.fenlerel.filemao.premium.test.personal-no-fonts-and-addons",
			"com.fenlerel.filemao.premium.test.group-no-fonts-and-addons",
			"com.fenlerel.filemao.premium.test.business-no-fonts-and-addons",
			"com.fenlerel.filemao.premium.test.premium-one-off",
			"com.fenlerel.filemao.premium.test.pro-one-off"
		}));

		// 12 is the debug premium activation type
		boolean debugPremium = LicenseManager.peekInstance().premiumActivationType == 12;

		// While debug premium is active, the list, the editor and the sync action are locked, and
		// only the toggle can remove it.
		if (debugPremium)
		{
			togglePremiumButton.setText("Unset DEBUG Premium");
			MenuItem item = toolbar.getMenu().findItem(MenuItems.confirm);
			if (item != null)
				item.setEnabled(false);
			savedPaymentsList.setEnabled(false);
			paymentIdField.setEnabled(false);
			refreshIdButton.setEnabled(false);
			generateNewButton.setEnabled(false);
			periodSpinner.setEnabled(false);
			inAppSpinner.setEnabled(false);
		}

		// Clearing is offered only when a valid licence exists, whatever its activation type.
		clearPremiumButton.setEnabled(LicenseManager.peekInstance().isLicenseValid());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Button refundOneOffs = (Button) findViewById(ViewIds.refund_oneoffs);
        // The refund button stays hidden unless the IAP provider setting equals 10.
        if (AdSettings2.getIapProvider() == 10) {
            ViewUtils.show(refundOneOffs);
            refundOneOffs.setOnClickListener(DebugPaymentsDialog::refundOneOffs);
        }
	}

	/**
	 * Returns null when the text is empty, "error", infiniteLabel or anything else the format
	 * cannot parse.
	 */
	public final Date parseDate(TextView dateView)
	{
		try
		{
			return dateFormat.parse(dateView.getText().toString());
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	/**
	 * A null date clears the field and disables its pickers, because the pickers need a parsed
	 * date to start from.
	 */
	public final void updateDateView(Date date)
	{
		if (date != null)
		{
			dateView.setText(dateFormat.format(date));
			dateChangeDateButton.setEnabled(true);
			dateChangeTimeButton.setEnabled(true);
		}
		else
		{
			dateView.setText("");
			dateChangeDateButton.setEnabled(false);
			dateChangeTimeButton.setEnabled(false);
		}
	}

	public final void showPayment(int index)
	{
		// A disabled list, as while debug premium is active, leaves the selection and the editor
		// unchanged.
		if (!savedPaymentsList.isEnabled())
			return;

		selectedIndex = index;
		if (index >= 0)
			savedPaymentsList.setSelection(index);
		((PaymentAdapter)savedPaymentsList.getAdapter()).notifyDataSetChanged();
		// An index of -1 or one out of range only clears the highlight and leaves the editor
		// fields as they are.
		if (selectedIndex >= 0 && selectedIndex < payments.size())
		{
			PaymentRecord payment = payments.get(selectedIndex);
			paymentIdField.setText(payment.getId());

			updateDateView(payment.getValidFrom());

			validFromView.setText(payment.deviceValidFrom != null ? dateFormat.format(payment.deviceValidFrom) : infiniteLabel);
			validToView.setText(payment.deviceValidTo != null ? dateFormat.format(payment.deviceValidTo) : infiniteLabel);

			// The period comes from the server dates: for example 10:00 to 10:10 is 600000 ms, 10
			// minutes, index 5; a missing date selects index 18.
			if (payment.getValidTo() != null && payment.getValidFrom() != null)
				periodSpinner.setSelection(periodToIndex(payment.getValidTo().getTime() - payment.getValidFrom().getTime()));
			else
				periodSpinner.setSelection(periodToIndex(0));
		}
	}

	public final void updateGenerateNextEnabled()
	{
		// Chaining needs a start date and a finite period, because the next record starts where
		// this one ends.
		generateNextButton.setEnabled(parseDate(validFromView) != null &&
			periodSpinner.getSelectedItemPosition() != 18); // not infinite
	}

	/**
	 * Sets validToView to validFromView plus the selected period, to infiniteLabel for a period
	 * that addPeriod does not know, or to "error" when the start date does not parse.
	 */
	public final void updateValidTo()
	{
		Date validFrom = parseDate(validFromView);
		if (validFrom == null)
		{
			validToView.setText("error");
			return;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(validFrom);

		if (addPeriod(cal, periodSpinner.getSelectedItem().toString()))
			validToView.setText(infiniteLabel);
		else
			validToView.setText(dateFormat.format(cal.getTime()));

		// Changing the start date only makes sense once a start date has parsed, so its picker
		// buttons are enabled here.
		validFromChangeDateButton.setEnabled(true);
		validFromChangeTimeButton.setEnabled(true);
		updateGenerateNextEnabled();
	}

	@Override
	public void onClick(View v)
	{
		// The toggle grants premium with activation type 12 when there is no valid licence and
		// removes type 12 otherwise, then closes the dialog.
		if (v == togglePremiumButton)
		{
			if (!LicenseManager.peekInstance().isLicenseValid())
			{
				LicenseManager lm = LicenseManager.peekInstance();
				// The licence manager is locked while the debug purchase is recorded.
				synchronized (lm)
				{
					lm.setPremiumPurchased(12, null, null, PricingPlan.createDefault(PricingPlan.Origin.packageName));
				}
				Toast.makeText(AppContext.get(), "Test premium set", Toast.LENGTH_SHORT).show();
			}
			else
			{
				LicenseManager.peekInstance().unsetPremium(12);
				Toast.makeText(AppContext.get(), "Test premium unset", Toast.LENGTH_SHORT).show();
			}
			dismiss();
		}
		// Clear removes whatever activation type the current licence has, and the dialog is closed
		// even when no licence was valid.
		if (v == clearPremiumButton)
		{
			if (LicenseManager.peekInstance().isLicenseValid())
			{
				LicenseManager lm = LicenseManager.peekInstance();
				lm.unsetPremium(lm.premiumActivationType);

				Toast.makeText(AppContext.get(), "Premium unset", Toast.LENGTH_SHORT).show();
			}
			dismiss();
		}
		else if (v == refreshIdButton)
		{
			UUID id = UUID.randomUUID();
			paymentIdField.setText("MSC." + id.toString());
		}
		else if (v == generateNewButton)
		{
			// Starts a new record with a fresh id and both the server and device start set to now,
			// then works out the end date.
			UUID id = UUID.randomUUID();
			paymentIdField.setText("MSC." + id.toString());

			Calendar cal = Calendar.getInstance();
			updateDateView(cal.getTime());
			validFromView.setText(dateFormat.format(cal.getTime()));
			updateValidTo();
		}
		else if (v == generateNextButton)
		{
			// Chains the next record: the old end becomes the new start, so 10:00 with a 15-minute
			// period gives 10:15 to 10:30; nothing happens for an infinite period.
			Date validFrom = parseDate(validFromView);
			if (validFrom != null)
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(validFrom);
				if (!addPeriod(cal, periodSpinner.getSelectedItem().toString()))
				{
					UUID id = UUID.randomUUID();
					paymentIdField.setText("MSC." + id.toString());

					updateDateView(cal.getTime());
					validFromView.setText(dateFormat.format(cal.getTime()));
					updateValidTo();
				}
			}
		}
		else if (v == dateChangeTimeButton || v == dateChangeDateButton)
		{
			// The pickers open at the date currently shown; an unparseable field opens nothing.
			Date date = parseDate(dateView);
			if (date == null)
				return;
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			editingDateTo = true;

			if (v == dateChangeTimeButton)
				DialogUtils.showDialog(new TimePickerDialog(getContext(), this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true));
			else if (v == dateChangeDateButton)
				DialogUtils.showDialog(new DatePickerDialog(getContext(), this,
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)));
		}
		else if (v == validFromChangeTimeButton || v == validFromChangeDateButton)
		{
			// Same steps for the device start date, with editingDateTo false so the callbacks
			// write to validFromView.
			Date validFrom = null;
			try
			{
				validFrom = dateFormat.parse(validFromView.getText().toString());
			}
			catch (ParseException e)
			{
				// ignore
			}
			if (validFrom == null)
				return;
			Calendar cal = Calendar.getInstance();
			cal.setTime(validFrom);

			editingDateTo = false;

			if (v == validFromChangeTimeButton)
				DialogUtils.showDialog(new TimePickerDialog(getContext(), this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true));
			else if (v == validFromChangeDateButton)
				DialogUtils.showDialog(new DatePickerDialog(getContext(), this,
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)));
		}
		else if (v == saveButton)
		{
			// id check
			for (PaymentRecord payment : payments)
			{
				if (paymentIdField.getText().toString().equals(payment.getId()))
				{
					Toast.makeText(getContext(), "This payment already exists", Toast.LENGTH_SHORT).show();
					return;
				}
			}

			PaymentRecord record = new PaymentRecord();
			record.setId(paymentIdField.getText().toString());

			// Fields showing infiniteLabel or "error" fail to parse and become null dates, which
			// are saved as infinite.
			Date validFrom = null;
			try
			{
				validFrom = dateFormat.parse(validFromView.getText().toString());
			}
			catch (Exception e)
			{
			}
			record.deviceValidFrom = validFrom;

			Date validTo = null;
			try
			{
				validTo = dateFormat.parse(validToView.getText().toString());
			}
			catch (Exception e)
			{
			}
			record.deviceValidTo = validTo;

			Date date = null;
			try
			{
				date = dateFormat.parse(dateView.getText().toString());
			}
			catch (Exception e)
			{
			}
			record.setValidFrom(date);

			// The server end date is the server start plus the selected period, and it is left
			// null when the period is infinite or there is no start.
			if (date != null)
			{
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				if (!addPeriod(cal, periodSpinner.getSelectedItem().toString()))
					record.setValidTo(cal.getTime());
			}

			String id = inAppSpinner.getSelectedItem().toString();
			// For the bare prefix entry, the period item's text is added to the id, so the saved
			// id still starts with the test prefix.
			if ("com.fenlerel.filemao.premium.test.".equals(id))
				id = id + periodSpinner.getSelectedItem().toString();

			record.setInAppItemId(id);

			DebugPaymentsDialog.savePayment(record);
			refreshList();
			// Selects the last loaded entry, in the order listFiles returned the files.
			showPayment(payments.size() - 1);
		}
	}

	/**
	 * Adds the period named by the item's suffix to cal and returns false, or returns true and
	 * leaves cal unchanged when no suffix matches, which callers treat as infinite; longer
	 * suffixes such as "15minute" are checked before "5minute" because they also end with it.
	 */
	public static boolean addPeriod(Calendar cal, String item)
	{
		if (item.endsWith("1minute"))
			cal.add(Calendar.MINUTE, 1);
		else if (item.endsWith("2minute"))
			cal.add(Calendar.MINUTE, 2);
		else if (item.endsWith("3minute"))
			cal.add(Calendar.MINUTE, 3);
		else if (item.endsWith("4minute"))
			cal.add(Calendar.MINUTE, 4);
		else if (item.endsWith("15minute"))
			cal.add(Calendar.MINUTE, 15);
		else if (item.endsWith("25minute"))
			cal.add(Calendar.MINUTE, 25);
		else if (item.endsWith("35minute"))
			cal.add(Calendar.MINUTE, 35);
		else if (item.endsWith("45minute"))
			cal.add(Calendar.MINUTE, 45);
		else if (item.endsWith("55minute"))
			cal.add(Calendar.MINUTE, 55);
		else if (item.endsWith("5minute"))
			cal.add(Calendar.MINUTE, 5);
		else if (item.endsWith("10minute"))
			cal.add(Calendar.MINUTE, 10);
		else if (item.endsWith("20minute"))
			cal.add(Calendar.MINUTE, 20);
		else if (item.endsWith("30minute"))
			cal.add(Calendar.MINUTE, 30);
		else if (item.endsWith("40minute"))
			cal.add(Calendar.MINUTE, 40);
		else if (item.endsWith("50minute"))
			cal.add(Calendar.MINUTE, 50);
		else if (item.endsWith("1hour"))
			cal.add(Calendar.HOUR, 1);
		else if (item.endsWith("monthly"))
			cal.add(Calendar.MONTH, 1);
		else if (item.endsWith("yearly"))
			cal.add(Calendar.YEAR, 1);
		else
			return true;
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Any change to either spinner recalculates the end date and whether chaining is possible.
		updateValidTo();
		updateGenerateNextEnabled();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		// The picker changes only the hour and minute of the date already in the target field, so
		// the date and seconds stay the same.
		Date date = parseDate(editingDateTo ? dateView : validFromView);
		if (date == null)
		{
			(editingDateTo ? dateView : validFromView).setText("error");
			return;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);

		if (editingDateTo)
			updateDateView(cal.getTime());
		else
		{
			validFromView.setText(dateFormat.format(cal.getTime()));
			updateDateView(cal.getTime());
			updateValidTo();
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		Date date = parseDate(editingDateTo ? dateView : validFromView);
		if (date == null)
		{
			(editingDateTo ? dateView : validFromView).setText("error");
			return;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.YEAR, year);
		// DatePicker's month counts from zero, as Calendar.MONTH does, so it is stored unchanged.
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		if (editingDateTo)
			updateDateView(cal.getTime());
		else
		{
			validFromView.setText(dateFormat.format(cal.getTime()));
			updateDateView(cal.getTime());
			updateValidTo();
		}
	}

	/**
	 * Static bridge used by the row click listeners to reach showPayment.
	 */
	public static void selectPayment(DebugPaymentsDialog dialog, int position)
	{
		dialog.showPayment(position);
	}

	/**
	 * A payment record with device-side start and end dates added; they are saved as
	 * validIntFrom/validIntTo, and null means infinite.
	 */
	public static class PaymentRecord extends Payments.PaymentIn
	{
		public Date deviceValidFrom;
		public Date deviceValidTo;
	}
}
