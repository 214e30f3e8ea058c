package com.google.android.material.timepicker;

import java.lang.reflect.Field;

/**
 * Reaches the active input of a MaterialTimePicker, which the library keeps private, for the
 * time picker's text-input reset in unnamed.DispatchRunnable2.
 */
public final class TimePickerAccess {
    private TimePickerAccess() {
    }

    /** True when the picker's active input is the text input. */
    public static boolean hasTextInput(MaterialTimePicker picker) {
        return activePresenter(picker) instanceof TimePickerTextInputPresenter;
    }

    /** Clears and restores the checked period of the picker's text input. */
    public static void resetTextInput(MaterialTimePicker picker) {
        ((TimePickerTextInputPresenter) activePresenter(picker)).resetChecked();
    }

    private static Object activePresenter(MaterialTimePicker picker) {
        try {
            Field field = MaterialTimePicker.class.getDeclaredField("activePresenter");
            field.setAccessible(true);
            return field.get(picker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
