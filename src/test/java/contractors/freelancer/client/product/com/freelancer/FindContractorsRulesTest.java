package contractors.freelancer.client.product.com.freelancer;

import static contractors.freelancer.client.product.com.freelancer.FindContractorsJobsTest.hirer;
import static contractors.freelancer.client.product.com.freelancer.FindContractorsJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RatingBar;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Finding contractors: the rules the searches and the profile rest on. */
@RunWith(RobolectricTestRunner.class)
public class FindContractorsRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void distanceDialogSearchesTheChosenRadiusAndAnUntouchedOneKeeps25Km() {
        FindContractorsJobsTest.Spot at = hirer(host);
        int mid = at.contractor("Mid Mo", 16, at.city);
        int near = at.contractor("Near Ned", 5, at.city);
        host.tap("Search");
        FindPlacesAndNearBy search = host.current(FindPlacesAndNearBy.class);
        host.tap("Distance");
        host.tap("Apply");
        assertEquals(Arrays.asList("Near Ned", "Mid Mo"), shown(search.findViewById(R.id.listView112), mid, near));
        host.tap("Distance");
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.demo_3_seek_bar_2);
        bar.setProgress(10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.tap("Apply");
        assertEquals(Arrays.asList("Near Ned"), shown(search.findViewById(R.id.listView112), mid, near));
    }

    @Test
    public void cityTabFiltersByKeywordsAndTellsWhenNothingIsFound() {
        FindContractorsJobsTest.Spot at = hirer(host);
        int roofer = at.contractor("Near Ned", 5, at.city);
        int painter = at.contractor("Mid Mo", 16, at.city);
        Fixtures.insert("UPDATE users SET occupation='Roofing' WHERE id=?", roofer);
        host.tap("Search");
        FindPlacesAndNearBy search = host.current(FindPlacesAndNearBy.class);
        host.tap("By City");
        host.type(R.id.search_query, "roof");
        host.tap("Search");
        assertEquals(Arrays.asList("Near Ned"), shown(search.findViewById(R.id.rating_list), roofer, painter));
        host.type(R.id.autoCompleteTextView, "Nowhere");
        host.tap("Search");
        assertTrue(host.texts().toString(), host.shows("No results found"));
    }

    @Test
    public void profileRatingAveragesOnlyTheRatingsTheContractorReceived() {
        FindContractorsJobsTest.Spot at = hirer(host);
        int ned = at.contractor("Near Ned", 5, at.city);
        int boss = Fixtures.user("employer", "Rater One");
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, 2, 'Late', 'employer')", boss, ned);
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, 5, 'Neat', 'employer')", boss, ned);
        Fixtures.insert("INSERT INTO ratings(provider, receiver, val, comment, kind) VALUES(?, ?, 1, 'Slow payer', 'contractor')", ned, boss);
        host.drawer("Logout");
        host.tap("Work as a contractor");
        host.current(FindPlaces.class);
        host.type(R.id.autoCompleteTextView, at.city);
        host.tap("Search");
        host.tap("View profile");
        WorkGallery2HH profile = host.current(WorkGallery2HH.class);
        assertEquals(3.5f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertTrue(host.texts().toString(), host.shows("2 Reviews"));
    }
}
