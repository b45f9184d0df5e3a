/*
 * Centered dialog holding the speaking layout and a close icon. `bindView` looks up the icon and
 * then wires its click to `Close`, which dismisses the dialog unless the fragment is already
 * detached.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.view.View;
import android.widget.ImageView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog_Center;

public class SpeakingDialog extends BaseBottomDialog_Center{
    ImageView sl_close_iv;

    @Override
    public int getLayoutRes() {
        return R.layout.speaking_layout;
    }
    private void initView(View view) {
        sl_close_iv = (ImageView) view.findViewById(R.id.sl_close_iv);
    }
    /**
     * Needs `initView` to have run first, because the listener goes on the looked-up icon.
     */
    void Click() {
        sl_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Close();
            }
        });
    }

    public void Close() {
        if (!isDetached()) {
            dismiss();
        }
    }
    @Override
    public void bindView(View view) {
        initView(view);
        Click();
    }
}
