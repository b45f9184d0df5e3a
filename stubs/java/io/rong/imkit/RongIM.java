// Stand-in for the RongCloud IM kit (a chat service that cannot be had here). connect accepts any non-empty
// token and reports a user id derived from it; the customer-service chat opens the app's own
// ConversationActivity with the Uri the kit would give it.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private String currentUserId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no chat server to reach. */
    public static void init(Context context) {
    }

    /** Reports on the main thread, as the kit does. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                    return;
                }
                INSTANCE.currentUserId = "u" + Integer.toHexString(token.hashCode());
                callback.onSuccess(INSTANCE.currentUserId);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /**
     * Stored only; no messages are sent here, while the kit attaches the current user's info to
     * each sent message.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo info) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("customer_service")
                .appendQueryParameter("targetId", customerServiceId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                .setClassName(context, "com.melridex.shuji.xhs.activity.ConversationActivity"));
    }
}
