/*
 * Binds the sixteen layout views of OffLineOrder_WaitPay_Activity into its package-private fields,
 * and later clears them. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on target. It then returns the InnerUnbinder from createUnbinder,
 * which holds the same target. Calling unbind on that object nulls every field bind set, and it
 * can do so only once, since a second call throws. The fields written in bind and the fields
 * cleared in unbind must stay the same set, or a view would outlive the unbinding.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrder_WaitPay_Activity$$ViewBinder<T extends com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitPay_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder only keeps the target reference, so creating it before the fields are filled
    // still lets it clear all of them later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_name_tv, "field 'ian_item_name_tv'");
    target.ian_item_name_tv = finder.castView(view, R.id.ian_item_name_tv, "field 'ian_item_name_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_author_tv, "field 'ian_item_author_tv'");
    target.ian_item_author_tv = finder.castView(view, R.id.ian_item_author_tv, "field 'ian_item_author_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'");
    target.ian_item_all_price_tv = finder.castView(view, R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_time_tv, "field 'ian_item_time_tv'");
    target.ian_item_time_tv = finder.castView(view, R.id.ian_item_time_tv, "field 'ian_item_time_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'");
    target.ian_item_bday_tv = finder.castView(view, R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_state_tv, "field 'ian_item_state_tv'");
    target.ian_item_state_tv = finder.castView(view, R.id.ian_item_state_tv, "field 'ian_item_state_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_iv, "field 'ian_item_iv'");
    target.ian_item_iv = finder.castView(view, R.id.ian_item_iv, "field 'ian_item_iv'");
    view = finder.findRequiredView(source, R.id.ofodi_select_coupon_tv, "field 'select_c_tv'");
    target.select_c_tv = finder.castView(view, R.id.ofodi_select_coupon_tv, "field 'select_c_tv'");
    view = finder.findRequiredView(source, R.id.ofo_wp_shifu_tv, "field 'ofo_wp_shifu_tv'");
    target.ofo_wp_shifu_tv = finder.castView(view, R.id.ofo_wp_shifu_tv, "field 'ofo_wp_shifu_tv'");
    view = finder.findRequiredView(source, R.id.ofo_wp_zhifubao_rb, "field 'ofo_wp_zhifubao_rb'");
    target.ofo_wp_zhifubao_rb = finder.castView(view, R.id.ofo_wp_zhifubao_rb, "field 'ofo_wp_zhifubao_rb'");
    view = finder.findRequiredView(source, R.id.ofo_wp_zhifubao_rg, "field 'ofo_wp_zhifubao_rg'");
    target.ofo_wp_zhifubao_rg = finder.castView(view, R.id.ofo_wp_zhifubao_rg, "field 'ofo_wp_zhifubao_rg'");
    view = finder.findRequiredView(source, R.id.ofo_wp_weixin_rb, "field 'ofo_wp_weixin_rb'");
    target.ofo_wp_weixin_rb = finder.castView(view, R.id.ofo_wp_weixin_rb, "field 'ofo_wp_weixin_rb'");
    view = finder.findRequiredView(source, R.id.ofo_wp_ok_pay_tv, "field 'ofo_wp_ok_pay_tv'");
    target.ofo_wp_ok_pay_tv = finder.castView(view, R.id.ofo_wp_ok_pay_tv, "field 'ofo_wp_ok_pay_tv'");
    view = finder.findRequiredView(source, R.id.owl_yi_money_tv, "field 'owl_yi_money_tv'");
    target.owl_yi_money_tv = finder.castView(view, R.id.owl_yi_money_tv, "field 'owl_yi_money_tv'");
    return unbinder;
  }

  /**
   * Protected hook that a subclass binder can override to return its own InnerUnbinder, whose
   * unbind(T) clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitPay_Activity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the target reference was already dropped; that null is
      // the only record that clearing happened.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, since unbind(T) needs the target.
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind assigns, in the same order; the activity must not
     * touch these views after this runs.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.ian_item_name_tv = null;
      target.ian_item_author_tv = null;
      target.ian_item_all_price_tv = null;
      target.ian_item_time_tv = null;
      target.ian_item_bday_tv = null;
      target.ian_item_state_tv = null;
      target.ian_item_iv = null;
      target.select_c_tv = null;
      target.ofo_wp_shifu_tv = null;
      target.ofo_wp_zhifubao_rb = null;
      target.ofo_wp_zhifubao_rg = null;
      target.ofo_wp_weixin_rb = null;
      target.ofo_wp_ok_pay_tv = null;
      target.owl_yi_money_tv = null;
    }
  }
}
