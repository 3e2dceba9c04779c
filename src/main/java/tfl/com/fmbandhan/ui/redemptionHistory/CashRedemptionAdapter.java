/*
 * Shows a list of cash redemption history records in a RecyclerView, one row per record.
 * onCreateViewHolder inflates the row layout with the activity's inflater and wraps it in a
 * ViewHolder that ButterKnife binds. onBindViewHolder then reads the record at the given position
 * and writes labelled strings into the ten text views. The list is held by reference, so its size
 * drives getItemCount, and changes to it show only after the adapter is notified.
 */
package tfl.com.fmbandhan.ui.redemptionHistory;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.CashRedemptionHistory;

public class CashRedemptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CashRedemptionHistory> cashRedemptions;
    private final Activity mActivity;

    public CashRedemptionAdapter(FragmentActivity activity, List<CashRedemptionHistory> cashRedemptions) {
        mActivity = activity;
        this.cashRedemptions = cashRedemptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the RecyclerView's layout
        // params without adding it to the parent yet.
        View view = mActivity.getLayoutInflater().inflate(R.layout.cash_redemption_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CashRedemptionHistory redemptionHistory = cashRedemptions.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ViewHolder viewHolder = (ViewHolder) holder;
        Long oCode = redemptionHistory.getOCode();
        // A null value is printed as the text null by string concatenation, e.g. "Order Code:
        // null"; the same holds for every field below.
        viewHolder.tvOrdercode.setText("Order Code: " + oCode);
        viewHolder.tvOrderdate.setText("Order Date: "
                + redemptionHistory.getOrderedDate());
        Long amount=redemptionHistory.getAmount();
        viewHolder.tvAmount.setText("₹ " + amount);
        viewHolder.tvAccountNumber.setText("AccountNumber: "+redemptionHistory.getAccountNo());
        viewHolder.tvAccountName.setText("AccountName: "+redemptionHistory.getBankAccountName());
        viewHolder.tvBankName.setText("Bank Name: "+redemptionHistory.getBankName());
        viewHolder.tvIfsCode.setText("IFSC Code: "+redemptionHistory.getIfscCode());
        // Branch address and city are joined with no separator, so the address "MG Road" and the
        // city "Pune" show as "Bank Address: MG RoadPune".
        viewHolder.tvBankAddress.setText("Bank Address: "+redemptionHistory.getBranchAddress()+redemptionHistory.getBankCity());
        viewHolder.tvPaymentDate.setText("Payment Date: "+ redemptionHistory.getDtPaymentDate());
        viewHolder.tvPaymentRemarks.setText("Payment Remarks: "+redemptionHistory.getPaymentReMarks());
    }

    @Override
    public int getItemCount() {
        return cashRedemptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrdercode)
        AppCompatTextView tvOrdercode;
        @BindView(R.id.tvOrderdate)
        AppCompatTextView tvOrderdate;
        @BindView(R.id.tvAmount)
        AppCompatTextView tvAmount;
        @BindView(R.id.tvAccountNumber)
        AppCompatTextView tvAccountNumber;
        @BindView(R.id.tvAccountName)
        AppCompatTextView tvAccountName;
        @BindView(R.id.tvBankName)
        AppCompatTextView tvBankName;
        @BindView(R.id.tvIfsCode)
        AppCompatTextView tvIfsCode;
        @BindView(R.id.tvBankAddress)
        AppCompatTextView tvBankAddress;
        @BindView(R.id.tvPaymentDate)
        AppCompatTextView tvPaymentDate;
        @BindView(R.id.tvPaymentRemarks)
        AppCompatTextView tvPaymentRemarks;

        ViewHolder(View view) {
            super(view);
            // Binding here fills the annotated fields before onBindViewHolder writes to them.
            ButterKnife.bind(this, view);
        }
    }
}
