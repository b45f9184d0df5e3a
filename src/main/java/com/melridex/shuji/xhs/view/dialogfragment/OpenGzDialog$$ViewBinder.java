/*
 * ButterKnife binder for OpenGzDialog. bind resolves four required views by id into the dialog's
 * fields. It returns an unbinder that nulls them again.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OpenGzDialog$$ViewBinder<T extends OpenGzDialog> implements ViewBinder<T> {
  /**
   * The unbinder is made first and returned after all four fields are set. Each lookup is
   * required, so a layout missing any of these ids fails the bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.ro_kuang_rl = finder.castView(finder.<View>findRequiredView(source, R.id.ro_kuang_rl, "field 'ro_kuang_rl'"), R.id.ro_kuang_rl, "field 'ro_kuang_rl'");
    target.ro_k_ok_tv = finder.castView(finder.<View>findRequiredView(source, R.id.ro_k_ok_tv, "field 'ro_k_ok_tv'"), R.id.ro_k_ok_tv, "field 'ro_k_ok_tv'");
    target.ro_k_cancle_tv = finder.castView(finder.<View>findRequiredView(source, R.id.ro_k_cancle_tv, "field 'ro_k_cancle_tv'"), R.id.ro_k_cancle_tv, "field 'ro_k_cancle_tv'");
    target.ro_k_no_open_tv = finder.castView(finder.<View>findRequiredView(source, R.id.ro_k_no_open_tv, "field 'ro_k_no_open_tv'"), R.id.ro_k_no_open_tv, "field 'ro_k_no_open_tv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OpenGzDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws. Clearing target afterwards drops the reference to the dialog.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields that bind assigned; a subclass of the binder can extend this.
     */
    protected void unbind(T target) {
      target.ro_kuang_rl = null;
      target.ro_k_ok_tv = null;
      target.ro_k_cancle_tv = null;
      target.ro_k_no_open_tv = null;
    }
  }
}
