/*
 * Records the period chosen in one rate row of ProductFormFragment. The entry in the fragment's
 * periodValues is keyed by that row's input id. That id equals the row's remove-icon id, so
 * RemoveRowClickListener can delete the same entry.
 */
package app.product.commit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public class PeriodSelectListener implements AdapterView.OnItemSelectedListener {

    public final ProductFormFragment fragment;
    public final EditText rowInput;
    public final String[] periodNames;

    public PeriodSelectListener(ProductFormFragment fragment,
                                EditText rowInput, String [] periodNames) {
        this.fragment = fragment;
        this.rowInput = rowInput;
        this.periodNames = periodNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the hint row. Otherwise position p stores periodNames[p - 1]; e.g. picking
        // position 2 in row 3 puts key 3 with the second period name, replacing any earlier
        // choice.
        if (position <= 0) {
            return;
        }
        ProductFormFragment.getPeriodValues(fragment).put(rowInput.getId(), periodNames[position - 1]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
