package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Bids and awards, one test per job: browse jobs, bid, award, report, awarded work, own bids. */
@RunWith(RobolectricTestRunner.class)
public class BidJobsTest {
    private final AppHost host = new AppHost(false);

    /** A published project of the hirer (in the given city, or the hirer's); returns its id. */
    static int project(int hirer, String title, String skill, String city, String description) {
        return Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, skills, budget, days, state,"
                + " expiry_date, post_type, post_date, city) VALUES(?, ?, ?, ?, '200', '3', 'Published', '2030-01-01', ?,"
                + " '01/01/2026', ?)", hirer, title, description, skill, skill, city);
    }

    static int bid(int project, int bidder, String price) {
        return Fixtures.insert("INSERT INTO bids(project_id, bidder_id, bidding_price, bidding_days, bid_proposal, \"bid_Skills\","
                + " bid_milestone, bid_question, tax_percent, taxable, \"bid_Status\") VALUES(?, ?, ?, '2', 'Proposal', 'Skill',"
                + " 'Milestone', 'Question', '0', 'No', 'Bid Placed')", project, bidder, price);
    }

    /** The project awarded to the bidder, waiting for the bidder's answer (as assign_project leaves it). */
    static void awarded(int project, int hirer, int bidder) {
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, bid_id, status, contractor_status)"
                + " VALUES(?, ?, ?, ?, 'Awarded', 'Awaiting')", project, hirer, bidder, bid(project, bidder, "100"));
        Fixtures.insert("UPDATE projects SET state='Awarded' WHERE id=?", project);
    }

    private static Map<String, Object> one(String sql, Object... args) {
        List<Map<String, Object>> rows = Fixtures.rows(sql, args);
        assertEquals(rows.toString(), 1, rows.size());
        return rows.get(0);
    }

    // 41 (a tall screen shows both rows of the city list)
    @Test
    @Config(qualifiers = "h1200dp")
    public void contractorBrowsesJobsByCategoryAndCityAndReadsTheFullDescription() {
        int h = Fixtures.user("employer", "Hana Hirer");
        project(h, "Unblock the drain", "Plumbing", "Ogdenville", "The\nsink\nand\nthe\nbath\ndrain");
        project(h, "Rewire the garage", "Electrical", "Shelbyville", "Six outlets.");
        int c = Fixtures.home(host, "Contractor", "Cole Contractor");
        Fixtures.insert("UPDATE users SET city='Ogdenville' WHERE id=?", c);
        host.tap("Electrical");
        host.current(PostedProjects.class);
        assertTrue(host.texts().toString(), host.shows(" Rewire the garage") && !host.shows(" Unblock the drain"));
        // 14 km north of the hirer: the map's way at the distance stand-in's 50 km/h.
        Fixtures.insert("UPDATE users SET latitude=? WHERE id=?", 40 + 14 / 111.19, c);
        host.tapIn(" Rewire the garage", R.id.m_location);
        host.current(MapsDistanceAndDuration.class);
        assertTrue(host.texts().toString(), host.shows("Distance= 14 kilometers") && host.shows("Duration= 0 hr 16 mins"));
        host.back();
        host.back();
        host.tap("View all projects");
        assertTrue(host.texts().toString(), host.shows(" Unblock the drain") && !host.shows(" Rewire the garage"));
        host.tap("By City");
        host.tap(R.id.change);
        host.type(R.id.city, "Shelbyville, IL");
        host.tap(R.id.go);
        assertTrue(host.texts().toString(), host.shows(" Rewire the garage"));
        assertEquals(1, ((ListView) host.current().findViewById(R.id.listview112)).getCount());
        assertFalse(host.row(" Rewire the garage").findViewById(R.id.place_a_bid_button).isFocusable());
        host.tap("See more");
        host.current(ViewMore.class);
        assertTrue(host.texts().toString(), host.shows("The\nsink\nand\nthe\nbath\ndrain"));
    }

    // 42
    @Test
    public void contractorPlacesABidSeesTheHirerAndUpdatesTheBid() {
        int h = Fixtures.user("employer", "Hugo Hirer");
        Fixtures.insert("UPDATE users SET description='Hiring tow trucks' WHERE id=?", h);
        Fixtures.insert("INSERT INTO albums(user_id, album_name, url) VALUES(?, 'Trucks', 'truck.jpg')", h);
        int p = project(h, "Tow my van", "Towing", null, "Stuck on the hill.");
        int c = Fixtures.home(host, "Contractor", "Tara Tower");
        host.tap("Towing");
        host.tap(" Tow my van");
        // Hugo has no picture: the bundled one shows.
        host.advance(Duration.ofSeconds(1));
        BitmapDrawable hirerPicture = (BitmapDrawable) ((ImageView) host.current().findViewById(R.id.circleView)).getDrawable();
        assertNotNull(hirerPicture.getBitmap());
        host.tap("View hirer details");
        assertTrue(host.texts().toString(), host.shows("Hiring tow trucks"));
        assertEquals(1, ((GridView) host.current().findViewById(R.id.gridView)).getCount());
        host.back();
        host.tap(" Tow my van");
        host.type(R.id.tax_percent, "");
        host.type(R.id.biddingPrice, ".");
        host.type(R.id.biddingPrice, "200");
        host.type(R.id.tax_percent, "5");
        host.type(R.id.biddingDays, "2");
        host.type(R.id.bid_line, "I tow vans");
        host.type(R.id.skill_line, "Towing");
        host.type(R.id.milestone_line, "On delivery");
        host.tap("Place bid");
        assertTrue(Fixtures.rows("SELECT id FROM bids WHERE project_id=?", p).isEmpty());
        host.type(R.id.question_line, "Which hill?");
        host.tap("Place bid");
        host.current(SuccessActivity.class);
        host.advance(Duration.ofSeconds(3));
        host.current(IconTabBarC.class);
        Map<String, Object> bid = one("SELECT * FROM bids WHERE project_id=?", p);
        assertEquals(Arrays.asList(c, "210.0", "5", "Yes", "Which hill?"), Arrays.asList(bid.get("BIDDER_ID"),
                bid.get("BIDDING_PRICE"), bid.get("TAX_PERCENT"), bid.get("TAXABLE"), bid.get("BID_QUESTION")));
        host.tap("Towing");
        host.tap(" Tow my van");
        assertTrue(host.texts().toString(), host.shows("Update your bid") && host.shows("I tow vans") && host.shows("200.0"));
        host.type(R.id.biddingPrice, "250");
        host.type(R.id.biddingDays, "");
        host.tap("Update bid");
        host.current(PostABidActivity.class);
        assertEquals("Please Enter Days!!!", host.error(R.id.biddingDays));
        host.type(R.id.biddingDays, "4");
        host.tap("Update bid");
        host.current(SuccessActivity.class);
        bid = one("SELECT * FROM bids WHERE project_id=?", p);
        assertEquals(Arrays.asList("262.5", "5", "4"), Arrays.asList(bid.get("BIDDING_PRICE"), bid.get("TAX_PERCENT"), bid.get("BIDDING_DAYS")));
    }

    // 17 (a tall screen shows both bids)
    @Test
    @Config(qualifiers = "h1200dp")
    public void hirerSeesBidCountsAndAwardsOneBidderWhomTheOthersSeeAwarded() {
        int alice = Fixtures.user("contractor", "Alice Able");
        int bob = Fixtures.user("contractor", "Bob Baker");
        int h = Fixtures.home(host, "Employer", "Hedda Hirer");
        int p = project(h, "Fix the porch", "Carpentry", null, "Loose boards.");
        int q = project(h, "Clean the yard", "Cleaning", null, "Leaves.");
        bid(p, alice, "150");
        bid(p, bob, "170");
        bid(q, bob, "90");
        host.tap(R.id.action_item5);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(" Fix the porch", " 2", " Clean the yard", " 1")));
        host.tap(" Fix the porch");
        host.tapIn(" Alice Able", R.id.award);
        host.tap("No, I want to Go back");
        assertTrue(Fixtures.rows("SELECT id FROM products WHERE project_id=? UNION ALL SELECT id FROM assignments WHERE project_id=?"
                + " UNION ALL SELECT id FROM pushes WHERE email=?", p, p, Fixtures.email(alice)).isEmpty());
        host.tap(R.id.action_item5);
        host.tap(" Fix the porch");
        host.tapIn(" Bob Baker", R.id.award);
        host.tap("Yes, I want to Award Now!");
        host.current(Response.class);
        assertTrue(host.texts().toString(), host.shows("Fix the porch") && host.shows("Bob Baker"));
        assertEquals(bob, one("SELECT assignee_id FROM assignments WHERE project_id=? AND status='Awarded'", p).get("ASSIGNEE_ID"));
        assertEquals(bob, one("SELECT payee FROM products WHERE project_id=?", p).get("PAYEE"));
        one("SELECT id FROM pushes WHERE email=?", Fixtures.email(bob));
        Fixtures.savedSession(alice, "Contractor", "Alice Able");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item_c5);
        assertTrue(host.texts().toString(), host.shows(" Fix the porch") && host.shows(" Awarded"));
    }

    // 18 (a tall screen shows both bids)
    @Test
    @Config(qualifiers = "h1200dp")
    public void hirerReportsABid() {
        int c = Fixtures.user("contractor", "Rex Roofer");
        int d = Fixtures.user("contractor", "Dina Dormer");
        int h = Fixtures.home(host, "Employer", "Hal Hirer");
        int p = project(h, "Patch the roof", "Roofing", null, "Rain gets in.");
        bid(p, c, "300");
        bid(p, d, "280");
        host.tap(R.id.action_item5);
        host.tap(" Patch the roof");
        assertEquals("Chat", ((TextView) host.row(" Rex Roofer").findViewById(R.id.retract)).getText().toString());
        host.tapIn(" Rex Roofer", R.id.update);
        assertTrue(host.texts().toString(), host.shows("Rex Roofer") && !host.shows("Dina Dormer"));
        host.tap("Send report");
        assertTrue(Fixtures.rows("SELECT id FROM reports WHERE user_id=?", String.valueOf(h)).isEmpty());
        host.type(R.id.query_tv, "Rude bid");
        host.tap("Send report");
        host.current(SuccessActivity3.class);
        Map<String, Object> report = one("SELECT * FROM reports WHERE user_id=?", String.valueOf(h));
        assertEquals(Arrays.asList("bid", "Rude bid", "Rex Roofer", "Patch the roof"), Arrays.asList(report.get("KIND"),
                report.get("QUERY"), report.get("BIDDER_NAME"), report.get("PROJECT_NAME")));
    }

    // 43
    @Test
    public void contractorReportsAJobPost() {
        int h = Fixtures.user("employer", "Hope Hirer");
        project(h, "Paint the barn", "Painting", null, "Red.");
        int c = Fixtures.home(host, "Contractor", "Pia Painter");
        host.tap("Painting");
        host.tap(" Paint the barn");
        host.tap("Report this post");
        host.tap("Send report");
        assertTrue(Fixtures.rows("SELECT id FROM reports WHERE user_id=?", String.valueOf(c)).isEmpty());
        host.type(R.id.query_tv, "Fake job");
        host.tap("Send report");
        host.current(SuccessActivity3.class);
        Map<String, Object> report = one("SELECT * FROM reports WHERE user_id=?", String.valueOf(c));
        assertEquals(Arrays.asList("post", "Fake job", "Paint the barn", Fixtures.email(h)), Arrays.asList(report.get("KIND"),
                report.get("QUERY"), report.get("PROJECT_NAME"), report.get("EMPLOYER_EMAIL")));
    }

    // 46
    @Test
    public void contractorSeesAwardedWorkFilesAcceptsOneAndChatsWithTheHirer() {
        int h = Fixtures.user("employer", "Hilda Hirer");
        int gate = project(h, "Fix a gate", "Carpentry", null, "Hinge.");
        int shed = project(h, "Build a shed", "Carpentry", null, "Wood.");
        Fixtures.insert("INSERT INTO project_files(project_id, hirer_id, name, url) VALUES(?, ?, 'plan.jpg', 'http://127.0.0.1:9/plan.jpg')", shed, h);
        int c = Fixtures.home(host, "Contractor", "Carl Carpenter");
        awarded(gate, h, c);
        awarded(shed, h, c);
        host.tap(R.id.action_item_c3);
        host.tap("Attachments");
        assertEquals(1, ((GridView) host.current(AttachedFilesGridForAwardedWorks.class).findViewById(R.id.gridView)).getCount());
        host.back();
        host.tap(R.id.action_item_c3);
        host.tap("Accept");
        host.current(SuccessActivity10.class);
        assertEquals("Accepted", one("SELECT contractor_status FROM assignments WHERE project_id=?", shed).get("CONTRACTOR_STATUS"));
        one("SELECT id FROM notifications WHERE user_id=? AND notification='Build a shed was accepted'", h);
        host.advance(Duration.ofSeconds(3));
        host.tap(R.id.action_item_c3);
        assertTrue(host.texts().toString(), host.shows("Fix a gate") && !host.shows("Build a shed"));
        host.tap("Chat");
        host.current(ChatFragmentHolderC.class);
        one("SELECT id FROM chat_users WHERE user_id=? AND receiver_id=?", h, c);
    }

    // 52
    @Test
    public void contractorSeesOwnBidsWorksAndEarnings() {
        int h = Fixtures.user("employer", "Hank Hirer");
        int other = Fixtures.user("contractor", "Otto Other");
        int tap = project(h, "Fix the tap", "Plumbing", null, "Drips.");
        int bath = project(h, "Tile the bath", "House Maintenance", null, "White tiles.");
        int c = Fixtures.home(host, "Contractor", "Mia Mason");
        bid(tap, c, "80");
        bid(tap, other, "90");
        awarded(bath, h, c);
        Fixtures.insert("UPDATE assignments SET status='Ongoing', contractor_status='Accepted' WHERE project_id=?", bath);
        Fixtures.insert("UPDATE projects SET state='Ongoing' WHERE id=?", bath);
        Fixtures.insert("INSERT INTO milestones(project_id, hirer_id, payee, description, milestone_amt, status, \"paymentDate\")"
                + " VALUES(?, ?, ?, 'Tiles bought', 150, 'Paid', '2026-02-01')", bath, h, c);
        host.tap(R.id.action_item_c5);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(" Fix the tap", " Published", " Tile the bath", " Ongoing")));
        host.tap("Retract bid");
        assertFalse(host.texts().toString(), host.shows(" Fix the tap"));
        assertEquals(other, one("SELECT bidder_id FROM bids WHERE project_id=?", tap).get("BIDDER_ID"));
        host.tap(R.id.action_item_c4);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(" Tiles bought", " Hank Hirer")));
        host.drawer("My Works");
        host.tap("See your works");
        host.current(Works.class);
        assertTrue(host.texts().toString(), host.shows(" Tile the bath"));
    }
}
