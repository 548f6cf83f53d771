package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.gms.auth.api.Auth;
import com.sendbird.android.SendBird;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/** The account jobs, each run from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final AppHost host = new AppHost(false);

    /** The Google sign-in stand-in keeps its account until signOut, from one test to the next. */
    @After
    public void googleSignsOut() {
        Auth.GoogleSignInApi.signOut(null);
    }

    /** Launcher → role picker → Hire → the given sign-in button of the guest landing. */
    private void signInScreen(int button) {
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("Hire");
        host.tap(button);
        host.current(LoginActivity.class);
    }

    /** An employer has signed in and out on this device; the contractor who signs in next is in chat with them. */
    @Test
    public void signInWithEmailAndPassword() {
        int employer = Fixtures.user("employer", "Edna Before");
        int id = Fixtures.user("contractor", "Cora Signin");
        Fixtures.insert("INSERT INTO chat_users(user_id, receiver_id) VALUES(?, ?)", employer, id);
        signInScreen(R.id.hirer_log);
        host.type(R.id.editTextEmail, Fixtures.email(employer));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.tap("Continue");
        host.current(IconTabBar.class);
        host.drawer("Logout");

        signInScreen(R.id.contractor_log);
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.type(R.id.editTextPassword, "not-the-password");
        host.tap("Log in");
        assertEquals("Invalid email or password", host.toast());
        host.current(LoginActivity.class);

        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.advance(Duration.ofSeconds(5));
        host.current(IconTabBarC.class);
        assertEquals(SharedPrefManager1.getInstance(host.current()).getDeviceToken(),
                Fixtures.rows("SELECT token FROM users WHERE id=?", id).get(0).get("TOKEN"));
        host.tap(R.id.action_item_c2);
        host.tap("Edna Before");
        host.type(R.id.edittext_group_chat_message, "Cora here");
        host.tap(R.id.button_group_chat_send);

        Fixtures.savedSession(employer, "Employer", "Edna Before");
        host.start(MyActivity.class, null);
        host.tap(R.id.action_item2);
        host.tap("Cora Signin");
        assertTrue(host.texts().toString(), host.texts().contains("Cora Signin: Cora here"));
    }

    @Test
    public void sellerSignsInFromTheBuySellTile() {
        int id = Fixtures.user("seller", "Sid Seller");
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("Buy / sell");
        host.tap("Create a portfolio");
        host.current(LoginActivityW.class);
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.tap("Log in");
        assertEquals("Please Enter Password!!!", host.error(R.id.editTextPassword));

        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.tap("Continue");
        host.current(IconTabBarWS.class);
    }

    /** The sign-in screen → Register → the form filled in but the password. */
    private void registerForm(String name, String email) {
        host.tap("New user? Register");
        host.current(UserDetails.class);
        host.type(R.id.name_enter_tv, name);
        host.type(R.id.ph_enter_tv, "5550123");
        host.type(R.id.email_enter_tv, email);
        host.type(R.id.username_tv, "rena");
        ((Spinner) host.current().findViewById(R.id.occupation)).setSelection(1);
    }

    @Test
    public void registerAnAccountAndTheDevice() throws Exception {
        signInScreen(R.id.hirer_log);
        registerForm("Rena Register", "rena.register@example.com");
        host.tap("Sign up");
        assertEquals("Please Enter Password!!!", host.error(R.id.password));

        host.type(R.id.password, "rena-pw");
        host.tap("Sign up");
        host.tap("Continue");
        host.current(IconTabBar.class);
        Map<String, Object> user = Fixtures.rows("SELECT user_name, user_phone, user_type, occupation, token FROM users"
                + " WHERE user_email='rena.register@example.com'").get(0);
        assertEquals("Rena Register 5550123 employer Plumbing", user.get("USER_NAME") + " " + user.get("USER_PHONE")
                + " " + user.get("USER_TYPE") + " " + user.get("OCCUPATION"));
        assertNotNull(user.get("TOKEN"));
        String device = "SELECT token FROM devices WHERE email='rena.register@example.com'";
        host.await(() -> !Fixtures.rows(device).isEmpty());
        assertEquals(user.get("TOKEN"), Fixtures.rows(device).get(0).get("TOKEN"));

        host.start(HirerIntro2.class, null);
        host.tap("Work as a contractor");
        registerForm("Cody Register", "cody.register@example.com");
        host.type(R.id.password, "cody-pw");
        host.tap("Sign up");
        host.advance(Duration.ofSeconds(5));
        host.current(IconTabBarC.class);
        assertEquals("contractor", Fixtures.rows("SELECT user_type FROM users WHERE user_email='cody.register@example.com'").get(0).get("USER_TYPE"));

        host.start(LoginActivity.class, null);
        host.type(R.id.editTextEmail, "rena.register@example.com");
        host.type(R.id.editTextPassword, "rena-pw");
        host.tap("Log in");
        host.current(SendBirdConnection.class);
    }

    @Test
    public void signUpWithAGoogleAccountOpensOneHome() {
        Fixtures.notFirstStart();
        host.start(MyActivity.class, null);
        host.tap("Hire");
        host.drawer("Sign Up With Google");
        host.answers.put("com.google.android.gms.auth.api.signin.SIGN_IN",
                new Intent().putExtra("email", "gus.google@example.com").putExtra("displayName", "Gus Google"));
        host.tap("Sign in");
        host.advance(Duration.ofSeconds(5));
        host.tap("Continue");
        host.current(IconTabBar.class);
        List<Activity> open = new ArrayList<>();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
        }
        assertEquals(1, open.stream().filter(IconTabBar.class::isInstance).count());
        assertEquals("employer", Fixtures.rows("SELECT user_type FROM users WHERE user_email='gus.google@example.com'").get(0).get("USER_TYPE"));
    }

    @Test
    public void resetAForgottenPassword() {
        int id = Fixtures.user("employer", "Rex Reset");
        String email = Fixtures.email(id);
        signInScreen(R.id.hirer_log);
        host.tap("Forgot password?");
        host.type(R.id.email, email);
        host.tap("Send code");
        host.current(VerifyCode.class);
        String code = (String) Fixtures.rows("SELECT code FROM password_resets WHERE email=?", email).get(0).get("CODE");
        host.type(R.id.enter, code.equals("000000") ? "111111" : "000000");
        host.tap("Verify");
        assertEquals("Invalid code", host.toast());

        host.type(R.id.enter, code);
        host.tap("Verify");
        host.type(R.id.enter1, "fresh-pw");
        host.type(R.id.enter2, "fresh-pw");
        host.tap("Save password");
        host.current(LoginActivity.class);
        host.type(R.id.editTextEmail, email);
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        assertEquals("Invalid email or password", host.toast());
        host.type(R.id.editTextPassword, "fresh-pw");
        host.tap("Log in");
        host.tap("Continue");
        host.current(IconTabBar.class);
    }

    @Test
    public void logOutFromEachHome() {
        Fixtures.home(host, "Employer", "Lola Logout");
        logOut(IconTabBar.class);
        Fixtures.home(host, "Contractor", "Carl Logout");
        logOut(IconTabBarC.class);
        int seller = Fixtures.home(host, "seller", "Sela Logout");
        host.tap("Continue");
        logOut(IconTabBarWS.class);

        // A sign-in after the logouts connects its own user to chat.
        host.start(LoginActivityW.class, null);
        host.type(R.id.editTextEmail, Fixtures.email(seller));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.current(IconTabBarWS.class);
        assertEquals(String.valueOf(seller), SendBird.getCurrentUser().getUserId());
    }

    /** Logging out from the contractor's chat (an awarded work's Chat): the drawer's Logout ends the session. */
    @Test
    public void logOutFromTheContractorsChatScreen() {
        int hirer = Fixtures.user("employer", "Hal Hirer");
        int contractor = Fixtures.home(host, "Contractor", "Cal Chat");
        int project = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, state) VALUES(?, 'Paint the fence', 'Awarded')", hirer);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, status) VALUES(?, ?, ?, 'Awarded')", project, hirer, contractor);
        host.tap(R.id.action_item_c3);
        host.tap("Chat");
        host.current(ChatFragmentHolderC.class);
        host.drawer("Logout");
        host.current(LoginActivity.class);
        assertFalse(new SessionManager(host.current()).checkLoginStatus());
        host.start(MyActivity.class, null);
        host.current(UserDetailsUI.class);
    }

    /** The home's drawer → Logout: the role picker, no user id or type left, and the next start opens the role picker. */
    private void logOut(Class<? extends Activity> home) {
        host.current(home);
        host.drawer("Logout");
        host.current(UserDetailsUI.class);
        Context c = host.current();
        assertFalse(new SessionManager(c).checkLoginStatus());
        String type = c.getString(R.string.user_type_frag_preference_file_key), id = c.getString(R.string.contractor_id);
        assertEquals("", c.getSharedPreferences(type, Context.MODE_PRIVATE).getString(type, ""));
        assertFalse(home.getSimpleName(), c.getSharedPreferences(id, Context.MODE_PRIVATE).contains(id));

        host.start(MyActivity.class, null);
        host.current(UserDetailsUI.class);
    }

    @Test
    public void changeTheProfilePicture() throws Exception {
        int id = Fixtures.home(host, "Employer", "Pip Picture");
        host.drawer(null);
        host.tap("Change profile picture");
        host.current(UploadProfilePIc.class);
        File image = new File(System.getProperty("java.io.tmpdir"), "face" + System.nanoTime() + ".png");
        host.answers.put(Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(image)));
        host.tap("Choose image");
        // written after the pick: Robolectric can't release the descriptor ImageView's preview opens
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        host.tap("Upload");
        String uploaded = "SELECT url FROM users WHERE id=? AND url IS NOT NULL";
        host.await(() -> !Fixtures.rows(uploaded, id).isEmpty());
        String url = (String) Fixtures.rows(uploaded, id).get(0).get("URL");
        assertTrue(url, url.startsWith(AppHost.backend().baseUrl()) && url.endsWith(image.getName()));

        host.current(IconTabBar.class);
        host.drawer(null);
        Context c = host.current();
        String shown = c.getString(R.string.image_url_frag_preference_file_key);
        assertEquals(url, c.getSharedPreferences(shown, Context.MODE_PRIVATE).getString(c.getString(R.string.login_frag_preference_file_key), null));
    }
}
