/*
 * Binds the nine view fields of OnLineContinueBorrowActivity to views in its layout, and clears
 * them again. bind looks each id up, casts the view into the matching field and returns an
 * InnerUnbinder holding the activity. Calling unbind on that object nulls every field and drops
 * the reference, so it can run only once.
 */
package com.melridex.shuji.xhs.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class  OnLineContinueBorrowActivity$$ViewBinder<T extends OnLineContinueBorrowActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name is used in
    // that error message; castView then casts to the declared field type.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.olocb_name_tv, "field 'olocb_name_tv'");
    target.olocb_name_tv = finder.castView(view, R.id.olocb_name_tv, "field 'olocb_name_tv'");
    view = finder.findRequiredView(source, R.id.olocb_phone_tv, "field 'olocb_phone_tv'");
    target.olocb_phone_tv = finder.castView(view, R.id.olocb_phone_tv, "field 'olocb_phone_tv'");
    view = finder.findRequiredView(source, R.id.olocb_address_tv, "field 'olocb_address_tv'");
    target.olocb_address_tv = finder.castView(view, R.id.olocb_address_tv, "field 'olocb_address_tv'");
    view = finder.findRequiredView(source, R.id.olocb_ok_tv, "field 'olocb_ok_tv'");
    target.olocb_ok_tv = finder.castView(view, R.id.olocb_ok_tv, "field 'olocb_ok_tv'");
    view = finder.findRequiredView(source, R.id.olocb_gongsi_et, "field 'gongsi_et'");
    target.gongsi_et = finder.castView(view, R.id.olocb_gongsi_et, "field 'gongsi_et'");
    view = finder.findRequiredView(source, R.id.olocb_danhao_et, "field 'danhao_et'");
    target.danhao_et = finder.castView(view, R.id.olocb_danhao_et, "field 'danhao_et'");
    view = finder.findRequiredView(source, R.id.olocb_rl, "field 'olocb_rl'");
    target.olocb_rl = finder.castView(view, R.id.olocb_rl, "field 'olocb_rl'");
    return unbinder;
  }

  /**
   * Being a separate protected method lets a subclass binder return its own InnerUnbinder that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnLineContinueBorrowActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the already-unbound flag: a second unbind call finds it null and throws
      // instead of touching the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same nine fields that bind set, releasing the views held by the activity.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.olocb_name_tv = null;
      target.olocb_phone_tv = null;
      target.olocb_address_tv = null;
      target.olocb_ok_tv = null;
      target.gongsi_et = null;
      target.danhao_et = null;
      target.olocb_rl = null;
    }
  }
}
