package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Sellers, wholesalers and properties, one test per job: 32, 33, 53, 34 and 35. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SellerJobsTest {
    private final AppHost host = new AppHost(false);

    /** The device's geocoder: the street and town of any position (Robolectric's finds none). */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "1 Main St");
            a.setLocality("Rivertown");
            return Collections.singletonList(a);
        }
    }

    // 32
    @Test
    @Config(shadows = Places.class)
    public void guestBrowsesSellersNearByViewsPortfolioAndReviewsAndChats() {
        int near = seller("Nia Near", 0.01), far = seller("Fay Far", 1);
        int kitchen = Fixtures.insert("INSERT INTO albums(user_id, album_name) VALUES(?, 'Kitchen')", near);
        Fixtures.insert("INSERT INTO images(user_id, album_id, url) VALUES(?, ?, 'sink.jpg')", near, kitchen);
        rate(Fixtures.user("contractor", "Bo Buyer"), near, 5, "Good stock", "seller");
        rate(Fixtures.user("employer", "Em Boss"), near, 3, "Not a seller review", "employer");
        device(-20 + near % 40, 100);
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("Buy / sell");
        assertEquals(Arrays.asList("Nia Near"), sellers(host.current().findViewById(R.id.listView112), near, far));
        host.tap("Nia Near");
        host.current(DraftDemo3AA.class);
        assertTrue(host.texts().toString(), host.shows("1 Reviews") && host.shows("Kitchen"));
        assertEquals(4f, stars(), 0.01f);
        host.tap("Projects");
        host.tap("Kitchen");
        assertEquals(1, ((GridView) host.current(AlbumImagesForEachWork4.class).findViewById(R.id.gridView)).getCount());
        host.back();
        host.back();
        host.tap("Reviews");
        assertTrue(host.texts().toString(), host.shows(" Good stock") && !host.shows(" Not a seller review"));
        host.back();
        host.back();
        host.tapIn("Nia Near", R.id.chat);
        assertEquals(Collections.singletonList(String.valueOf(near)),
                host.current(ChatFragmentHolder.class).getIntent().getStringArrayListExtra("mSelectedIds"));
    }

    // 33: buyers rate a seller they open from a sellers list; the seller's own profile rates no one.
    @Test
    public void buyersRateASellerAndTheSellersProfileShowsTheAverage() {
        int seller = Fixtures.user("seller", "Rae Rated");
        int lamps = Fixtures.insert("INSERT INTO albums(user_id, album_name, url) VALUES(?, 'Lamps', 'l.png')", seller);
        Fixtures.insert("INSERT INTO images(user_id, album_id, url) VALUES(?, ?, 'lamp1.png')", seller, lamps);
        int boss = Fixtures.home(host, "Employer", "Em Boss");
        host.tap("Sellers");
        host.tap("By City");
        host.tap("Rae Rated");
        submitRating(5, "Great lamps");
        host.current(IconTabBar.class);
        int buyer = Fixtures.home(host, "Contractor", "Bo Buyer");
        host.drawer("Wholesaler");
        host.tap("By City");
        host.tap("Rae Rated");
        assertTrue(host.texts().toString(), host.shows("1 Reviews"));
        assertEquals(5f, stars(), 0.01f);
        ((GridView) host.current().findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        host.settle();
        assertEquals(Collections.singletonList("lamp1.png"), host.current(StartGallery.class).urls);
        host.back();
        submitRating(3, "Slow");
        assertEquals("[{PROVIDER=" + boss + ", RECEIVER=" + seller + ", VAL=5.0}, {PROVIDER=" + buyer + ", RECEIVER=" + seller + ", VAL=3.0}]",
                Fixtures.rows("SELECT provider, receiver, val FROM ratings WHERE receiver=? ORDER BY id", seller).toString());
        sellerHome(seller, "Rae Rated");
        host.tap(R.id.action_item_s1);
        assertTrue(host.texts().toString(), host.shows("2 Reviews") && !host.shows("Rate seller"));
        assertEquals(4f, stars(), 0.01f);
    }

    // 53
    @Test
    public void sellerHomeListsTheSellersAndTheSellersOwnProfileAndAlbums() {
        int other = Fixtures.user("seller", "Oz Other");
        int me = Fixtures.user("seller", "Mae Maker");
        Fixtures.insert("INSERT INTO seller_posts(contractor_id, business, min1, max1) VALUES(?, 'Lamps and lights', '10', '90')", me);
        Fixtures.insert("INSERT INTO albums(user_id, album_name, url) VALUES(?, 'Lamps', 'l.png'), (?, 'Shades', 's.png')", me, me);
        sellerHome(me, "Mae Maker");
        assertTrue(host.texts().toString(), host.shows("Oz Other") && host.shows("Mae Maker") && host.shows("Lamps and lights"));
        host.tap(R.id.action_item_s1);
        assertTrue(host.texts().toString(), host.shows("Mae Maker") && host.shows("seller"));
        assertEquals(2, ((GridView) host.current().findViewById(R.id.gridView)).getCount());
    }

    // 34
    @Test
    public void hirerPostsAPropertyWithPhotosAndPublishesIt() throws Exception {
        int id = Fixtures.home(host, "Employer", "Pia Property");
        host.tap("Sell/Rent");
        host.type(R.id.subject_line, "Cottage by the lake");
        host.type(R.id.description_line, "Two floors");
        host.type(R.id.bedroom_nos, "3");
        host.type(R.id.bathroom_nos, "2");
        host.type(R.id.price, "250000");
        String front = HirerProjectJobsTest.attach(host, "Add photo 1"), garden = HirerProjectJobsTest.attach(host, "Add photo 2");
        host.tap("Post property");
        host.current(SellPropertiesCreated.class);
        assertTrue(host.texts().toString(), host.shows(" Cottage by the lake") && host.shows(" 250000"));
        int p = (Integer) Fixtures.rows("SELECT id FROM projects WHERE hirer_id=? AND post_type='Sell'", id).get(0).get("ID");
        host.await(() -> Fixtures.rows("SELECT url FROM project_files WHERE project_id=?", p).size() == 2);
        String files = Fixtures.rows("SELECT url FROM project_files WHERE project_id=?", p).toString();
        assertTrue(files, files.contains(front) && files.contains(garden));
        host.tapIn(" Cottage by the lake", R.id.attach);
        assertEquals(2, ((GridView) host.current(AttachedFilesGridForPostCreatedSell.class).findViewById(R.id.gridView)).getCount());
        host.back();
        host.tap("Publish");
        assertEquals("Published", Fixtures.rows("SELECT state FROM projects WHERE id=?", p).get(0).get("STATE"));
        host.advance(Duration.ofSeconds(5));
        host.current(IconTabBar.class);
    }

    // 35
    @Test
    public void hirerBrowsesPropertiesNearByAndInTheCityViewsPhotosAndCallsAndChatsWithTheOwners() {
        int owner = Fixtures.user("employer", "Olive Owner");
        int other = Fixtures.user("employer", "Otto Owner");
        int me = Fixtures.user("employer", "Bea Buyer");
        String city = "Lakeview" + me;
        Fixtures.insert("UPDATE users SET city=?, latitude=?, longitude=-120, location='1 Lake Rd', user_phone='5550177' WHERE id IN (?, ?, ?)",
                city, -20 + me % 40, owner, other, me);
        int cottage = property(owner, "Cottage by the lake", "Published");
        // Far off in the same city: only the city list (Buy_Rent_Properties) has it.
        Fixtures.insert("UPDATE projects SET latitude=60 WHERE id=?", property(other, "Barn by the hill", "Published"));
        property(owner, "Flat downtown", "Published");
        property(owner, "Not yet published", "Created");
        Fixtures.insert("INSERT INTO project_files(project_id, hirer_id, name, url) VALUES(?, ?, 'No', 'a.jpg'), (?, ?, 'No', 'b.jpg')",
                cottage, owner, cottage, owner);
        Fixtures.savedSession(me, "Employer", "Bea Buyer");
        host.start(MyActivity.class, null);
        host.drawer("Buy/Rent Properties");
        List<String> texts = host.texts();
        assertEquals(texts.toString(), 2, Collections.frequency(texts, " Cottage by the lake"));
        assertEquals(texts.toString(), 2, Collections.frequency(texts, " Flat downtown"));
        assertFalse(texts.toString(), texts.contains(" Not yet published"));
        host.tap(" Cottage by the lake");
        assertTrue(host.texts().toString(), host.shows("250000 CAD") && host.shows("Olive Owner") && host.shows("Two floors"));
        ViewPager photos = (ViewPager) ((ViewGroup) host.current().findViewById(R.id.imageSlider)).getChildAt(0);
        assertEquals(2, photos.getAdapter().getCount());
        host.tap("Call");
        assertEquals(Uri.parse("tel:5550177"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        host.tap("View profile");
        host.tap("Chat");
        assertEquals(Collections.singletonList(String.valueOf(owner)), chat(ChatFragmentHolder.class, "Is the cottage free?"));
        host.start(MyActivity.class, null);
        host.drawer("Buy/Rent Properties");
        host.tapIn(" Barn by the hill", R.id.chat);
        assertEquals(Collections.singletonList(String.valueOf(other)), chat(ChatFragmentHolderC.class, "Is the barn free?"));
        ownerReads(owner, "Olive Owner", "Bea Buyer: Is the cottage free?");
        ownerReads(other, "Otto Owner", "Bea Buyer: Is the barn free?");
    }

    /** On the chat screen: writes the message; the ids of whom the chat is with. */
    private List<String> chat(Class<? extends Activity> screen, String message) {
        List<String> with = host.current(screen).getIntent().getStringArrayListExtra("mSelectedIds");
        host.type(R.id.edittext_group_chat_message, message);
        host.tap(R.id.button_group_chat_send);
        return with;
    }

    /** The owner's chat with the buyer shows the buyer's one message to the owner. */
    private void ownerReads(int owner, String name, String message) {
        Fixtures.savedSession(owner, "Employer", name);
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item2);
        host.tap("Bea Buyer");
        List<String> texts = host.texts();
        assertEquals(texts.toString(), Collections.singletonList(message), texts.stream().filter(t -> t.startsWith("Bea Buyer: ")).collect(Collectors.toList()));
    }

    // 35 from the role picker (a job seeker's start shows it): the chat from "By City" registers the
    // buyer, not the owner twice, as the owner's chat partner.
    @Test
    public void signedInBuyerChatsWithAnOwnerFromTheRolePickersProperties() {
        int owner = Fixtures.user("employer", "Olive Owner");
        int me = Fixtures.user("jobs", "Bea Buyer");
        Fixtures.insert("UPDATE users SET city=? WHERE id IN (?, ?)", "Lakeview" + me, owner, me);
        Fixtures.insert("UPDATE projects SET latitude=60 WHERE id=?", property(owner, "Cottage by the lake", "Published"));
        Fixtures.savedSession(me, "jobs", "Bea Buyer");
        host.start(MyActivity.class, null);
        host.tap("View properties");
        host.tapIn(" Cottage by the lake", R.id.chat);
        host.current(ChatFragmentHolderC.class);
        assertEquals("[{USER_ID=" + me + "}]", Fixtures.rows("SELECT user_id FROM chat_users WHERE receiver_id=?", owner).toString());
    }

    // 35, signed out: the role picker's "View properties", for a user with no saved location; a
    // post found by city opens
    @Test
    public void guestViewsPropertiesFromTheRolePicker() {
        int owner = Fixtures.user("employer", "Otto Owner");
        Fixtures.insert("UPDATE users SET latitude=?, longitude=60 WHERE id=?", -20 + owner % 40, owner);
        Fixtures.insert("UPDATE projects SET city=? WHERE id=?", "Barnton" + owner, property(owner, "Barn by the road", "Published"));
        property(owner, "Loft uptown", "Published");
        device(-20 + owner % 40, 60);
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("View properties");
        host.current(PropertiesSellActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), host.shows("Near By") && host.shows("By City")
                && texts.contains(" Barn by the road") && texts.contains(" Loft uptown"));
        host.tap("By City");
        View byCity = host.current(PropertiesSellActivity.class).tabs[1].getView();
        ((EditText) byCity.findViewById(R.id.city)).setText("Barnton" + owner);
        byCity.findViewById(R.id.go).performClick();
        host.settle();
        ListView found = byCity.findViewById(R.id.listview112);
        assertEquals(1, found.getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        host.settle();
        host.current(PropertySellerProfileActivity.class);
        assertTrue(host.texts().toString(), host.shows("Barn by the road"));
    }

    static int property(int owner, String title, String state) {
        return Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, days, post_date, post_type, bedroom, bathroom,"
                + " price, link, purpose, state) VALUES(?, ?, 'Two floors', '7', '01/01/2026', 'Sell', '3', '2', '250000', '', 'Sell', ?)",
                owner, title, state);
    }

    private static void rate(int provider, int receiver, int stars, String comment, String kind) {
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, ?, ?, ?)", provider, receiver, stars, comment, kind);
    }

    /** The seller's saved session and the seller's home, past the location screen. */
    private void sellerHome(int id, String name) {
        Fixtures.savedSession(id, "seller", name);
        host.start(MyActivity.class, null);
        host.tap("Continue");
        host.current(IconTabBarWS.class);
    }

    /** On the seller's profile: rates her. */
    private void submitRating(int stars, String comment) {
        host.tap("Rate seller");
        ((RatingBar) host.current().findViewById(R.id.ratingBar)).setRating(stars);
        host.type(R.id.feedbackC, comment);
        host.tap("Submit rating");
        host.advance(Duration.ofSeconds(3));
    }

    private float stars() {
        return ((RatingBar) host.current().findViewById(R.id.ratingBar)).getRating();
    }

    /** A seller the given degrees of latitude north of the device of test 32 (one degree is 111 km). */
    private int seller(String name, double north) {
        int id = Fixtures.user("seller", name);
        Fixtures.insert("UPDATE users SET latitude=?, longitude=100, location='Main St' WHERE id=?", -20 + id % 40 + north, id);
        return id;
    }

    /** The device knows its position (GPS). */
    private static void device(double latitude, double longitude) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(latitude);
        at.setLongitude(longitude);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    /** The names of the given sellers among a seller list's rows, in the list's order. */
    private static List<String> sellers(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            JobsApplier s = (JobsApplier) rows.getItem(i);
            if (Arrays.stream(ids).anyMatch(id -> id == s.user_id)) {
                out.add(s.user_name);
            }
        }
        return out;
    }
}
