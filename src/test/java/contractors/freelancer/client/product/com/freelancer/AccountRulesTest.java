package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/** Rules, branches and error paths the account jobs rest on, and the request/session infrastructure under them. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private static final String SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    private static final String API = "https://api.example/contractors/php_web_service/public_html/index.php/";
    private final AppHost host = new AppHost(false);

    @After
    public void googleSignsOut() {
        Auth.GoogleSignInApi.signOut(null);
    }

    private static Intent account(String email, String name) {
        return new Intent().putExtra("email", email).putExtra("displayName", name);
    }

    @Test
    public void signInChecksBothFieldsBeforeAsking() {
        host.start(LoginActivity.class, null);
        host.tap("Log in");
        assertEquals("Please Enter Email!!! Please Enter Password!!!", host.error(R.id.editTextEmail) + " " + host.error(R.id.editTextPassword));
        assertEquals("null", host.toast());
        host.current(LoginActivity.class);
    }

    @Test
    public void googleSignInCancelledUnknownAndKnown() {
        int id = Fixtures.user("contractor", "Gail Google");
        Fixtures.notFirstStart();
        host.start(LoginActivity.class, null);
        host.tap("Sign in");
        host.current(LoginActivity.class);

        host.answers.put(SIGN_IN, account("nobody.google@example.com", "Nobody"));
        host.tap("Sign in");
        host.advance(Duration.ofSeconds(2));
        assertEquals("Email not registered", host.toast());
        host.current(LoginActivity.class);

        host.answers.put(SIGN_IN, account(Fixtures.email(id), "Gail"));
        host.tap("Sign in");
        host.advance(Duration.ofSeconds(2));
        host.tap("Continue");
        host.current(IconTabBarC.class);
    }

    @Test
    public void sellerEntryAdmitsOnlySellersTheSellButtonAnyType() {
        int id = Fixtures.user("employer", "Ed Notseller");
        Fixtures.notFirstStart();
        host.start(LoginActivityW.class, new Intent().putExtra("jobs", "seller"));
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        assertEquals("Invalid email or password", host.toast());
        host.current(LoginActivityW.class);

        host.start(LoginActivityW.class, null);
        host.type(R.id.editTextEmail, Fixtures.email(id));
        host.type(R.id.editTextPassword, Fixtures.PASSWORD);
        host.tap("Log in");
        host.current(MyLocationUsingHelper.class);
    }

    /** Google sign-in on the seller entry with an unregistered email is refused and stays on the sign-in screen. */
    @Test
    public void sellerEntryGoogleSignInRefusesAnUnregisteredEmail() {
        Fixtures.notFirstStart();
        host.start(LoginActivityW.class, new Intent().putExtra("jobs", "seller"));
        host.answers.put(SIGN_IN, account("nobody.seller@example.com", "Nobody"));
        host.tap("Sign in");
        assertEquals("Email not registered", host.toast());
        host.current(LoginActivityW.class);
    }

    @Test
    public void registeringATakenEmailIsRefused() {
        int id = Fixtures.user("employer", "Tess Taken");
        Context c = RuntimeEnvironment.getApplication();
        String type = c.getString(R.string.user_type_frag_preference_file_key);
        c.getSharedPreferences(type, Context.MODE_PRIVATE).edit().putString(type, "Employer").commit();
        host.start(UserDetails.class, null);
        host.type(R.id.name_enter_tv, "Tess Again");
        host.type(R.id.email_enter_tv, Fixtures.email(id));
        host.type(R.id.username_tv, "tess2");
        host.type(R.id.password, "other-pw");
        host.tap("Sign up");
        assertEquals("Email already registered", host.toast());
        host.current(UserDetails.class);
        assertEquals(1, Fixtures.rows("SELECT id FROM users WHERE user_email=?", Fixtures.email(id)).size());
    }

    @Test
    public void googleSignUpCreatesTheAccountOfThePickedRole() {
        Context c = RuntimeEnvironment.getApplication();
        String type = c.getString(R.string.user_type_frag_preference_file_key);
        c.getSharedPreferences(type, Context.MODE_PRIVATE).edit().putString(type, "Contractor").commit();
        host.start(UserDetails.class, null);
        host.answers.put(SIGN_IN, account("gwen.google@example.com", "Gwen Google"));
        host.tap("Sign in");
        assertEquals("[{USER_NAME=Gwen Google, USER_TYPE=contractor, OCCUPATION=Electrical}]", Fixtures.rows(
                "SELECT user_name, user_type, occupation FROM users WHERE user_email='gwen.google@example.com'").toString());
    }

    @Test
    public void resetRefusesAnUnknownEmailAndUnequalPasswords() {
        int id = Fixtures.user("employer", "Una Unequal");
        host.start(ForgotPass.class, null);
        host.type(R.id.email, "not.registered@example.com");
        host.tap("Send code");
        assertEquals("Email not registered", host.toast());
        host.current(ForgotPass.class);
        assertTrue(Fixtures.rows("SELECT code FROM password_resets WHERE email='not.registered@example.com'").isEmpty());

        host.start(ReenterPass.class, new Intent().putExtra("email", Fixtures.email(id)));
        host.type(R.id.enter1, "first-pw");
        host.type(R.id.enter2, "second-pw");
        host.tap("Save password");
        assertEquals("Both Passwords Should Match!! Try Again!", host.error(R.id.enter2));
        host.current(ReenterPass.class);
        assertEquals(Fixtures.PASSWORD, Fixtures.rows("SELECT user_password FROM users WHERE id=?", id).get(0).get("USER_PASSWORD"));
    }

    @Test
    public void uploadWithoutAPickedImageStoresNothing() {
        int id = Fixtures.user("employer", "Nia Nopic");
        Fixtures.savedSession(id, "Employer", "Nia Nopic");
        host.start(UploadProfilePIc.class, null);
        host.tap("Upload");
        assertEquals("Please Select An Image And retry", host.toast());
        assertNull(Fixtures.rows("SELECT url FROM users WHERE id=?", id).get(0).get("URL"));
    }

    @Test
    public void requestHandlerPostsToTheBackendSetting() throws Exception {
        assertEquals(AppHost.backend().baseUrl() + "/a/index.php/x?y=1", RequestHandler.backendUrl("https://host.example:8443/a/index.php/x?y=1"));
        RequestHandler rh = new RequestHandler(RuntimeEnvironment.getApplication());
        int id = Fixtures.user("employer", "Hal Handler");
        HashMap<String, String> params = new HashMap<>();
        params.put("email", Fixtures.email(id));
        params.put("password", Fixtures.PASSWORD);
        params.put("type", null);
        JSONObject login = rh.sendPostRequest(API + "seller_login", params, 1).getJSONObject("response");
        assertEquals(id, login.getJSONObject("data").getInt("user_id"));

        assertEquals(200, rh.sendPostRequest(API + "notification_count/user/" + id, null, 0).getJSONObject("response").getInt("status"));
        assertEquals(200, rh.sendPostRequest(API + "publish_project", null, 1).getJSONObject("response").getInt("status"));
        assertNull(rh.sendPostRequest(API + "no_such_endpoint", params, 1));
    }

    @Test
    public void sessionManagerKeepsLoginsUntilThatUserLogsOut() {
        SessionManager sm = new SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(sm.checkLoginStatus());
        sm.addUserLoginDetails(RuntimeEnvironment.getApplication(), "7", "1");
        sm.addUserLoginDetails(RuntimeEnvironment.getApplication(), "9", "1");
        sm.addUserLoginDetails(RuntimeEnvironment.getApplication(), "7", "1");
        ArrayList<LoginDBClass> rows = sm.getUserId();
        assertEquals("7", rows.get(rows.size() - 1).getUser_id());
        assertEquals(3, rows.size());

        sm.logout(7, "0");
        rows = sm.getUserId();
        assertEquals(1, rows.size());
        assertEquals("9", rows.get(0).getUser_id());
        sm.logout(9, "0");
        assertFalse(sm.checkLoginStatus());
    }
}
