/*
 * Connects the activity's view fields to the views in its layout and later clears them, following
 * the ButterKnife ViewBinder contract. bind looks up each resource id in the given source, casts
 * the found view to the field's type and assigns it. It then returns an InnerUnbinder that holds
 * the activity. Calling unbind on that object sets the same 22 fields back to null and drops the
 * reference, so the two lists must be kept in step whenever a bound field is added or removed.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

/**
 * Generic over the activity type so a subclass of the activity can reuse these bindings; T must
 * expose every field assigned below, and they are reached directly because this class shares the
 * activity's package.
 */
public class OffLineOrder_WaitHuanBook_Activity$$ViewBinder<T extends OffLineOrder_WaitHuanBook_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup and captures the target that the returned object will
    // later clear.
    Unbinder unbinder = createUnbinder(target);
    // Reused for every lookup; it only carries the found view into the cast on the following line.
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_iv, "field 'ofo_whbjyitem_iv'");
    target.ofo_whbjyitem_iv = finder.castView(view, R.id.ofo_whbjyitem_iv, "field 'ofo_whbjyitem_iv'");
    view = finder.findRequiredView(source, R.id.ofo_whb_title_tv, "field 'ofo_whb_title_tv'");
    target.ofo_whb_title_tv = finder.castView(view, R.id.ofo_whb_title_tv, "field 'ofo_whb_title_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_name_tv, "field 'ofo_whbjyitem_name_tv'");
    target.ofo_whbjyitem_name_tv = finder.castView(view, R.id.ofo_whbjyitem_name_tv, "field 'ofo_whbjyitem_name_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_state_tv, "field 'ofo_whbjyitem_state_tv'");
    target.ofo_whbjyitem_state_tv = finder.castView(view, R.id.ofo_whbjyitem_state_tv, "field 'ofo_whbjyitem_state_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_ms_tv, "field 'ofo_whbjyitem_ms_tv'");
    target.ofo_whbjyitem_ms_tv = finder.castView(view, R.id.ofo_whbjyitem_ms_tv, "field 'ofo_whbjyitem_ms_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_day_tv, "field 'ofo_whbjyitem_day_tv'");
    target.ofo_whbjyitem_day_tv = finder.castView(view, R.id.ofo_whbjyitem_day_tv, "field 'ofo_whbjyitem_day_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_time_tv, "field 'ofo_whbjyitem_time_tv'");
    target.ofo_whbjyitem_time_tv = finder.castView(view, R.id.ofo_whbjyitem_time_tv, "field 'ofo_whbjyitem_time_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_all_price_tv, "field 'ofo_whbjyitem_all_price_tv'");
    target.ofo_whbjyitem_all_price_tv = finder.castView(view, R.id.ofo_whbjyitem_all_price_tv, "field 'ofo_whbjyitem_all_price_tv'");
    view = finder.findRequiredView(source, R.id.ofo_whbjyitem_price_tv, "field 'ofo_whbjyitem_price_tv'");
    target.ofo_whbjyitem_price_tv = finder.castView(view, R.id.ofo_whbjyitem_price_tv, "field 'ofo_whbjyitem_price_tv'");
    // From here on the field names no longer follow their ids (ofo_detail_fl goes to frameLayout),
    // so match a field by the id passed to castView, not by its name.
    view = finder.findRequiredView(source, R.id.ofo_detail_fl, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.ofo_detail_fl, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.ofo_detail_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ofo_detail_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ofo_detail_gone_rl, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.ofo_detail_gone_rl, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.ofo_detail_nsv, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.ofo_detail_nsv, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ofo_detail_close_iv, "field 'ofo_detail_close_iv'");
    target.ofo_detail_close_iv = finder.castView(view, R.id.ofo_detail_close_iv, "field 'ofo_detail_close_iv'");
    view = finder.findRequiredView(source, R.id.ofo_whb_erweima_iv, "field 'ofo_whb_erweima_iv'");
    target.ofo_whb_erweima_iv = finder.castView(view, R.id.ofo_whb_erweima_iv, "field 'ofo_whb_erweima_iv'");
    view = finder.findRequiredView(source, R.id.ofo_detail_num_tv, "field 'ofo_detail_num_tv'");
    target.ofo_detail_num_tv = finder.castView(view, R.id.ofo_detail_num_tv, "field 'ofo_detail_num_tv'");
    view = finder.findRequiredView(source, R.id.ofo_gz_rb_tv, "field 'ofo_gz_rb_tv'");
    target.ofo_gz_rb_tv = finder.castView(view, R.id.ofo_gz_rb_tv, "field 'ofo_gz_rb_tv'");
    view = finder.findRequiredView(source, R.id.ofo_shop_rb_tv, "field 'ofo_shop_rb_tv'");
    target.ofo_shop_rb_tv = finder.castView(view, R.id.ofo_shop_rb_tv, "field 'ofo_shop_rb_tv'");
    view = finder.findRequiredView(source, R.id.ofo_detail_gone_rl1, "field 'ofo_detail_gone_rl1'");
    target.ofo_detail_gone_rl1 = finder.castView(view, R.id.ofo_detail_gone_rl1, "field 'ofo_detail_gone_rl1'");
    view = finder.findRequiredView(source, R.id.ofo_detail_gone_rl2, "field 'ofo_detail_gone_rl2'");
    target.ofo_detail_gone_rl2 = finder.castView(view, R.id.ofo_detail_gone_rl2, "field 'ofo_detail_gone_rl2'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the activity only between bind and unbind so that the bound views can be released
   * afterwards.
   */
  protected static class InnerUnbinder<T extends OffLineOrder_WaitHuanBook_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing again, because target is already null by
      // then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields so this unbinder no longer keeps the activity reachable.
      target = null;
    }

    /**
     * Overridable step that nulls each field set in bind, in the same order; the views themselves
     * are not changed.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.ofo_whbjyitem_iv = null;
      target.ofo_whb_title_tv = null;
      target.ofo_whbjyitem_name_tv = null;
      target.ofo_whbjyitem_state_tv = null;
      target.ofo_whbjyitem_ms_tv = null;
      target.ofo_whbjyitem_day_tv = null;
      target.ofo_whbjyitem_time_tv = null;
      target.ofo_whbjyitem_all_price_tv = null;
      target.ofo_whbjyitem_price_tv = null;
      target.frameLayout = null;
      target.recyclerView = null;
      target.relativeLayout = null;
      target.scrollView = null;
      target.ofo_detail_close_iv = null;
      target.ofo_whb_erweima_iv = null;
      target.ofo_detail_num_tv = null;
      target.ofo_gz_rb_tv = null;
      target.ofo_shop_rb_tv = null;
      target.ofo_detail_gone_rl1 = null;
      target.ofo_detail_gone_rl2 = null;
    }
  }
}
