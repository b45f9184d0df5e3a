/*
 * Connects the list, back icon and title fields of OnLineMinuteDetailActivity to layout views
 * through Butter Knife, and returns an InnerUnbinder that clears them. unbind may run once; a
 * second call finds the target gone and throws.
 */
package com.melridex.shuji.xhs.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OnLineMinuteDetailActivity$$ViewBinder<T extends OnLineMinuteDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // bind stops at the first id that is missing or whose view does not fit the field type; the
    // quoted name identifies the field in that error.
    view = finder.findRequiredView(source, R.id.olmd_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.olmd_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can supply an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OnLineMinuteDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.back_iv = null;
      target.action_tv = null;
    }
  }
}
