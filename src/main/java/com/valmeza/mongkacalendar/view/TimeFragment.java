/*
 * Shows a non-cancelable dialog with a custom time picker whose minute wheel moves in ten-minute
 * steps for a day passed in the arguments, and reports the chosen moment to a static listener.
 * onCreateView reads year, month, day, hour, minute and the 24-hour flags from the arguments, runs
 * setupViews before initButtons because the latter uses the buttons the former finds, and then
 * seeds the picker. The picker's change listener rewrites initialHour and initialMinute, which the
 * OK handler formats into a date string for the listener. setListener must be called before any
 * OK, Cancel or cancel event, because each path throws while the listener is null.
 */
package com.valmeza.mongkacalendar.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valmeza.mongkacalendar.R;
import com.valmeza.mongkacalendar.listener.SlideDateTimeListener;
import com.valmeza.mongkacalendar.utils.ConfigUtils;
import com.valmeza.mongkacalendar.widget.CustomTimePicker;

public class TimeFragment extends DialogFragment {

	public final static String TAG_DATE_TIME_DIALOG_FRAGMENT = "tagDateTimeDialogFragment";

	/*
     * The callers listener
     */
	private static SlideDateTimeListener mListener;

	/*
     * Widgets
     */
	private CustomTimePicker mTimePicker;

	private Button mOkButton;
	private Button mCancelButton;
	private TextView tv_title;

	/*
     * Client preference for 24 hour time
     */
	private boolean mIsClientSpecified24HourTime;

	/*
     * 24HR or 12HR time 
     */
	private boolean mIs24HourTime;

	/*
     * Initial date and time
     */
	int initialHour;
	/**
	 * Seeded from the arguments and then overwritten by picker changes, so OK always reads the
	 * latest selection.
	 */
	int initialMinute;
	String initialday,initialYear,initialMonth;
	  /**
	   * Minute choices; the picker's minute value is used as an index into this array, not as a
	   * minute.
	   */
	  String[] minuteOptions ={"00","10","20","30","40","50"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
     * Set the callers listener
     */
	public static void setListener(SlideDateTimeListener l) {
		mListener = l;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//去掉标题栏
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置对话框是否可以取消
		getDialog().setCancelable(false);

		 // Requires an arguments bundle; a missing key reads as 0 or false.
		 initialYear = String.valueOf(getArguments().getInt("year"));
		 // The argument month is zero-based, so 0 is stored and shown as "1".
		 initialMonth = String.valueOf(getArguments().getInt("month")+1);
		 initialday = String.valueOf(getArguments().getInt("day"));
		 initialHour = getArguments().getInt("hour");
		 initialMinute = getArguments().getInt("minute");
		 mIsClientSpecified24HourTime = getArguments().getBoolean("isClientSpecified24HourTime");
		 mIs24HourTime = getArguments().getBoolean("is24HourTime");

		// Inflate the layout
		LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
		// The inflater is cloned with a Holo light dialog theme so the layout is styled by that
		// theme and not by the activity's theme.
		View v = localInflater.inflate(R.layout.fragment_time, container, false);

		// The title and buttons must be found before initButtons attaches listeners to them.
		setupViews(v);
		initButtons();

		mTimePicker = (CustomTimePicker) v.findViewById(R.id.timePicker);
		//设置focusabel  为false
		mTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		mTimePicker.setCurrentHour(initialHour);

		// The minute is rounded up to a ten, capped at the last option, and then matched to an
		// option index. For example, 23 gives 3, then 30, which is index 3.
		int currentMin= (int) Math.ceil((double)initialMinute/(double)10f);//向上取整
		// A minute of 55 gives 6, so 60, which is capped at 50 and matches index 5; a minute of 0
		// stays 0, index 0.
		initialMinute = Math.min(currentMin*10, Integer.parseInt(minuteOptions[minuteOptions.length-1]));
		for (int i = 0; i < minuteOptions.length; i++) {
			if (Integer.parseInt(minuteOptions[i]) == initialMinute) {
				mTimePicker.setCurrentMinute(i);
			}
		}

		// Handle time changes
		mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				initialHour = hourOfDay;
				// The array has six entries, so the index path runs; a picker minute of 2 gives
				// 20.
				if (minuteOptions.length==0) {
					initialMinute = minute;
				}else {
					// An out-of-range index is caught and leaves initialMinute at its previous
					// value.
					try {
						initialMinute = Integer.valueOf(minuteOptions[minute]);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		});

		// Set the picker's 24 hour or 12 hour setting (based on the client setting or the locale if not set)
		if(mIsClientSpecified24HourTime)
		{
			mTimePicker.setIs24HourView(mIs24HourTime);
		}
		else
		{
			mTimePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
		}

		// Fix a bug in Android 4.0-4.0.3. See comments in the method.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			fixTimePickerBug18982();
		}

		return v;
	}

	/*
     * Setup the Ok and Cancel buttons
     */
	private void initButtons() {
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fails loudly instead of dismissing without reporting a result.
				if (mListener == null) {
					throw  new NullPointerException("Listener no longer exists for mOkButton");
				}

				String date = initialYear + "-" + initialMonth + "-" + initialday +" ";
				StringBuilder builder = new StringBuilder();
				// The hour and minute are padded to two digits while the date parts are not, so
				// hour 9 and minute 0 give "09:00".
				if (String.valueOf(initialHour).length()==1) {
					builder.append("0"+initialHour);
				}else {
					builder.append(initialHour);
				}
				builder.append(":");
				if (String.valueOf(initialMinute).length()==1) {
					builder.append("0"+initialMinute);
				}else {
					builder.append(initialMinute);
				}
				// Notify listener
				mListener.onDateTimeSet(ConfigUtils.stringToDate(date+builder.toString(), "yyyyy-MM-dd HH:mm"));
				// The dialog is dismissed only after the listener returns.
				dismiss();
			}
		});
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener == null) {
					throw  new NullPointerException("Listener no longer exists for mCancelButton");
				}
				// Cancel reports through the same callback as onCancel, then closes the dialog.
				mListener.onDateTimeCancel();
				dismiss();
			}
		});
	}

	/*
     * On Android 4.0-4.0.3, keeps the hour in line with the AM/PM spinner
     * by shifting it 12 hours when the spinner changes.
     */
	private void fixTimePickerBug18982() {
		// Relies on the picker's inner layout: its first child is a group whose fourth child
		// should be the AM/PM spinner, and the instanceof check skips the workaround when it is
		// not.
		ViewGroup oContent = (ViewGroup) mTimePicker.getChildAt(0);
		View spinner = oContent.getChildAt(3);
		if (spinner instanceof NumberPicker) {
			((NumberPicker) spinner).setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					// Spinner value 1 is PM and 0 is AM.
					if(picker.getValue() == 1)
					{
						// Moving from am to pm
						if(mTimePicker.getCurrentHour() < 12)
						{
							// For example, hour 3 becomes 15 when switching to PM; hour 15 becomes
							// 3 when switching back.
							mTimePicker.setCurrentHour(mTimePicker.getCurrentHour() + 12);
						}
					}
					else
					{
						// Moving from pm to am
						if(mTimePicker.getCurrentHour() >= 12)
						{
							mTimePicker.setCurrentHour(mTimePicker.getCurrentHour() - 12);
						}
					}
				}
			});
		}
	}

	/**
	 * Setup the widgets
	 */
	@SuppressLint("SimpleDateFormat")
	private void setupViews(View v){
		tv_title = (TextView)v.findViewById(R.id.tv_title);
		mOkButton = (Button)v.findViewById(R.id.okButton);
		mCancelButton = (Button)v.findViewById(R.id.cancelButton);

		// The title joins the parts with dots and no zero padding.
		String title = initialYear + "." + initialMonth + "." + initialday;
		tv_title.setText(title);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		if (mListener == null) {
			throw  new NullPointerException("Listener no longer exists in onCancel()");
		}
		// Reports a dismissal through the same listener callback as the Cancel button.
		mListener.onDateTimeCancel();
	}

	@Override
	public void onDestroyView() {
		// For a retained instance, clearing the dismiss message keeps the dialog from being
		// dismissed when its view is destroyed during a configuration change.
		if(getDialog() != null && getRetainInstance())
		{
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}
}
