package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Filterable;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A hirer's projects: post and publish, guest post, direct hire, manage, and the state lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HirerProjectJobsTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void hirerPostsAProjectWithPhotosAndPublishesIt() throws Exception {
        int id = Fixtures.home(host, "Employer", "Pat Poster");
        host.tap("Plumbing");
        host.tap("Post project");
        host.current(PostAProject.class);
        assertTrue(projects(id).isEmpty());
        host.type(R.id.description_line, "Leaking kitchen sink");
        host.type(R.id.price_input, "900");
        // Slot 3 has its own upload (slot 4 is not sent twice): each of the four photos is stored once.
        List<String> photos = new ArrayList<>();
        for (int slot = 1; slot <= 4; slot++) {
            photos.add(attach(host, "Add photo " + slot));
        }
        host.tap("Post project");
        host.current(PostCreated.class);
        assertTrue(host.texts().toString(), host.shows("Leaking kitchen sink") && host.shows(" 900") && host.shows(" Created") && host.shows("Today"));
        int project = (Integer) projects(id).get(0).get("ID");
        // The default fixed budget is not hourly, and the category is stored once.
        assertEquals(Map.of("FLAG_TYPE", 0, "SKILLS", "Plumbing"), Fixtures.rows("SELECT flag_type, skills FROM projects WHERE id=?", project).get(0));
        for (int i = 0; i < 100 && Fixtures.rows("SELECT url FROM project_files WHERE project_id=?", project).size() < 4; i++) {
            Thread.sleep(50);
        }
        List<String> stored = new ArrayList<>();
        for (Map<String, Object> row : Fixtures.rows("SELECT url FROM project_files WHERE project_id=?", project)) {
            stored.add(((String) row.get("URL")).replaceAll(".*/\\d+_", ""));
        }
        stored.sort(null);
        assertEquals(photos, stored);
        host.tap("Publish");
        host.current(SuccessPost.class);
        host.advance(Duration.ofSeconds(3));
        host.current(IconTabBar.class);
        host.tap(R.id.action_item4);
        assertTrue(host.texts().toString(), host.shows("Leaking kitchen sink") && host.shows(" Published"));
    }

    @Test
    public void guestStartsAPostAndItIsSentOnceLoggedIn() {
        int id = Fixtures.user("employer", "Gus Guest");
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("Hire");
        GridView grid = host.current(HirerIntro2.class).findViewById(R.id.grid);
        ((Filterable) grid.getAdapter()).getFilter().filter("roof");
        assertTrue(host.await(() -> grid.getCount() == 1));
        host.advance(Duration.ofMillis(250)); // a frame lays the grid out again
        host.tap("Roofing");
        host.tap("Post and log in");
        host.current(PostAProject2.class);
        host.type(R.id.description_line, "Storm damage");
        host.tap("Post and log in");
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.type(R.id.editTextPassword, "wrong");
        host.tap("Log in");
        host.current(LoginNow.class);
        assertTrue(projects(id).isEmpty());
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.current(PostCreated.class);
        assertTrue(host.texts().toString(), host.shows(" Category: Roofing") && host.shows("Storm damage"));
        assertEquals("Created", projects(id).get(0).get("STATE"));
    }

    /** The chosen contractor's hire posts through the form; publishing awards the project to them alone. */
    @Test
    public void hirerHiresAChosenContractorThroughThePostForm() {
        int id = Fixtures.user("employer", "Ivy Hirer");
        int hal = Fixtures.user("contractor", "Hal Handy");
        int bea = Fixtures.user("contractor", "Bea Builder");
        // All in their own town, far from the others' Springfield, so Hal and Bea are the contractors near by.
        Fixtures.insert("UPDATE users SET city='Ivyton', latitude=12.5, longitude=45.5 WHERE id IN (?, ?, ?)", id, hal, bea);
        Fixtures.savedSession(id, "Employer", "Ivy Hirer");
        host.start(MyActivity.class, null);
        host.tap("Search");
        host.current(FindPlacesAndNearBy.class);
        assertTrue(host.texts().toString(), host.shows(" Hal Handy") && host.shows(" Bea Builder"));
        host.tapIn(" Hal Handy", R.id.hire_click);
        assertEquals(hal, host.current(FrontPageActivity.class).getIntent().getIntExtra("assignee_id", 0));
        host.tap("Electrical");
        host.type(R.id.subject_line, "Rewire the garage");
        host.type(R.id.description_line, "Six outlets");
        host.tap("Post project");
        host.current(PostCreated.class);
        assertTrue(host.texts().toString(), host.shows("Six outlets"));
        host.tap("Publish");
        int project = (Integer) projects(id).get(0).get("ID");
        assertEquals(List.of(Map.of("ASSIGNEE_ID", hal)), Fixtures.rows("SELECT assignee_id FROM assignments WHERE project_id=?", project));
        Fixtures.savedSession(bea, "Contractor", "Bea Builder");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item_c3);
        assertFalse(host.texts().toString(), host.shows("Rewire the garage"));
        Fixtures.savedSession(hal, "Contractor", "Hal Handy");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item_c3);
        assertTrue(host.texts().toString(), host.shows("Rewire the garage"));
        host.tap("Accept");
        host.current(SuccessActivity10.class);
        assertEquals("Accepted", Fixtures.rows("SELECT contractor_status FROM assignments WHERE project_id=?", project).get(0).get("CONTRACTOR_STATUS"));
    }

    @Test
    public void hirerManagesPostedProjects() {
        int id = Fixtures.user("employer", "Mia Manager");
        project(id, "Fix roof", "Published");
        project(id, "Old draft", "Draft");
        project(Fixtures.user("employer", "Other Hirer"), "Not mine", "Published");
        int fence = project(id, "Paint fence", "Published");
        Fixtures.insert("INSERT INTO project_files(project_id, name, url) VALUES(?, 'no', 'a.jpg'), (?, 'no', 'b.jpg')", fence, fence);
        Fixtures.savedSession(id, "Employer", "Mia Manager");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item4);
        assertTrue(host.texts().toString(), host.shows(" Fix roof") && host.shows(" Paint fence"));
        assertFalse(host.texts().toString(), host.shows(" Old draft") || host.shows(" Not mine"));
        host.tap("Attachments");
        assertEquals(2, ((GridView) host.current(AttachedFilesGridForManage.class).findViewById(R.id.gridView)).getCount());
        host.back();
        host.tap("Edit");
        host.current(ProjectEditing.class);
        assertTrue(host.texts().toString(), host.shows("Paint fence"));
        host.type(R.id.subject_line, "Paint fence and gate");
        host.tap("Save changes");
        host.current(IconTabBar.class);
        assertEquals("Paint fence and gate", Fixtures.rows("SELECT subject_line FROM projects WHERE id=?", fence).get(0).get("SUBJECT_LINE"));
    }

    @Test
    public void hirerMovesProjectsBetweenTheStateLists() {
        int id = Fixtures.user("employer", "Dee Drafter");
        project(id, "Live one", "Published");
        int live = project(id, "Live two", "Published");
        int draft = project(id, "Draft one", "Draft");
        int gone = project(id, "Gone one", "Cancelled");
        project(Fixtures.user("employer", "Other Hirer"), "Not mine", "Draft");
        Fixtures.savedSession(id, "Employer", "Dee Drafter");
        host.start(MyActivity.class, null);
        host.drawer("Manage A Post");
        assertTrue(page(DeletePost.class).toString(), page(DeletePost.class).containsAll(List.of(" Live one", " Live two")));
        tapIn(host, DeletePost.class, "Delete");
        host.tap("Yes, I want to Delete Now!");
        host.tap("OK");
        assertEquals("Deleted", state(live));
        assertFalse(page(DeletePost.class).toString(), page(DeletePost.class).contains(" Live two"));

        tab("Draft");
        assertTrue(page(DraftPost.class).toString(), page(DraftPost.class).contains(" Draft one") && !page(DraftPost.class).contains(" Not mine"));
        tapIn(host, DraftPost.class, "Publish");
        assertEquals("Published", state(draft));
        assertFalse(page(DraftPost.class).contains(" Draft one"));

        tab("Cancelled");
        assertTrue(page(CancelProject.class).toString(), page(CancelProject.class).contains(" Gone one"));
        tapIn(host, CancelProject.class, "Draft");
        host.tap("Yes, I want to Cancel Now!");
        host.tap("OK");
        assertEquals("Draft", state(gone));
        assertFalse(page(CancelProject.class).toString(), page(CancelProject.class).contains(" Gone one"));
    }

    /** Published rows show newest first, and on them "Draft" puts a project on hold. */
    @Test
    public void hirerHoldsAndSuspendsProjectsAndPublishesThemAgain() {
        int id = Fixtures.user("employer", "Hal Holder");
        int shed = project(id, "Suspend the shed", "Published");
        int fence = project(id, "Hold the fence", "Published");
        Fixtures.savedSession(id, "Employer", "Hal Holder");
        host.start(MyActivity.class, null);
        host.drawer("Manage A Post");
        tab("Published");
        tapIn(host, AllPublishedProjects.class, "Draft");
        host.tap("Suspend a project");
        host.tapIn(" Suspend the shed", R.id.delete_a_project);
        host.back();
        assertEquals(List.of("hold", "Suspended"), List.of(state(fence), state(shed)));
        host.drawer("Manage A Post");
        tab("Published");
        assertEquals(List.of(), titles(AllPublishedProjects.class));
        tab("Held");
        assertEquals(List.of(" Hold the fence"), titles(HeldProjects.class));
        tapIn(host, HeldProjects.class, "Publish");
        tab("Suspended");
        assertEquals(List.of(" Suspend the shed"), titles(SuspendedProjects.class));
        tapIn(host, SuspendedProjects.class, "Publish");
        host.drawer("Manage A Post");
        tab("Published");
        assertEquals(List.of(" Hold the fence", " Suspend the shed"), titles(AllPublishedProjects.class));
    }

    @Test
    public void hirerTracksTimeOnATimedProject() {
        int id = Fixtures.user("employer", "Tim Timer");
        Fixtures.insert("UPDATE projects SET flag_type=1 WHERE id IN (?, ?)", project(id, "Build fence", "Ongoing"), project(id, "Paint shed", "Ongoing"));
        Fixtures.savedSession(id, "Employer", "Tim Timer");
        host.start(MyActivity.class, null);
        host.drawer("Time Tracker");
        host.tap(" Build fence");
        for (int i = 0; i < 2; i++) {
            host.tap("Start tracker");
            host.tap("Stop tracker");
        }
        assertEquals(host.texts().toString(), 2, durations());
        host.back();
        host.tap(" Paint shed");
        assertEquals(host.texts().toString(), 0, durations());
    }

    /** The durations (hh:mm:ss) the time tracker's logs show. */
    private long durations() {
        host.current(TimeTracker.class);
        return host.texts().stream().filter(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")).count();
    }

    static int project(int hirer, String title, String state) {
        return Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, skills, budget, days, post_date,"
                + " post_type, state) VALUES(?, ?, 'Some work', 'Plumbing', '$250 - $750', '7', '2025-01-01', 'Plumbing', ?)",
                hirer, title, state);
    }

    private static List<Map<String, Object>> projects(int hirer) {
        return Fixtures.rows("SELECT id, state FROM projects WHERE hirer_id=?", hirer);
    }

    static String state(int project) {
        return (String) Fixtures.rows("SELECT state FROM projects WHERE id=?", project).get(0).get("STATE");
    }

    /** Picks a file in the slot's picker and uses it; the file is written once its preview is up (Robolectric decodes no picked file). */
    static String attach(AppHost host, String slot) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "photo" + System.nanoTime() + ".jpg");
        f.deleteOnExit();
        host.answers.put(Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(f)));
        host.tap(slot);
        host.current(UsePhoto.class);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        host.tap("Use this file");
        return f.getName();
    }

    private void tab(String title) {
        TabLayout tabs = host.current().findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        host.settle();
    }

    /** The view of the Manage A Post page of that class (the pager keeps its neighbours on screen too). */
    private static View pageView(AppHost host, Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page) && page.getView() != null) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The titles of this test's projects that a Manage A Post page lists. */
    private List<String> titles(Class<? extends Fragment> cls) {
        List<String> out = new ArrayList<>();
        for (String t : page(cls)) {
            if (t.startsWith(" Hold") || t.startsWith(" Suspend")) {
                out.add(t);
            }
        }
        return out;
    }

    private List<String> page(Class<? extends Fragment> cls) {
        List<String> out = new ArrayList<>();
        AppHost.collect(pageView(host, cls), out);
        return out;
    }

    static void tapIn(AppHost host, Class<? extends Fragment> cls, String text) {
        View v = AppHost.find(pageView(host, cls), text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' on " + cls.getSimpleName());
        }
        v.performClick();
        host.settle();
    }
}
