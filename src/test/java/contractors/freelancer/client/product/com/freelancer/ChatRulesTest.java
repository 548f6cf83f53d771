package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The rules the chat jobs rest on: who is told what, where a notice leads, who is a chat contact. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    private final AppHost host = new AppHost(false);

    /** The contractor's answer to an award reaches the hirer, as an assignment notice. */
    @Test
    public void acceptingAnAwardNotifiesTheHirer() {
        int hirer = Fixtures.user("employer", "Ada Award");
        int contractor = Fixtures.user("contractor", "Abe Accept");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Fix the gate', 'Awarded')", hirer);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status, contractor_status) VALUES(?, ?, ?, 'Awarded', 'Awaiting')", project, hirer, contractor);
        Fixtures.insert("INSERT INTO notifications(user_id, user_type, notification, type, project_id) VALUES(?, 'contractor', 'You were awarded Fix the gate', 'Award', ?)", contractor, project);
        Fixtures.savedSession(contractor, "Contractor", "Abe Accept");
        host.start(MyActivity.class, null);
        host.drawer("Notifications");
        host.tap("You were awarded Fix the gate");
        host.current(AwardedWorkActivity.class);
        host.tap("Accept");
        List<Map<String, Object>> told = Fixtures.rows("SELECT notification, type FROM notifications WHERE user_id=?", hirer);
        assertEquals(1, told.size());
        assertEquals("Fix the gate was accepted", told.get(0).get("NOTIFICATION"));
        assertEquals("Assigment", told.get(0).get("TYPE"));
    }

    /** A hirer's notice opens the screen of its type and is then read; one of no known type opens nothing. */
    @Test
    public void hirerNoticeOpensTheScreenOfItsType() {
        int hirer = Fixtures.user("employer", "Tia Types");
        int contractor = Fixtures.user("contractor", "Ty Worker");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, state) VALUES(?, 'Clean the gutters', 'Both sides', 'Published')", hirer);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status, contractor_status) VALUES(?, ?, ?, 'Ongoing', 'Accepted')", project, hirer, contractor);
        int odd = ChatJobsTest.notification(hirer, "Something else", "Other", project, "Unseen");
        int post = ChatJobsTest.notification(hirer, "Your post is live", "hirer", project, "Unseen");
        int answer = ChatJobsTest.notification(hirer, "Clean the gutters was accepted", "Assigment", project, "Unseen");
        Fixtures.savedSession(hirer, "Employer", "Tia Types");
        host.start(MyActivity.class, null);
        host.drawer("Notifications");
        host.tap("Something else");
        host.current(IconTabBar.class);
        host.tap("Your post is live");
        host.current(PublishedByMe.class);
        assertTrue(host.texts().toString(), host.texts().contains(" Clean the gutters"));
        host.back();
        host.tap("Clean the gutters was accepted");
        host.current(AwardedProject.class);
        assertTrue(host.texts().toString(), host.texts().contains(" Ty Worker"));
        assertEquals("Unseen", status(odd));
        assertEquals("Seen", status(post));
        assertEquals("Seen", status(answer));
    }

    /** The chat tab lists who is linked either way and has a chat account. */
    @Test
    public void chatTabListsLinkedUsersWithAChatAccount() {
        int lonely = Fixtures.home(host, "Employer", "Lou Lonely");
        int hirer = Fixtures.home(host, "Employer", "Hugo Linked");
        int contractor = Fixtures.user("contractor", "Cy Contacts");
        int absent = Fixtures.user("employer", "Never Chatted");
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", hirer, contractor);
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", contractor, lonely);
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", absent, contractor);
        Fixtures.savedSession(contractor, "Contractor", "Cy Contacts");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item_c2);
        assertTrue(host.texts().toString(), host.shows("Hugo Linked") && host.shows("Lou Lonely"));
        assertFalse(host.texts().toString(), host.shows("Never Chatted") || host.shows("Cy Contacts"));
    }

    private static Object status(int notice) {
        return Fixtures.rows("SELECT status FROM notifications WHERE id=?", notice).get(0).get("STATUS");
    }
}
