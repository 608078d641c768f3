/*
 * The Builder writes straight into one SlideDateTimePicker, and show() copies those settings into
 * a new PickerDialogFragment. The dates travel in its arguments Bundle as epoch millis, while the
 * listener is only a plain field. The dialog's pager builds a DateFragment and, unless the style
 * is date only, a TimeFragment or PeriodFragment. Each page reads its start values from the
 * arguments the dialog hands it. On OK the dialog reads the pickers back through the page
 * references it captured and builds one Calendar for the listener. The listener is not in the
 * Bundle, so a dialog the system recreates gets it back only when build() runs again.
 */
package com.elnolin.lianshang.custom.datetime;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elnolin.lianshang.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog for picking a date, and by its date style also a time or a period, made with a
 * Builder and opened with show(). The pages sit in a ViewPager under tabs; the chosen tab is
 * underlined in the indicator colour. "确定" hands the result to the SlideDateTimeListener,
 * "取消" (or back) calls its onDateTimeCancel().
 */
public class SlideDateTimePicker {
    /**
     * Date and time tabs; the result goes to onDateTimeSet(Date). The default.
     */
    public static final String STYLE_DATE_TIME = "1";
    /**
     * Date and period tabs (PeriodFragment); the result goes to onDateTimeSet(Date, period,
     * position), the date keeping the initial time of day.
     */
    public static final String STYLE_DATE_PERIOD = "2";
    /**
     * The date tab alone; the result goes to onDateTimeSet(Date), keeping the initial time of day.
     */
    public static final String STYLE_DATE = "3";

    /**
     * Used twice: show() adds the dialog through it, and build() uses it to look up a restored
     * dialog by the same tag.
     */
    private final FragmentManager mFragmentManager;
    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMaxDate;
    private boolean mIs24HourTime;
    private int mIndicatorColor;
    /**
     * Styles are compared with equals, so any string other than "2" or "3" takes the date-and-time
     * path: a second page that is a TimeFragment, with its hour and minute applied on OK.
     */
    private String mDateStyle = STYLE_DATE_TIME;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Opens a new dialog each time, starting from the initial date.
     */
    public void show() {
        // newInstance calls initialDate.getTime(), so setInitialDate must be called before show();
        // a null initial date throws a NullPointerException here.
        PickerDialogFragment fragment = PickerDialogFragment.newInstance(mListener, mInitialDate, mMaxDate,
                mIs24HourTime, mIndicatorColor, mDateStyle);
        fragment.show(mFragmentManager, PickerDialogFragment.TAG);
    }

    /**
     * Every setter writes into the one picker made in the constructor and returns this, so build()
     * hands back that same object. Setters called after build() still change what the next show()
     * uses.
     */
    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.mListener = listener;
            return this;
        }

        /**
         * The date (and time) the pages show when the dialog opens; required.
         */
        public Builder setInitialDate(Date initialDate) {
            picker.mInitialDate = initialDate;
            return this;
        }

        /**
         * The latest day the date page offers; unlimited if not set.
         */
        public Builder setMaxDate(Date maxDate) {
            picker.mMaxDate = maxDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.mIs24HourTime = is24HourTime;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            picker.mIndicatorColor = indicatorColor;
            return this;
        }

        /**
         * One of STYLE_DATE_TIME ("1"), STYLE_DATE_PERIOD ("2") or STYLE_DATE ("3").
         */
        public Builder setDateStyle(String dateStyle) {
            picker.mDateStyle = dateStyle;
            return this;
        }

        public SlideDateTimePicker build() {
            // A dialog the system restored (after a rotation, say) reports to the new listener.
            PickerDialogFragment restored = (PickerDialogFragment) picker.mFragmentManager
                    .findFragmentByTag(PickerDialogFragment.TAG);
            // Only the listener is re-pointed; the restored dialog keeps reading its own saved
            // arguments, so the other settings of this builder do not reach it.
            if (restored != null) {
                restored.mListener = picker.mListener;
            }
            return picker;
        }
    }

    /**
     * On a system restore the fragment is rebuilt through its no-argument constructor, so
     * mListener stays null until Builder.build() assigns it.
     */
    public static class PickerDialogFragment extends DialogFragment implements View.OnClickListener {
        static final String TAG = "SlideDateTimePicker";
        private static final String ARG_INITIAL_DATE = "initialDate";
        private static final String ARG_MAX_DATE = "maxDate";
        private static final String ARG_IS_24_HOUR_TIME = "is24HourTime";
        private static final String ARG_INDICATOR_COLOR = "indicatorColor";
        private static final String ARG_DATE_STYLE = "dateStyle";

        private SlideDateTimeListener mListener;
        private String mDateStyle;
        private int mIndicatorColor;
        private ViewPager mViewPager;
        private View mDateIndicator;
        private View mTimeIndicator;
        // The pages as the pager made them; the second is a TimeFragment or a PeriodFragment.
        private DateFragment mDateFragment;
        private Fragment mSecondPage;

        /**
         * maxDate is stored only when it is set; the absent key is later read back with a
         * Long.MIN_VALUE default, which DateFragment treats as no limit.
         */
        static PickerDialogFragment newInstance(SlideDateTimeListener listener, Date initialDate, Date maxDate,
                                                boolean is24HourTime, int indicatorColor, String dateStyle) {
            PickerDialogFragment fragment = new PickerDialogFragment();
            fragment.mListener = listener;
            Bundle args = new Bundle();
            args.putLong(ARG_INITIAL_DATE, initialDate.getTime());
            if (maxDate != null) {
                args.putLong(ARG_MAX_DATE, maxDate.getTime());
            }
            args.putBoolean(ARG_IS_24_HOUR_TIME, is24HourTime);
            args.putInt(ARG_INDICATOR_COLOR, indicatorColor);
            args.putString(ARG_DATE_STYLE, dateStyle);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Drops the dialog's title bar; 0 keeps the default theme.
            setStyle(STYLE_NO_TITLE, 0);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.slide_date_time_picker, container, false);
            // Final because the anonymous pager adapter reads these arguments later, whenever it
            // creates a page.
            final Bundle args = getArguments();
            mDateStyle = args.getString(ARG_DATE_STYLE);
            mIndicatorColor = args.getInt(ARG_INDICATOR_COLOR);

            TextView dateTab = (TextView) view.findViewById(R.id.date_tab);
            TextView timeTab = (TextView) view.findViewById(R.id.time_tab);
            mDateIndicator = view.findViewById(R.id.date_tab_indicator);
            mTimeIndicator = view.findViewById(R.id.time_tab_indicator);
            dateTab.setOnClickListener(this);
            timeTab.setOnClickListener(this);
            view.findViewById(R.id.ok_button).setOnClickListener(this);
            view.findViewById(R.id.cancel_button).setOnClickListener(this);

            // False only for STYLE_DATE; it hides the second tab and its indicator and limits the
            // pager to one page.
            final boolean hasSecondPage = !STYLE_DATE.equals(mDateStyle);
            if (!hasSecondPage) {
                timeTab.setVisibility(View.GONE);
                mTimeIndicator.setVisibility(View.GONE);
            } else if (STYLE_DATE_PERIOD.equals(mDateStyle)) {
                // Only the label changes; the view keeps the time_tab id, so onClick still routes
                // it to page 1.
                timeTab.setText("时段");
            }

            mViewPager = (ViewPager) view.findViewById(R.id.date_time_view_pager);
            // The child FragmentManager keeps the page fragments, so getItem runs only for a
            // position that has no fragment yet. Restored pages come back through instantiateItem
            // instead.
            mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    if (position == 0) {
                        // With no max date stored, the Long.MIN_VALUE default passes
                        // DateFragment's no-limit sentinel.
                        return DateFragment.newInstance(args.getLong(ARG_INITIAL_DATE),
                                args.getLong(ARG_MAX_DATE, Long.MIN_VALUE));
                    }
                    if (STYLE_DATE_PERIOD.equals(mDateStyle)) {
                        PeriodFragment periodFragment = new PeriodFragment();
                        Bundle periodArgs = new Bundle();
                        periodArgs.putBoolean("hasAllDay", false);
                        periodArgs.putInt("periodPosition", 0);
                        periodFragment.setArguments(periodArgs);
                        return periodFragment;
                    }
                    // Gets the same initial millis as the date page; it takes only the hour and
                    // minute from them.
                    return TimeFragment.newInstance(args.getLong(ARG_INITIAL_DATE),
                            args.getBoolean(ARG_IS_24_HOUR_TIME));
                }

                @Override
                public int getCount() {
                    return hasSecondPage ? 2 : 1;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The super call returns either the fragment already held by the
                    // FragmentManager or a new one from getItem, so capturing it here covers fresh
                    // and restored pages alike.
                    Fragment fragment = (Fragment) super.instantiateItem(container, position);
                    if (position == 0) {
                        mDateFragment = (DateFragment) fragment;
                    } else {
                        mSecondPage = fragment;
                    }
                    return fragment;
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndicator(position);
                }
            });
            // onPageSelected does not fire for the page shown first, so the first indicator is
            // coloured here.
            showIndicator(0);
            return view;
        }

        /**
         * Colour 0 is fully transparent, so for position 1 the date underline disappears and the
         * time underline takes mIndicatorColor.
         */
        private void showIndicator(int position) {
            mDateIndicator.setBackgroundColor(position == 0 ? mIndicatorColor : 0);
            mTimeIndicator.setBackgroundColor(position == 1 ? mIndicatorColor : 0);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.date_tab:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.time_tab:
                    // In STYLE_DATE this tab is GONE and cannot be tapped, so page 1 is only
                    // requested when it exists.
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.ok_button:
                    // The result is read before dismiss(), while the picker views are still in
                    // place.
                    deliverResult();
                    dismiss();
                    break;
                case R.id.cancel_button:
                    // dismiss() does not run onCancel, so this path calls onDateTimeCancel()
                    // itself, and only once.
                    mListener.onDateTimeCancel();
                    dismiss();
                    break;
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // Reached by back or another cancel of the dialog, not by the two buttons.
            mListener.onDateTimeCancel();
        }

        /**
         * Starts from the initial millis, so every field left unset keeps its initial value. For
         * example, with an initial time of 14:30:45 and 09:05 chosen on the time page, the result
         * is the chosen day at 09:05:45.
         */
        private void deliverResult() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getArguments().getLong(ARG_INITIAL_DATE));
            // The month is 0-based in both DatePicker and Calendar, so it passes through
            // unchanged.
            calendar.set(mDateFragment.getYear(), mDateFragment.getMonth(), mDateFragment.getDayOfMonth());
            if (STYLE_DATE_PERIOD.equals(mDateStyle)) {
                // The cast matches what getItem makes for position 1 in this style.
                PeriodFragment periodFragment = (PeriodFragment) mSecondPage;
                mListener.onDateTimeSet(calendar.getTime(), periodFragment.getSelectValue(),
                        periodFragment.getSelectPosition());
                return;
            }
            if (!STYLE_DATE.equals(mDateStyle)) {
                TimeFragment timeFragment = (TimeFragment) mSecondPage;
                // HOUR_OF_DAY takes 0 to 23, the same range getHour() returns in either display
                // mode.
                calendar.set(Calendar.HOUR_OF_DAY, timeFragment.getHour());
                calendar.set(Calendar.MINUTE, timeFragment.getMinute());
            }
            mListener.onDateTimeSet(calendar.getTime());
        }
    }

    /**
     * The date page: a spinner DatePicker.
     */
    public static class DateFragment extends Fragment {
        private static final String ARG_DATE = "date";
        private static final String ARG_MAX_DATE = "maxDate";
        private DatePicker mDatePicker;

        /**
         * maxDate is Long.MIN_VALUE for no limit.
         */
        static DateFragment newInstance(long date, long maxDate) {
            DateFragment fragment = new DateFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_DATE, date);
            args.putLong(ARG_MAX_DATE, maxDate);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.slide_date_time_picker_date, container, false);
            mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getArguments().getLong(ARG_DATE));
            // There is no change listener; the chosen date is read on demand through the getters
            // below.
            mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), null);
            long maxDate = getArguments().getLong(ARG_MAX_DATE);
            // Long.MIN_VALUE is the no-limit sentinel; any other value becomes the picker's last
            // allowed day.
            if (maxDate != Long.MIN_VALUE) {
                mDatePicker.setMaxDate(maxDate);
            }
            return view;
        }

        /**
         * The getters read mDatePicker, which exists only after onCreateView has run.
         */
        public int getYear() {
            return mDatePicker.getYear();
        }

        /**
         * 0-based, as in Calendar.
         */
        public int getMonth() {
            return mDatePicker.getMonth();
        }

        public int getDayOfMonth() {
            return mDatePicker.getDayOfMonth();
        }
    }

    /**
     * The time page: a spinner TimePicker, 24-hour or AM/PM.
     */
    public static class TimeFragment extends Fragment {
        private static final String ARG_TIME = "time";
        private static final String ARG_IS_24_HOUR_TIME = "is24HourTime";
        private TimePicker mTimePicker;

        static TimeFragment newInstance(long time, boolean is24HourTime) {
            TimeFragment fragment = new TimeFragment();
            Bundle args = new Bundle();
            args.putLong(ARG_TIME, time);
            args.putBoolean(ARG_IS_24_HOUR_TIME, is24HourTime);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.slide_date_time_picker_time, container, false);
            mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getArguments().getLong(ARG_TIME));
            // The display mode only changes how hours are shown; setCurrentHour still takes the 0
            // to 23 hour of day.
            mTimePicker.setIs24HourView(getArguments().getBoolean(ARG_IS_24_HOUR_TIME));
            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            return view;
        }

        /**
         * 0 to 23 whatever the display mode.
         */
        public int getHour() {
            return mTimePicker.getCurrentHour();
        }

        public int getMinute() {
            return mTimePicker.getCurrentMinute();
        }
    }
}
