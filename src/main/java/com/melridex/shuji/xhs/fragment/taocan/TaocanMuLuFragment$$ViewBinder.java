/*
 * Wires the four views that TaocanMuLuFragment declares with @BindView to their fields, and clears
 * those fields again on unbind. bind looks up each id in source, casts it to the field's type and
 * assigns it, then returns an InnerUnbinder that holds the fragment. Calling unbind sets the same
 * four fields back to null and can only succeed once per bind.
 */
package com.melridex.shuji.xhs.fragment.taocan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.springview.SpringView;

public class TaocanMuLuFragment$$ViewBinder<T extends com.melridex.shuji.xhs.fragment.taocan.TaocanMuLuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TaocanMuLuFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView fails when the id is not in the layout, and the quoted field
    // text goes into that error message. A layout without any one of these four ids therefore
    // stops the bind.
    view = finder.findRequiredView(source, R.id.ftpl_mulu_rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.ftpl_mulu_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ftpl_sv, "field 'springView'");
    target.springView = (SpringView) finder.castView(view, R.id.ftpl_sv, "field 'springView'");
    view = finder.findRequiredView(source, R.id.ftpl_mulu_tv, "field 'ftpl_mulu_tv'");
    target.ftpl_mulu_tv = (TextView) finder.castView(view, R.id.ftpl_mulu_tv, "field 'ftpl_mulu_tv'");
    view = finder.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
    target.no_data_rl = (RelativeLayout) finder.castView(view, R.id.no_data_rl, "field 'no_data_rl'");
    return unbinder;
  }

  /**
   * Kept protected and separate from bind so that a subclass binder can return its own unbinder
   * that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melridex.shuji.xhs.fragment.taocan.TaocanMuLuFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target has been cleared, a second unbind call throws here instead of touching a stale
      // fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference both releases the fragment and marks the bindings as cleared for
      // the check above.
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigned. A field added to bind must also be added
     * here.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.springView = null;
      target.ftpl_mulu_tv = null;
      target.no_data_rl = null;
    }
  }
}
