/*
 * Shows transaction history entries in a list view and narrows them by coupon code. Two lists are
 * kept: transactionHistories is what getCount, getItem and getView read, while
 * tempTransactionHistories holds the list given to the constructor and is what the filter
 * searches. A filter pass builds results in performFiltering, then publishResults swaps the shown
 * list and calls notifyDataSetChanged; setTransactionHistoryList replaces only the shown list.
 * Rows reuse their inflated view through a ViewHolder stored as the view's tag.
 */
package tfl.com.fmbandhan.ui.transactionHistory;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.TransactionHistory;

public class TransactionHistoryAdapter extends BaseAdapter implements Filterable {


    private final Context context;
    /**
     * Rows currently shown; it starts as the same list object as tempTransactionHistories and is
     * replaced by each filter result.
     */
    private List<TransactionHistory> transactionHistories;
    /**
     * No method of this class reassigns this after the constructor, so every filter pass starts
     * from the list the constructor received.
     */
    private List<TransactionHistory> tempTransactionHistories;
    private ValueFilter valueFilter;

    public TransactionHistoryAdapter(Context context, List<TransactionHistory> transactionHistories) {
        this.context = context;
        this.transactionHistories = transactionHistories;
        tempTransactionHistories = transactionHistories;

    }

    @Override
    public int getCount() {
        return transactionHistories.size();
    }

    @Override
    public Object getItem(int i) {
        return transactionHistories.get(i);
    }

    public List<TransactionHistory> getTempTransactionHistories() {
        return tempTransactionHistories;
    }

    public void setTransactionHistoryList(List<TransactionHistory> transactionHistories) {
        this.transactionHistories = transactionHistories;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an entry's id changes when filtering moves it to
        // another position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and given a holder as its tag; a recycled view already
        // carries its holder, so its views are not looked up again.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_payout_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TransactionHistory transactionHistory = transactionHistories.get(i);
        // The view names do not match the data: actvMonth shows the coupon code, actvSmsAmount the
        // points and actvpointsAmount the created date.
        holder.actvMonth.setText(transactionHistory.getCouponCode());

        // Concatenating with an empty string turns the points value into a String for setText.
        holder.actvSmsAmount.setText(transactionHistory.getPoints() + "");
        holder.actvpointsAmount.setText(transactionHistory.getCreatedDate());
        return view;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null)
            valueFilter = new ValueFilter();
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Matches against the full list, so narrowing the query and then widening it still
            // finds earlier hidden rows. It is read into a local: this worker thread leaves the
            // shown list to publishResults.
            List<TransactionHistory> transactionHistories = tempTransactionHistories;
            FilterResults filterResults = new FilterResults();
            if (charSequence != null && charSequence.length() > 0) {
                ArrayList<TransactionHistory> suggestion = new ArrayList<>();
                for (int i = 0; i < transactionHistories.size(); i++) {
                    // Case-insensitive substring match: the query "ab" keeps a coupon "XABC",
                    // because both sides are upper-cased before contains.
                    if (transactionHistories.get(i).getCouponCode().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                        suggestion.add(transactionHistories.get(i));
                    }
                }
                filterResults.count = suggestion.size();
                filterResults.values = suggestion;
            } else {
                filterResults.count = transactionHistories.size();
                filterResults.values = transactionHistories;
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread, which is why the shown list is swapped here;
            // notifyDataSetChanged then makes the list view read getCount and getView again.
            transactionHistories = (ArrayList<TransactionHistory>) results.values;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        @BindView(R.id.actvMonth)
        AppCompatTextView actvMonth;
        @BindView(R.id.actvSmsAmount)
        AppCompatTextView actvSmsAmount;
        @BindView(R.id.actvpointsAmount)
        AppCompatTextView actvpointsAmount;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

    }
}
