/*
 * Connects the closed-order screen's fields to its views, and later clears them. bind looks up
 * seven views by id in the given source, casts each one to its field's declared type and stores it
 * on the target. It then returns an InnerUnbinder that holds the target. Calling unbind on that
 * unbinder nulls the same seven fields and drops the target, so it can clear them only once.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrder_Close_Activity$$ViewBinder<T extends OffLineOrder_Close_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.ocl_iv, "field 'ocl_iv'");
    target.ocl_iv = finder.castView(view, R.id.ocl_iv, "field 'ocl_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ocl_name_tv, "field 'ocl_name_tv'");
    target.ocl_name_tv = finder.castView(view, R.id.ocl_name_tv, "field 'ocl_name_tv'");
    view = finder.findRequiredView(source, R.id.ocl_author_tv, "field 'ocl_author_tv'");
    target.ocl_author_tv = finder.castView(view, R.id.ocl_author_tv, "field 'ocl_author_tv'");
    view = finder.findRequiredView(source, R.id.ocl_borrowbook_time_tv, "field 'ocl_borrowbook_time_tv'");
    target.ocl_borrowbook_time_tv = finder.castView(view, R.id.ocl_borrowbook_time_tv, "field 'ocl_borrowbook_time_tv'");
    view = finder.findRequiredView(source, R.id.ocl_borrowbook_address_tv, "field 'ocl_borrowbook_address_tv'");
    target.ocl_borrowbook_address_tv = finder.castView(view, R.id.ocl_borrowbook_address_tv, "field 'ocl_borrowbook_address_tv'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own InnerUnbinder subclass in place of this one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OffLineOrder_Close_Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its bindings
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the activity keeps no references to its views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.ocl_iv = null;
      target.action_tv = null;
      target.ocl_name_tv = null;
      target.ocl_author_tv = null;
      target.ocl_borrowbook_time_tv = null;
      target.ocl_borrowbook_address_tv = null;
    }
  }
}
