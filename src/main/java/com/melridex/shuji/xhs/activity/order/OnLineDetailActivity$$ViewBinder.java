/*
 * Connects the four fields of OnLineDetailActivity (the list, back icon, title and action text) to
 * their layout views through Butter Knife. bind resolves and casts each id in turn and returns an
 * InnerUnbinder. Its unbind nulls the same fields once and throws if it is called again.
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

public class OnLineDetailActivity$$ViewBinder<T extends OnLineDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails at once if the id is absent or its view does not match the field type, and
    // the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.old_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.old_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.old_tv, "field 'old_tv'");
    target.old_tv = finder.castView(view, R.id.old_tv, "field 'old_tv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OnLineDetailActivity> implements Unbinder {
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

    /**
     * Clears every field bound above, so a field added to bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.back_iv = null;
      target.action_tv = null;
      target.old_tv = null;
    }
  }
}
