/*
 * Wires the two spinners of an NPIActivity's layout to its brands and products methods using
 * ButterKnife helpers. The constructor finds each view under the given source, keeps it in a field
 * and installs a selection listener. unbind later removes both listeners and drops the references,
 * and may run only once.
 */
package tfl.com.fmbandhan.ui.npi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public final class NPIActivity_ViewBinding implements Unbinder {
  private NPIActivity target;

  private View view2131296585;

  private View view2131296592;

  @UiThread
  public NPIActivity_ViewBinding(NPIActivity target) {
    // The one-argument form searches the activity's whole window decor view, so the layout must
    // already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NPIActivity_ViewBinding(final NPIActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.sp_brands is absent from the layout. The view must be an AdapterView or the
    // cast below fails.
    view = Utils.findRequiredView(source, R.id.sp_brands, "method 'brands'");
    // Kept so unbind can remove the listener installed here.
    view2131296585 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id
      ) {
        // Only the position is passed on; the item view and id are dropped, and clearing the
        // selection does nothing.
        target.brands(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_products, "method 'products'");
    view2131296592 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id
      ) {
        target.products(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) view2131296585).setOnItemSelectedListener(null);
    view2131296585 = null;
    ((AdapterView<?>) view2131296592).setOnItemSelectedListener(null);
    view2131296592 = null;
  }
}
