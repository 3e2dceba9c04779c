/*
 * Hooks the sp_visited spinner of an OrderActivity's layout to its userType method through
 * ButterKnife. The constructor looks the view up under a source view and keeps it so unbind can
 * later remove the listener. A second unbind throws IllegalStateException.
 */
package tfl.com.fmbandhan.ui.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public final class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View view2131296603;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Fails fast if sp_visited is missing. The view must be an AdapterView.
    view = Utils.findRequiredView(source, R.id.sp_visited, "method 'userType'");
    view2131296603 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id
      ) {
        // userType takes no argument, so the chosen position and id are not passed on; clearing
        // the selection does nothing.
        target.userType();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    target = null;

    ((AdapterView<?>) view2131296603).setOnItemSelectedListener(null);
    view2131296603 = null;
  }
}
