package app.util.listener;

import app.garvoVio.model.entityObject.MyDate;

/**
 * Receives the date picked in the date picker.
 */
public interface OnDateSelectListener {

    void onDateSelect(MyDate date);
}
