/*
 * Wires OnLineReturnBookActivity's back image, title, confirm text and the two return-form
 * EditTexts to views in its layout. It clears them again through the InnerUnbinder that bind
 * returns.
 */
package com.melridex.shuji.xhs.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OnLineReturnBookActivity$$ViewBinder<T extends OnLineReturnBookActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.back_iv = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.back_img, "field 'back_iv'"), R.id.back_img, "field 'back_iv'");
    target.action_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.action_text, "field 'action_tv'"), R.id.action_text, "field 'action_tv'");
    target.olocb_ok_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.olocb_ok_tv, "field 'olocb_ok_tv'"), R.id.olocb_ok_tv, "field 'olocb_ok_tv'");
    // The ids olocb_gongsi_et and olocb_danhao_et differ from the field names, so the id and the
    // description string change separately on a rename.
    target.gongsi_et = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.olocb_gongsi_et, "field 'gongsi_et'"), R.id.olocb_gongsi_et, "field 'gongsi_et'");
    target.danhao_et = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.olocb_danhao_et, "field 'danhao_et'"), R.id.olocb_danhao_et, "field 'danhao_et'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnLineReturnBookActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so unbind may run only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the five fields bind set; an override can clear more.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.olocb_ok_tv = null;
      target.gongsi_et = null;
      target.danhao_et = null;
    }
  }
}
