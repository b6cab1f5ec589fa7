/*
 * Click handler for the chat row of MessageFragment: it opens ChatActivity from the fragment's
 * host activity and puts a "type" extra with the value "xitong" on the intent.
 */
package app.product.commit;

import android.content.Intent;
import android.view.View;

import com.selvatro.kaixing.ui.activity.ChatActivity;

public class ChatClickListener implements View.OnClickListener {
    public final MessageFragment messageFragment;
    public ChatClickListener(MessageFragment fragment) {
        this.messageFragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.messageFragment.getActivity(), ChatActivity.class);
        intent.putExtra("type", "xitong");
        this.messageFragment.startActivity(intent);
    }
}
