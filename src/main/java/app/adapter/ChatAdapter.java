/*
 * Binds chat messages into two row layouts. View type 1 uses the layout for the user's own
 * messages and type 2 the layout for the other party. Each row shows the message text and a time
 * that AppUtils.chatTime formats from the item's timestamp.
 */
package app.adapter;

import app.util.AppUtils;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter {


    public ChatAdapter(ChatActivity context, List<ChatBean.DataBean> data) {
        super(data);
        addItemType(1,R.layout.item_message_my);
        addItemType(2,R.layout.item_message_other);

    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        ChatBean.DataBean item = (ChatBean.DataBean) object;
        switch (helper.getItemViewType()) {
            case 1:
                // Prefixing an empty string turns a null message into the text "null" rather than
                // passing null to setText.
                helper.setText(R.id.text, "" + item.getMessage());
                helper.setText(R.id.tvTime, AppUtils.chatTime(item.getTs()));


                break;
            case 2:
                helper.setText(R.id.msg, "" + item.getMessage());
                helper.setText(R.id.tvTimeOther, AppUtils.chatTime(item.getTs()));

                break;

        }
    }
}
