package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The branches a hirer's project lists rest on: a new post's draft and cancel, and the delete confirmation. */
@RunWith(RobolectricTestRunner.class)
public class HirerProjectRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void newPostCanBeDraftedOrCancelledInsteadOfPublished() {
        int id = Fixtures.user("employer", "Nora New");
        int first = HirerProjectJobsTest.project(id, "New one", "Created");
        int second = HirerProjectJobsTest.project(id, "New two", "Created");
        Fixtures.savedSession(id, "Employer", "Nora New");
        host.start(PostCreated.class, null);
        assertTrue(host.texts().toString(), host.shows("Previous") && !host.shows("Today"));
        host.tap("Draft");
        host.current(IconTabBar.class);
        assertEquals("Draft", HirerProjectJobsTest.state(first));
        host.start(PostCreated.class, null);
        assertFalse(host.texts().toString(), host.shows(" New one"));
        host.tap("Cancel");
        host.current(IconTabBar.class);
        assertEquals("Cancelled", HirerProjectJobsTest.state(second));
    }

    @Test
    public void deleteAsksFirstAndGoingBackKeepsTheProject() {
        int id = Fixtures.user("employer", "Kip Keeper");
        int kept = HirerProjectJobsTest.project(id, "Keep me", "Published");
        Fixtures.savedSession(id, "Employer", "Kip Keeper");
        host.start(MyActivity.class, null);
        host.drawer("Manage A Post");
        HirerProjectJobsTest.tapIn(host, DeletePost.class, "Delete");
        assertTrue(host.texts().toString(), host.shows("Are You Sure About the Selection?"));
        host.tap("No, I want to Go back");
        host.current(IconTabBar.class);
        assertEquals("Published", HirerProjectJobsTest.state(kept));
    }
}
