/*
 * Records the currency chosen in ProductFormFragment's currency spinner and shows the free-text
 * currency field only when the chosen entry is "其他".
 */
package app.product.commit;

import android.view.View;
import android.widget.AdapterView;

public class CurrencySelectListener implements AdapterView.OnItemSelectedListener {

    public final ProductFormFragment fragment;

    public CurrencySelectListener(ProductFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the hint row; it leaves both the stored currency and the extra field
        // unchanged.
        if (position == 0) {
            return;
        }
        // Position p maps to currencyNames[p - 1], so this must be the same array that was given
        // to the spinner's adapter.
        ProductFormFragment.setCurrency(fragment, ProductFormFragment.getCurrencyNames(fragment)[position - 1]);

        // Checks the value just stored; GONE rather than INVISIBLE means the hidden field takes no
        // space in the layout.
        if ("其他".equals(ProductFormFragment.getCurrency(fragment))) {
            ProductFormFragment.getOtherCurrencyEdit(fragment).setVisibility(View.VISIBLE);
        } else {
            ProductFormFragment.getOtherCurrencyEdit(fragment).setVisibility(View.GONE);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
