/*
 * Fills the ten text fields of a cash redemption row holder from its row view, and clears them
 * again. The constructor looks up each id under the source view with a required lookup that also
 * checks for the AppCompatTextView type. A missing or wrongly typed view therefore throws at bind
 * time. unbind nulls the same fields and may be called only once.
 */
package tfl.com.fmbandhan.ui.redemptionHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public class CashRedemptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashRedemptionAdapter.ViewHolder target;

  @UiThread
  public CashRedemptionAdapter$ViewHolder_ViewBinding(CashRedemptionAdapter.ViewHolder target,
      View source) {
    // Stored so unbind knows which holder to clear; it is the only state this binding keeps.
    this.target = target;

    target.tvOrdercode = Utils.findRequiredViewAsType(source, R.id.tvOrdercode, "field 'tvOrdercode'", AppCompatTextView.class);
    target.tvOrderdate = Utils.findRequiredViewAsType(source, R.id.tvOrderdate, "field 'tvOrderdate'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", AppCompatTextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", AppCompatTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", AppCompatTextView.class);
    target.tvIfsCode = Utils.findRequiredViewAsType(source, R.id.tvIfsCode, "field 'tvIfsCode'", AppCompatTextView.class);
    target.tvBankAddress = Utils.findRequiredViewAsType(source, R.id.tvBankAddress, "field 'tvBankAddress'", AppCompatTextView.class);
    target.tvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tvPaymentDate, "field 'tvPaymentDate'", AppCompatTextView.class);
    target.tvPaymentRemarks = Utils.findRequiredViewAsType(source, R.id.tvPaymentRemarks, "field 'tvPaymentRemarks'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fields below can still be nulled
    // through it.
    CashRedemptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing here makes a second unbind throw at the check above.
    this.target = null;

    // This must list the same fields as the constructor, or a view would stay referenced after
    // unbind.
    target.tvOrdercode = null;
    target.tvOrderdate = null;
    target.tvAmount = null;
    target.tvAccountNumber = null;
    target.tvAccountName = null;
    target.tvBankName = null;
    target.tvIfsCode = null;
    target.tvBankAddress = null;
    target.tvPaymentDate = null;
    target.tvPaymentRemarks = null;
  }
}
