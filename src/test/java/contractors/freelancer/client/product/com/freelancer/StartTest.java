package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app's start: the launcher routes to the intro, the role picker or the saved role's home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void firstStartShowsTheIntroAndThenTheRolePicker() {
        host.start(MyActivity.class, null);
        host.current(MyIntro.class);
        host.advance(Duration.ofSeconds(20));
        host.current(UserDetailsUI.class);
        assertTrue(host.texts().toString(), host.shows("Hire") && host.shows("Work as a contractor"));
    }

    @Test
    public void laterStartOpensTheRolePicker() {
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.current(UserDetailsUI.class);
    }

    @Test
    public void savedEmployerSessionOpensTheEmployerHome() {
        Fixtures.home(host, "Employer", "Erin Employer");
        host.current(IconTabBar.class);
    }

    @Test
    public void savedContractorSessionOpensTheContractorHome() {
        Fixtures.home(host, "Contractor", "Carl Contractor");
        host.current(IconTabBarC.class);
    }

    @Test
    public void savedSellerSessionOpensTheSellerHome() {
        Fixtures.home(host, "seller", "Sam Seller");
        host.current(MyLocationUsingHelper.class);
        host.tap("Continue");
        host.current(IconTabBarWS.class);
    }
}
