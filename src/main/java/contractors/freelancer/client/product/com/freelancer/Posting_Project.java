/*
 * Lets the user set a project title. Tapping the title label opens AddTitle for a result, and the
 * text it returns under the "title" extra is put into the edit field. The request code ties the
 * returned result to that launch.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Posting_Project extends AppCompatActivity {

    TextView project_title;
    TextView project_edittext;
    /**
     * onActivityResult checks this code so that only results from the AddTitle launch are applied.
     */
    private static final int REQUEST_CODE =101;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item47);

        Typeface tvFont = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Light.ttf");
        project_title=(TextView)findViewById(R.id.project_tile);
        project_edittext=(EditText)findViewById(R.id.project_edittext);


        project_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Posting_Project.this,AddTitle.class);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        project_title.setTypeface(tvFont);
        project_edittext.setTypeface(tvFont);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text is applied only on a successful result with the matching request code; a
        // cancelled return leaves the edit field unchanged.
        if(resultCode==RESULT_OK && requestCode==REQUEST_CODE){

            if (data != null) {
                String myData = data.getStringExtra("title");
                Log.i("Alex", "onActivityResult: message >>" + myData);
                project_edittext.setText(myData);

            }


        }
    }
}
