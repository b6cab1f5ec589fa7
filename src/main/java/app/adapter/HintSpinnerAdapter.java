/*
 * Wraps a SpinnerAdapter so that position 0 is a hint row and each other position p maps to
 * wrapped position p - 1. Counts, ids, items and views are shifted this way. Observer registration
 * and stable ids pass straight to the wrapped adapter. The hint row is disabled, so it cannot be
 * chosen from the list.
 */
package app.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selvatro.kaixing.R;

/**
 * SpinnerAdapter包装类，用来为spinner添加提示项
 */

public class HintSpinnerAdapter implements SpinnerAdapter,ListAdapter {
    public int layoutResource;
    public int dropDownResource;
    public SpinnerAdapter wrappedAdapter;
    public LayoutInflater inflater;
    public String hint;
    public Context context;
    public HintSpinnerAdapter(SpinnerAdapter wrappedAdapter,int layoutResource, String hint, Context context) {
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        this.layoutResource = layoutResource;
        this.hint = hint;
        // While this stays -1, the drop-down list shows an empty View in place of the hint.
        dropDownResource = -1;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Wrapped drop-down views are built fresh each time, because null is passed instead of
        // convertView.
        return position == 0?(dropDownResource == -1?new View(context):inflater.inflate(dropDownResource,parent,false)):wrappedAdapter.getDropDownView(position - 1,null,parent);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        int count = wrappedAdapter.getCount();
        // An empty wrapped adapter yields 0, so not even the hint row shows; otherwise 3 wrapped
        // items give 4 rows.
        return count == 0?0:count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position ==0?null:wrappedAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The hint row gets id -1, which is 0 - 1.
        return position >= 1?wrappedAdapter.getItemId(position - 1):position - 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The layout's root must be a TextView for this cast. The hint is styled here with a
            // fixed color and 14sp text, and wrapped rows below are likewise built without reusing
            // convertView.
            TextView textView = (TextView) inflater.inflate(layoutResource,parent,false);
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.investment_category_text));
            textView.setText(hint);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            return textView;
        } else {
            return wrappedAdapter.getView(position - 1,null,parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
