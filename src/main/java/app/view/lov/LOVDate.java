/*
 * Shows a year, month and day picker and hands the chosen date to the listener from a
 * DatePickerConfig. open always creates a new dialog, keeps the config in a field and shows it.
 * onActivityCreated fills the pickers from the config's starting date, or from today's date, and
 * the select button builds a MyDate from the pickers and calls the listener.
 */
package app.view.lov;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.garvoVio.model.entityObject.MyDate;
import app.util.calendar.CalendarConverter;
import app.util.calendar.CalendarDate;
import app.util.calendar.CalendarSource;
import app.view.base.BaseDialog;
import app.view.customComponent.MyNumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.armangar.app.armangar.R;
import timber.log.Timber;

public class LOVDate extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.year_picker)
    MyNumberPicker year;

    @BindView(R.id.month_picker)
    MyNumberPicker month;

    @BindView(R.id.day_picker)
    MyNumberPicker day;

    /**
     * The config lives only in this field and is not put in the fragment's arguments. A dialog
     * recreated by the system starts with null here, and onActivityCreated then dismisses it.
     */
    private DatePickerConfig config = null;

    public static void open(final FragmentManager manager, DatePickerConfig config) {

        LOVDate dialog = new LOVDate();

        dialog.config = config;

        dialog.show(manager, "LOVDate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_date_picker, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (config == null) {
            dismiss();
            return;
        }
        try {
            // These zero starting values are replaced in both branches below.
            int year1 = 0, month1 = 0;
            Integer day1 = null;

            // With no starting date, today's year, month and day come from
            // CalendarConverter.convert applied to a new CalendarSource.
            if (config.initialDate == null) {
                CalendarDate calendarDate = CalendarConverter.convert(new CalendarSource());
                year1 = calendarDate.getYear();
                month1 = calendarDate.getMonth();
                day1 = calendarDate.getDay();
            } else {
                year1 = config.initialDate.getYear();
                month1 = config.initialDate.getMonth();
                // A null day leaves day1 null, so the day picker keeps its own default value.
                if (config.initialDate.getDay() != null) {
                    day1 = config.initialDate.getDay();
                }
            }

            // The year range comes from the integer resources, and the month picker shows the
            // names from the month_names array in place of 1 to 12.
            year.setMinValue(getResources().getInteger(R.integer.date_start));
            year.setMaxValue(getResources().getInteger(R.integer.date_end));
            year.setValue(year1);


            month.setMinValue(1);
            month.setMaxValue(12);
            month.setDisplayedValues(getResources().getStringArray(R.array.month_names));
            month.setValue(month1);


            day.setMinValue(1);
            day.setMaxValue(31);
            if (day1 != null) day.setValue(day1);
            // Mode 1 picks only year and month
            if(config.dayPickerMode == 1) day.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure while filling the pickers is only logged, and the dialog stays open with
            // whatever was already set.
            Timber.e(e);
        }
    }

    @OnClick({
            R.id.btn_select
            , R.id.btn_cancel
    })
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select) {
            // In mode 1 the day is null. For example, year 2020 and month 3 give MyDate(2020, 3,
            // null). In any other mode the day picker's value is used.
            MyDate date = new MyDate(year.getValue(), month.getValue(), 1 == config.dayPickerMode ? null : day.getValue());
            // The listener is called before the dialog is dismissed.
            config.listener.onDateSelect(date);
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Both buttons end here, and dismissAllowingStateLoss avoids an exception when the host's
        // state has already been saved.
        dismissAllowingStateLoss();
    }
}
