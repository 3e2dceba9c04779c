/*
 * Butter Knife binding for GenInfoFragment. The constructor finds the user type spinner in the
 * given view and sends each item selection to target.userType with the chosen position. unbind may
 * be called once: it clears the target, removes the listener and drops the spinner.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public final class GenInfoFragment_ViewBinding implements Unbinder {
  private GenInfoFragment target;

  /**
   * Keeps the spinner so unbind can remove the listener it was given.
   */
  private View view2131296587;

  @UiThread
  public GenInfoFragment_ViewBinding(final GenInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no sp_user_type view, so a layout change fails at bind time.
    view = Utils.findRequiredView(source, R.id.sp_user_type, "method 'userType'");
    view2131296587 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on; the row view and row id are ignored.
        target.userType(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) view2131296587).setOnItemSelectedListener(null);
    view2131296587 = null;
  }
}
