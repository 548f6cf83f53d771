/*
 * Entry screen that lets the user go on as either a seller or a contractor. The seller path,
 * through its text or its arrow, saves "seller_r" in a private preference file and opens the
 * seller login. The contractor path, through its text or its arrow, saves "contractor_r" and opens
 * the contractor login. Each path also passes on the "jobs" extra it received. The preference file
 * and the key inside it both use the same string resource, and each click overwrites the value
 * saved before.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WholeSalerConnect extends AppCompatActivity {
    TextView access_w, access_c;
    ImageView arrow_green_w, arrow_green_c;
    String value;
    private SharedPreferences sharedPref;
    private String sharedPrefKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_intro);
        Intent callerIntent = getIntent();
        // May be null when the caller gave no "jobs" extra, and it is then passed on unchanged.
        value = callerIntent.getStringExtra("jobs");

        access_w = (TextView) findViewById(R.id.ws_access);
        arrow_green_w = (ImageView)findViewById(R.id.arrow_green_w);
        access_c = (TextView) findViewById(R.id.c_access);
        arrow_green_c = (ImageView)findViewById(R.id.arrow_green_c);
        // Loaded once in onCreate; every click listener writes through this same instance.
        sharedPref = getSharedpreferences();
            access_w.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), LoginActivityW.class);
                    i.putExtra("jobs", value);
                    i.putExtra("res_seller", "seller_r");
                    // sharedPrefKey holds the same resource string that the editor line below
                    // reads again through getString.
                    sharedPrefKey = getResources().getString(R.string. user_entry_frag_preference_file_key);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(getString(R.string. user_entry_frag_preference_file_key), "seller_r");
                    // commit writes synchronously, so the chosen role is already stored when the
                    // login activity starts and reads it.
                    editor.commit();
                    startActivity(i);
                }
            });
        arrow_green_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does exactly the same as the seller text's listener, so the arrow and the label
                // act as one target.
                Intent i = new Intent(getApplicationContext(), LoginActivityW.class);
                i.putExtra("jobs", value);
                i.putExtra("res_seller", "seller_r");
                sharedPrefKey = getResources().getString(R.string. user_entry_frag_preference_file_key);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string. user_entry_frag_preference_file_key), "seller_r");
                editor.commit();
                startActivity(i);
            }
        });

            access_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getApplicationContext(), LoginActivityCW.class);
                    i.putExtra("jobs", value);
                    // The contractor path marks itself with a "contractor_r" extra, where the
                    // seller path uses "res_seller".
                    i.putExtra("contractor_r", "contractor_r");
                    sharedPrefKey = getResources().getString(R.string. user_entry_frag_preference_file_key);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString(getString(R.string. user_entry_frag_preference_file_key), "contractor_r");
                    editor.commit();
                    startActivity(i);
                }
            });
        arrow_green_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the contractor text's listener, so a change to one of the two needs the
                // same change in the other.
                Intent i = new Intent(getApplicationContext(), LoginActivityCW.class);
                i.putExtra("jobs", value);
                i.putExtra("contractor_r", "contractor_r");
                sharedPrefKey = getResources().getString(R.string. user_entry_frag_preference_file_key);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string. user_entry_frag_preference_file_key), "contractor_r");
                editor.commit();
                startActivity(i);
            }
        });
        }
    private SharedPreferences getSharedpreferences() {

        // MODE_PRIVATE limits the file to this app; the file's name is the same resource string
        // that is used as the key inside it.
        return getApplicationContext().getSharedPreferences(getString(R.string. user_entry_frag_preference_file_key), Context.MODE_PRIVATE);
    }
    }
