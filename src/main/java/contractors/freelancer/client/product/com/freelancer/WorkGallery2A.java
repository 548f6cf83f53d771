/*
 * Shows one seller's profile screen: name, user type, avatar, average star rating, review count,
 * and a list of album covers. Each piece is loaded by its own AsyncTask, which posts the seller id
 * to a web service in the background and writes the result into views on the UI thread. onCreate
 * reads seller_id from shared preferences and binds the views before starting any task, because
 * every task reads that id and its onPostExecute writes into those views. The album list comes
 * from two chained requests: albums load first, then skill images are put in front of them.
 * Tapping an album row saves its id and opens the album's images.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkGallery2A extends AppCompatActivity {
	private static final int PERMISSIONS_REQUEST_PHONE_CALL = 100;
	TextView username, location,phone,email,count,subject_line,description_line;
	int hirer_id;
	private String project_seller_id;
	/**
	 * Seller whose profile is shown. It is read from the seller_id preference file in onCreate and
	 * defaults to 0 when the key is absent, so every request then sends "0".
	 */
	int seller_id;
	SharedPreferences sharedPrefSeller;
	NetworkImageView circleView;
	RatingBar rating;
	int user_id;
	TextView textSuccess;
	RelativeLayout cover_pic;
	TextView ratingCount;
	ImageView expand_1,collapse;
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();
	private Animation animHide,animShow;
	/**
	 * Filled in onCreate with the user id of the last row returned by SessionManager.getUserId(),
	 * then copied into hirer_id.
	 */
	private int cont_id;
	private Runnable viewParts;
	ListView listView;
	private TextView work_gallery, edit;
	/**
	 * Backing list for the album adapter. Albums are inserted at index 0 as they are parsed, and
	 * skill entries are later added in front of them.
	 */
	private ArrayList<AlbumCover> m_parts = new ArrayList<AlbumCover>();
	private WorkGalleryAlbumAdapter m_adapter;
	private List<FloatingActionMenu> menus = new ArrayList<FloatingActionMenu>();
	private Handler mUiHandler = new Handler();
	View v;
	Button b;
	ProgressBar progressBar;
	/**
	 * Preference file where the tapped album id is stored before the album screen is opened.
	 */
	SharedPreferences saved_album_id;
	String newString;
	private ImageView phoneCall;
	/**
	 * The views are bound before the tasks that write into them start, and seller_id is read
	 * before any task reads it. Moving a findViewById below its task's execute() risks a null view
	 * in onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_item_work_gallery2);
		description_line=(TextView)findViewById(R.id.type);
		listView = (ListView) findViewById(R.id.list_gallery);
		getIntent().getExtras();

		this.sharedPrefSeller= this.getSharedPreferencesBidder();
		cover_pic=(RelativeLayout)findViewById(R.id.rlay1);
		location=(TextView)findViewById(R.id.location_text);
		count=(TextView)findViewById(R.id.count);
		this.seller_id= sharedPrefSeller.getInt(this.getResources().getString(R.string.seller_id), 0);
		circleView=(NetworkImageView)findViewById(R.id.circleView);
		this.username=(TextView)findViewById(R.id.user_name);
		this.rating = (RatingBar) findViewById(R.id.ratingBar);
		this.saved_album_id=getSharedPreferencesAlbumId();

		// These three requests start here, and registerUser starts below. Their results can arrive
		// in any order because each one updates different views, except the two album tasks, which
		// are chained.
		this.ratingUser();
		this.getWorkPortfolioImages();
		this.countRatingsGiven();
		LoginDBClass cont_data;
		SessionManager sessionManager = new SessionManager(AppController.getAppContext());
		ArrayList<LoginDBClass> list = sessionManager.getUserId();
		// Each pass overwrites cont_id, so the last session row wins. An empty list leaves cont_id
		// at 0. A non-numeric user id makes parseInt throw NumberFormatException and stops
		// onCreate.
		for (Iterator i = list.iterator(); i.hasNext(); ) {

			cont_data = (LoginDBClass) i.next();
			cont_id=Integer.parseInt(cont_data.getUser_id());
		}
		this.hirer_id=cont_id;
		textSuccess=(TextView)findViewById(R.id.textSuccess);
		this.registerUser();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				AlbumCover albumCover = (AlbumCover) adapterView.getItemAtPosition(i);
				// Rows without an album name are not opened. The skill entries built in
				// getWorkPortfolioImagesCount never set one.
				if (albumCover.album_name == null) {
					return;
				}
				int album_id=albumCover.getAlbum_id();
				final Intent recounterview = new Intent(WorkGallery2A.this, AlbumImagesForEachWork4.class);
				recounterview.putExtra("user_id",seller_id);
				recounterview.putExtra("album_id",album_id);
				// The id goes into preferences as well as the intent extra. commit() writes
				// synchronously, so the value is stored before the next activity starts.
				SharedPreferences.Editor editor = saved_album_id.edit();
				editor.putInt(WorkGallery2A.this.getString(R.string.album_id), album_id);
				editor.commit();
				startActivity(recounterview);
			}
		});



	}

	/**
	 * Shrinks the list from its measured height to zero, then hides it. Duration is the height in
	 * pixels divided by screen density, about one millisecond per dp: 600 px at density 2.0 gives
	 * 300 ms.
	 */
	private void collapseView()
	{

		final int initialHeight = listView.getMeasuredHeight();

		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the list is set to GONE rather than left at height 0, so it
				// stops taking part in layout.
				if(interpolatedTime == 1){
					listView.setVisibility(View.GONE);
				}else{
					// Height falls linearly with the interpolated time: at 0.25 with an initial
					// 600 px this sets 600 - 150 = 450 px.
					listView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
					listView.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		a.setDuration((int)(initialHeight / listView.getContext().getResources().getDisplayMetrics().density));
		listView.startAnimation(a);
	}

	/**
	 * Posts hirer_id from project_seller_id and receiver_id to add_chat_user, showing the shared
	 * progress bar while the request runs. receiver_id comes from the activity field
	 * WorkGallery2A.this.seller_id. The task returns the response message, or null after a
	 * JSONException.
	 */
	private void addReceiverIdToDatabase(final int seller_id) {
		class AddUser extends AsyncTask<Void, Void, String>
		{
			private ProgressBar progressBar;
			@Override
			protected String doInBackground(Void... voids) {

				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());

				HashMap<String, String> webParams = new HashMap<String, String>();
				webParams.put("hirer_id", WorkGallery2A.this.project_seller_id);
				webParams.put("receiver_id",String.valueOf(WorkGallery2A.this.seller_id));

				// make a http request and get the json object
				JSONObject jsonObject = null;
				try {
					jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/add_chat_user", webParams,1);

					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					responseObject.getInt("status");
					String msg = responseObject.getString("message");
					Log.i("Dev, web response", jsonObject.toString());
					return  msg;
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;

			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The bar is looked up in onPreExecute because that runs on the UI thread, before
				// doInBackground.
				progressBar = (ProgressBar) WorkGallery2A.this.findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostExecute(String activeStatus) {
				super.onPostExecute(activeStatus);
				progressBar.setVisibility(View.GONE);

			}

		}

		AddUser ru = new AddUser();
		ru.execute();
	}


	/**
	 * Loads the seller's profile from seller_profile_rating and shows the user type, name and
	 * avatar.
	 */
	private void registerUser()
	{
		String url = newString ;

		class CreateProject extends AsyncTask<Void,Void,UserProfile> {
			private ProgressBar progressBar;

			@Override
			protected UserProfile doInBackground(Void... voids) {
				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());

				HashMap<String, String> webParams = new HashMap<String, String>();

				webParams.put("id",String.valueOf(WorkGallery2A.this.seller_id));


				JSONArray array;
				// A single profile object is reused for every element of data, so only the last
				// element's values reach the screen. After a JSONException, whatever was parsed so
				// far is still returned and shown.
				UserProfile userProfile = new UserProfile();
				try {
					// make a http request and get the json object
					JSONObject jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/seller_profile_rating", webParams, 1);
					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					array = (JSONArray) responseObject.get("data");

					for (int i = 0; i < array.length(); i++) {
						JSONObject projectObject = (JSONObject) array.get(i);

						// Ends as the element count: for three elements, slNo is 3 after the loop.
						userProfile.slNo = i+1;
						userProfile.userName = projectObject.getString("user_name");
						userProfile.userPhone = projectObject.getString("user_phone");
						userProfile.userEmail = projectObject.getString("user_email");
						userProfile.userUserName = projectObject.getString("user_user_name");
						userProfile.userType = projectObject.getString("user_type");
						userProfile.location = projectObject.getString("location");
						userProfile.image = projectObject.getString("url");
						userProfile.rating = projectObject.getDouble("value");
						userProfile.occupation = projectObject.getString("occupation");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return userProfile;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}


			@Override protected void onPostExecute(UserProfile userProfile) {
				super.onPostExecute(userProfile);


				description_line.setText(userProfile.userType);
				username.setText(userProfile.userName);

                circleView.setImageUrl(userProfile.getImage(), imageLoader);
			}


		}
		CreateProject ce = new CreateProject();
		ce.execute();
	}

	/**
	 * Fetches each_user_rating for the seller and sets the star bar to the value of the last
	 * element in data. The double is narrowed to float for RatingBar.
	 */
	private void ratingUser()
	{
		String url = newString ;

		class CreateProject extends AsyncTask<Void,Void,AverageRatingClass> {
			private ProgressBar progressBar;

			@Override
			protected AverageRatingClass doInBackground(Void... voids) {
				int id=seller_id;
				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());

				HashMap<String, String> webParams = new HashMap<String, String>();

				webParams.put("user_id",String.valueOf(id));


				JSONArray array;
				// If the request fails or data is empty, this object is returned unfilled and the
				// bar gets AverageRatingClass's initial value.
				AverageRatingClass userProfile = new AverageRatingClass();
				try {
					// make a http request and get the json object
					JSONObject jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/each_user_rating", webParams, 1);
					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					array = (JSONArray) responseObject.get("data");

					for (int i = 0; i < array.length(); i++) {
						JSONObject projectObject = (JSONObject) array.get(i);

						userProfile.slNo = i+1;
						userProfile.id = projectObject.getInt("id");
						userProfile.value = (float) projectObject.getDouble("value");
						userProfile.count = projectObject.getInt("count");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return userProfile;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}


			@Override protected void onPostExecute(AverageRatingClass userProfile) {
				super.onPostExecute(userProfile);



				rating.setRating(userProfile.value);

			}


		}
		CreateProject ce = new CreateProject();
		ce.execute();
	}

	/**
	 * Opens the phone preference file through the application context, named by the
	 * phone_preference_file_key resource.
	 */
	private SharedPreferences getPhone() {

		SharedPreferences pref = AppController.getAppContext().getSharedPreferences(
				getString(R.string.phone_preference_file_key), Context.MODE_PRIVATE);


		return pref;
	}
	// Now display all the albums

	private void displayData()
	{
		// A new adapter is built on every call, over the same m_parts list. The method runs once
		// after albums arrive and again after skills are added, so the second call shows both.
		this.m_adapter = new WorkGalleryAlbumAdapter(WorkGallery2A.this, R.layout.list_item_galley, m_parts);
		listView.setAdapter(this.m_adapter);
		this.m_adapter.notifyDataSetChanged();
		Log.e("ERROR", "In displayData call");
		Log.i("Info", "Inside displaydata");

	}

	/**
	 * Requests get_album_details and adds one cover per album to m_parts. Its onPostExecute shows
	 * the list and then starts the skill request, so the two fetches run one after the other.
	 */
	private void getWorkPortfolioImages()      // get album covers from url and put them in m_parts
	{
		String url = newString ;

		class RegisterUser extends AsyncTask<Object,Object,ArrayList<AlbumCover>> {  // First param is for passing arguments like context or id of view, second param is for showing the progress output, third param is the output of task.
			private ProgressBar progressBar;

			@Override
			protected ArrayList<AlbumCover> doInBackground(Object... voids) {
				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());
				int id = seller_id;
				HashMap<String, String> webParams = new HashMap<String, String>();

				webParams.put("user_id",String.valueOf(id));


				JSONArray array;
				AlbumCover albumCover ;
				try {
					// make a http request and get the json object
					JSONObject jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/get_album_details", webParams, 1);
					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					array = (JSONArray) responseObject.get("data");

					for (int i = 0; i < array.length(); i++) {
						JSONObject miniCardObject = (JSONObject) array.get(i);
						albumCover = new AlbumCover();
						albumCover.url = miniCardObject.getString("url");
						albumCover.album_name = miniCardObject.getString("album_name");
						albumCover.album_id = miniCardObject.getInt("id");

						// Inserting at index 0 reverses server order: albums [A, B, C] end up as
						// [C, B, A]. If parsing fails midway, the albums already added stay in the
						// list.
						m_parts.add(0,albumCover);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The shared m_parts list itself is returned, not a copy.
				return m_parts;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar = (ProgressBar) WorkGallery2A.this.findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
			}


			@Override protected void onPostExecute(ArrayList<AlbumCover> list) {

				super.onPostExecute(list);
				progressBar.setVisibility(View.GONE);
				// The albums are shown before the skill request starts, so they appear without
				// waiting for it.
				displayData();
				getWorkPortfolioImagesCount(list);
			}


		}
		RegisterUser ru = new RegisterUser();
		ru.execute();
	}

	/**
	 * Requests skills_grid and builds url-only entries in a local list. That list is prepended to
	 * m_parts on the UI thread, after the album task has finished with it.
	 */
	private void getWorkPortfolioImagesCount(final ArrayList<AlbumCover> list)      // get skill images from url and put them in m_parts
	{
		String url = newString ;

		class RegisterUser extends AsyncTask<Object,Object,ArrayList<AlbumCover>> {  // First param is for passing arguments like context or id of view, second param is for showing the progress output, third param is the output of task.
			private ProgressBar progressBar;

			@Override
			protected ArrayList<AlbumCover> doInBackground(Object... voids) {
				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());
				int id = seller_id;
				HashMap<String, String> webParams = new HashMap<String, String>();

				webParams.put("user_id",String.valueOf(id));


				JSONArray array;
				AlbumCover albumCover ;
				ArrayList<AlbumCover> skills = new ArrayList<AlbumCover>();
				try {
					// make a http request and get the json object
					JSONObject jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/skills_grid", webParams, 1);
					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					array = (JSONArray) responseObject.get("data");

					for (int i = 0; i < array.length(); i++) {
						JSONObject miniCardObject = (JSONObject) array.get(i);
						albumCover = new AlbumCover();
						albumCover.url = miniCardObject.getString("url");

						// Inserting at index 0 reverses order here too: skills [S1, S2] become
						// [S2, S1].
						skills.add(0,albumCover);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return skills;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar = (ProgressBar) WorkGallery2A.this.findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
			}


			@Override protected void onPostExecute(ArrayList<AlbumCover> albumCovers) {

				super.onPostExecute(albumCovers);
				// Puts the skills ahead of the albums: with albums [C, B, A] the list becomes [S2,
				// S1, C, B, A].
				m_parts.addAll(0, albumCovers);
				// This task and the album task show and hide the same progressBar view, which ends
				// hidden after this second task.
				progressBar.setVisibility(View.GONE);
				displayData();
			}


		}
		RegisterUser ru = new RegisterUser();
		ru.execute();
	}

	// count given number of ratings
	public void countRatingsGiven()
	{

		class CreateProject extends AsyncTask<Void,Void,AverageRatingClass> {
			private ProgressBar progressBar;

			@Override
			protected AverageRatingClass doInBackground(Void... voids) {
				int id=seller_id;
				RequestHandler jsonObjectHelper = new RequestHandler(AppController.getAppContext());

				HashMap<String, String> webParams = new HashMap<String, String>();

				webParams.put("user_id",String.valueOf(id));


				JSONArray array;
				AverageRatingClass userProfile = new AverageRatingClass();
				try {
					// make a http request and get the json object
					JSONObject jsonObject = jsonObjectHelper.sendPostRequest("https://api.contracting-app.example/contractors/php_web_service/public_html/index.php/count_ratings_for_sellers", webParams, 1);
					JSONObject responseObject = (JSONObject) jsonObject.get("response");
					array = (JSONArray) responseObject.get("data");

					for (int i = 0; i < array.length(); i++) {
						JSONObject projectObject = (JSONObject) array.get(i);

						userProfile.count = projectObject.getInt("count");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// Unlike the other tasks, a JSON failure returns null here, so the label keeps
					// its layout text instead of showing a default count.
					return null;
				}

				return userProfile;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}


			@Override protected void onPostExecute(AverageRatingClass userProfile) {
				super.onPostExecute(userProfile);


				// A successful response with an empty data array still reaches this branch and
				// shows AverageRatingClass's initial count.
				if (userProfile != null) {
					count.setText(userProfile.count+" Reviews");
				}


			}


		}
		CreateProject ce = new CreateProject();
		ce.execute();
	}
	/**
	 * Uses the album_id string resource both as the file name here and as the key written in the
	 * item click handler.
	 */
	private SharedPreferences getSharedPreferencesAlbumId() {

		SharedPreferences pref = getApplicationContext()
				.getSharedPreferences(getString(R.string.album_id), Context.MODE_PRIVATE);


		return pref;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		final Intent explore = new Intent(this, DraftDemo3AA.class);
		startActivity(explore);
	}

	/****************************************SHARED PREFERENCES**********************************/
	private SharedPreferences getSharedPreferencesBidder() {

		SharedPreferences pref = this.getApplicationContext()
				.getSharedPreferences(this.getString(R.string.seller_id), Context.MODE_PRIVATE);


		return pref;
	}
}
