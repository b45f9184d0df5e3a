/*
 * Binds the activity's ten views: each is looked up by resource ID in the source, cast, and stored
 * in the matching field of the target. It then returns an unbinder that later clears those same
 * fields. The field list in bind and the one in InnerUnbinder.unbind must be kept in step, so
 * every field assigned here is also nulled there.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrder_WaitBorrowBook_Activity$$ViewBinder<T extends OffLineOrder_WaitBorrowBook_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the ID is not found in the source, and the quoted string names
    // the field in that error. A layout missing any one of these IDs therefore fails the whole
    // bind.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_shpping_name_tv, "field 'ofo_bb_shpping_name_tv'");
    target.ofo_bb_shpping_name_tv = finder.castView(view, R.id.ofo_bb_shpping_name_tv, "field 'ofo_bb_shpping_name_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_name_tv, "field 'ofo_bb_name_tv'");
    target.ofo_bb_name_tv = finder.castView(view, R.id.ofo_bb_name_tv, "field 'ofo_bb_name_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_price_tv, "field 'ofo_bb_price_tv'");
    target.ofo_bb_price_tv = finder.castView(view, R.id.ofo_bb_price_tv, "field 'ofo_bb_price_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_num_tv, "field 'ofo_bb_num_tv'");
    target.ofo_bb_num_tv = finder.castView(view, R.id.ofo_bb_num_tv, "field 'ofo_bb_num_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_erweima_iv, "field 'ofo_bb_erweima_iv'");
    target.ofo_bb_erweima_iv = finder.castView(view, R.id.ofo_bb_erweima_iv, "field 'ofo_bb_erweima_iv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_shpping_name_tv2, "field 'ofo_bb_shpping_name_tv2'");
    target.ofo_bb_shpping_name_tv2 = finder.castView(view, R.id.ofo_bb_shpping_name_tv2, "field 'ofo_bb_shpping_name_tv2'");
    view = finder.findRequiredView(source, R.id.ofo_bb_shpping_address_tv, "field 'ofo_bb_shpping_address_tv'");
    target.ofo_bb_shpping_address_tv = finder.castView(view, R.id.ofo_bb_shpping_address_tv, "field 'ofo_bb_shpping_address_tv'");
    view = finder.findRequiredView(source, R.id.ofo_bb_shpping_phone_tv, "field 'ofo_bb_shpping_phone_tv'");
    target.ofo_bb_shpping_phone_tv = finder.castView(view, R.id.ofo_bb_shpping_phone_tv, "field 'ofo_bb_shpping_phone_tv'");
    return unbinder;
  }

  /**
   * A protected hook that lets a subclass binder return its own InnerUnbinder subclass, for
   * example one that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OffLineOrder_WaitBorrowBook_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is nulled after the first call, so a second call throws
      // instead of touching a released activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field set in bind is nulled here so the views can be released along with the
     * activity's layout.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.ofo_bb_shpping_name_tv = null;
      target.ofo_bb_name_tv = null;
      target.ofo_bb_price_tv = null;
      target.ofo_bb_num_tv = null;
      target.ofo_bb_erweima_iv = null;
      target.ofo_bb_shpping_name_tv2 = null;
      target.ofo_bb_shpping_address_tv = null;
      target.ofo_bb_shpping_phone_tv = null;
    }
  }
}
