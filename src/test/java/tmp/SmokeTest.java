package tmp;

import android.app.Activity;
import android.content.Intent;
import io.paperdb.Paper;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.model.UserMaster;

public class SmokeTest extends BackendTestCase {
    @Test
    public void all() throws Exception {
        UserMaster user = new UserMaster();
        user.setUserId("9876500001");
        user.setPassword("fm@1234");
        Paper.book().write("userMaster", user);
        String[] names = {"mechanics.MechanicsActivity","adduser.AddMechanicActivity","field.FieldActivity","fieldHistory.FieldHistoryActivity",
            "nonfield.NonFieldActivity","visit.VisitActivity","visitHistory.VisitHistoryActivity","order.OrderActivity","orderHistory.OrderHistoryActivity",
            "npi.NPIActivity","schemes.SchemesActivity","kpiPerformance.KPIPerformanceActivity","manageUPI.ManageUPIActivity",
            "transactionHistory.TransactionHistoryActivity","redemptionHistory.RedemptionHistoryActivity","nearby.NearByActivity"};
        for (String n : names) {
            try {
                Intent i = new Intent();
                if (n.contains("nearby")) i.putExtra("userList", new ArrayList<UserMaster>());
                Activity a = Robolectric.buildActivity(Class.forName("tfl.com.fmbandhan.ui." + n).asSubclass(Activity.class), i).setup().get();
                try { waitUntil(() -> false); } catch (AssertionError e) { }
                System.out.println("OK " + n);
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("   cause " + c);
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("tfl")) { System.out.println("   at " + e); break; }
            }
        }
    }
}
