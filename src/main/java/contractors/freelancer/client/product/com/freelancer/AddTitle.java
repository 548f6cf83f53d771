/*
 * Lets the user type a project title and returns it to the activity that started this one for a
 * result: the done button puts the text under the "title" extra, sets RESULT_OK and closes the
 * screen.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class AddTitle extends AppCompatActivity {

    EditText project_title;
    Button done_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item48);

        project_title = (EditText) findViewById(R.id.enter_title);
        done_btn = (Button) findViewById(R.id.done_btn);

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field returns an empty title, not null.
                String add_Title = project_title.getEditableText().toString();

                Intent returnIntent = new Intent();
                returnIntent.putExtra("title", add_Title);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });


    }
}
