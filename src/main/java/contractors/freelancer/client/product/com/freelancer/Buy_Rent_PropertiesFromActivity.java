/*
 * Shows a list of property sale posts for the signed-in user's location and routes taps on them to
 * other screens. On creation it fetches the user's stored location from the web service, then
 * loads the posts for that location and binds them to the list through SellPostCreatedViewAdapter;
 * the "go" label instead searches by whatever city is typed. Each request runs in an AsyncTask
 * whose background step posts a form and parses JSON, and whose main-thread step rebuilds the
 * adapter over m_parts, the shared list of posts. One ProgressDialog is shown and closed by all
 * three loading tasks. The fragment also serves as the adapter's click listener, opening chat,
 * gallery and attachment screens.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolderC;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Rent_PropertiesFromActivity extends Fragment implements MyCustomClickListener, 
	MyCustomClickListener1,contractors.freelancer.client.product.com.freelancer.MyCustomClickListener2, contractors.freelancer.client.product.com.freelancer.MyCustomClickListener3{
	ListView listView;
	String newString;
	/**
	 * Posts backing the list. getProjects prepends to it from a background thread and
	 * getProjectsByLocation replaces its contents on the main thread; displayData binds a fresh
	 * adapter to it each time.
	 */
	private ArrayList<PostCreatedClass> m_parts = new ArrayList<PostCreatedClass>();
	private Runnable viewParts;
	private SellPostCreatedViewAdapter m_adapter;
	/**
	 * One dialog shared by onCreateView, all three loading tasks and displayData; each of them
	 * shows or cancels this same instance.
	 */
	ProgressDialog dialog;
	EditText city;
	SessionManager sessionManager;
	TextView go, change;
	/**
	 * The signed-in user's id, parsed from the session entries; stays 0 when the session holds
	 * none.
	 */
	int cont_id;
	/**
	 * Copy of cont_id, sent as the id for the current-location lookup.
	 */
	int bidder_id;
	Button button;
	ArrayList<LoginDBClass> loginUsers;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceBundle) {
		view = inflater.inflate(R.layout.posted_project_freelancer, container, false);
		// Read from the host activity's launch intent, not from fragment arguments.
		Bundle extras = getActivity().getIntent().getExtras();
		city = (EditText) view.findViewById(R.id.city);
		change = (TextView) view.findViewById(R.id.change);
		go = (TextView) view.findViewById(R.id.go);
		if (extras == null) {
			newString = null;
		} else {
			newString = extras.getString("skill_passed");
		}
		//Get the current user_id
		sessionManager = new SessionManager(getActivity());
		loginUsers = sessionManager.getUserId();
		// Each entry overwrites cont_id, so with several stored users the last one wins; a
		// non-numeric id makes parseInt throw NumberFormatException.
		for(LoginDBClass user: loginUsers){
			cont_id = Integer.parseInt(user.getUser_id());
		}
		bidder_id = cont_id;
		dialog = new ProgressDialog(getActivity());
		listView = (ListView) view.findViewById(R.id.listview112);
		dialog = new ProgressDialog(getActivity());
		Thread thread = new Thread(null, viewParts,"MagentoBackground");
		thread.start();
		dialog.setMessage("Please Wait! We are getting Jobs Near You!");
		dialog.show();
		// Starts the chain of current location, then getProjects, then displayData, which fills
		// the list and closes the dialog shown just above.
		getCurrentLocation();

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the box and reveals "go" so a new city can be typed; go's search reads
				// this text.
				city.setFocusable(true);
				city.setText("");
				go.setVisibility(View.VISIBLE);
			}
		});
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getProjectsByLocation();
			}
		});


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {

				// The whole row object travels as the "projectObj" extra, so PostCreatedClass has
				// to be Serializable or Parcelable for this putExtra overload to compile.
				PostCreatedClass obj = (PostCreatedClass) parent.getItemAtPosition(position);
				Intent myIntent = new Intent(getActivity(),
						PropertySellerProfileActivity.class);
				myIntent.putExtra("projectObj", obj);
				startActivity(myIntent);
			}

		});
		return view;
	}

	/**
	 * Searches by the typed city alone, without coordinates, and on success replaces the shown
	 * list instead of adding to it.
	 */
	private void getProjectsByLocation(){
		final String places = city.getText().toString().trim();
		class MapLocation extends AsyncTask<Object, Object, String> {
			String longLat,lat1,lat2,lng1,lng2,destination;
			TextView txtPrompt;
			private ArrayList<UserProfile> m_parts1;
			double[] closest = new double[50];
			String lati;
			int numberOfResults = 25;
			/**
			 * Filled on the background thread and only copied into m_parts on the main thread in
			 * onPostExecute, so the adapter's list is not touched mid-request.
			 */
			ArrayList<PostCreatedClass> rows = new ArrayList<PostCreatedClass>();

			@Override
			protected String doInBackground(Object... params) {
				m_parts1 = new ArrayList<UserProfile>();
				List<String> googleCityList = Arrays.asList(places.split(","));
				// Only the text before the first comma is sent: "Springfield, IL, USA" becomes
				// "Springfield"; with no comma the whole trimmed text is sent.
				String city = googleCityList.get(0);
				RequestHandler rh = new RequestHandler(AppController.getAppContext());
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("city",city);
				try {
					JSONObject object = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/projects_Sell_by_city", map, 1);
					JSONObject response = (JSONObject) object.get("response");
					JSONArray productslist = (JSONArray) response.get("data");

					for(int i = 0; i < productslist.length(); i++){
						JSONObject products = (JSONObject) productslist.get(i);
						PostCreatedClass obj = new PostCreatedClass();
						obj.slNo = i+1;
						obj.projectId = products.getInt("id");
						obj.projectTitle = products.getString("subject_line");
						obj.description = products.getString("description");
						// This call reads the budget from "price", as getProjects does on the
						// same endpoint.
						obj.budgetRange = products.getString("price");
						obj.days = products.getString("days");
						obj.hirer_id = products.getInt("hirer_id");
						obj.custom_input = products.getInt("custom_input");
						obj.custom_input_hour = products.getInt("custom_input_hour");
						obj.flag_type = products.getInt("flag_type");
						obj.link = products.getString("link");
						obj.client = products.getString("CLIENT");
						obj.url = products.getString("url");
						obj.location = products.getString("user_location");
						obj.bids = "";
						obj.post_type = products.getString("post_type");
						// Collects this search's rows; they replace the shown list once the whole
						// response has been read.
						rows.add(obj);
					}
					// Reached only after every row has parsed; a missing key in any row throws
					// JSONException and the method returns null instead.
					return response.getString("status");
				} catch (JSONException e) {
					// On a parse error, the rows parsed so far are not shown, and the status
					// returned is null.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Keeps a tap outside the dialog from dismissing it while the search runs.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setMessage("Please Wait! We are getting your Location");
				dialog.show();
			}

			@Override
			protected void onPostExecute(String  response) {
				super.onPostExecute(response);

				// The status value itself is not checked: any non-null status replaces the list,
				// so a response with an empty data array clears all shown posts.
				if (response != null) {
					m_parts.clear();
					m_parts.addAll(rows);
				} else if (getActivity() != null) {
					Toast.makeText(getActivity(), "Could not load results for this city", Toast.LENGTH_SHORT).show();
				}
				// Runs on both paths, so after a failure the previous list is rebound and the
				// dialog closed.
				displayData();
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		}
		MapLocation mc = new MapLocation();
		mc.execute();
	}
	/**
	 * Looks up the user's saved coordinates and city by bidder_id, then hands them to getProjects;
	 * the first list load starts only when this finishes.
	 */
	private void getCurrentLocation(){
		class CreateProject extends AsyncTask<Void, Void,UserProfile> {
			@Override
			protected UserProfile doInBackground(Void... v) {
				RequestHandler rh = new RequestHandler(AppController.getAppContext());

				HashMap<String,String> map = new HashMap<String,String>();
				map.put("id",String.valueOf(bidder_id));

				// Created outside the try so a parse failure still yields a non-null object with
				// unset fields, and onPostExecute still goes on to getProjects.
				UserProfile obj = new UserProfile();
				try {
					JSONObject object = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/current_location", map, 1);
					JSONObject response = (JSONObject) object.get("response");
					JSONArray productslist = (JSONArray) response.get("data");

					// Every row writes into the same object, so only the last row survives: with
					// two rows obj holds the second row's values and slNo 2.
					for(int i = 0; i < productslist.length(); i++){
						JSONObject products = (JSONObject) productslist.get(i);

						obj.slNo = i+1;
						obj.latitude = products.getString("latitude");
						obj.longitude = products.getString("longitude");
						obj.city = products.getString("city");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return obj;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Reuses the dialog already shown by onCreateView, only changing its text.
				dialog.setMessage("Please wait! We are Loading Jobs Around You!");
				dialog.show();
			}

			@Override
			protected void onPostExecute(UserProfile obj) {
				super.onPostExecute(obj);

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(getActivity(),"" + obj.getLatitude(),Toast.LENGTH_SHORT).show();
				Toast.makeText(getActivity(),"" + obj.getLongitude(),Toast.LENGTH_SHORT).show();
				Log.i("Alex, Latitide ", "Latitude" + obj.getLatitude());
				Log.i("Alex, Longitude","Longitude" + obj.getLongitude());
				// Puts the looked-up city in the box so a later "go" tap searches it.
				city.setText(obj.city);
				getProjects(obj.getLatitude(), obj.getLongitude(),obj.getCity());
			}
		}

		//executing the async task
		CreateProject rg = new CreateProject();
		rg.execute();
	}
	/**
	 * Loads posts for the given coordinates and city from the same endpoint as the city search,
	 * but adds them to m_parts rather than replacing it.
	 */
	private void getProjects(final String latitude, final String longitude,final String city) {
		final String newString = this.newString;
		class RegisterUser extends AsyncTask<Void, Void, String> {
			@Override
			protected String doInBackground(Void... v) {
				RequestHandler rh = new RequestHandler(AppController.getAppContext());

				HashMap<String,String> map = new HashMap<String,String>();
				map.put("latitude",latitude);
				map.put("longitude",longitude);
				map.put("city",city);
				try {
					JSONObject object = rh.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/projects_Sell_by_city", map, 1);
					JSONObject response = (JSONObject) object.get("response");
					JSONArray productslist = (JSONArray) response.get("data");

					for(int i = 0; i < productslist.length(); i++){
						JSONObject products = (JSONObject) productslist.get(i);
						PostCreatedClass obj = new PostCreatedClass();
						obj.slNo = i+1;
						obj.projectId = products.getInt("id");
						obj.projectTitle = products.getString("subject_line");
						obj.description = products.getString("description");
						obj.budgetRange = products.getString("price");
						obj.days = products.getString("days");
						obj.hirer_id = products.getInt("hirer_id");
						obj.custom_input = products.getInt("custom_input");
						obj.custom_input_hour = products.getInt("custom_input_hour");
						obj.flag_type = products.getInt("flag_type");
						obj.link = products.getString("link");
						obj.client = products.getString("CLIENT");
						obj.url = products.getString("url");
						obj.location = products.getString("user_location");
						obj.bids = "";
						obj.post_type = products.getString("post_type");
						// Inserting at index 0 reverses the response order and keeps earlier rows
						// after the new ones: rows A, B, C arrive as C, B, A with slNo 3, 2, 1.
						m_parts.add(0, obj);
					}
					// Unlike the city search, rows added before a parse error stay in m_parts and
					// are shown.
					return response.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setCanceledOnTouchOutside(false);
			}

			@Override
			protected void onPostExecute(String response) {
				super.onPostExecute(response);
				// Called whatever the status, since rows were already added in doInBackground.
				displayData();
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		}
		//executing the async task
		RegisterUser ru = new RegisterUser();
		ru.execute();
	}
	/**
	 * Builds a new adapter on each call rather than updating the old one; the fragment is passed
	 * as all four click listeners.
	 */
	private void displayData(){
		// Skipped once the fragment is detached, since getActivity() is then null and there is no
		// context for the adapter.
		if(getActivity() != null) {
			m_adapter = new SellPostCreatedViewAdapter(getActivity(), R.layout.list_item8, m_parts, this, this,this,this);
			m_adapter.notifyDataSetChanged();
			listView.setAdapter(m_adapter);
		}
		// Outside the check so the dialog closes even when the fragment is no longer attached.
		dialog.cancel();
	}

	@Override
	public void onDestroy() {
		//hide the progress dialog when the activity is no longer in use
		if(dialog.isShowing()){
			dialog.cancel();
		}
		super.onDestroy();
	}
	@Override
	public void onCustomClickListener(int receiver_id) {
		List<String> mSelectedIds = new ArrayList<>();
		Log.i("Alex, Contractors","Inside Start Chat");
		mSelectedIds.add(String.valueOf(receiver_id));
		// Runs in the background; the chat screen below opens at once, without waiting for this
		// request or depending on its result.
		addReceiverIdToDatabase(receiver_id);
		final boolean mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

		Intent intent = new Intent(getActivity(),ChatFragmentHolderC.class);
		intent.putStringArrayListExtra("mSelectedIds", (ArrayList<String>) mSelectedIds);
		intent.putExtra("mIsDistinct", mIsDistinct);
		startActivity(intent);
	}
	@Override
	public void onMyClickListener1(int hirer_id) {
		// Passes the row's hirer_id under the key "bidder_id".
		Intent myIntent = new Intent(getActivity(),
				WorkGallery2HHH.class);
		myIntent.putExtra("bidder_id", hirer_id);
		startActivity(myIntent);
	}
	@Override
	public void onMyClickListener2(int hirer_id) {
		// Same target screen and extra as onMyClickListener1.
		Intent myIntent = new Intent(getActivity(),
				WorkGallery2HHH.class);
		myIntent.putExtra("bidder_id", hirer_id);
		startActivity(myIntent);
	}
	/**
	 * This is not a Fragment override, so it runs only when called explicitly. It clears the back
	 * stack down to IconTabBar and finishes the host.
	 */
	public void onBackPressed() {

		Intent dashboardIntent = new Intent(getActivity(),IconTabBar.class);
		dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(dashboardIntent);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);

	}
	@Override
	public void onMyClickListener4(int project_id) {
		Intent myIntent = new Intent(getActivity(),
				AttachedFilesGridForPostCreatedSell.class);
		// Sends the signed-in user's id as "hirer_id", not the post's hirer.
		myIntent.putExtra("hirer_id", cont_id);
		myIntent.putExtra("project_id", project_id);
		startActivity(myIntent);
	}
	/**
	 * These callbacks are required by the listener interfaces; this screen takes no action for
	 * them.
	 */
	@Override
	public void onStartButtonClick(int i, int i1, int i2, int i3) {

	}

	@Override
	public void onAwardButtonClick(int i, String s, int i1, int i2) {

	}

	@Override
	public void onMyClickListener3(int hirer_id) {

	}

	@Override
	public void DraftOnButtonClick(int i) {

	}

	@Override
	public void editOnButtonClick(int i) {

	}

	@Override
	public void publishOnButtonClick(int i) {

	}

	@Override
	public void CancelOnButtonClick(int i) {

	}

	/**
	 * Posts the current user and the chosen receiver to add_chat_user; the returned message is not
	 * used beyond logging the raw response.
	 */
	private void addReceiverIdToDatabase(final int hirer_id) {
		class AddUser extends AsyncTask<Void, Void, String> {
			ProgressBar progressBar;
			String assignee_id = String.valueOf(hirer_id);
			@Override
			protected String doInBackground(Void... voids) {
				RequestHandler ruc = new RequestHandler(getActivity());
				HashMap<String, String> map = new HashMap<>();
				map.put("user_id", String.valueOf(cont_id));
				map.put("receiver_id", assignee_id);

				try {
					JSONObject object = ruc.sendPostRequest("https://www.service-host.example/contractors/php_web_service/public_html/index.php/add_chat_user", map, 1);
					JSONObject response = (JSONObject) object.get("response");
					int status = response.getInt("status");
					String message = response.getString("message");
					Log.i("Alex, web response",object.toString());
					return message;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Looked up from the fragment's root view on the main thread before the request
				// starts.
				progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// Hidden whether the request succeeded or returned null.
				progressBar.setVisibility(View.GONE);
			}
		}
		AddUser ru = new AddUser();
		ru.execute();

	}


	/**
	 * Preferences file named by a string resource and opened through the application context,
	 * while the latitude and longitude files below use the host activity.
	 */
	private SharedPreferences getSharedpreferences() {
		return AppController.getAppContext().getSharedPreferences(getString(R.string.distance_fragment_saving), Context.MODE_PRIVATE);

	}
	/**
	 * Opens a private preferences file whose name comes from a string resource; getActivity() must
	 * be non-null when this is called, as for the longitude file below.
	 */
	private SharedPreferences getLatitudePreference() {
		return this.getActivity().getSharedPreferences(getString(R.string.latitude_saved), Context.MODE_PRIVATE);

	}
	private SharedPreferences getLongitudePreference() {
		return this.getActivity().getSharedPreferences(getString(R.string.longitude_saved), Context.MODE_PRIVATE);

	}



}
