package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals("Please Enter Description!!!", ((EditText) host.current().findViewById(R.id.profile_description)).getError());
        profile();
        host.tap("Add album");
        host.type(R.id.album_name, "Fences");
        host.tap("Upload");
        assertEquals("Please Select An Image And retry", ShadowToast.getTextOfLatestToast());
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
        assertEquals("Please Enter Phone!!!", ((EditText) host.current().findViewById(R.id.mobile)).getError());
        assertEquals("5550100", Fixtures.rows("SELECT user_phone FROM users WHERE id=?", id).get(0).get("USER_PHONE"));
        host.type(R.id.mobile, "5550199");
        host.type(R.id.namee, "Ed M. Editor");
        host.tap("Save profile");
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        host.current(IconTabBarC.class);
        assertEquals("Ed M. Editor 5550199", Fixtures.rows("SELECT user_name || ' ' || user_phone p FROM users WHERE id=?", id).get(0).get("P"));
    }

    /** Opens the drawer (as a swipe does), picks My Profile and lets its albums load (3 s). */
    private void profile() {
        ((DrawerLayout) host.current().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        host.settle();
        ListView list = host.current().findViewById(R.id.left_drawer);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && "My Profile".contentEquals(title.getText())) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.settle();
    }
}
