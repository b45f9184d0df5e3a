/*
 * Wires TaocanPlFragment's @BindView fields (the review list, the no-data layout and that layout's
 * icon and text) to their views, and clears them on unbind. bind finds and casts each id from
 * source, then returns an InnerUnbinder that holds the fragment. unbind sets those four fields to
 * null and throws if it is called a second time.
 */
package com.melridex.shuji.xhs.fragment.taocan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class TaocanPlFragment$$ViewBinder<T extends com.melridex.shuji.xhs.fragment.taocan.TaocanPlFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TaocanPlFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so the layout must contain all four ids. The quoted field text
    // names the missing field in the resulting error.
    view = finder.findRequiredView(source, R.id.ftpl_rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.ftpl_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_rl, "field 'no_data_rl'");
    target.no_data_rl = (RelativeLayout) finder.castView(view, R.id.no_data_rl, "field 'no_data_rl'");
    // The ids no_data_hint_iv and no_data_hint_tv are assigned to the fields no_data_iv and
    // no_data_tv, whose names differ from the ids.
    view = finder.findRequiredView(source, R.id.no_data_hint_iv, "field 'no_data_iv'");
    target.no_data_iv = (ImageView) finder.castView(view, R.id.no_data_hint_iv, "field 'no_data_iv'");
    view = finder.findRequiredView(source, R.id.no_data_hint_tv, "field 'no_data_tv'");
    target.no_data_tv = (TextView) finder.castView(view, R.id.no_data_hint_tv, "field 'no_data_tv'");
    return unbinder;
  }

  /**
   * Kept protected so that a subclass binder can substitute its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melridex.shuji.xhs.fragment.taocan.TaocanPlFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, and must be kept in step with it.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.no_data_rl = null;
      target.no_data_iv = null;
      target.no_data_tv = null;
    }
  }
}
