/*
 * Base for fragments that name their layout resource through getLayoutView. onCreateView inflates
 * that layout and binds the subclass's annotated view fields to it before returning the view.
 */
package tfl.com.fmbandhan.ui.manageUPI;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragmentNew extends Fragment {

    protected abstract int getLayoutView();

    protected abstract Fragment getChild();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
