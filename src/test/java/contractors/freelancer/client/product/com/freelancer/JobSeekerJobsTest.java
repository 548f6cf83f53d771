package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

/** Job seekers, resumes, contact and about, one test per job from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JobSeekerJobsTest {
    private final AppHost host = new AppHost(false);

    /** A job seeker at the given place; returns the id. */
    static int seeker(String name, double lat, double lng) {
        int id = Fixtures.user("jobs", name);
        Fixtures.insert("UPDATE users SET latitude=?, longitude=?, location=? WHERE id=?", lat, lng, name + " Street", id);
        return id;
    }

    /** On the resume form (JobsResume): attaches a new PDF with the text, fills the form, posts it; answers the PDF's bytes. */
    static byte[] postResume(AppHost host, int user, String business, String languages) throws Exception {
        File pdf = new File(System.getProperty("java.io.tmpdir"), "cv" + System.nanoTime() + ".pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4 " + business).getBytes());
        host.answers.put(Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(pdf)));
        host.tap("Attach your resume");
        host.type(R.id.business_details, business);
        host.type(R.id.language_details, languages);
        host.tap("Done");
        assertTrue(host.await(() -> !Fixtures.rows("SELECT url FROM resumes WHERE user_id=? AND url LIKE ?", user, "%" + pdf.getName()).isEmpty()));
        return Files.readAllBytes(pdf.toPath());
    }

    private static Map<String, Object> resume(int user) {
        return Fixtures.rows("SELECT * FROM resumes WHERE user_id=?", user).get(0);
    }

    @Test
    public void jobSeekerSignsInFromApplyForJobsAndPostsAResumeWithItsPdf() throws Exception {
        int id = Fixtures.user("jobs", "Jill Seeker");
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap(R.id.apply);
        host.tap("Upload your resume");
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.tap("Continue");
        host.current(JobsResume.class);
        host.tap(R.id.searchMultiSpinnerUnlimited);
        host.tap("Plumbing");
        host.tap("Painting");
        host.tap("OK");
        host.tap("Yes");
        host.type(R.id.business_details, "Five years in bakeries");
        host.tap("Done");
        assertEquals("Please Enter Description!!!", host.error(R.id.language_details));
        host.current(JobsResume.class);

        byte[] pdf = postResume(host, id, "Five years in bakeries", "English, French");
        host.current(IconTabBarC.class);
        Map<String, Object> r = resume(id);
        assertEquals(Arrays.asList("Five years in bakeries", "English, French", "Plumbing,Painting", "Yes"),
                Arrays.asList(r.get("BUSINESS"), r.get("LANGUAGE"), r.get("NATIVE"), r.get("VALID")));
        try (InputStream in = new URL((String) r.get("URL")).openStream()) {
            assertArrayEquals(pdf, in.readAllBytes());
        }
    }

    /** Unticking a skill on reopening the skills spinner drops it, without repeating the others. */
    @Test
    public void untickedSkillIsLeftOutOfThePostedResume() throws Exception {
        int id = seeker("Una Untick", 12.0, 30.0);
        Fixtures.savedSession(id, "jobs", "Una Untick");
        host.start(JobsResume.class, null);
        host.tap(R.id.searchMultiSpinnerUnlimited);
        host.tap("Plumbing");
        host.tap("Painting");
        host.tap("OK");
        host.tap(R.id.searchMultiSpinnerUnlimited);
        host.tap("Painting");
        host.tap("OK");
        postResume(host, id, "Plumber", "English");
        assertEquals("Plumbing", resume(id).get("NATIVE"));
    }

    @Test
    public void hirerBrowsesJobSeekersNearbyLikesOneAndDownloadsTheUploadedResume() throws Exception {
        int ann = seeker("Ann Nearby", 12.0, 30.0);
        Fixtures.savedSession(ann, "jobs", "Ann Nearby");
        host.start(JobsResume.class, null);
        byte[] pdf = postResume(host, ann, "Baker", "French");
        int ben = seeker("Ben Nearby", 12.05, 30.0);
        Fixtures.insert("INSERT INTO resumes(user_id, business, native) VALUES(?, 'Driver', 'Towing')", ben);
        int cy = seeker("Cy Faraway", 14.0, 30.0);
        Fixtures.insert("INSERT INTO resumes(user_id, business, native) VALUES(?, 'Cook', 'Cooking')", cy);
        int h = Fixtures.user("employer", "Hal Hirer");
        Fixtures.insert("UPDATE users SET latitude=12.0, longitude=30.01 WHERE id=?", h);
        Fixtures.savedSession(h, "Employer", "Hal Hirer");
        host.start(MyActivity.class, null);
        host.tap("Jobs");
        host.current(JobsApplierFeed.class);
        assertTrue(host.texts().toString(), host.shows("Ann Nearby") && host.shows("Towing\nBen Nearby Street") && !host.shows("Cy Faraway"));

        host.tap("Ann Nearby");
        assertTrue(host.texts().toString(), host.shows("Baker") && host.shows("French"));
        host.tap("Like");
        host.tap("Download resume");
        String url = (String) resume(ann).get("URL");
        File saved = new File(Environment.getExternalStorageDirectory(), "Contractors/" + url.substring(url.lastIndexOf('/') + 1));
        assertTrue(host.await(() -> saved.length() == pdf.length));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        host.back();
        host.tap("Ann Nearby");
        assertEquals("1 0", ((TextView) host.current().findViewById(R.id.like_count)).getText() + " "
                + ((TextView) host.current().findViewById(R.id.dislike_count)).getText());
    }

    @Test
    public void employerFindsNoResumeUploadsOneThenSeesIt() throws Exception {
        int id = Fixtures.home(host, "Employer", "Rita Resume");
        host.drawer("Upload Resume");
        assertTrue(host.texts().toString(), host.shows("You have not uploaded a resume yet."));
        host.tap("Upload resume");
        postResume(host, id, "Office manager", "English");
        host.start(MyActivity.class, null);
        host.drawer("Upload Resume");
        String url = (String) resume(id).get("URL");
        assertTrue(host.texts().toString(), host.shows("Your resume") && host.shows(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void contactSupportStoresTheQuery() {
        int id = Fixtures.home(host, "Employer", "Cal Contact");
        host.drawer("Contact Us");
        assertTrue(host.texts().toString(), host.shows("Cal Contact") && host.shows(Fixtures.email(id)));
        host.type(R.id.subject_enter_tv, "Billing");
        host.tap("Send");
        assertEquals("Please Enter Details!!!", host.error(R.id.query_tv));
        host.type(R.id.query_tv, "Where is my invoice?");
        host.tap("Send");
        host.current(SuccessActivity3.class);
        host.advance(Duration.ofSeconds(3));
        host.current(IconTabBar.class);
        Map<String, Object> q = Fixtures.rows("SELECT subject, query FROM contact_queries WHERE user_id=?", String.valueOf(id)).get(0);
        assertEquals("Billing Where is my invoice?", q.get("SUBJECT") + " " + q.get("QUERY"));
    }

    @Test
    public void aboutUsFromTheEmployerDrawer() {
        Fixtures.home(host, "Employer", "Abe About");
        host.drawer("About Us");
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("We bring together people who need work done")));
    }
}
