// Stand-in for XPopup's ConfirmPopupView and InputConfirmPopupView (XPopup is not served by any registry).
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A title, a message, for the input variant an edit field, and 取消/确定 buttons that call the listeners. */
public class ConfirmPopupView {
    public final AlertDialog dialog;
    public EditText input;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (confirmListener != null) confirmListener.onConfirm();
                })
                .create();
    }

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence inputContent,
                            CharSequence hint, OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        input = new EditText(context);
        input.setText(inputContent);
        input.setHint(hint);
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input)
                .setNegativeButton("取消", (d, which) -> {
                    if (cancelListener != null) cancelListener.onCancel();
                })
                .setPositiveButton("确定", (d, which) -> {
                    if (confirmListener != null) confirmListener.onConfirm(input.getText().toString());
                })
                .create();
    }

    public ConfirmPopupView show() {
        dialog.show();
        return this;
    }
}
