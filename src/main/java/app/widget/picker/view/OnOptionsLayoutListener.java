package app.widget.picker.view;

import android.view.View;

/** Called with the inflated picker layout, to wire its own buttons. */
public interface OnOptionsLayoutListener {
    void customLayout(View v);
}
