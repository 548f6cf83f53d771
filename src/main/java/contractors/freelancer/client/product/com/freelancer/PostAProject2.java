package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Post form of a guest hirer for the category "item". The post is kept (in the preference files
 * GuestPost reads, and as extras for LoginNow) until the hirer has logged in on LoginNow, which
 * then has GuestPost send it.
 */
public class PostAProject2 extends AppCompatActivity {
    EditText subject_line, description_line, price_input;
    Spinner dropdown;
    Button buttonSave;
    String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_a_project2);
        data = getIntent().getStringExtra("item");
        subject_line = (EditText) findViewById(R.id.subject_line);
        description_line = (EditText) findViewById(R.id.description_line);
        price_input = (EditText) findViewById(R.id.price_input);
        dropdown = (Spinner) findViewById(R.id.budget_line);
        buttonSave = (Button) findViewById(R.id.post_a_project);
        subject_line.setText("Category: " + data);
        // The budget ranges of PostAProject.
        String[] budgetRanges = {"$250 - $750","$550 - $1000","$1000 - $1500","$2000-$5000","$5000-$10000","$10000-$50000","$50000 - $100000"};
        dropdown.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, budgetRanges));

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepPost();
            }
        });
    }

    private void keepPost() {
        String subject = subject_line.getText().toString().trim();
        String description = description_line.getText().toString().trim();
        if (subject.isEmpty() || description.isEmpty()) {
            if (subject.isEmpty()) {
                subject_line.setError("Please Enter Project Name!!!");
            }
            if (description.isEmpty()) {
                description_line.setError("Please Enter Description!!!");
            }
            return;
        }
        String budget = dropdown.getSelectedItem().toString();
        // Dated as PostAProject does: dd/MM/yyyy, expiring seven days later.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Calendar date = Calendar.getInstance();
        String post_date = formatter.format(date.getTime());
        date.add(Calendar.DATE, 7);

        keep(R.string.subject_key, subject);
        keep(R.string.descripotion_key, description);
        keep(R.string.skills_key, data);
        keep(R.string.hire_key, "0");
        keep(R.string.budget_key, budget);
        keep(R.string.file_key, "dummy attach");
        keep(R.string.days_key, "7");
        keep(R.string.post_key, post_date);
        keep(R.string.expiry_key, formatter.format(date.getTime()));
        keep(R.string.flag_key, "0");
        keep(R.string.custom_input, price_input.getText().toString().trim());
        keep(R.string.custom_input2, "");
        keep(R.string.data, data);

        Intent intent = new Intent(this, LoginNow.class);
        intent.putExtra("subject", subject);
        intent.putExtra("description", description);
        intent.putExtra("skills", data);
        intent.putExtra("hire_rate", "0");
        intent.putExtra("budget", budget);
        intent.putExtra("file", "dummy attach");
        intent.putExtra("days", "7");
        intent.putExtra("post_date", post_date);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Each value goes to its own preferences file, named by the string resource that is also its
     * key, as GuestPost reads it.
     */
    private void keep(int key, String value) {
        String name = getString(key);
        getSharedPreferences(name, MODE_PRIVATE).edit().putString(name, value).commit();
    }
}
