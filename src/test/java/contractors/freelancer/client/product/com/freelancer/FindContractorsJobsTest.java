package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** Finding contractors: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class FindContractorsJobsTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void hirerFindsLocalContractorsForTheSkillWhilePosting() {
        Spot at = hirer(host);
        int far = at.contractor("Pipe Pat", 8, at.city);
        int near = at.contractor("Pipe Pam", 2, at.city);
        int roofer = at.contractor("Roof Rob", 1, at.city);
        Fixtures.insert("UPDATE users SET occupation='Plumbing,Heating' WHERE id IN (?, ?)", far, near);
        Fixtures.insert("UPDATE users SET occupation='Roofing' WHERE id=?", roofer);
        host.tap("Plumbing");
        host.tap("Hire a local contractor");
        FeedList2 list = host.current(FeedList2.class);
        assertEquals(Arrays.asList("Pipe Pam", "Pipe Pat"), shown(list.findViewById(R.id.listview112), far, near, roofer));
        host.tap("Profile");
        host.current(WorkGallery2HC.class);
        assertTrue(host.texts().toString(), host.shows("Pipe Pam") && host.shows("Plumbing\nHeating"));
    }

    @Test
    public void hirerSearchesContractorsNearbyAndByCity() {
        Spot at = hirer(host);
        int mid = at.contractor("Mid Mo", 16, at.city);
        int near = at.contractor("Near Ned", 5, at.city);
        int out = at.contractor("Far Fay", 60, at.city);
        int other = at.contractor("Out Otto", 3, "Elsewhere");
        host.tap("Search");
        FindPlacesAndNearBy search = host.current(FindPlacesAndNearBy.class);
        assertEquals(Arrays.asList("Out Otto", "Near Ned", "Mid Mo"), shown(search.findViewById(R.id.listView112), mid, near, out, other));
        host.tap("By City");
        host.tap("Search");
        assertEquals(new TreeSet<>(Arrays.asList("Far Fay", "Mid Mo", "Near Ned")),
                new TreeSet<>(shown(search.findViewById(R.id.rating_list), mid, near, out, other)));
    }

    @Test
    public void hirerViewsAContractorsProfile() {
        Spot at = hirer(host);
        int ned = at.contractor("Near Ned", 5, at.city);
        int boss = Fixtures.user("employer", "Rater One");
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, 4, 'Good work', 'employer')", boss, ned);
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, 5, 'Great', 'employer')", boss, ned);
        int kitchen = Fixtures.insert("INSERT INTO albums(user_id, album_name) VALUES(?, 'Kitchen')", ned);
        Fixtures.insert("INSERT INTO albums(user_id, album_name) VALUES(?, 'Roof')", ned);
        Fixtures.insert("INSERT INTO images(user_id, album_id, url) VALUES(?, ?, 'sink.jpg')", ned, kitchen);
        host.tap("Search");
        host.tap("Profile");
        WorkGallery3H profile = host.current(WorkGallery3H.class);
        assertTrue(host.texts().toString(), host.shows("Near Ned") && host.shows("2 Reviews") && host.shows("Roof"));
        assertEquals(4.5f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(2, ((ListView) profile.findViewById(R.id.reviews_list)).getAdapter().getCount());
        ((View) AppHost.find(profile.getWindow().getDecorView(), "Kitchen").getParent()).findViewById(R.id.imageview).performClick();
        host.settle();
        GridView photos = host.current(GridViewActivityForEachWork.class).findViewById(R.id.gridView);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        host.settle();
        assertEquals("sink.jpg", host.current(StartGallery.class).shownUrl);
        host.back();
        host.back();
        host.tap("Reviews");
        host.current(ReviewsByEmployers.class);
        assertTrue(host.texts().toString(), host.shows(" Good work") && host.shows(" Great"));
        host.back();
        host.tap("Chat");
        assertEquals(Collections.singletonList(String.valueOf(ned)),
                host.current(ChatFragmentHolder.class).getIntent().getStringArrayListExtra("mSelectedIds"));
    }

    @Test
    public void hirerListsContractorsWithTheirRatingAndOpensOnesCompletedWorks() {
        Spot at = hirer(host);
        int rita = at.contractor("Rita Rated", 5, at.city);
        int sam = at.contractor("Sam Stars", 9, at.city);
        int boss = Fixtures.user("employer", "Rater One");
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, kind) VALUES(?, ?, 4, 'employer'), (?, ?, 5, 'employer'), (?, ?, 2, 'employer')",
                boss, rita, boss, rita, boss, sam);
        int fence = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Mend the fence', 'Completed')", boss);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status) VALUES(?, ?, ?, 'Completed')", fence, boss, sam);
        host.tap("Contractors");
        ListView list = host.current(RatingListView.class).findViewById(R.id.listview111);
        assertEquals(Arrays.asList("Rita Rated", "Sam Stars"), shown(list, rita, sam));
        List<Float> stars = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList(rita, sam).contains(((UserProfile) list.getItemAtPosition(i)).getUserId())) {
                stars.add(((RatingBar) list.getAdapter().getView(i, null, list).findViewById(R.id.ratingBar)).getRating());
                list.setSelection(i); // scrolls to the row, Sam's at the end
            }
        }
        assertEquals(Arrays.asList(4.5f, 2f), stars);
        host.settle();
        host.tapIn(" Sam Stars", R.id.view);
        assertEquals("1", ((TextView) host.current(UserView.class).findViewById(R.id.count_completed)).getText().toString());
        host.tap(R.id.count_completed);
        assertEquals(1, ((ListView) host.current(CompletedWorkView.class).findViewById(R.id.listview112)).getCount());
        assertTrue(host.texts().toString(), host.shows(" Mend the fence"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void nearbyContractorsOnAMapWithDistance() {
        Spot at = hirer(host);
        int near = at.contractor("Near Ned", 3, at.city);
        int mid = at.contractor("Mid Mo", 14, "Elsewhere");
        host.tap("Search");
        // Straight-line km and the time at the stand-in's 50 km/h, as the rows show them.
        List<String> distances = Arrays.asList(" 4 min", " 3.0 km", " 17 min", " 14.0 km");
        assertEquals(distances, distances(host.texts()));
        host.tap("Profile");
        host.back();
        FeedListHolder feeds = host.current(FeedListHolder.class);
        List<Fragment> tabs = feeds.getSupportFragmentManager().getFragments();
        assertEquals(Arrays.asList("Near Ned", "Mid Mo"), shown(tabs.get(0).getView().findViewById(R.id.listView112), near, mid));
        List<String> nearBy = new ArrayList<>();
        AppHost.collect(tabs.get(0).getView(), nearBy);
        assertEquals(distances, distances(nearBy));
        assertEquals(Arrays.asList("Near Ned"), shown(tabs.get(1).getView().findViewById(R.id.listview112), near, mid));
        host.tap("By City");
        host.tap("Map");
        MapsLocate locate = host.current(MapsLocate.class);
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) locate.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        host.settle();
        List<Marker> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals(at.lat + 3 / 111.2, markers.get(0).getPosition().latitude, 1e-6);
    }

    /** The driving times and distances among the texts, in order. */
    static List<String> distances(List<String> texts) {
        List<String> out = new ArrayList<>(texts);
        out.removeIf(t -> !t.matches(" [\\d.]+ (min|km)"));
        return out;
    }

    /** Signs in an employer placed alone (its own spot and city, far from other tests' rows) and opens the employer home. */
    static Spot hirer(AppHost host) {
        int me = Fixtures.user("employer", "Erin Employer");
        Spot spot = new Spot(-40 + me % 80, -170 + (me / 80) % 340, "Dunmore" + me);
        Fixtures.insert("UPDATE users SET city=?, latitude=?, longitude=? WHERE id=?", spot.city, spot.lat, spot.lng, me);
        Fixtures.savedSession(me, "Employer", "Erin Employer");
        host.start(MyActivity.class, null);
        host.current(IconTabBar.class);
        return spot;
    }

    /** Where a test's hirer lives. */
    static final class Spot {
        final double lat, lng;
        final String city;

        Spot(double lat, double lng, String city) {
            this.lat = lat;
            this.lng = lng;
            this.city = city;
        }

        /** A contractor the given km north of the hirer, in the given city. */
        int contractor(String name, double km, String inCity) {
            return Fixtures.insert("INSERT INTO users(user_name, user_user_name, user_email, user_phone, user_password, user_type,"
                    + " city, location, latitude, longitude) VALUES(?, ?, ?, '5550101', ?, 'contractor', ?, ?, ?, ?)",
                    name, name, name.replace(' ', '.') + System.nanoTime() + "@example.com", Fixtures.PASSWORD, inCity,
                    inCity + " Main St", lat + km / 111.2, lng);
        }
    }

    /** The names of the given users among a list's rows, in the list's order. */
    static List<String> shown(View list, int... ids) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = ((ListView) list).getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            UserProfile p = (UserProfile) rows.getItem(i);
            if (Arrays.stream(ids).anyMatch(id -> id == p.getUserId())) {
                out.add(p.getUserName());
            }
        }
        return out;
    }
}
