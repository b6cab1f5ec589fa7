/*
 * Base screen that inflates the subclass's layout, reports app start to the push agent and, when
 * the layout has a view with id toolbar, installs it as the action bar with a transparent
 * background and optional back navigation. Subclasses supply the layout id and say whether a back
 * button shows. This class then handles the title, the right-hand text view and one reusable
 * progress dialog. That dialog is cancelled in onDestroy so it does not outlive the screen.
 */
package app.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.selvatro.kaixing.R;

public abstract class BaseActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView rightTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing only this flag replaces any other system UI flags already set on the decor view,
        // and the flag only has an effect from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏黑色字体。
        // Must run before the findViewById below, otherwise toolbar would always be null.
        setContentView(getLayoutId());
        PushAgent.getInstance(this).onAppStart();

        // Null when the layout has no view with this id, which is why every toolbar step is
        // guarded and titleView and rightTextView then stay null.
        toolbar = findViewById(R.id.toolbar);
        if(toolbar!=null){
            // Cleared so the stock action bar title does not show beside the custom title view.
            toolbar.setTitle("");
            titleView = toolbar.findViewById(R.id.toolbar_title);
            rightTextView = toolbar.findViewById(R.id.toolbar_right);
            setSupportActionBar(toolbar);
            setToolbarColor(ContextCompat.getColor(this,android.R.color.transparent));
            if(hasBackButton()){
                ActionBar actionBar = getSupportActionBar();
                if(null != actionBar){
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                // Navigation taps go to onBackClicked, which subclasses may override; by default
                // it finishes the activity.
                toolbar.setNavigationOnClickListener(v -> onBackClicked());
            }
        }
    }

    public abstract int getLayoutId();

    public abstract boolean hasBackButton();

    public void onBackClicked(){
        finish();
    }

    /**
     * Precondition: toolbar must be non-null, so call this only for layouts that contain a
     * toolbar.
     */
    public void setToolbarColor(int color){
        toolbar.setBackgroundColor(color);
    }

    /**
     * Does nothing when the layout has no toolbar title view.
     */
    public void setTitle(String title){
        if(titleView != null) {
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.title_text));
        }
    }

    public TextView getRightTextView(){
        return rightTextView;
    }

    /**
     * The dialog is created once and reused, so repeated calls update the message instead of
     * stacking new dialogs.
     */
    public void showProgress(String message){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }


    /**
     * Cancels a still-showing progress dialog so it is not left attached to the destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }
}
