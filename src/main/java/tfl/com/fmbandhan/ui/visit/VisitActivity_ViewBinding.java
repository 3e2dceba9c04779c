/*
 * Wires four spinners on a VisitActivity screen to the activity's methods. The constructor finds
 * each spinner by id in the source view, keeps it in a field and sets an item-selected listener
 * that calls the matching method; unbind removes those listeners and drops every reference. The
 * one-argument constructor uses the window's decor view as the source, so the activity's layout
 * must already be set when it runs, or the required lookups fail.
 */
package tfl.com.fmbandhan.ui.visit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tfl.com.fmbandhan.R;

public final class VisitActivity_ViewBinding implements Unbinder {
  private VisitActivity target;

  private View userTypeView;

  private View selectPurpose2View;

  private View selectPurpose3View;

  private View purposeView;

  @UiThread
  public VisitActivity_ViewBinding(VisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitActivity_ViewBinding(final VisitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sp_select_user_type, "method 'userType'");
    // The spinner is kept in a field because unbind needs it later to remove this listener.
    userTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.userType();
      }

      // Clearing the selection calls nothing on the activity.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_purpose2, "method 'selectPurpose2'");
    selectPurpose2View = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectPurpose2();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_purpose_3, "method 'selectPurpose3'");
    selectPurpose3View = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectPurpose3();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_purpose, "method 'purposes' and method 'purpose'");
    purposeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // This spinner drives two methods in a fixed order: purposes with no argument, then
        // purpose with the picked position, so choosing the third entry calls purpose(2).
        target.purposes();
        target.purpose(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws here before it reaches the view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) userTypeView).setOnItemSelectedListener(null);
    userTypeView = null;
    ((AdapterView<?>) selectPurpose2View).setOnItemSelectedListener(null);
    selectPurpose2View = null;
    ((AdapterView<?>) selectPurpose3View).setOnItemSelectedListener(null);
    selectPurpose3View = null;
    ((AdapterView<?>) purposeView).setOnItemSelectedListener(null);
    purposeView = null;
  }
}
