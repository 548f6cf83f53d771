package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sendbird.android.SendBird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Own profiles of hirers and contractors, skills, work albums,
 * comments on a user's photos and a user's completed-work history. A tall screen shows the whole
 * drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp")
public class ProfileJobsTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void hirerEditsDescriptionAndCoverOnOwnProfile() throws Exception {
        int id = Fixtures.home(host, "Employer", "Hal Hirer");
        int other = Fixtures.user("employer", "Eve Employer");
        Fixtures.insert("INSERT INTO ratings(provider,receiver,val,comment,kind) VALUES(?,?,5,'Paid fast','employer')", other, id);
        host.drawer("My Profile");
        assertTrue(host.texts().toString(), host.shows("Hal Hirer") && host.shows("Paid fast"));
        host.tap("Edit profile");
        host.type(R.id.profile_description, "I hire roofers");
        host.tap("Save description");
        assertTrue(host.texts().toString(), host.shows("I hire roofers") && host.shows("Edit profile"));
        host.tap("Edit profile");
        host.tap("Edit cover picture");
        File cover = pick("Choose image");
        host.tap("Upload");
        waitFor("SELECT url FROM users WHERE id=? AND url IS NOT NULL", id);
        String url = (String) Fixtures.rows("SELECT url FROM users WHERE id=?", id).get(0).get("URL");
        assertTrue(host.await(() -> SendBird.getCurrentUser() != null && url.equals(SendBird.getCurrentUser().getProfileUrl())));
        assertEquals("I hire roofers", Fixtures.rows("SELECT description FROM users WHERE id=?", id).get(0).get("DESCRIPTION"));
        assertTrue(host.shows("Edit profile"));
        coverShows(id, cover);
    }

    @Test
    public void contractorEditsDescriptionLogoAndCover() throws Exception {
        int id = Fixtures.home(host, "Contractor", "Cal Carpenter");
        int h = Fixtures.user("employer", "Hank Hirer");
        Fixtures.insert("INSERT INTO ratings(provider,receiver,val,comment,kind) VALUES(?,?,4,'Neat work','employer')", h, id);
        Fixtures.insert("INSERT INTO ratings(provider,receiver,val,comment,kind) VALUES(?,?,2,'Late','employer')", h, id);
        profile();
        assertTrue(host.texts().toString(), host.shows("Neat work") && host.shows("Late"));
        host.tap("Edit profile");
        host.type(R.id.profile_description, "Carpenter, 20 years");
        host.tap("Save description");
        later(3);
        host.tap("Edit profile");
        host.tap("Edit logo");
        pick("Choose image");
        host.tap("Upload");
        waitFor("SELECT id FROM users WHERE id=? AND logo IS NOT NULL", id);
        later(3);
        host.tap("Edit profile");
        host.tap("Edit cover picture");
        File cover = pick("Choose image");
        host.tap("Upload");
        waitFor("SELECT id FROM users WHERE id=? AND url IS NOT NULL", id);
        later(3);
        assertTrue(host.texts().toString(), host.shows("Carpenter, 20 years") && host.shows("Add album"));
        assertEquals(1, Fixtures.rows("SELECT id FROM users WHERE id=? AND logo LIKE '%.png' AND url LIKE '%.png'", id).size());
        coverShows(id, cover);
    }

    @Test
    public void contractorsSavedSkillsComeBackTicked() {
        int id = Fixtures.home(host, "Contractor", "Sid Skills");
        profile();
        host.tap("Add skills");
        for (String skill : new String[] {"Plumbing", "Physiotherapy", "Aerobics", "Football"}) {
            host.tap(skill);
        }
        host.tap("Save skills");
        later(6);
        assertTrue(host.texts().toString(), host.shows("plumbing\nphysiotherapy\naerobics\nfootball\n"));
        host.tap("Add skills");
        assertEquals(Arrays.asList("Plumbing", "Physiotherapy", "Aerobics", "Football"), ticked(host.current().getWindow().getDecorView(), new ArrayList<>()));
        assertEquals("plumbing,physiotherapy,aerobics,football,", Fixtures.rows("SELECT occupation FROM users WHERE id=?", id).get(0).get("OCCUPATION"));
    }

    /** Free text typed under "Other" is not saved once "Other" is unticked again. */
    @Test
    public void untickedOtherSkillIsNotSaved() {
        int id = Fixtures.home(host, "Contractor", "Tia Tiler");
        profile();
        host.tap("Add skills");
        host.tap("Other");
        host.type(R.id.other_edittext, "tiling");
        host.tap("Other");
        host.tap("Plumbing");
        host.tap("Save skills");
        // Leaving the success screen with Back before its 3 s redirect must not crash it.
        host.back();
        later(6);
        assertEquals("plumbing,", Fixtures.rows("SELECT occupation FROM users WHERE id=?", id).get(0).get("OCCUPATION"));
    }

    @Test
    public void contractorAddsEditsAndDeletesWorkAlbums() throws Exception {
        int id = Fixtures.user("contractor", "Al Albums");
        int decks = Fixtures.insert("INSERT INTO albums(user_id,album_name,url) VALUES(?,'Decks','http://127.0.0.1:1/d.png')", id);
        Fixtures.insert("INSERT INTO images(user_id,album_id,url) VALUES(?,?,'http://127.0.0.1:1/d.png')", id, decks);
        Fixtures.savedSession(id, "Contractor", "Al Albums");
        host.start(MyActivity.class, null);
        profile();
        host.tap("Add album");
        host.type(R.id.album_name, "Kitchens");
        pick("Choose picture");
        host.tap("Upload");
        waitFor("SELECT id FROM albums WHERE user_id=? AND album_name='Kitchens'", id);
        later(3);
        List<String> texts = host.texts();
        assertEquals(texts.toString(), texts.indexOf("Decks"), texts.lastIndexOf("Decks"));
        assertTrue(texts.indexOf("Kitchens") >= 0 && texts.indexOf("Kitchens") < texts.indexOf("Decks"));
        host.tap("Edit album");
        assertEquals(1, ((GridView) host.current().findViewById(R.id.gridView)).getCount());
        host.tap("Add photos");
        pick("Choose picture");
        host.tap("Upload");
        waitFor("SELECT album_id FROM images WHERE user_id=? AND album_id<>? GROUP BY album_id HAVING COUNT(*)=2", id, decks);
        host.drawer("My Profile");
        later(3);
        GridView albums = host.current().findViewById(R.id.gridView);
        albums.getOnItemLongClickListener().onItemLongClick(albums, albums.getChildAt(1), 1, 1);
        host.tap("Yes, I want to Delete Now!");
        later(3);
        assertFalse(host.texts().toString(), host.shows("Decks"));
        assertTrue(host.shows("Kitchens"));
        assertEquals(0, Fixtures.rows("SELECT id FROM images WHERE album_id=?", decks).size());
        assertEquals(1, Fixtures.rows("SELECT id FROM albums WHERE user_id=?", id).size());
    }

    @Test
    public void hirerLikesAndCommentsOnAContractorsPhotos() {
        FindContractorsJobsTest.Spot at = FindContractorsJobsTest.hirer(host);
        int h = (Integer) Fixtures.rows("SELECT id FROM users WHERE city=?", at.city).get(0).get("ID");
        int c = at.contractor("Mo Mason", 2, at.city);
        int walls = Fixtures.insert("INSERT INTO albums(user_id,album_name) VALUES(?,'Walls')", c);
        Fixtures.insert("INSERT INTO images(user_id,album_id,url) VALUES(?,?,'a.jpg'),(?,?,'b.jpg')", c, walls, c, walls);
        host.tap("Search");
        host.tap("Profile");
        ((View) AppHost.find(host.current().getWindow().getDecorView(), "Walls").getParent()).findViewById(R.id.imageview).performClick();
        host.settle();
        assertEquals(2, ((GridView) host.current(GridViewActivityForEachWork.class).findViewById(R.id.gridView)).getCount());
        host.tap("Like");
        assertEquals(List.of("1", "0"), counts());
        host.tap("Dislike");
        assertEquals(List.of("0", "1"), counts());
        assertEquals(1, Fixtures.rows("SELECT lk FROM profile_likes WHERE provider=? AND receiver=? AND dislike=1", h, c).size());
        host.tap(R.id.send_comm);
        assertEquals("Please Enter Name!!!", host.error(R.id.enter_comment));
        host.type(R.id.enter_comment, "Great stone wall");
        host.tap(R.id.send_comm);
        host.type(R.id.enter_comment, "Would hire again");
        host.tap(R.id.send_comm);
        // The comment rows show their text after a space, newest first.
        assertEquals(List.of(" Would hire again", " Great stone wall"), host.texts().stream().filter(t -> t.startsWith(" ")).collect(Collectors.toList()));
        assertEquals(2, Fixtures.rows("SELECT id FROM comments WHERE provider=? AND receiver=?", h, c).size());
    }

    /** UserView is reached by no screen of the first commit: it starts as its own code expects. */
    @Test
    public void hirerSeesAContractorsMiniProfileAndCompletedWorks() {
        int h = Fixtures.user("employer", "Hedy Hirer");
        int c = Fixtures.user("contractor", "Cody Mason");
        for (String state : new String[] {"Completed", "Completed", "Ongoing"}) {
            int p = Fixtures.insert("INSERT INTO projects(hirer_id,subject_line,state) VALUES(?,'Wall',?)", h, state);
            int b = Fixtures.insert("INSERT INTO bids(project_id,bidder_id,bidding_price) VALUES(?,?,'450')", p, c);
            Fixtures.insert("INSERT INTO assignments(project_id,hirer_id,assignee_id,bid_id,status,contractor_status)"
                    + " VALUES(?,?,?,?,?,'Accepted')", p, h, c, b, state);
        }
        Fixtures.savedSession(h, "Employer", "Hedy Hirer");
        AverageRatingClass row = new AverageRatingClass();
        row.id = c;
        host.start(UserView.class, new Intent(RuntimeEnvironment.getApplication(), UserView.class).putExtra("projectObj", row));
        assertTrue(host.texts().toString(), host.shows("Cody Mason") && host.shows("2"));
        host.tap("2");
        host.current(CompletedWorkView.class);
        assertEquals(2, ((ListView) host.current().findViewById(R.id.listview112)).getCount());
    }

    /** The album screen's like and dislike counts. */
    private List<String> counts() {
        return List.of(((TextView) host.current().findViewById(R.id.like_count)).getText().toString(),
                ((TextView) host.current().findViewById(R.id.dislike_count)).getText().toString());
    }

    /** Lets the given seconds pass at once (the profile's albums load 3 s after it opens). */
    private void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.settle();
    }

    /** The contractor's own profile, once its albums have loaded. */
    private void profile() {
        host.drawer("My Profile");
        later(3);
    }

    /**
     * Taps the picker button; the picker hands back a new picture, written once the pick is back
     * (Robolectric can't decode a real file for the preview).
     */
    private File pick(String button) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "pic" + System.nanoTime() + ".png");
        host.answers.put(Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(f)));
        host.tap(button);
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The own profile, opened again, shows the uploaded picture as its cover, from a URL that answers the file's bytes. */
    private void coverShows(int id, File f) throws Exception {
        profile();
        ImageView cover = host.current().findViewById(R.id.cover_image);
        assertTrue(host.await(() -> cover.getDrawable() != null));
        String url = (String) Fixtures.rows("SELECT url1 FROM users WHERE id=?", id).get(0).get("URL1");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), in.readAllBytes());
        }
    }

    /** Waits (up to 10 s) for an upload, which runs on its own thread, to reach the backend. */
    private void waitFor(String sql, Object... args) {
        assertTrue(sql, host.await(() -> !Fixtures.rows(sql, args).isEmpty()));
    }

    private static List<String> ticked(View v, List<String> out) {
        if (v instanceof CheckBox && ((CheckBox) v).isChecked()) {
            out.add(((CheckBox) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ticked(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
