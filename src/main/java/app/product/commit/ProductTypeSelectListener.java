/*
 * Records the product type chosen in ProductFormFragment's product-type spinner and shows the
 * free-text product field only while the choice is "其他".
 */
package app.product.commit;

import android.view.View;
import android.widget.AdapterView;

public class ProductTypeSelectListener implements AdapterView.OnItemSelectedListener {

    public final ProductFormFragment fragment;

    public ProductTypeSelectListener(ProductFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the hint row and changes nothing.
        if (position == 0) {
            return;
        }
        // Position p maps to productTypeNames[p - 1]; e.g. position 1 stores the first name.
        ProductFormFragment.setProductType(fragment, ProductFormFragment.getProductTypeNames(fragment)[position - 1]);

        // GONE takes the field out of the layout, so it uses no space while hidden.
        if ("其他".equals(ProductFormFragment.getProductType(fragment))) {
            ProductFormFragment.getOtherProductEdit(fragment).setVisibility(View.VISIBLE);
        } else {
            ProductFormFragment.getOtherProductEdit(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
