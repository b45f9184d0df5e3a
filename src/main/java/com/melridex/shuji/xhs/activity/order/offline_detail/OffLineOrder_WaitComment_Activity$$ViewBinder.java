/*
 * Binds the order-comment screen's views into an OffLineOrder_WaitComment_Activity and gives back
 * a handle that releases them. bind looks up each of sixteen required views by resource id in the
 * source, casts it to the field's declared widget type and stores it on the target. It then
 * returns the InnerUnbinder made by createUnbinder. Calling unbind on that handle nulls the same
 * sixteen fields. A second call is rejected, because the handle drops its target after the first.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.melridex.shuji.R;

public class OffLineOrder_WaitComment_Activity$$ViewBinder<T extends com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitComment_Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    OffLineOrder_WaitComment_Activity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // The field name and the layout id can differ: back_iv is bound from R.id.back_img and
    // action_tv from R.id.action_text. Every other field uses an id of the same name.
    target.back_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_img, "field 'back_iv'"), R.id.back_img, "field 'back_iv'");
    target.action_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_text, "field 'action_tv'"), R.id.action_text, "field 'action_tv'");
    target.ian_item_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_name_tv, "field 'ian_item_name_tv'"), R.id.ian_item_name_tv, "field 'ian_item_name_tv'");
    target.ian_item_author_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_author_tv, "field 'ian_item_author_tv'"), R.id.ian_item_author_tv, "field 'ian_item_author_tv'");
    target.ian_item_all_price_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'"), R.id.ian_item_all_price_tv, "field 'ian_item_all_price_tv'");
    target.ian_item_bday_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'"), R.id.ian_item_bday_tv, "field 'ian_item_bday_tv'");
    target.ian_item_state_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_state_tv, "field 'ian_item_state_tv'"), R.id.ian_item_state_tv, "field 'ian_item_state_tv'");
    target.ian_item_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_iv, "field 'ian_item_iv'"), R.id.ian_item_iv, "field 'ian_item_iv'");
    target.ian_item_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ian_item_time_tv, "field 'ian_item_time_tv'"), R.id.ian_item_time_tv, "field 'ian_item_time_tv'");
    target.ofo_comment_shifu_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_shifu_tv, "field 'ofo_comment_shifu_tv'"), R.id.ofo_comment_shifu_tv, "field 'ofo_comment_shifu_tv'");
    target.ofo_comment_borrow_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_borrow_time_tv, "field 'ofo_comment_borrow_time_tv'"), R.id.ofo_comment_borrow_time_tv, "field 'ofo_comment_borrow_time_tv'");
    target.ofo_comment_borrow_address_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_borrow_address_tv, "field 'ofo_comment_borrow_address_tv'"), R.id.ofo_comment_borrow_address_tv, "field 'ofo_comment_borrow_address_tv'");
    target.ofo_comment_huan_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_huan_time_tv, "field 'ofo_comment_huan_time_tv'"), R.id.ofo_comment_huan_time_tv, "field 'ofo_comment_huan_time_tv'");
    target.ofo_comment_huan_address_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_huan_address_tv, "field 'ofo_comment_huan_address_tv'"), R.id.ofo_comment_huan_address_tv, "field 'ofo_comment_huan_address_tv'");
    target.ofo_comment_pl_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_pl_et, "field 'ofo_comment_pl_et'"), R.id.ofo_comment_pl_et, "field 'ofo_comment_pl_et'");
    target.ofo_comment_pl_ok_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ofo_comment_pl_ok_tv, "field 'ofo_comment_pl_ok_tv'"), R.id.ofo_comment_pl_ok_tv, "field 'ofo_comment_pl_ok_tv'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can supply its own InnerUnbinder. That subclass
   * could then clear extra fields through the protected unbind(T).
   */
  protected OffLineOrder_WaitComment_Activity$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new OffLineOrder_WaitComment_Activity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitComment_Activity> implements Unbinder {
    /**
     * The target is non-null from construction until the first unbind. After that it is null, and
     * the null marks the bindings as already cleared.
     */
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
     * This clears exactly the sixteen fields set in bind, so the activity holds no view references
     * afterwards. Any field added to bind needs a matching null here.
     */
    protected void unbind(T target) {
      target.back_iv = null;
      target.action_tv = null;
      target.ian_item_name_tv = null;
      target.ian_item_author_tv = null;
      target.ian_item_all_price_tv = null;
      target.ian_item_bday_tv = null;
      target.ian_item_state_tv = null;
      target.ian_item_iv = null;
      target.ian_item_time_tv = null;
      target.ofo_comment_shifu_tv = null;
      target.ofo_comment_borrow_time_tv = null;
      target.ofo_comment_borrow_address_tv = null;
      target.ofo_comment_huan_time_tv = null;
      target.ofo_comment_huan_address_tv = null;
      target.ofo_comment_pl_et = null;
      target.ofo_comment_pl_ok_tv = null;
    }
  }
}
