package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Chat (SendBird and the app's own), notifications and the push hooks: one test per job. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private final AppHost host = new AppHost(false);

    /** The contractor opens a chat from an awarded work and writes; the hirer reads it in the chat tab. */
    @Test
    public void contractorWritesFromAwardedWorkAndHirerReadsInChatTab() {
        int hirer = Fixtures.user("employer", "Hana Hirer");
        int other = Fixtures.home(host, "Contractor", "Otto Other");
        int contractor = Fixtures.user("contractor", "Cole Chat");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Fix the roof', 'Awarded')", hirer);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status) VALUES(?, ?, ?, 'Awarded')", project, hirer, contractor);
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", hirer, other);
        Fixtures.savedSession(contractor, "Contractor", "Cole Chat");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item_c3);
        host.tap("Chat");
        host.current(ChatFragmentHolderC.class);
        host.tap(R.id.button_group_chat_send);
        host.type(R.id.edittext_group_chat_message, "Roof done Friday");
        host.tap(R.id.button_group_chat_send);
        host.type(R.id.edittext_group_chat_message, "Need the gate code");
        host.tap(R.id.button_group_chat_send);
        assertEquals(1, Fixtures.rows("SELECT * FROM chat_users WHERE user_id=? AND receiver_id=?", hirer, contractor).size());

        Fixtures.savedSession(hirer, "Employer", "Hana Hirer");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item2);
        assertTrue(host.texts().toString(), host.shows("Otto Other"));
        host.tap("Cole Chat");
        host.current(ChatFragmentHolder.class);
        List<String> texts = host.texts();
        int first = texts.indexOf("Cole Chat: Roof done Friday");
        assertTrue(texts.toString(), first >= 0 && texts.get(first + 1).equals("Cole Chat: Need the gate code"));
        assertFalse(texts.toString(), texts.contains("Cole Chat: "));
    }

    /** Chat from contractors' public profiles (both have used the app): the hirer's chat list shows each (a tall screen shows both rows). */
    @Test
    @Config(qualifiers = "h2000dp")
    public void hirerChatsFromTwoContractorsProfilesAndListsBoth() {
        int ann = Fixtures.home(host, "Contractor", "Ann Profile");
        int ben = Fixtures.home(host, "Contractor", "Ben Profile");
        int hirer = Fixtures.home(host, "Employer", "Pia Profiles");
        // Their own town, far from other tests' users.
        Fixtures.insert("UPDATE users SET city='Chatham', latitude=-33.75, longitude=151.05 WHERE id IN (?, ?, ?)", ann, ben, hirer);
        for (String name : Arrays.asList(" Ann Profile", " Ben Profile")) {
            host.start(MyActivity.class, null);
            host.tap("Search");
            host.tapIn(name, R.id.profile_click);
            host.tap("Chat");
        }
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item2);
        assertTrue(host.texts().toString(), host.shows("Ann Profile") && host.shows("Ben Profile"));
    }

    /** The app's own chat (MainActivity's drawer) lists each conversation's messages in order, for both sides. */
    @Test
    public void legacyChatListsSentMessagesInOrder() {
        int hirer = Fixtures.user("employer", "Lee Legacy");
        int contractor = Fixtures.user("contractor", "Kim Old");
        int third = Fixtures.user("contractor", "Max Old");
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", hirer, contractor);
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", third, hirer);
        Fixtures.insert("INSERT INTO chat_messages(user_id, sender_id, receiver_id, message) VALUES(?, ?, ?, 'Quote attached')", contractor, contractor, hirer);
        Fixtures.insert("INSERT INTO chat_messages(user_id, sender_id, receiver_id, message) VALUES(?, ?, ?, 'Other thread')", third, third, hirer);
        Fixtures.savedSession(hirer, "Employer", "Lee Legacy");
        chatUI();
        assertTrue(host.texts().toString(), host.shows("Max Old"));
        host.tap("Kim Old");
        host.type(R.id.editTextMessage, "  ");
        host.tap(R.id.buttonSend);
        host.type(R.id.editTextMessage, "Thanks, looks fine");
        host.tap(R.id.buttonSend);
        host.type(R.id.editTextMessage, "Start Monday?");
        host.tap(R.id.buttonSend);
        assertTrue(host.texts().toString(), host.texts().get(host.texts().indexOf("Start Monday?") + 1).startsWith("Lee Legacy, "));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(Constants.PUSH_NOTIFICATION)
                .putExtra("title", "Kim Old").putExtra("message", "Monday works").putExtra("user_id", contractor));
        host.settle();
        assertEquals(Arrays.asList("Quote attached", "Thanks, looks fine", "Start Monday?", "Monday works"), messages());
        assertEquals(2, Fixtures.rows("SELECT * FROM chat_messages WHERE user_id=? AND sender_id=? AND receiver_id=?", hirer, hirer, contractor).size());
        host.back();
        host.tap("Max Old");
        assertEquals(Arrays.asList("Other thread"), messages());

        Fixtures.savedSession(contractor, "Contractor", "Kim Old");
        chatUI();
        host.tap("Lee Legacy");
        assertEquals(Arrays.asList("Quote attached", "Thanks, looks fine", "Start Monday?"), messages());
        assertTrue(host.texts().toString(), host.texts().get(host.texts().indexOf("Start Monday?") + 1).startsWith("Lee Legacy, "));
    }

    /** MainActivity's "Work As A Contractor" lists the skills; a skill opens the projects posted for it. */
    @Test
    public void contractorOpensWorkAsAContractorAndPicksASkill() {
        Fixtures.savedSession(Fixtures.user("contractor", "Wes Worker"), "Contractor", "Wes Worker");
        host.start(MainActivity.class, null);
        host.tap("Work As A Contractor");
        host.current(WorkAsFreelancer.class);
        host.tap(" Plumbing");
        assertEquals("Plumbing", host.current(PostedProjects.class).getIntent().getStringExtra("skill_passed"));
    }

    /** The bell's badge counts the unread notifications; a bid notification opens the bids and the badge drops. */
    @Test
    public void hirerOpensBidNotificationAndBadgeDrops() {
        int hirer = Fixtures.user("employer", "Nina Notes");
        int bidder = Fixtures.user("contractor", "Bob Bidder");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Paint the shed', 'Published')", hirer);
        Fixtures.insert("INSERT INTO bids(project_id, bidder_id, bidding_price, bid_proposal, \"bid_Status\") VALUES(?, ?, '300', 'Two coats', 'Bid Placed')", project, bidder);
        int bid = notification(hirer, "New bid on Paint the shed", "PostBid", project, "Unseen");
        notification(hirer, "Paint the shed was accepted", "Assigment", project, "Unseen");
        notification(hirer, "Old news", "hirer", project, "Seen");
        notification(bidder, "Not for the hirer", "Award", project, "Unseen");
        Fixtures.savedSession(hirer, "Employer", "Nina Notes");
        host.start(MyActivity.class, null);
        assertEquals(2, host.current(IconTabBar.class).not_count);
        host.tap(R.id.testAction);
        host.current(NotificationHirerHolder.class);
        assertTrue(host.texts().toString(), host.shows("Old news") && !host.shows("Not for the hirer"));
        host.tap("New bid on Paint the shed");
        host.current(Response1.class);
        assertTrue(host.texts().toString(), host.texts().contains(" Bob Bidder"));
        assertEquals("Seen", Fixtures.rows("SELECT status FROM notifications WHERE id=?", bid).get(0).get("STATUS"));
        host.back();
        host.back();
        host.advance(Duration.ofSeconds(1));
        assertEquals(1, host.current(IconTabBar.class).not_count);
    }

    /** A contractor opens an award (marked read) and another notice; a seller reads theirs from the drawer. */
    @Test
    public void contractorAndSellerReadNotifications() {
        int hirer = Fixtures.user("employer", "Hal Hirer");
        int contractor = Fixtures.user("contractor", "Cora Notes");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Tile the bath', 'Awarded')", hirer);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status, contractor_status) VALUES(?, ?, ?, 'Awarded', 'Awaiting')", project, hirer, contractor);
        int award = notification(contractor, "You were awarded Tile the bath", "Award", project, "Unseen");
        int other = notification(contractor, "Welcome aboard", "Info", 0, "Unseen");
        Fixtures.savedSession(contractor, "Contractor", "Cora Notes");
        host.start(MyActivity.class, null);
        host.tap(R.id.testAction);
        host.current(NotificationHirerHolderC.class);
        host.tap("Welcome aboard");
        host.current(NotificationRead.class);
        host.back();
        host.tap("You were awarded Tile the bath");
        host.current(AwardedWorkActivity.class);
        assertTrue(host.texts().toString(), host.shows("Tile the bath") && host.shows("Hal Hirer"));
        assertEquals("Seen", Fixtures.rows("SELECT status FROM notifications WHERE id=?", award).get(0).get("STATUS"));
        assertEquals("Unseen", Fixtures.rows("SELECT status FROM notifications WHERE id=?", other).get(0).get("STATUS"));

        int seller = Fixtures.user("seller", "Sid Seller");
        notification(seller, "Your portfolio got a review", "Review", 0, "Unseen");
        Fixtures.savedSession(seller, "seller", "Sid Seller");
        host.start(MyActivity.class, null);
        host.tap("Continue");
        host.drawer("Notifications");
        host.tap("Your portfolio got a review");
        host.current(NotificationRead.class);
    }

    /** Push: a contractor who signs in is subscribed to the job-post topic; an employer is not. */
    @Test
    public void contractorSignInSubscribesToJobPosts() throws Exception {
        int contractor = Fixtures.user("contractor", "Carl Push");
        Fixtures.notFirstStart();
        clearTopics();
        host.start(MyActivity.class, null);
        host.tap("Hire");
        host.tap("Work as a contractor");
        host.type(R.id.editTextEmail, Fixtures.email(contractor));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap(R.id.buttonLogin);
        host.tap("Continue");
        host.current(IconTabBarC.class);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("JobPost"));

        clearTopics();
        Fixtures.home(host, "Employer", "Ema Push");
        host.current(IconTabBar.class);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("JobPost"));
    }

    /** The topics stand-in keeps its state for the whole JVM: each case starts with none. */
    private static void clearTopics() throws Exception {
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        ((Set<?>) topics.get(FirebaseMessaging.getInstance())).clear();
    }

    /** A notification as the backend keeps it: for the user, under the user's role. */
    static int notification(int user, String text, String type, int project, String status) {
        return Fixtures.insert("INSERT INTO notifications(user_id, user_type, notification, type, project_id, status)"
                + " SELECT id, CASE user_type WHEN 'employer' THEN 'hirer' ELSE user_type END, ?, ?, ?, ? FROM users WHERE id=?",
                text, type, project, status, user);
    }

    /** MainActivity (opened from the upload notification) and its drawer's "Chat ". */
    private void chatUI() {
        host.start(MainActivity.class, null);
        host.drawer("Chat ");
    }

    /** The message texts ChatWindow shows, in order. */
    private List<String> messages() {
        List<String> out = new ArrayList<>();
        RecyclerView list = host.current(ChatWindow.class).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewMessage)).getText().toString());
        }
        return out;
    }
}
