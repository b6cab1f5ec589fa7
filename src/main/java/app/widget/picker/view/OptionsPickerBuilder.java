package app.widget.picker.view;

import android.content.Context;

public class OptionsPickerBuilder {
    /** The kind of picker; 1 is the option picker, the only kind there is. */
    public final int type;
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    /** Must hold NumberPickers with ids {@code options1} and {@code options2}. */
    public int layoutRes;
    public OnOptionsLayoutListener layoutListener;
    /** True shows the picker as a dialog, false in a popup at the bottom of the activity. */
    public boolean isDialog;

    public OptionsPickerBuilder(int type) {
        this.type = type;
    }
}
