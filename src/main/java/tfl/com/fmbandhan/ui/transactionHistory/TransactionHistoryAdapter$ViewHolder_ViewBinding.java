/*
 * Connects the three text views of a TransactionHistoryAdapter row to its ViewHolder fields. The
 * constructor looks each one up by id in the given row view and stores it in the holder, and
 * unbind later sets those fields back to null, which is allowed once per binding.
 */
package tfl.com.fmbandhan.ui.transactionHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public class TransactionHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionHistoryAdapter.ViewHolder target;

  @UiThread
  public TransactionHistoryAdapter$ViewHolder_ViewBinding(TransactionHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails when the id is missing from the row view or the view found is not an
    // AppCompatTextView; the quoted text names the field in that error.
    target.actvMonth = Utils.findRequiredViewAsType(source, R.id.actvMonth, "field 'actvMonth'", AppCompatTextView.class);
    target.actvSmsAmount = Utils.findRequiredViewAsType(source, R.id.actvSmsAmount, "field 'actvSmsAmount'", AppCompatTextView.class);
    target.actvpointsAmount = Utils.findRequiredViewAsType(source, R.id.actvpointsAmount, "field 'actvpointsAmount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryAdapter.ViewHolder target = this.target;
    // target is read into a local and then cleared, so a second unbind finds null here and throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actvMonth = null;
    target.actvSmsAmount = null;
    target.actvpointsAmount = null;
  }
}
