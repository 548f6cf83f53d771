package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules the job seeker jobs rest on: votes per hirer, the resume's file, the form's defaults. */
@RunWith(RobolectricTestRunner.class)
public class JobSeekerRulesTest {
    private final AppHost host = new AppHost(false);

    /** The hirer opens the seeker's profile (as the job seekers list does). */
    private JobsApplierProfile profile(int hirer, int seeker) {
        Fixtures.savedSession(hirer, "Employer", "Hirer " + hirer);
        JobsApplier a = new JobsApplier();
        a.user_id = seeker;
        return host.start(JobsApplierProfile.class, new Intent().putExtra("projectObj", a));
    }

    private static String counts(JobsApplierProfile p) {
        return ((TextView) p.findViewById(R.id.like_count)).getText() + " " + ((TextView) p.findViewById(R.id.dislike_count)).getText();
    }

    @Test
    public void eachHirerHasOneVoteThatALaterVoteReplaces() {
        int seeker = JobSeekerJobsTest.seeker("Vic Voted", 20.0, 20.0);
        int h1 = Fixtures.user("employer", "Una Hirer");
        int h2 = Fixtures.user("employer", "Dua Hirer");
        profile(h1, seeker);
        host.tap("Like");
        profile(h2, seeker);
        host.tap("Like");
        assertEquals("2 0", counts(profile(h1, seeker)));
        host.tap("Dislike");
        assertEquals("1 1", counts(profile(h2, seeker)));
    }

    @Test
    public void viewResumeOpensTheStoredPdfOrSaysThereIsNone() {
        int none = JobSeekerJobsTest.seeker("Noah Nopdf", 20.0, 20.0);
        Fixtures.insert("INSERT INTO resumes(user_id, business) VALUES(?, 'Gardener')", none);
        int h = Fixtures.user("employer", "Vera Viewer");
        JobsApplierProfile p = profile(h, none);
        host.tap("View resume");
        assertEquals("Oops! No PDF Resume Found!", host.toast());
        assertFalse(p.isFinishing());

        int with = JobSeekerJobsTest.seeker("Wes Withpdf", 20.0, 20.0);
        Fixtures.insert("INSERT INTO resumes(user_id, business, url) VALUES(?, 'Mason', 'http://files.example/wes.pdf')", with);
        p = profile(h, with);
        host.tap("View resume");
        assertTrue(p.isFinishing());
    }

    @Test
    public void aResumeWithoutPermitOrFileIsPostedAsNoPermitAndNoFile() {
        int seeker = Fixtures.user("jobs", "Pat Plain");
        Fixtures.savedSession(seeker, "jobs", "Pat Plain");
        host.start(JobsResume.class, null);
        host.type(R.id.business_details, "Painter");
        host.type(R.id.language_details, "Dutch");
        host.tap("Done");
        host.current(IconTabBarC.class);
        Map<String, Object> r = Fixtures.rows("SELECT * FROM resumes WHERE user_id=?", seeker).get(0);
        assertEquals("Painter No ", r.get("BUSINESS") + " " + r.get("VALID") + " " + r.get("NATIVE"));
        assertNull(r.get("URL"));
    }
}
