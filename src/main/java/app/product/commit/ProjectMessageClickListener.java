/*
 * Click handler for the project-message row of MessageFragment: it opens MyMessageActivity with
 * the "type" extra set to "xiangmu". SystemMessageClickListener opens the same activity with
 * another value.
 */
package app.product.commit;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.ui.activity.MyMessageActivity;

public class ProjectMessageClickListener implements View.OnClickListener {
    public final MessageFragment messageFragment;
    public ProjectMessageClickListener(MessageFragment fragment) {
        this.messageFragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.messageFragment.getActivity(), MyMessageActivity.class);
        intent.putExtra("type", "xiangmu");
        this.messageFragment.startActivity(intent);
    }
}
