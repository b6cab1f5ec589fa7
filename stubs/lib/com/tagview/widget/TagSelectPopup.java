// Stand-in for an unidentified multi-select popup library's picker (not served by any registry).
package com.tagview.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tagview.widget.listener.TagSelectCallback;

import java.util.ArrayList;
import java.util.List;

/** A bottom popup: cancel, title and confirm on top, the items as checkable rows below. */
public class TagSelectPopup {
    public final Activity activity;
    public final PopupWindow popupWindow;
    /** The activity's content view, to show the popup at. */
    public final View parent;

    public TagSelectPopup(Builder builder) {
        activity = builder.activity;
        parent = activity.findViewById(android.R.id.content);

        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, builder.items));

        Button cancel = new Button(activity);
        cancel.setText(builder.cancelText);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(activity);
        confirm.setText(builder.confirmText);
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

        cancel.setOnClickListener(v -> popupWindow.dismiss());
        confirm.setOnClickListener(v -> {
            ArrayList<Integer> positions = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < builder.items.size(); i++) {
                if (checked.get(i)) {
                    positions.add(i);
                    names.add(builder.items.get(i));
                }
            }
            popupWindow.dismiss();
            if (builder.listener != null) builder.listener.onSelected(positions, names);
        });
    }

    /** Dims the activity's window behind the popup (1 = no dimming). */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {
        public final Activity activity;
        public List<String> items;
        public String title;
        public String confirmText;
        public String cancelText;
        public TagSelectCallback listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public TagSelectPopup build() {
            return new TagSelectPopup(this);
        }
    }
}
