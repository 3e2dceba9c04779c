/*
 * Declares the Dagger component that FmBandhan.onCreate builds once with an ApplicationModule
 * holding the application. BaseActivity and BaseFragment copy it into mApplicationComponent just
 * before calling initDagger, so a screen can reach it from there.
 */
package tfl.com.fmbandhan

import dagger.Component
import tfl.com.fmbandhan.ui.adduser.AddMechanicActivity
import tfl.com.fmbandhan.ui.adduser.address.AddressFragment
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment
import tfl.com.fmbandhan.ui.field.FieldActivity
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryActivity
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity
import tfl.com.fmbandhan.ui.kpiPerformance.KPIPerformanceActivity
import tfl.com.fmbandhan.ui.login.LoginActivity
import tfl.com.fmbandhan.ui.manageUPI.ManageUPIActivity
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity
import tfl.com.fmbandhan.ui.nearby.NearByActivity
import tfl.com.fmbandhan.ui.nonfield.NonFieldActivity
import tfl.com.fmbandhan.ui.npi.NPIActivity
import tfl.com.fmbandhan.ui.order.OrderActivity
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryActivity
import tfl.com.fmbandhan.ui.otp.OtpActivity
import tfl.com.fmbandhan.ui.redemptionHistory.RedemptionHistoryActivity
import tfl.com.fmbandhan.ui.schemes.SchemesActivity
import tfl.com.fmbandhan.ui.transactionHistory.TransactionHistoryActivity
import tfl.com.fmbandhan.ui.visit.VisitActivity
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryActivity

/**
 * The screens that DaggerApplicationComponent injects.
 */
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {
    /**
     * Dagger generates a members injector for each overload. Kotlin picks the overload from the
     * argument's declared type, so a screen must pass itself as its own class.
     */
    fun inject(activity: LoginActivity)
    fun inject(activity: HomeActivity)
    fun inject(activity: MechanicsActivity)
    fun inject(activity: AddMechanicActivity)
    /**
     * BaseFragment sets mApplicationComponent only in onViewCreated, so a fragment can be injected
     * no earlier than once its view exists.
     */
    fun inject(fragment: GenInfoFragment)
    fun inject(fragment: AddressFragment)
    fun inject(activity: OrderHistoryActivity)
    fun inject(activity: VisitActivity)
    fun inject(activity: FieldActivity)
    fun inject(activity: OrderActivity)
    fun inject(activity: NPIActivity)
    fun inject(activity: SchemesActivity)
    fun inject(activity: NearByActivity)
    fun inject(activity: VisitHistoryActivity)
    fun inject(activity: FieldHistoryActivity)
    fun inject(activity: KPIPerformanceActivity)
    fun inject(activity: NonFieldActivity)
    fun inject(activity: OtpActivity)
    fun inject(module: ApplicationModule)
    fun inject(activity: TransactionHistoryActivity)
    fun inject(activity: RedemptionHistoryActivity)
    fun inject(activity: ManageUPIActivity)
}
