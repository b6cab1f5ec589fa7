/*
 * Click handler for the system-message row of MessageFragment: it opens MyMessageActivity with the
 * "type" extra "xitong". ProjectMessageClickListener opens the same activity with a different type
 * value.
 */
package app.product.commit;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.ui.activity.MyMessageActivity;

public class SystemMessageClickListener implements View.OnClickListener {
    public final MessageFragment messageFragment;
    public SystemMessageClickListener(MessageFragment fragment) {
        this.messageFragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.messageFragment.getActivity(), MyMessageActivity.class);
        intent.putExtra("type", "xitong");
        this.messageFragment.startActivity(intent);
    }
}
