/*
 * Lets a contractor fill in business details and a min/max amount, pick portfolio images from a
 * gallery screen, and post the details to a web service. onCreate asks for storage read
 * permission, takes the contractor id from the session, and wires the add-photo view to
 * CustomPhotoGalleryActivity and the done button to both the POST and a start of MyService. Picked
 * paths come back through onActivityResult, are saved to shared preferences as one comma-joined
 * string, and are shown in a grid whose cells load bitmaps off the UI thread. The POST runs in a
 * local AsyncTask and opens UserDetailsUI only on a 200 status.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessPortfolioDiscarded extends Activity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions, matched again in onRequestPermissionsResult so
     * other permission replies are ignored.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    /**
     * Request code for the gallery screen; onActivityResult acts only when the result carries this
     * code and RESULT_OK.
     */
    private final int PICK_IMAGE_MULTIPLE=1;
    private ImageView btnAddPhots;
    private Button btnSaveImages;
    private Button btnUpload;
    private LinearLayout lnrImages;
    int cont_id;
    private ArrayList<String> imagesPathList;
    int contractor;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    private SessionManager sm;
    EditText business_details,min1,max1;
    TextView imageView;
    private GridView listview;
    private Bitmap resized;
    MyService ms = new  MyService();

    private Bitmap yourbitmap;
    /**
     * Reused across picks; onActivityResult resets its length before appending the new selection.
     */
    StringBuilder imageList=new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio);

        requestStoragePermission();

        sm = new SessionManager(getApplicationContext());

        ArrayList<LoginDBClass> results= sm.getUserId();
        // If the session holds several rows, the last one's id wins; with no rows cont_id stays 0.
        // parseInt throws if the stored id is not numeric.
        for(LoginDBClass loginDBClass : results){
            cont_id =Integer.parseInt(loginDBClass.getUser_id());
        }
        contractor = cont_id;

        business_details= (EditText) findViewById(R.id.business_details);
        min1=(EditText) findViewById(R.id.min1);
        max1=(EditText) findViewById(R.id.max1);
        btnAddPhots=(ImageView)findViewById(R.id.attach_plus);
        imageView = (TextView)findViewById(R.id.image_prompt);
        btnUpload =(Button)findViewById(R.id.done_btn);
        listview = (GridView) findViewById(R.id.gridView);

        btnAddPhots.setOnClickListener(this);

        // startService runs right after addBusinessDetails returns, whether or not validation
        // passed, because that method only starts the POST in the background and does not report
        // back.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BusinessPortfolioDiscarded.this, MyService.class);
               addBusinessDetails();
                intent.putExtra("user_id",contractor);
                startService(intent);
            }
            });
    }

    //We are calling this method to check the permission status
    private void requestStoragePermission() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is already granted there is nothing to request
        if (result == PackageManager.PERMISSION_GRANTED)
            return;

        //If permission is not granted requesting permission
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};

        // This branch is empty, so the request below is made the same way whether or not a
        // rationale should be shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, permission, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Displaying a toast
                Toast.makeText(this, "Reading Storage Available!", Toast.LENGTH_LONG).show();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Both ids open the same gallery with the same request code, so their results are handled
     * identically in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id =v.getId();

        switch (id){
            case R.id.attach_plus:
                Intent i = new Intent(BusinessPortfolioDiscarded.this,CustomPhotoGalleryActivity.class);
                startActivityForResult(i,PICK_IMAGE_MULTIPLE);
                overridePendingTransition(R.anim.enter, R.anim.exit);

                break;

            case R.id.image_prompt:
                Intent ij = new Intent(BusinessPortfolioDiscarded.this,CustomPhotoGalleryActivity.class);
                startActivityForResult(ij,PICK_IMAGE_MULTIPLE);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }

    }

    /**
     * Expects the gallery to return its paths joined by "|" in the "data" extra.
     */
    @Override
    protected void onActivityResult (int requestCode,
            int resultCode,
                    Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_MULTIPLE) {
            // When an Image is picked
               imagesPathList = new ArrayList<String>();
               imageList.setLength(0);
                // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives
                // ["a.jpg","b.jpg"]. split always returns at least one element, so the loop runs
                // and editor is assigned before the commit below.
                String[] imagesPath = data.getStringExtra("data").split("\\|");
            try {
                lnrImages.removeAllViews();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            for (int i = 0; i < imagesPath.length; i++) {
                imagesPathList.add(imagesPath[i]);
                // Decodes each full image on the UI thread; decodeFile returns null for a path it
                // cannot read.
                yourbitmap = BitmapFactory.decodeFile(imagesPath[i]);

                // Shadows the TextView field of the same name inside the loop.
                ImageView imageView = new ImageView(this);

                imageView.setImageBitmap(yourbitmap);
                imageView.setAdjustViewBounds(true);

                // imageList is cleared at the start of each pick, so it holds only the current
                // selection, each path followed by a comma. Picking a.jpg and b.jpg stores "a.jpg,b.jpg,".
                imageList= imageList.append(imagesPath[i]+",");

                // The preferences file name and the key are the same string resource, so later
                // reads must use that resource for both.
                sharedPref = getSharedPreferences(getResources().getString(R.string.save_path), Context.MODE_PRIVATE);
                editor = sharedPref.edit();
                editor.putString(getResources().getString(R.string.save_path),imageList.toString());


///////////////SHOWING DATA IN GRIDVIEW///////////////////////////

                MyAdapter myAdapter = new MyAdapter(BusinessPortfolioDiscarded.this,R.layout.grid_item,imagesPathList);
                // Each pass sets a fresh adapter over the growing list; after the last pass the
                // grid shows every picked path.
                listview.setAdapter(myAdapter);

            }
            // commit writes synchronously, once, after the whole selection has been appended.
            editor.commit();
        }


    }


    /**
     * Starts the POST only when all three fields are non-blank after trimming; the trimmed values
     * are held in finals so the local task class can read them.
     */
    private void addBusinessDetails(){

        final String business = business_details.getText().toString().trim();
        final String native_details_s = min1.getText().toString().trim();
        final String language = max1.getText().toString().trim();


        if (!( business_details.getText().toString().trim().equalsIgnoreCase(""))
                && !(min1.getText().toString().trim().equalsIgnoreCase("") ) && !(max1.getText().toString().trim().equalsIgnoreCase("") )){
            // Clears any error markers left by an earlier failed attempt before posting.
            business_details.setError(null);
            min1.setError(null);
            max1.setError(null);

            //Do all things in background to post Business details
            class PostResumeManager extends AsyncTask<Void, Void, String> {


                private ProgressBar progressBar;
                @Override
                protected String doInBackground(Void... voids) {
                    // Runs on a worker thread, so it only builds the request and parses the reply;
                    // all UI work is left to onPreExecute and onPostExecute.
                    RequestHandler requestHandler = new RequestHandler(BusinessPortfolioDiscarded.this);

                    HashMap<String, String> params = new HashMap<>();
                    String URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/seller_post";

                    params.put("business", business);
                    // The min and max amounts are sent under the same names as their EditTexts,
                    // with the contractor id from the session.
                    params.put("min1",native_details_s);
                    params.put("max1",language);
                    params.put("contractor_id",String.valueOf(contractor));

                    JSONObject jsonObject;

                    try {
                        jsonObject = requestHandler.sendPostRequest(URL, params,1);

                        // The server must reply with a nested "response" object holding "status"
                        // and "message". A missing reply or key, or a status other than 200,
                        // makes the task return null.
                        JSONObject response = (JSONObject) jsonObject.get("response");

                        int status = response.getInt("status");
                        String message = response.getString("message");

                        Log.i("Alex, web response", jsonObject.toString());
                        return status == 200 ? message : null;
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();

                    }

                    return null;


                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The bar is looked up in the activity layout each run and shown until
                    // onPostExecute hides it.
                    progressBar = (ProgressBar) findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);

                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The app moves on to UserDetailsUI once the details are saved.
                    progressBar.setVisibility(View.GONE);
                    // A null result keeps the user on this screen with the fields intact so they
                    // can retry.
                    if (s == null) {
                        Toast.makeText(BusinessPortfolioDiscarded.this, "Could not save the details", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(BusinessPortfolioDiscarded.this,UserDetailsUI.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                }
            }

            PostResumeManager portfolioManager1 = new PostResumeManager();
            portfolioManager1.execute();


        }else {
            // Each blank field is checked separately rather than with else-if, so every empty
            // field gets its own error at once; three blanks give three messages.
            if (business_details.getText().toString().trim().equalsIgnoreCase("")){
                business_details.setError("Please Enter few Details!!!");
            } if(min1.getText().toString().trim().equalsIgnoreCase("")){

                min1.setError("Please Enter Min amount!!!");
            } if(max1.getText().toString().trim().equalsIgnoreCase("")){

                max1.setError("Please Enter Max amount!!!");
            }
        }


    }

    /**
     * Decodes one grid cell's image from the path stored in the view's tag, so the constructor
     * needs the tag set beforehand or getTag().toString() throws.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private ImageView imv;
        private String path;

        public LoadImage(ImageView imageView) {
            this.imv = imageView;
            this.path = imageView.getTag().toString();
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap bitmap = null;
            File file = new File(path);
            // A missing file leaves bitmap null, which onPostExecute turns into a hidden cell.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Ignore results for views that were recycled to another path
            if (this.imv.getTag().toString().equals(path)) {
                // A null bitmap, from a missing or undecodable file, hides the cell instead of
                // leaving a stale image.
                if (result != null && this.imv != null) {
                    this.imv.setVisibility(View.VISIBLE);
                    this.imv.setImageBitmap(result);
                } else {
                    this.imv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Grid adapter over the picked paths; cells are recycled and each bind starts a LoadImage for
     * that cell's path.
     */
    class MyAdapter extends ArrayAdapter<String> {
        int mResource;
        LayoutInflater mInflater;
        List<String> mList;


              public MyAdapter(Context context, int resource, List<String> mObject) {
                super(context, resource, mObject);
                mResource = resource;
                // Uses the activity's inflater, since the class is an inner class of the activity.
                mInflater = getLayoutInflater();
                mList = mObject;



            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = convertView;
                if (rowView == null) {
                    // Inflated without a parent only when there is no recycled view to reuse.
                    rowView = mInflater.inflate(mResource, null);
                }
                ImageView mImageView = (ImageView) rowView.findViewById(R.id.imageView1);
                // The tag must be set before the task starts, because LoadImage reads it as its
                // path and compares it again when the bitmap is ready.
                mImageView.setTag(mList.get(position));
                // A new task is started on every bind, so a recycled view can have several loads
                // in flight; the tag check keeps only the latest path's result.
                new LoadImage(mImageView).execute();


                return rowView;
            }


        }

    }
