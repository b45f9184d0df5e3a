/*
 * Connects the returned-book order screen's sixteen fields to their views, and later clears them.
 * These are the back button, the title, seven order-item views, five payment, borrow and return
 * lines, and two review lines. bind looks up each view by id in the given source, casts it to its
 * field's declared type and assigns it to the target. It then returns an InnerUnbinder holding
 * that target. Calling unbind on it nulls all sixteen fields and drops the target, which allows
 * exactly one clearing per bind.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrder_HuanBookOk_Activity$$ViewBinder<T extends OffLineOrder_HuanBookOk_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so if a lookup throws, no unbinder is returned and
    // fields already assigned stay set on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups follow the activity's field order, and the first missing or mistyped view stops
    // binding with an error that names that field.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_name_tv, "field 'ian_item_name_tv'");
    target.ian_item_name_tv = finder.castView(view, R.id.ian_item_name_tv, "field 'ian_item_name_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_author_tv, "field 'ian_item_author_tv'");
    target.ian_item_author_tv = finder.castView(view, R.id.ian_item_author_tv, "field 'ian_item_author_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_time_tv, "field 'ian_item_time_tv'");
    target.ian_item_time_tv = finder.castView(view, R.id.ian_item_time_tv, "field 'ian_item_time_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'");
    target.ian_item_all_price_tv = finder.castView(view, R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'");
    target.ian_item_bday_tv = finder.castView(view, R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_state_tv, "field 'ian_item_state_tv'");
    target.ian_item_state_tv = finder.castView(view, R.id.ian_item_state_tv, "field 'ian_item_state_tv'");
    view = finder.findRequiredView(source, R.id.ian_item_iv, "field 'ian_item_iv'");
    target.ian_item_iv = finder.castView(view, R.id.ian_item_iv, "field 'ian_item_iv'");
    view = finder.findRequiredView(source, R.id.ofo_hbo_shifu_tv, "field 'ofo_hbo_shifu_tv'");
    target.ofo_hbo_shifu_tv = finder.castView(view, R.id.ofo_hbo_shifu_tv, "field 'ofo_hbo_shifu_tv'");
    view = finder.findRequiredView(source, R.id.ofo_hbo_borrow_time_tv, "field 'ofo_hbo_borrow_time_tv'");
    target.ofo_hbo_borrow_time_tv = finder.castView(view, R.id.ofo_hbo_borrow_time_tv, "field 'ofo_hbo_borrow_time_tv'");
    view = finder.findRequiredView(source, R.id.ofo_hbo_borrow_address_tv, "field 'ofo_hbo_borrow_address_tv'");
    target.ofo_hbo_borrow_address_tv = finder.castView(view, R.id.ofo_hbo_borrow_address_tv, "field 'ofo_hbo_borrow_address_tv'");
    view = finder.findRequiredView(source, R.id.ofo_hbo_huan_time_tv, "field 'ofo_hbo_huan_time_tv'");
    target.ofo_hbo_huan_time_tv = finder.castView(view, R.id.ofo_hbo_huan_time_tv, "field 'ofo_hbo_huan_time_tv'");
    view = finder.findRequiredView(source, R.id.ofo_hbo_huan_address_tv, "field 'ofo_hbo_huan_address_tv'");
    target.ofo_hbo_huan_address_tv = finder.castView(view, R.id.ofo_hbo_huan_address_tv, "field 'ofo_hbo_huan_address_tv'");
    view = finder.findRequiredView(source, R.id.ocll_name_tv, "field 'ocll_name_tv'");
    target.ocll_name_tv = finder.castView(view, R.id.ocll_name_tv, "field 'ocll_name_tv'");
    view = finder.findRequiredView(source, R.id.ocll_time_tv, "field 'ocll_time_tv'");
    target.ocll_time_tv = finder.castView(view, R.id.ocll_time_tv, "field 'ocll_time_tv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder subclass in place of this one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target between bind and unbind; because it is static, it keeps no reference to the
   * binder instance that made it.
   */
  protected static class InnerUnbinder<T extends OffLineOrder_HuanBookOk_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a repeat call throws instead of silently clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same sixteen fields that bind set, including the review views, so the activity
     * holds no view references afterwards.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.ian_item_name_tv = null;
      target.ian_item_author_tv = null;
      target.ian_item_time_tv = null;
      target.ian_item_all_price_tv = null;
      target.ian_item_bday_tv = null;
      target.ian_item_state_tv = null;
      target.ian_item_iv = null;
      target.ofo_hbo_shifu_tv = null;
      target.ofo_hbo_borrow_time_tv = null;
      target.ofo_hbo_borrow_address_tv = null;
      target.ofo_hbo_huan_time_tv = null;
      target.ofo_hbo_huan_address_tv = null;
      target.ocll_name_tv = null;
      target.ocll_time_tv = null;
    }
  }
}
