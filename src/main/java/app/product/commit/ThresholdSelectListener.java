/*
 * Records the threshold chosen in ProductFormFragment's threshold spinner into the fragment's
 * threshold field.
 */
package app.product.commit;

import android.view.View;
import android.widget.AdapterView;

public class ThresholdSelectListener implements AdapterView.OnItemSelectedListener {

    public final ProductFormFragment fragment;

    public ThresholdSelectListener(ProductFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the hint row; position p stores thresholdNames[p - 1], e.g. position 3
        // stores the third name.
        if (position == 0) {
            return;
        }
        ProductFormFragment.setThreshold(fragment, ProductFormFragment.getThresholdNames(fragment)[position - 1]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
