/*
 * Binds the activity's views: each required view is looked up by id in the source passed to bind,
 * cast to the field's declared type and stored on the activity. The returned unbinder later nulls
 * the same fields, so bind must come first and unbind may run only once. The quoted label that
 * goes with each id names the field in the error raised when a view is missing or has the wrong
 * type.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.springview.SpringView;

public class GzIndeListActivity$$ViewBinder<T extends GzIndeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any field is set, and it keeps the target so it can clear the
    // same fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.gill_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.gill_rv, "field 'gill_rv'"), R.id.gill_rv, "field 'gill_rv'");
    target.gitv_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.gitv_rv, "field 'gitv_rv'"), R.id.gitv_rv, "field 'gitv_rv'");
    target.g_index_nodata_iv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.g_index_nodata_iv, "field 'g_index_nodata_iv'"), R.id.g_index_nodata_iv, "field 'g_index_nodata_iv'");
    // The label uses the field name, springView, and not the id name, so a lookup error points at
    // the field.
    target.springView = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.g_index_list_springview, "field 'springView'"), R.id.g_index_list_springview, "field 'springView'");
    target.back_img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_img, "field 'back_img'"), R.id.back_img, "field 'back_img'");
    target.action_text_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_text, "field 'action_text_tv'"), R.id.action_text, "field 'action_text_tv'");
    target.gitv_right_rl_tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gitv_right_rl_tv1, "field 'gitv_right_rl_tv1'"), R.id.gitv_right_rl_tv1, "field 'gitv_right_rl_tv1'");
    target.gitv_right_rl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.gitv_right_rl, "field 'gitv_right_rl'"), R.id.gitv_right_rl, "field 'gitv_right_rl'");
    // The field name and the id differ here as well (search_image_two against gitv_right_rl_iv),
    // so the label gives the field name.
    target.search_image_two = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gitv_right_rl_iv, "field 'search_image_two'"), R.id.gitv_right_rl_iv, "field 'search_image_two'");
    target.gitv_ed_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.gitv_ed_et, "field 'gitv_ed_et'"), R.id.gitv_ed_et, "field 'gitv_ed_et'");
    target.gill_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gill_ll, "field 'gill_ll'"), R.id.gill_ll, "field 'gill_ll'");
    target.gill_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gill_name_tv, "field 'gill_name_tv'"), R.id.gill_name_tv, "field 'gill_name_tv'");
    target.gill_keborrow_book_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gill_keborrow_book_tv, "field 'gill_keborrow_book_tv'"), R.id.gill_keborrow_book_tv, "field 'gill_keborrow_book_tv'");
    target.gill_all_book_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gill_all_book_tv, "field 'gill_all_book_tv'"), R.id.gill_all_book_tv, "field 'gill_all_book_tv'");
    return unbinder;
  }

  /**
   * This method can be overridden to return a subclass of InnerUnbinder whose unbind(T) clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GzIndeListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the activity and arms the guard above.
      target = null;
    }

    /**
     * This clears the same fourteen fields that bind assigns. A view added to bind must also be
     * nulled here, or its reference outlives unbind.
     */
    protected void unbind(T target) {
      target.gill_rv = null;
      target.gitv_rv = null;
      target.g_index_nodata_iv = null;
      target.springView = null;
      target.back_img = null;
      target.action_text_tv = null;
      target.gitv_right_rl_tv1 = null;
      target.gitv_right_rl = null;
      target.search_image_two = null;
      target.gitv_ed_et = null;
      target.gill_ll = null;
      target.gill_name_tv = null;
      target.gill_keborrow_book_tv = null;
      target.gill_all_book_tv = null;
    }
  }
}
