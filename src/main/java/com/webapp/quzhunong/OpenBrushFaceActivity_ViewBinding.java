/*
 * Connects OpenBrushFaceActivity's view fields to views in its layout and sends clicks on the back
 * and confirm views to onViewClicked. The one-argument constructor looks views up under the
 * activity's decor view, and each required lookup throws if the id is missing or the view has the
 * wrong type. unbind clears every field and both listeners; it works once, and a second call
 * throws IllegalStateException.
 */
package com.webapp.quzhunong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenBrushFaceActivity_ViewBinding implements Unbinder {
  private OpenBrushFaceActivity target;

  /**
   * Both views are kept only so unbind can remove their click listeners.
   */
  private View ivBackView;
  private View tvConfirmView;

  @UiThread
  public OpenBrushFaceActivity_ViewBinding(OpenBrushFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenBrushFaceActivity_ViewBinding(final OpenBrushFaceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the id must exist and be an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivInfoReview = Utils.findRequiredViewAsType(source, R.id.ivInfoReview, "field 'ivInfoReview'", ImageView.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.ivShopSetting = Utils.findRequiredViewAsType(source, R.id.ivShopSetting, "field 'ivShopSetting'", ImageView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.ivSettlementAgreement = Utils.findRequiredViewAsType(source, R.id.ivSettlementAgreement, "field 'ivSettlementAgreement'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBrushFaceActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivInfoReview = null;
    target.vLine1 = null;
    target.ivShopSetting = null;
    target.vLine2 = null;
    target.ivSettlementAgreement = null;
    target.tvConfirm = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
