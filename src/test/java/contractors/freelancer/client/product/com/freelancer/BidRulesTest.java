package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/**
 * The rules the bid jobs rest on: the bid form's tax and blank-field branches, the distance search, a declined award,
 * the hirer's bid status.
 */
@RunWith(RobolectricTestRunner.class)
public class BidRulesTest {
    private final AppHost host = new AppHost(false);

    private static Map<String, Object> bidOn(int project) {
        return Fixtures.rows("SELECT * FROM bids WHERE project_id=?", project).get(0);
    }

    /** The picture on the "Bid status" button of the hirer's bid-count row for the project. */
    private static Bitmap bidStatus(AppHost host, String project) {
        ListView list = host.current().findViewById(R.id.list1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (project.contentEquals(((TextView) row.findViewById(R.id.project_name)).getText())) {
                return ((BitmapDrawable) row.findViewById(R.id.place_a_bid_button).getBackground().getCurrent()).getBitmap();
            }
        }
        throw new AssertionError(host.texts().toString());
    }

    private static Bitmap look(int drawable) {
        return ((BitmapDrawable) ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), drawable).getCurrent()).getBitmap();
    }

    @Test
    public void untaxedBidKeepsThePriceAndAnUpdateWithABlankFieldChangesNothing() {
        int h = Fixtures.user("employer", "Tess Hirer");
        int p = BidJobsTest.project(h, "Fix the brakes", "Mechanics", null, "Squeaky.");
        Fixtures.home(host, "Contractor", "Ted Driver");
        host.tap("Mechanics");
        host.tap(" Fix the brakes");
        host.type(R.id.biddingPrice, "120");
        host.tap(R.id.radioNo);
        host.type(R.id.biddingDays, "1");
        host.type(R.id.bid_line, "Clean car");
        host.type(R.id.skill_line, "Driving");
        host.type(R.id.milestone_line, "On arrival");
        host.type(R.id.question_line, "How many bags?");
        host.tap("Place bid");
        Map<String, Object> bid = bidOn(p);
        assertEquals(Arrays.asList("120.0", "No", "0.0"), Arrays.asList(bid.get("BIDDING_PRICE"), bid.get("TAXABLE"), bid.get("TAX_PERCENT")));
        host.back();
        host.tap("Mechanics");
        host.tap(" Fix the brakes");
        host.type(R.id.biddingPrice, "999");
        host.type(R.id.bid_line, " ");
        host.tap("Update bid");
        bid = bidOn(p);
        assertEquals(Arrays.asList("120.0", "Clean car"), Arrays.asList(bid.get("BIDDING_PRICE"), bid.get("BID_PROPOSAL")));
    }

    @Test
    public void nearMeListsOnlyJobsWithinTheDefaultDistance() {
        int h = Fixtures.user("employer", "Ivy Hirer");
        int near = BidJobsTest.project(h, "Prune the hedge", "Cleaning", "Nearton", "Short hedge.");
        int far = BidJobsTest.project(h, "Prune the orchard", "Cleaning", "Farton", "Many trees.");
        Fixtures.insert("UPDATE projects SET latitude=?, longitude=150.0 WHERE id=?", -30.1, near);
        Fixtures.insert("UPDATE projects SET latitude=?, longitude=150.0 WHERE id=?", -31.0, far);
        int c = Fixtures.home(host, "Contractor", "Gil Gardener");
        Fixtures.insert("UPDATE users SET latitude=-30.0, longitude=150.0, city='Midtown' WHERE id=?", c);
        host.tap("View all projects");
        host.tap(R.id.settings);
        host.tap("Apply");
        assertTrue(host.texts().toString(), host.shows(" Prune the hedge") && !host.shows(" Prune the orchard"));
    }

    @Test
    public void declinedAwardNotifiesTheHirerAndReopensTheBidList() {
        int h = Fixtures.user("employer", "Nora Hirer");
        int other = Fixtures.user("contractor", "Olga Other");
        int c = Fixtures.user("contractor", "Dan Declines");
        int p = BidJobsTest.project(h, "Sand the floor", "House Maintenance", null, "Oak.");
        BidJobsTest.bid(p, other, "500");
        BidJobsTest.awarded(p, h, c);
        Fixtures.insert("INSERT INTO notifications(user_id, user_type, notification, type, project_id)"
                + " VALUES(?, 'contractor', 'You were awarded Sand the floor', 'Award', ?)", c, p);
        Fixtures.savedSession(c, "Contractor", "Dan Declines");
        host.start(MyActivity.class, null);
        host.tap(R.id.testAction);
        host.tap("You were awarded Sand the floor");
        host.current(AwardedWorkActivity.class);
        host.tap("Decline");
        assertEquals("Rejected", Fixtures.rows("SELECT contractor_status FROM assignments WHERE project_id=?", p).get(0).get("CONTRACTOR_STATUS"));
        assertEquals(1, Fixtures.rows("SELECT id FROM notifications WHERE user_id=? AND notification='Sand the floor was rejected'", h).size());
        Fixtures.savedSession(h, "Employer", "Nora Hirer");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item5);
        host.tap(" Sand the floor");
        assertTrue(host.current(Response.class).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContractorResponse);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void hirerSeesTheBidStatusTurnOnlyOnceABidIsAwarded() {
        int ann = Fixtures.user("contractor", "Ann Able");
        int ben = Fixtures.user("contractor", "Ben Baker");
        int h = Fixtures.home(host, "Employer", "Hugh Hirer");
        int patio = BidJobsTest.project(h, "Lay the patio", "Masonry", null, "Slabs.");
        int fence = BidJobsTest.project(h, "Paint the fence", "Painting", null, "White.");
        BidJobsTest.project(h, "Mow the lawn", "Gardening", null, "Short.");
        BidJobsTest.bid(patio, ann, "300");
        BidJobsTest.bid(patio, ben, "320");
        BidJobsTest.bid(fence, ann, "80");
        host.tap(R.id.action_item5);
        host.tap(" Lay the patio");
        host.tap("Award");
        host.tap("Yes, I want to Award Now!");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item5);
        assertTrue(bidStatus(host, " Lay the patio").sameAs(look(R.drawable.custom_button19)));
        assertTrue(bidStatus(host, " Paint the fence").sameAs(look(R.drawable.custom_button7)));
        assertTrue(bidStatus(host, " Mow the lawn").sameAs(look(R.drawable.custom_button7)));
    }
}
