/*
 * Copies the views of a MyWalletActivity's layout into its view fields, and later clears them.
 * bind looks up each id through Butter Knife's Finder and casts the view to the field's type. It
 * returns an InnerUnbinder that holds the activity, and one call to that object's unbind nulls the
 * same nineteen fields.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {

    /**
     * findRequiredView throws when an id is absent from source, so every id here must exist in the
     * layout the activity has set before bind runs. The quoted description names the field in that
     * failure.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup but returned only at the end, so if any lookup
        // fails the caller gets no unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mBack_img = finder.castView(finder.findRequiredView(source, R.id.back_img, "field 'mBack_img'"), R.id.back_img, "field 'mBack_img'");
        target.mAction_tv = finder.castView(finder.findRequiredView(source, R.id.action_text, "field 'mAction_tv'"), R.id.action_text, "field 'mAction_tv'");
        target.mCoupon_rv = finder.castView(finder.findRequiredView(source, R.id.amw_rvs, "field 'mCoupon_rv'"), R.id.amw_rvs, "field 'mCoupon_rv'");
        target.amwHintTv = finder.castView(finder.findRequiredView(source, R.id.amw_hint_tv, "field 'amwHintTv'"), R.id.amw_hint_tv, "field 'amwHintTv'");
        target.amw_putong_vip_ll = finder.castView(finder.findRequiredView(source, R.id.amw_putong_vip_ll, "field 'amw_putong_vip_ll'"), R.id.amw_putong_vip_ll, "field 'amw_putong_vip_ll'");
        target.amw_chaoji_vip_ll = finder.castView(finder.findRequiredView(source, R.id.amw_chaoji_vip_ll, "field 'amw_chaoji_vip_ll'"), R.id.amw_chaoji_vip_ll, "field 'amw_chaoji_vip_ll'");
        // amw_chaoji_vip_view and amw_putong_vip_view are declared as plain View, so the found
        // view is assigned without castView.
        target.amw_chaoji_vip_view = finder.findRequiredView(source, R.id.amw_chaoji_vip_view, "field 'amw_chaoji_vip_view'");
        target.amw_putong_vip_view = finder.findRequiredView(source, R.id.amw_putong_vip_view, "field 'amw_putong_vip_view'");
        target.amw_new_user_view = finder.castView(finder.findRequiredView(source, R.id.amw_new_user_view, "field 'amw_new_user_view'"), R.id.amw_new_user_view, "field 'amw_new_user_view'");
        target.amw_putong_state_tv = finder.castView(finder.findRequiredView(source, R.id.amw_putong_state_tv, "field 'amw_putong_state_tv'"), R.id.amw_putong_state_tv, "field 'amw_putong_state_tv'");
        target.amw_chaoji_state_tv = finder.castView(finder.findRequiredView(source, R.id.amw_chaoji_state_tv, "field 'amw_chaoji_state_tv'"), R.id.amw_chaoji_state_tv, "field 'amw_chaoji_state_tv'");
        target.amw_open_vip_tv = finder.castView(finder.findRequiredView(source, R.id.amw_open_vip_tv, "field 'amw_open_vip_tv'"), R.id.amw_open_vip_tv, "field 'amw_open_vip_tv'");
        target.amw_qy_tv = finder.castView(finder.findRequiredView(source, R.id.amw_qy_tv, "field 'amw_qy_tv'"), R.id.amw_qy_tv, "field 'amw_qy_tv'");
        target.amw_userName_tv = finder.castView(finder.findRequiredView(source, R.id.amw_userName_tv, "field 'amw_userName_tv'"), R.id.amw_userName_tv, "field 'amw_userName_tv'");
        target.amw_wallet_tv = finder.castView(finder.findRequiredView(source, R.id.amw_wallet_tv, "field 'amw_wallet_tv'"), R.id.amw_wallet_tv, "field 'amw_wallet_tv'");
        target.amw_gosuper_vip_tv = finder.castView(finder.findRequiredView(source, R.id.amw_gosuper_vip_tv, "field 'amw_gosuper_vip_tv'"), R.id.amw_gosuper_vip_tv, "field 'amw_gosuper_vip_tv'");
        target.amw_iv = finder.castView(finder.findRequiredView(source, R.id.amw_iv, "field 'amw_iv'"), R.id.amw_iv, "field 'amw_iv'");
        target.amw_putong_go_vip_iv = finder.castView(finder.findRequiredView(source, R.id.amw_putong_go_vip_iv, "field 'amw_putong_go_vip_iv'"), R.id.amw_putong_go_vip_iv, "field 'amw_putong_go_vip_iv'");
        target.amw_chaoji_go_vip_iv = finder.castView(finder.findRequiredView(source, R.id.amw_chaoji_go_vip_iv, "field 'amw_chaoji_go_vip_iv'"), R.id.amw_chaoji_go_vip_iv, "field 'amw_chaoji_go_vip_iv'");
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return an InnerUnbinder subclass whose unbind(T) also
     * clears its own extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * target doubles as the still-bound flag: non-null from construction until the first unbind,
     * null afterwards.
     */
    protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * final so the one-shot check can't be bypassed. The first call clears the fields and
         * drops the activity reference, and a second call throws IllegalStateException instead of
         * touching a released activity.
         */
        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Nulling the reference after the fields are cleared stops this object from
                // keeping the activity reachable, and it makes any later unbind fail fast.
                this.target = null;
            }
        }

        /**
         * Clears exactly the fields bind assigned, in the same order. A field added to bind must
         * also be nulled here, or it keeps its view after unbind.
         */
        protected void unbind(T target) {
            target.mBack_img = null;
            target.mAction_tv = null;
            target.mCoupon_rv = null;
            target.amwHintTv = null;
            target.amw_putong_vip_ll = null;
            target.amw_chaoji_vip_ll = null;
            target.amw_chaoji_vip_view = null;
            target.amw_putong_vip_view = null;
            target.amw_new_user_view = null;
            target.amw_putong_state_tv = null;
            target.amw_chaoji_state_tv = null;
            target.amw_open_vip_tv = null;
            target.amw_qy_tv = null;
            target.amw_userName_tv = null;
            target.amw_wallet_tv = null;
            target.amw_gosuper_vip_tv = null;
            target.amw_iv = null;
            target.amw_putong_go_vip_iv = null;
            target.amw_chaoji_go_vip_iv = null;
        }
    }
}
