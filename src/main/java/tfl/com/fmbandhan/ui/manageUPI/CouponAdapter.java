/*
 * Shows a list of Coupon records in an AdapterView, one upi_status_adapter_layout row per coupon.
 * The adapter holds the list by reference, and setCouponsList swaps it and triggers a redraw.
 * getView fills each row with the code, the message with its points, and a scanned or typed
 * status. It reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package tfl.com.fmbandhan.ui.manageUPI;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.Coupon;

public class CouponAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * getCount, getItem and getView all read this list, and getCount calls size on it directly, so
     * it is expected to be non-null.
     */
    private List<Coupon> couponsList;

    public CouponAdapter(Activity activity, List<Coupon> coupons) {
        couponsList = coupons;
        mActivity = activity;
    }

    public void setCouponsList(List<Coupon> couponsList) {
        this.couponsList = couponsList;
        // Without this call the attached view would keep drawing rows from the old list.
        notifyDataSetChanged();
    }

    public List<Coupon> getCouponsList() {
        return couponsList;
    }

    @Override
    public int getCount() {
        return couponsList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so an id follows the position and not the coupon when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored in the tag. Otherwise the stored holder is read back, which avoids
        // another view lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.upi_status_adapter_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = couponsList.get(position);
        String message = coupon.getMessage();
        // For example, a message "Thanks" with 50 points is shown as "Thanks", a newline, the
        // points label, then 50. A null or empty message hides the view instead.
        if (!TextUtils.isEmpty(message)) {
            message += "\n" + mActivity.getString(R.string.lbl_points_display) + coupon.getPoints();
            viewHolder.tvMesasge.setVisibility(View.VISIBLE);
            viewHolder.tvMesasge.setText(message);
        } else {
            viewHolder.tvMesasge.setVisibility(View.GONE);
        }
        viewHolder.tvUpiCode.setText(coupon.getCode());
        String isScanned = coupon.getIsScanned();
        // When isScanned is null the status text is cleared, so a recycled row does not keep the
        // previous coupon's status.
        if(isScanned != null) {
            // Any value other than "y" or "Y", such as "n", is shown as Typed.
            if (isScanned.equalsIgnoreCase("y")) {
                viewHolder.tvStatus.setText("Scanned");
            } else {
                viewHolder.tvStatus.setText("Typed");
            }
        } else {
            viewHolder.tvStatus.setText("");
        }

        // The congrats view is hidden on every row, including recycled rows that might have shown
        // it.
        viewHolder.tvCongrats.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvUpiCode)
        TextView tvUpiCode;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvMesasge)
        TextView tvMesasge;
        @BindView(R.id.tvCongrats)
        TextView tvCongrats;

        /**
         * Binding fills the annotated fields from the row view, so the holder is ready as soon as
         * it is built.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
