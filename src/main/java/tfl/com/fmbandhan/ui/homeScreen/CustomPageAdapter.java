/*
 * ViewPager adapter that shows one page for each AdRotator in the list it was given.
 * instantiateItem inflates a page, puts the item's ad image name into its text view and adds the
 * page to the container; destroyItem removes it again. The page view itself is the key object, so
 * isViewFromObject compares by identity.
 */
package tfl.com.fmbandhan.ui.homeScreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.model.AdRotator;

public class CustomPageAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<AdRotator> adRotators;

    public CustomPageAdapter(Context context, List<AdRotator> adRotators) {
        this.context = context;
        // The inflater is looked up once here and reused for every page.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adRotators = adRotators;
    }

    @Override
    public int getCount() {
        // The list is read on each call and is not copied, so it must not be null; if it changes,
        // the adapter must be told.
        return this.adRotators.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // false defers attaching the page, which is added to the container explicitly two lines
        // later.
        View view = this.layoutInflater.inflate(R.layout.pager_list_item, container, false);
        TextView tvHeadline = view.findViewById(R.id.iv_rotator);
        // The text shown is the ad image name string, set on the view whose id is iv_rotator.
        tvHeadline.setText(this.adRotators.get(position).getAdImageName());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
