/*
 * ButterKnife binder for the coupon dialog. bind looks up three required views by id and casts
 * them into the fragment's fields. It returns an unbinder that later nulls the same fields.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class CouponDialogFragment$$ViewBinder<T extends CouponDialogFragment> implements ViewBinder<T> {
  /**
   * The unbinder is created first and returned after all three fields are set. Each lookup is
   * required, so a layout missing one of these ids fails the bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.cbl_rv, "field 'recyclerView'"), R.id.cbl_rv, "field 'recyclerView'");
    target.cbl_tv = finder.castView(finder.<View>findRequiredView(source, R.id.cbl_tv, "field 'cbl_tv'"), R.id.cbl_tv, "field 'cbl_tv'");
    target.imageView = finder.castView(finder.<View>findRequiredView(source, R.id.cbl_close_iv, "field 'imageView'"), R.id.cbl_close_iv, "field 'imageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CouponDialogFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws. Clearing target after the first call drops the reference to the
      // fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that nulls exactly the three fields assigned in bind.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.cbl_tv = null;
      target.imageView = null;
    }
  }
}
