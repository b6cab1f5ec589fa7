package app.product.commit;

import android.view.View;
import android.widget.AdapterView;

public class ForexCategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CustomerFormFragment fragment;
    public final String[] categoryNames;

    public ForexCategorySpinnerListener(CustomerFormFragment fragment, String[] categoryNames) {
        this.fragment = fragment;
        this.categoryNames = categoryNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            return;
        }
        CustomerFormFragment.setCategory(fragment, categoryNames[position - 1]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
