/*
 * Renders each tab title as a TextView inflated from item_public_tab, with the title array passed
 * to TabAdapterBase. A tab is colored colorPrimary when selected and public_g2 when not.
 */
package app.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ui.flow.TabAdapterBase;
import app.ui.flow.TabBarView;

import com.selvatro.kaixing.R;

public class StringTabAdapter extends TabAdapterBase {
    public StringTabAdapter(String[] titls) {
        super(titls);
    }

    @Override
    public View getView(TabBarView container, int position, Object element) {
        String text = (String) element;
        // The layout's root must be a TextView, since getView and both selection callbacks cast
        // the view to it.
        TextView textView = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_public_tab,container,false);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onSelected(int position, View view) {
        ((TextView)view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
    }

    @Override
    public void onUnselected(int position, View view) {
        ((TextView)view).setTextColor(ContextCompat.getColor(view.getContext(), R.color.public_g2));
    }
}
