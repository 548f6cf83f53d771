package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test data, made where the app and its backend keep it: rows in the backend stand-in's database,
 * and the session that a sign-in saves on the device.
 */
final class Fixtures {

    static final String PASSWORD = "secret1";
    private static int users;

    private Fixtures() {
    }

    /** A registered user of the given type ("employer", "contractor", "seller"); returns the id. */
    static int user(String type, String name) {
        String email = name.toLowerCase().replace(' ', '.') + (++users) + "@example.com";
        return insert("INSERT INTO users(user_name, user_user_name, user_email, user_phone, user_password, user_type,"
                + " city, latitude, longitude) VALUES(?, ?, ?, '5550100', ?, ?, 'Springfield', 40.0, -89.0)",
                name, name, email, PASSWORD, type);
    }

    static String email(int userId) {
        return (String) rows("SELECT user_email FROM users WHERE id=?", userId).get(0).get("USER_EMAIL");
    }

    /** The app has been started before: the intro is behind the user. */
    static void notFirstStart() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstStart", false).commit();
    }

    /** The session a sign-in saves (as LoginActivity does), so that the next start opens the role's home. */
    static void savedSession(int userId, String type, String username) {
        Context c = RuntimeEnvironment.getApplication();
        notFirstStart();
        putInt(c, R.string.login_frag_preference_file_key, 1);
        putInt(c, R.string.contractor_id, userId);
        putString(c, R.string.username_frag_preference_file_key, username);
        putString(c, R.string.user_type_frag_preference_file_key, type);
        new SessionManager(c).addUserLoginDetails(c, String.valueOf(userId), "1");
    }

    /** Signs a fresh user of the given type in through a saved session and starts the app: the role's home is on top. */
    static int home(AppHost host, String type, String name) {
        int id = user(type.toLowerCase(), name);
        savedSession(id, type, name);
        host.start(MyActivity.class, null);
        return id;
    }

    private static void putInt(Context c, int key, int value) {
        c.getSharedPreferences(c.getString(key), Context.MODE_PRIVATE).edit().putInt(c.getString(key), value).commit();
    }

    private static void putString(Context c, int key, String value) {
        c.getSharedPreferences(c.getString(key), Context.MODE_PRIVATE).edit().putString(c.getString(key), value).commit();
    }

    /** Runs an INSERT on the backend's database; returns the generated id. */
    static int insert(String sql, Object... args) {
        try (PreparedStatement st = db().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(st, args);
            st.executeUpdate();
            try (ResultSet keys = st.getGeneratedKeys()) {
                return keys.next() ? keys.getInt(1) : 0;
            }
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a query on the backend's database answers, column names in upper case. */
    static List<Map<String, Object>> rows(String sql, Object... args) {
        List<Map<String, Object>> out = new ArrayList<>();
        try (PreparedStatement st = db().prepareStatement(sql)) {
            bind(st, args);
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                    }
                    out.add(row);
                }
            }
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    private static Connection db() {
        return AppHost.backend().db();
    }

    private static void bind(PreparedStatement st, Object... args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            st.setObject(i + 1, args[i]);
        }
    }
}
