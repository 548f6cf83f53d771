package contractors.freelancer.client.product.com.freelancer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The logins kept on the device: one login table row per login, status "1" while logged in and
 * the status logout gives it afterwards.
 */
public class SessionManager {

    private final DataBaseHandler dbHandler;

    public SessionManager(Context context) {
        dbHandler = new DataBaseHandler(context);
    }

    /**
     * Records a login. A sign-in ends the logged-out state the homes' logout writes, so the chat
     * connects this user (SendBirdConnection).
     */
    public void addUserLoginDetails(Context context, String userId, String status) {
        context.getSharedPreferences(context.getString(R.string.logout_frag_preference_file_key), Context.MODE_PRIVATE)
                .edit().remove(String.valueOf(R.string.logout_frag_preference_file_key)).apply();
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("status", status);
        dbHandler.getWritableDatabase().insert("login", null, values);
        dbHandler.close();
    }

    /**
     * The logged-in rows, oldest first.
     */
    public ArrayList<LoginDBClass> getUserId() {
        ArrayList<LoginDBClass> rows = new ArrayList<>();
        Cursor cursor = dbHandler.getReadableDatabase().rawQuery(
                "SELECT user_id FROM login WHERE status = ? ORDER BY id", new String[]{"1"});
        while (cursor.moveToNext()) {
            rows.add(new LoginDBClass(cursor.getString(0)));
        }
        cursor.close();
        dbHandler.close();
        return rows;
    }

    public boolean checkLoginStatus() {
        return !getUserId().isEmpty();
    }

    /**
     * Gives every row of userId the status passed ("0" on logout).
     */
    public void logout(int userId, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        dbHandler.getWritableDatabase().update("login", values, "user_id = ?", new String[]{String.valueOf(userId)});
        dbHandler.close();
    }
}
