/*
 * Connects the fields of OnLineContinueBorrowOkActivity to the views in its layout through Butter
 * Knife, and clears them again on request. bind looks up each id in the source, casts the view to
 * the field's declared type and assigns it, then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object sets the same eight fields to null and drops the target. It may
 * therefore be called only once.
 */
package com.melridex.shuji.xhs.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OnLineContinueBorrowOkActivity$$ViewBinder<T extends OnLineContinueBorrowOkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and castView fails when the
    // view does not fit the field's type. The quoted text names the field in either error, so bind
    // stops at the first missing or mismatched view.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.olocbo_name_tv, "field 'olocbo_name_tv'");
    target.olocbo_name_tv = finder.castView(view, R.id.olocbo_name_tv, "field 'olocbo_name_tv'");
    view = finder.findRequiredView(source, R.id.recy_olmditem1_ms_tv, "field 'recy_olmditem1_ms_tv'");
    target.recy_olmditem1_ms_tv = finder.castView(view, R.id.recy_olmditem1_ms_tv, "field 'recy_olmditem1_ms_tv'");
    view = finder.findRequiredView(source, R.id.olocbo_num_tv, "field 'olocbo_num_tv'");
    target.olocbo_num_tv = finder.castView(view, R.id.olocbo_num_tv, "field 'olocbo_num_tv'");
    view = finder.findRequiredView(source, R.id.olocbo_rl2, "field 'olocbo_rl2'");
    target.olocbo_rl2 = finder.castView(view, R.id.olocbo_rl2, "field 'olocbo_rl2'");
    view = finder.findRequiredView(source, R.id.olocbo_b, "field 'olocbo_b'");
    target.olocbo_b = finder.castView(view, R.id.olocbo_b, "field 'olocbo_b'");
    view = finder.findRequiredView(source, R.id.olocbo_rl1, "field 'olocbo_rl1'");
    target.olocbo_rl1 = finder.castView(view, R.id.olocbo_rl1, "field 'olocbo_rl1'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own InnerUnbinder, for example one whose
   * unbind(T) also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OnLineContinueBorrowOkActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.olocbo_name_tv = null;
      target.recy_olmditem1_ms_tv = null;
      target.olocbo_num_tv = null;
      target.olocbo_rl2 = null;
      target.olocbo_b = null;
      target.olocbo_rl1 = null;
    }
  }
}
