package app.adapter;

import android.util.SparseIntArray;

import a.b.f.a.z;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ChatBean;
import com.selvatro.kaixing.ui.activity.ChatActivity;

import d.c.a.a.a.a_2;
import d.c.a.a.a.e_2;

import java.util.List;

public class ChatAdapter extends a_2 {


    public ChatAdapter(ChatActivity context, List<ChatBean.DataBean> data) {
        super(data);
        if (D == null) {
            D = new SparseIntArray();
        }
        D.put(1,R.layout.item_message_my);
        if (D == null) {
            D = new SparseIntArray();
        }
        D.put(2,R.layout.item_message_other);

    }

    @Override
    public void a(e_2 helper, Object object) {
        ChatBean.DataBean item = (ChatBean.DataBean) object;
        switch (helper.g) {
            case 1:
                helper.a(R.id.text, "" + item.getMessage());
                helper.a(R.id.tvTime, z.b(item.getTs()));


                break;
            case 2:
                helper.a(R.id.msg, "" + item.getMessage());
                helper.a(R.id.tvTimeOther, z.b(item.getTs()));

                break;

        }
    }
}
