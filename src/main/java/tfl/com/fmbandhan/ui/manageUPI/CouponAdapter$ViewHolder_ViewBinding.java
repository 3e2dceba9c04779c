/*
 * Connects and disconnects the four TextView fields of a CouponAdapter row holder. The constructor
 * looks each view up by id in the row's view and stores it on the holder, and unbind sets them
 * back to null.
 */
package tfl.com.fmbandhan.ui.manageUPI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the id is absent from the layout or is not a TextView, and the quoted
    // field name appears in that error.
    target.tvUpiCode = Utils.findRequiredViewAsType(source, R.id.tvUpiCode, "field 'tvUpiCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvMesasge = Utils.findRequiredViewAsType(source, R.id.tvMesasge, "field 'tvMesasge'", TextView.class);
    target.tvCongrats = Utils.findRequiredViewAsType(source, R.id.tvCongrats, "field 'tvCongrats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpiCode = null;
    target.tvStatus = null;
    target.tvMesasge = null;
    target.tvCongrats = null;
  }
}
