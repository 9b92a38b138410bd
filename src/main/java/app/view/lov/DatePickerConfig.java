/*
 * Carries the date picker dialog's settings: the listener that gets the chosen date, the starting
 * date and a day-picker mode. Its staged builder lets each step interface expose only the next
 * call, so the compiler forces the order listener, then initialDate, then dayPickerMode, then
 * build, and no step can be skipped.
 */
package app.view.lov;

import app.garvoVio.model.entityObject.MyDate;
import app.util.listener.OnDateSelectListener;

public final class DatePickerConfig {
    /**
     * These fields are package-private so LOVDate, in the same package, reads them directly. There
     * are no getters.
     */
    OnDateSelectListener listener;
    MyDate initialDate;
    int dayPickerMode;

    private DatePickerConfig(DatePickerConfigBuilder builder) {
        this.listener = builder.listener;
        this.initialDate = builder.initialDate;
        this.dayPickerMode = builder.dayPickerMode;
    }

    /**
     * The builder is returned typed as ListenerStep, so listener has to be the first call.
     */
    public static ListenerStep builder() {
        return new DatePickerConfigBuilder();
    }


    /**
     * The one builder object implements all four step interfaces and returns itself from each
     * step, each time typed as the next step.
     */
    public static final class DatePickerConfigBuilder implements BuildStep, DateStep, DayModeStep, ListenerStep {
        private OnDateSelectListener listener;
        private MyDate initialDate;
        private int dayPickerMode;

        private DatePickerConfigBuilder() {
        }

        @Override
        public BuildStep dayPickerMode(int val) {
            this.dayPickerMode = val;
            return this;
        }

        @Override
        public DayModeStep initialDate(MyDate val) {
            this.initialDate = val;
            return this;
        }

        @Override
        public DateStep listener(OnDateSelectListener val) {
            this.listener = val;
            return this;
        }

        @Override
        public DatePickerConfig build() {
            return new DatePickerConfig(this);
        }

    }

    public interface BuildStep {
        DatePickerConfig build();
    }

    public interface DateStep {
        DayModeStep initialDate(MyDate val);
    }

    public interface DayModeStep {
        BuildStep dayPickerMode(int val);
    }

    public interface ListenerStep {
        DateStep listener(OnDateSelectListener val);
    }
}
