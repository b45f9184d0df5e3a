/*
 * Connects OnLineOrderActivity's view fields to views in its layout and later clears them. bind
 * looks up each required id in the source through the Finder, casts the view to the field's type
 * and stores it on the target. It then returns an InnerUnbinder holding that target, whose unbind
 * nulls the same five fields.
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
import com.melridex.shuji.xhs.view.springview.SpringView;

public class OnLineOrderActivity$$ViewBinder<T extends OnLineOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder subclass
    // that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup passes the field name as the description the Finder uses when it reports an
    // absent or mistyped view. The id is found before the cast, so a missing back_img fails at
    // findRequiredView.
    target.mBack_img = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.back_img, "field 'mBack_img'"), R.id.back_img, "field 'mBack_img'");
    target.mAction_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.action_text, "field 'mAction_tv'"), R.id.action_text, "field 'mAction_tv'");
    target.olo_nodata_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.olo_nodata_tv, "field 'olo_nodata_tv'"), R.id.olo_nodata_tv, "field 'olo_nodata_tv'");
    target.recyclerView = finder.<RecyclerView>castView(finder.<View>findRequiredView(source, R.id.olo_rv, "field 'recyclerView'"), R.id.olo_rv, "field 'recyclerView'");
    target.springView = finder.<SpringView>castView(finder.<View>findRequiredView(source, R.id.olo_sv, "field 'springView'"), R.id.olo_sv, "field 'springView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnLineOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five fields that bind set, in the same order; an override can clear more.
     */
    protected void unbind(T target) {
      target.mBack_img = null;
      target.mAction_tv = null;
      target.olo_nodata_tv = null;
      target.recyclerView = null;
      target.springView = null;
    }
  }
}
