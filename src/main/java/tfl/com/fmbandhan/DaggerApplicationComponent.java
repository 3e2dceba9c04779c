/*
 * Puts a new presenter into each supported activity or fragment. Every inject overload forwards to
 * a private helper, which builds a presenter with its no-argument constructor and passes it to
 * that type's MembersInjector.injectPresenter. The component keeps no fields, so nothing is shared
 * between calls, and each injection, even of the same screen twice, gets its own presenter object.
 * Instances come only from builder().build() or create(), which give equivalent components because
 * the Builder also holds nothing. The overloads for ApplicationModule, TransactionHistoryActivity,
 * RedemptionHistoryActivity and ManageUPIActivity have empty bodies and set nothing.
 */
package tfl.com.fmbandhan;

import dagger.internal.Preconditions;

import tfl.com.fmbandhan.ui.adduser.AddMechanicActivity;
import tfl.com.fmbandhan.ui.adduser.AddMechanicActivity_MembersInjector;
import tfl.com.fmbandhan.ui.adduser.AddMechanicPresenter;
import tfl.com.fmbandhan.ui.adduser.address.AddressFragment;
import tfl.com.fmbandhan.ui.adduser.address.AddressFragment_MembersInjector;
import tfl.com.fmbandhan.ui.adduser.address.AddressPresenter;
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment;
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment_MembersInjector;
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoPresenter;
import tfl.com.fmbandhan.ui.field.FieldActivity;
import tfl.com.fmbandhan.ui.field.FieldActivity_MembersInjector;
import tfl.com.fmbandhan.ui.field.FieldPresenter;
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryActivity;
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryActivity_MembersInjector;
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryPresenter;
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity;
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity_MembersInjector;
import tfl.com.fmbandhan.ui.homeScreen.HomePresenter;
import tfl.com.fmbandhan.ui.kpiPerformance.KPIPerformanceActivity;
import tfl.com.fmbandhan.ui.kpiPerformance.KPIPerformanceActivity_MembersInjector;
import tfl.com.fmbandhan.ui.kpiPerformance.KPIPerformancePresenter;
import tfl.com.fmbandhan.ui.login.LoginActivity;
import tfl.com.fmbandhan.ui.login.LoginActivity_MembersInjector;
import tfl.com.fmbandhan.ui.login.LoginPresenter;
import tfl.com.fmbandhan.ui.manageUPI.ManageUPIActivity;
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity;
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity_MembersInjector;
import tfl.com.fmbandhan.ui.mechanics.MechanicsPresenter;
import tfl.com.fmbandhan.ui.nearby.NearByActivity;
import tfl.com.fmbandhan.ui.nearby.NearByActivity_MembersInjector;
import tfl.com.fmbandhan.ui.nearby.NearByPresenter;
import tfl.com.fmbandhan.ui.nonfield.NonFieldActivity;
import tfl.com.fmbandhan.ui.nonfield.NonFieldActivity_MembersInjector;
import tfl.com.fmbandhan.ui.nonfield.NonFieldPresenter;
import tfl.com.fmbandhan.ui.npi.NPIActivity;
import tfl.com.fmbandhan.ui.npi.NPIActivity_MembersInjector;
import tfl.com.fmbandhan.ui.npi.NPIPresenter;
import tfl.com.fmbandhan.ui.order.OrderActivity;
import tfl.com.fmbandhan.ui.order.OrderActivity_MembersInjector;
import tfl.com.fmbandhan.ui.order.OrderPresenter;
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryActivity;
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryActivity_MembersInjector;
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryPresenter;
import tfl.com.fmbandhan.ui.otp.OtpActivity;
import tfl.com.fmbandhan.ui.otp.OtpActivity_MembersInjector;
import tfl.com.fmbandhan.ui.otp.OtpPresenter;
import tfl.com.fmbandhan.ui.redemptionHistory.RedemptionHistoryActivity;
import tfl.com.fmbandhan.ui.schemes.SchemesActivity;
import tfl.com.fmbandhan.ui.schemes.SchemesActivity_MembersInjector;
import tfl.com.fmbandhan.ui.schemes.SchemesPresenter;
import tfl.com.fmbandhan.ui.transactionHistory.TransactionHistoryActivity;
import tfl.com.fmbandhan.ui.visit.VisitActivity;
import tfl.com.fmbandhan.ui.visit.VisitActivity_MembersInjector;
import tfl.com.fmbandhan.ui.visit.VisitPresenter;
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryActivity;
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryActivity_MembersInjector;
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryPresenter;

/**
 * Implements ApplicationComponent, the interface that declares the inject overloads, so callers
 * work through the interface type returned by build() and create().
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The builder argument is accepted but never read, and the private constructor leaves
   * Builder.build() as the only way to construct.
   */
  private DaggerApplicationComponent(Builder builder) {}

  /**
   * Returns an empty Builder whose single setter does nothing beyond a null check.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for builder().build(); no module instance has to be supplied first.
   */
  public static ApplicationComponent create() {
    return new Builder().build();
  }

  /**
   * Each public inject forwards to its private helper and discards the returned instance, so the
   * caller's object is changed in place and the caller keeps its own reference.
   */
  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(HomeActivity activity) {
    injectHomeActivity(activity);
  }

  @Override
  public void inject(MechanicsActivity activity) {
    injectMechanicsActivity(activity);
  }

  @Override
  public void inject(AddMechanicActivity activity) {
    injectAddMechanicActivity(activity);
  }

  /**
   * Fragments are injected on their own. Injecting AddMechanicActivity sets only the activity's
   * presenter, so GenInfoFragment and AddressFragment each need their own inject call and receive
   * presenters separate from the activity's.
   */
  @Override
  public void inject(GenInfoFragment fragment) {
    injectGenInfoFragment(fragment);
  }

  @Override
  public void inject(AddressFragment fragment) {
    injectAddressFragment(fragment);
  }

  @Override
  public void inject(OrderHistoryActivity activity) {
    injectOrderHistoryActivity(activity);
  }

  @Override
  public void inject(VisitActivity activity) {
    injectVisitActivity(activity);
  }

  @Override
  public void inject(FieldActivity activity) {
    injectFieldActivity(activity);
  }

  @Override
  public void inject(OrderActivity activity) {
    injectOrderActivity(activity);
  }

  @Override
  public void inject(NPIActivity activity) {
    injectNPIActivity(activity);
  }

  @Override
  public void inject(SchemesActivity activity) {
    injectSchemesActivity(activity);
  }

  @Override
  public void inject(NearByActivity activity) {
    injectNearByActivity(activity);
  }

  @Override
  public void inject(VisitHistoryActivity activity) {
    injectVisitHistoryActivity(activity);
  }

  @Override
  public void inject(FieldHistoryActivity activity) {
    injectFieldHistoryActivity(activity);
  }

  @Override
  public void inject(KPIPerformanceActivity activity) {
    injectKPIPerformanceActivity(activity);
  }

  @Override
  public void inject(NonFieldActivity activity) {
    injectNonFieldActivity(activity);
  }

  @Override
  public void inject(OtpActivity activity) {
    injectOtpActivity(activity);
  }

  @Override
  public void inject(ApplicationModule module) {}

  @Override
  public void inject(TransactionHistoryActivity activity) {}

  @Override
  public void inject(RedemptionHistoryActivity activity) {}

  @Override
  public void inject(ManageUPIActivity activity) {}

  /**
   * Builds a new LoginPresenter on every call. Calling inject again on the same activity passes a
   * second, distinct presenter to the members injector instead of reusing the first.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectPresenter(instance, new LoginPresenter());
    return instance;
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectPresenter(instance, new HomePresenter());
    return instance;
  }

  /**
   * MechanicsActivity and AddMechanicActivity get different presenter types, built independently,
   * so no presenter object is shared between the two screens.
   */
  private MechanicsActivity injectMechanicsActivity(MechanicsActivity instance) {
    MechanicsActivity_MembersInjector.injectPresenter(instance, new MechanicsPresenter());
    return instance;
  }

  private AddMechanicActivity injectAddMechanicActivity(AddMechanicActivity instance) {
    AddMechanicActivity_MembersInjector.injectPresenter(instance, new AddMechanicPresenter());
    return instance;
  }

  /**
   * A GenInfoPresenter is created for each fragment injection, so a recreated fragment that is
   * injected again gets a new presenter object, not the earlier one.
   */
  private GenInfoFragment injectGenInfoFragment(GenInfoFragment instance) {
    GenInfoFragment_MembersInjector.injectPresenter(instance, new GenInfoPresenter());
    return instance;
  }

  private AddressFragment injectAddressFragment(AddressFragment instance) {
    AddressFragment_MembersInjector.injectPresenter(instance, new AddressPresenter());
    return instance;
  }

  /**
   * OrderHistoryActivity receives an OrderHistoryPresenter, not the OrderPresenter given to
   * OrderActivity; each screen type here maps to exactly one presenter type.
   */
  private OrderHistoryActivity injectOrderHistoryActivity(OrderHistoryActivity instance) {
    OrderHistoryActivity_MembersInjector.injectPresenter(instance, new OrderHistoryPresenter());
    return instance;
  }

  private VisitActivity injectVisitActivity(VisitActivity instance) {
    VisitActivity_MembersInjector.injectPresenter(instance, new VisitPresenter());
    return instance;
  }

  private FieldActivity injectFieldActivity(FieldActivity instance) {
    FieldActivity_MembersInjector.injectPresenter(instance, new FieldPresenter());
    return instance;
  }

  private OrderActivity injectOrderActivity(OrderActivity instance) {
    OrderActivity_MembersInjector.injectPresenter(instance, new OrderPresenter());
    return instance;
  }

  private NPIActivity injectNPIActivity(NPIActivity instance) {
    NPIActivity_MembersInjector.injectPresenter(instance, new NPIPresenter());
    return instance;
  }

  private SchemesActivity injectSchemesActivity(SchemesActivity instance) {
    SchemesActivity_MembersInjector.injectPresenter(instance, new SchemesPresenter());
    return instance;
  }

  private NearByActivity injectNearByActivity(NearByActivity instance) {
    NearByActivity_MembersInjector.injectPresenter(instance, new NearByPresenter());
    return instance;
  }

  private VisitHistoryActivity injectVisitHistoryActivity(VisitHistoryActivity instance) {
    VisitHistoryActivity_MembersInjector.injectPresenter(instance, new VisitHistoryPresenter());
    return instance;
  }

  private FieldHistoryActivity injectFieldHistoryActivity(FieldHistoryActivity instance) {
    FieldHistoryActivity_MembersInjector.injectPresenter(instance, new FieldHistoryPresenter());
    return instance;
  }

  private KPIPerformanceActivity injectKPIPerformanceActivity(KPIPerformanceActivity instance) {
    KPIPerformanceActivity_MembersInjector.injectPresenter(instance, new KPIPerformancePresenter());
    return instance;
  }

  private NonFieldActivity injectNonFieldActivity(NonFieldActivity instance) {
    NonFieldActivity_MembersInjector.injectPresenter(instance, new NonFieldPresenter());
    return instance;
  }

  /**
   * Like every helper above, it calls a no-argument presenter constructor, so no presenter depends
   * on any other binding of this component.
   */
  private OtpActivity injectOtpActivity(OtpActivity instance) {
    OtpActivity_MembersInjector.injectPresenter(instance, new OtpPresenter());
    return instance;
  }

  /**
   * Holds no configuration, and its private constructor limits creation to
   * DaggerApplicationComponent.builder() and create().
   */
  public static final class Builder {
    private Builder() {}

    /**
     * Each call returns a new component, and because components carry no state, building twice
     * gives interchangeable objects.
     */
    public ApplicationComponent build() {
      return new DaggerApplicationComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Even though the module is ignored, Preconditions.checkNotNull rejects a null argument, so
      // callers must still pass a real ApplicationModule. The same builder is returned so calls
      // can be chained.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
