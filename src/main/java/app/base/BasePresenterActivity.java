/*
 * Activity base that builds its presenter after the base screen setup in onCreate, attaches itself
 * as the view and detaches the presenter when destroyed.
 */
package app.base;

import android.os.Bundle;

public abstract class BasePresenterActivity<V,P extends BasePresenter<V>> extends BaseActivity {

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Unchecked cast: the concrete activity must implement V.
        presenter.attatch((V)this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.deTatch();
    }

    public abstract P createPresenter();

}
