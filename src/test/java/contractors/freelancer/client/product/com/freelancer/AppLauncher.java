package contractors.freelancer.client.product.com.freelancer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start command (see the README): starts the backend stand-in, points the app at it and
 * starts the launcher Activity under Robolectric, printing each screen reached with its visible
 * texts for a minute of the app's time. Not part of the test suite (its name matches no test
 * pattern): run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() {
        AppHost host = new AppHost(true);
        host.start(MyActivity.class, null);
        host.advance(Duration.ofSeconds(Long.getLong("seconds", 60)));
        AppHost.stopBackend();
    }
}
