/*
 * Binds OffLineOrderActivity's four @BindView fields to views looked up by id, and returns an
 * Unbinder that later clears them. bind fills the fields in order: back image, title text, tab
 * layout, then view pager. The InnerUnbinder holds the activity until unbind() nulls each field
 * and drops its own reference.
 */
package com.melridex.shuji.xhs.activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrderActivity$$ViewBinder<T extends OffLineOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The description string names the
    // field in that error, and castView checks the view's type.
    view = finder.findRequiredView(source, R.id.back_img, "field 'back_iv'");
    target.back_iv = (ImageView) finder.castView(view, R.id.back_img, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'action_tv'");
    target.action_tv = (TextView) finder.castView(view, R.id.action_text, "field 'action_tv'");
    view = finder.findRequiredView(source, R.id.ofo_tab, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.ofo_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.ofo_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.ofo_viewpager, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OffLineOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Setting each bound field to null stops the activity from keeping these views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
