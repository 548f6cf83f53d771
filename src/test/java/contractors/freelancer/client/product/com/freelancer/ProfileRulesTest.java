package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The checks the profile jobs rest on: what a blank field or a missing picture leaves unsaved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ProfileRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void blankDescriptionAndAlbumWithoutPictureSaveNothing() {
        int id = Fixtures.home(host, "Contractor", "Bea Blank");
        profile();
        host.tap("Edit profile");
        host.type(R.id.profile_description, "   ");
        host.tap("Save description");
        assertEquals("Please Enter Description!!!", host.error(R.id.profile_description));
        profile();
        host.tap("Add album");
        host.type(R.id.album_name, "Fences");
        host.tap("Upload");
        assertEquals("Please Select An Image And retry", host.toast());
        assertTrue(host.shows("Choose picture"));
        assertNull(Fixtures.rows("SELECT description FROM users WHERE id=?", id).get(0).get("DESCRIPTION"));
        assertEquals(0, Fixtures.rows("SELECT id FROM albums WHERE user_id=?", id).size());
    }

    /** SellerActivity is reached by no screen of the first commit: it starts as its own code expects. */
    @Test
    public void profileEditNeedsPhoneThenSavesAndGoesHome() {
        int id = Fixtures.user("contractor", "Ed Editor");
        Fixtures.savedSession(id, "Contractor", "Ed Editor");
        host.start(SellerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SellerActivity.class));
        host.tap("Edit profile");
        host.type(R.id.mobile, "");
        host.tap("Save profile");
        assertEquals("Please Enter Phone!!!", host.error(R.id.mobile));
        assertEquals("5550100", Fixtures.rows("SELECT user_phone FROM users WHERE id=?", id).get(0).get("USER_PHONE"));
        host.type(R.id.mobile, "5550199");
        host.type(R.id.namee, "Ed M. Editor");
        host.tap("Save profile");
        assertEquals("Profile updated", host.toast());
        host.current(IconTabBarC.class);
        assertEquals("Ed M. Editor 5550199", Fixtures.rows("SELECT user_name || ' ' || user_phone p FROM users WHERE id=?", id).get(0).get("P"));
    }

    /** The stand-in device has no pictures: Done with none picked answers one empty path, shown as one cell. */
    @Test
    public void businessPortfolioShowsThePickedPictures() {
        int id = Fixtures.user("seller", "Sal Seller");
        Fixtures.savedSession(id, "seller", "Sal Seller");
        host.start(SellerActivity.class, new Intent(RuntimeEnvironment.getApplication(), SellerActivity.class));
        host.tap(R.id.next);
        host.tap(R.id.attach_plus);
        host.current(CustomPhotoGalleryActivity.class);
        host.tap("Done");
        assertEquals(1, ((GridView) host.current(BusinessPortfolioDiscarded.class).findViewById(R.id.gridView)).getCount());
    }

    /** Picks My Profile in the drawer and lets its albums load (3 s). */
    private void profile() {
        host.drawer("My Profile");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.settle();
    }
}
