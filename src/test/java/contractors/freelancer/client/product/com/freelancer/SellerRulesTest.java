package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules the property jobs rest on: what a property post needs, and which posts the lists show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SellerRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void propertyNeedsEveryFieldButTheLinkAndEachEmptyOneSaysSo() {
        int id = Fixtures.home(host, "Employer", "Val Vendor");
        host.tap("Sell/Rent");
        host.type(R.id.subject_line, "Barn");
        host.tap("Post property");
        assertEquals(Arrays.asList(null, "Please Enter Description!!!", "Number Of Bed Rooms!!!", "Number Of Bathrooms!!!", "Price Quotation!!!"),
                Arrays.asList(host.error(R.id.subject_line), host.error(R.id.description_line), host.error(R.id.bedroom_nos), host.error(R.id.bathroom_nos), host.error(R.id.price)));
        assertTrue(Fixtures.rows("SELECT id FROM projects WHERE hirer_id=?", id).isEmpty());
        host.type(R.id.description_line, "Old barn");
        host.type(R.id.bedroom_nos, "0");
        host.type(R.id.bathroom_nos, "1");
        host.type(R.id.price, "800");
        ((Spinner) host.current().findViewById(R.id.select_purpose)).setSelection(2);
        host.tap("Post property");
        host.current(SellPropertiesCreated.class);
        Map<String, Object> barn = Fixtures.rows("SELECT * FROM projects WHERE hirer_id=?", id).get(0);
        assertEquals(Arrays.asList("Sell", "Rent", "", "Created"),
                Arrays.asList(barn.get("POST_TYPE"), barn.get("PURPOSE"), barn.get("LINK"), barn.get("STATE")));
    }

    @Test
    public void propertyListsFollowTheChosenDistanceAndATypedCity() {
        int owner = Fixtures.user("employer", "Olive Owner");
        int me = Fixtures.user("employer", "Bea Buyer");
        double lat = -20 + me % 40;
        Fixtures.insert("UPDATE users SET city=?, latitude=?, longitude=60 WHERE id IN (?, ?)", "Lakeview" + me, lat, owner, me);
        int near = SellerJobsTest.property(owner, "Five km away", "Published");
        int mid = SellerJobsTest.property(owner, "Fifteen km away", "Published");
        Fixtures.insert("UPDATE projects SET latitude=?, longitude=60 WHERE id=?", lat + 5 / 111.2, near);
        Fixtures.insert("UPDATE projects SET latitude=?, longitude=60 WHERE id=?", lat + 15 / 111.2, mid);
        int elsewhere = Fixtures.user("employer", "Ed Elsewhere");
        Fixtures.insert("UPDATE users SET city=? WHERE id=?", "Hilltop" + me, elsewhere);
        SellerJobsTest.property(elsewhere, "Hill house", "Published");
        Fixtures.savedSession(me, "Employer", "Bea Buyer");
        host.start(MyActivity.class, null);
        host.drawer("Buy/Rent Properties");
        host.tap("Distance");
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.demo_3_seek_bar_2);
        bar.setProgress(10);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.tap("Apply");
        // Near by: the post within 10 km; in the city: both.
        List<String> texts = host.texts();
        assertEquals(texts.toString(), Arrays.asList(2, 1, 0), Arrays.asList(Collections.frequency(texts, " Five km away"),
                Collections.frequency(texts, " Fifteen km away"), Collections.frequency(texts, " Hill house")));
        host.tap("Change");
        host.type(R.id.city, "Hilltop" + me + ", IL");
        host.tap("Go");
        assertTrue(host.texts().toString(), host.shows(" Hill house"));
    }
}
