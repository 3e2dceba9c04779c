/*
 * Tests the home screen of a logged-in user: what it shows, what it starts, its page timer and its
 * logout. openHome stores a user holding only an id and a password under the Paper key
 * "userMaster", then waits until the relogin refresh shows the server's name. openDrawer opens the
 * side menu through the action bar's home button. The logout test first runs the SyncService that
 * home started, so there are local users for logout to clear.
 */
package tfl.com.fmbandhan.ui.homeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tfl.com.fmbandhan.BackendTestCase;
import tfl.com.fmbandhan.R;
import tfl.com.fmbandhan.database.SyncService;
import tfl.com.fmbandhan.database.UserTable;
import tfl.com.fmbandhan.model.UserMaster;
import tfl.com.fmbandhan.ui.login.LoginActivity;
import tfl.com.fmbandhan.ui.visit.VisitActivity;
import tfl.com.fmbandhan.utils.PrefUtil;

public class HomeActivityTest extends BackendTestCase {

    private HomeActivity openHome() throws Exception {
        UserMaster user = new UserMaster();
        user.setUserId("9876500001");
        user.setPassword("fm@1234");
        // "userMaster" is the same key under which LoginActivityTest finds the user saved after a
        // login.
        Paper.book().write("userMaster", user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The relogin refresh replaces the stored user with the server's copy and shows it.
        waitUntil(() -> "Ravi Kumar".equals(((TextView) home.findViewById(R.id.tv_UserName)).getText().toString()));
        return home;
    }

    /** Taps the action bar's home button, the person icon, and waits for the drawer to slide open. */
    private static void openDrawer(HomeActivity home) throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        ViewGroup bar = home.findViewById(android.support.v7.appcompat.R.id.action_bar);
        // Every ImageButton child of the action bar is clicked; the home button is found by its
        // type rather than by an id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) onScreen(bar.getChildAt(i)).performClick();
        }
        // Robolectric draws no frames: the test runs the drawer's slide, as each frame's draw does.
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
    }

    /**
     * Reads a TextView's current text by id as a plain string.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensTheScreens() throws Exception {
        HomeActivity home = openHome();

        assertEquals("9876500001", text(home, R.id.tv_MobileNumber));
        assertEquals("FM/Maharashtra", text(home, R.id.tv_user_type));
        assertEquals("ravi.kumar@example.com", text(home, R.id.tv_EmailID));
        // Creating home starts the SyncService, which the logout test later takes from this same
        // queue and runs.
        assertEquals(SyncService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // The visit tile only starts VisitActivity; the test checks the intent's target class, not
        // a running screen.
        onScreen(home.findViewById(R.id.ll_visit)).performClick();
        assertEquals(VisitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page timers running now. */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
    }

    @Test
    public void closedHomeStopsItsPageTimer() throws Exception {
        loginAsFieldUser();
        // Timer threads from earlier tests may still be alive, so the count before the screen
        // opens is the reference.
        long before = timers();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Opening home must add exactly one timer thread, e.g. a baseline of 2 must become 3.
        assertEquals(before + 1, timers());

        home.pause().stop().destroy();
        // The timer thread ends after destroy returns rather than inside it, so the count is
        // polled until it falls back to the baseline.
        waitUntil(() -> timers() == before);
    }

    @Test
    public void homeButtonOpensTheDrawerWithTheUser() throws Exception {
        HomeActivity home = openHome();
        openDrawer(home);

        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Ravi Kumar", onScreen((TextView) nav.getHeaderView(0).findViewById(R.id.tv_UserName_header)).getText().toString());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToLogin() throws Exception {
        HomeActivity home = openHome();
        // Marks the login as set, so that logout's clearing of the flag is observable.
        new PrefUtil(home).setIsLoggedIn(true);
        // The host runs the sync that home started.
        Robolectric.buildService(SyncService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the sync has written users locally, so the empty table checked after logout
        // proves that logout cleared it.
        waitUntil(() -> !UserTable.INSTANCE.findAll().isEmpty());

        openDrawer(home);
        NavigationView nav = onScreen(home.findViewById(R.id.nav_view));
        // Runs the logout menu item's action the way a tap on it does, without locating its view
        // in the drawer.
        nav.getMenu().performIdentifierAction(R.id.menu_logout, 0);

        assertFalse(new PrefUtil(home).getIsLoggedIn());
        assertTrue(UserTable.INSTANCE.findAll().isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout starts the login screen and finishes home, so back does not return to it.
        assertTrue(home.isFinishing());
    }
}
