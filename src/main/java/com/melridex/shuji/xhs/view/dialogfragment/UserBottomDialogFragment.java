/*
 * Bottom sheet offering three actions: call a fixed phone number, open online customer-service
 * chat, or cancel. Every option closes the sheet first. The chat option reads the login token and
 * profile values stored through `SPUtils`. With no token it shows a toast and opens a
 * `BottomDialogFragment` built with 1. Otherwise it registers the current user with `RongIM` and
 * starts a customer-service conversation.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class UserBottomDialogFragment extends BaseBottomDialog implements View.OnClickListener {

    String token_s;

    String name;
    private Intent mMIntent;
    private TextView um_tv1;
    private TextView um_tv2;
    private TextView um_tv3;
    String token = null;
    String userid1 = null;
    @Override
    public int getLayoutRes() {
        return R.layout.user_main_layout;
    }
    private void initView(View view) {
        um_tv1 = (TextView) view.findViewById(R.id.um_tv1);
        um_tv2 = (TextView) view.findViewById(R.id.um_tv2);
        um_tv3 = (TextView) view.findViewById(R.id.um_tv3);
    }
    void Click() {
        um_tv1.setOnClickListener(this);
        um_tv2.setOnClickListener(this);
        um_tv3.setOnClickListener(this);
    }
    @Override
    public void bindView(View view) {
        initView(view);
        Click();
    }

    public void Close() {
        if (!isDetached()) {
            dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.um_tv1:
                Close();
                Intent intent = new Intent();
                // `ACTION_CALL` places the call directly instead of opening the dialer, which
                // Android allows only when the app holds the `CALL_PHONE` permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:01012345678"));
                startActivity(intent);
                break;
            case R.id.um_tv2:
                Close();

                token = (String) SPUtils.get(getContext(), "token", "");
                name = (String) SPUtils.get(getContext(), "User_phone", "");
                // An empty string is the `SPUtils` default for a missing key, so both null and ""
                // count as logged out.
                if (token == null || "".equals(token)) {
                    Toast.makeText(getContext(), "亲，还没有登陆哦！", Toast.LENGTH_SHORT).show();
                    BottomDialogFragment bottomDialog1 = new BottomDialogFragment(1);
                    bottomDialog1.show(getActivity().getSupportFragmentManager(), BottomDialogFragment.class.getName());
                } else {
                    userid1 = SPUtils.get(getActivity(), "rongyun_name", "").toString();
                    CSCustomServiceInfo csCustomServiceInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
                    String hh = (String) SPUtils.get(getContext(), "User_phone", "");
                    String avatar = (String) SPUtils.get(getContext(), "avatar", "");
                    Log.e("userid1", userid1);
                    // If no "rongyun_name" is stored, the handler returns without opening chat or
                    // showing any message.
                    if (userid1 == null || "".equals(userid1)) {
                        return;
                    }
                    // The user info is set and message attachment is enabled before the chat
                    // starts, so messages sent in it carry this id, phone and avatar.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid1, hh, Uri.parse(avatar)));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startCustomerServiceChat(getActivity(), "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csCustomServiceInfo);
                }

                break;
            case R.id.um_tv3:
                Close();
                break;
        }
    }
}
