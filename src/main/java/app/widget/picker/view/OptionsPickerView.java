/*
 * The builder supplies the context, layout, listeners and display mode. The constructor inflates
 * the layout, finds the two NumberPickers and lets the layout listener wire its own buttons.
 * setPicker must run before setSelectOptions, show or any scroll of the first column, because each
 * of those reads options2Items. show puts the root view in a dialog or a bottom popup, dismiss
 * closes whichever exists, and returnData passes the current positions to the select listener.
 */
package app.widget.picker.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.selvatro.kaixing.R;

import java.util.List;

/**
 * Two linked columns: the second shows the list that belongs to the item selected in the first.
 * Items are shown by their toString().
 */
public class OptionsPickerView<T> {

    public OptionsPickerBuilder builder;
    public View rootView;
    public NumberPicker column1;
    public NumberPicker column2;
    public List<T> options1Items;
    public List<List<T>> options2Items;
    public Dialog dialog;
    public PopupWindow popupWindow;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        rootView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        column1 = rootView.findViewById(R.id.options1);
        column2 = rootView.findViewById(R.id.options2);
        // Scrolling the first column reloads the second with the new item's list and resets it to
        // position 0.
        column1.setOnValueChangedListener((picker, oldVal, newVal) -> showColumn2(newVal, 0));
        if (builder.layoutListener != null) {
            builder.layoutListener.customLayout(rootView);
        }
    }

    /**
     * options2Items.get(i) is the second-column list for options1Items.get(i), so the two outer
     * lists must line up by index.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        setValues(column1, options1Items);
        showColumn2(0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        column1.setValue(option1);
        showColumn2(option1, option2);
    }

    public void showColumn2(int option1, int option2) {
        setValues(column2, options2Items.get(option1));
        column2.setValue(option2);
    }

    /**
     * A list of three items gives a range of 0 to 2, with their texts as the displayed names.
     */
    public static void setValues(NumberPicker column, List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // Names cleared first: a column may not show fewer names than its range holds.
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
    }

    public void show() {
        if (builder.isDialog) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(rootView);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Popup mode needs the builder's context to be an Activity, whose decor view anchors
            // the popup at the bottom.
            popupWindow.showAtLocation(((Activity) builder.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** Hands the selected positions to the select listener. */
    public void returnData() {
        if (builder.optionsSelectListener != null) {
            // The third position is always 0, since only two columns exist.
            builder.optionsSelectListener.onOptionsSelect(column1.getValue(), column2.getValue(), 0, rootView);
        }
    }
}
