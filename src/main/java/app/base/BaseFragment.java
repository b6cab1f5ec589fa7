/*
 * Base fragment that inflates the subclass's layout without attaching it to the container. If that
 * layout contains a toolbar, it is made the host activity's action bar, with a transparent
 * background and no title, and setTitle writes into its title view.
 */
package app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.kaixing.R;

public abstract class BaseFragment extends Fragment {

    public Toolbar toolbar;

    public View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        if(toolbar != null){
            toolbar.setTitle("");
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(),android.R.color.transparent));
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            // Navigation taps are consumed and nothing happens.
            toolbar.setNavigationOnClickListener(v -> {});
        }
        return rootView;
    }

    public void setTitle(String title){
        if(toolbar != null) {
            // Precondition: the toolbar must contain a toolbar_title view, otherwise titleView is
            // null and setText throws.
            TextView titleView = toolbar.findViewById(R.id.toolbar_title);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.title_text));
        }
    }
}
