/*
 * Shows the paid, unpaid and released payment counts for the signed-in hirer. onCreateView takes
 * the user id from the session, binds the three count views and starts an AsyncTask that posts the
 * id to a statistics endpoint. The background step builds one entry per returned array element,
 * inserts each at the front of m_parts and returns the last one built. onPostExecute writes that
 * entry's counts to the views and hides the progress bar.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentStatisticsH extends Fragment{

    View view;
    ListView listView;
    Button button;
    TextView stat, tv1,tv2,tv3,tv4;
    String newString;
    private static Context mContext;
    int cont_id;
    ViewPager viewPager;
    int hirer_id;
    private String received_stat;

    private ArrayList<StatisticsPaymentClass> m_parts = new ArrayList<StatisticsPaymentClass>();
    private AwardedProjectsAdapter m_adapter;
    private Runnable viewParts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.payment_statistics, container, false);
        tv2 = (TextView) view.findViewById(R.id.paid_Count);
        tv3 = (TextView) view.findViewById(R.id.unpaid_count);
        tv4 = (TextView) view.findViewById(R.id.released_Count);
        ArrayList<LoginDBClass> lac = (ArrayList<LoginDBClass>) new SessionManager(getActivity()).getUserId();
        for (LoginDBClass cn : lac) {
            // parseInt throws NumberFormatException on a non-numeric id. With several records the
            // last one wins; with none, cont_id stays 0 and 0 is sent as the hirer id.
            cont_id = Integer.parseInt(cn.getUser_id());
        }

        hirer_id = cont_id;
        Bundle extras = getActivity().getIntent().getExtras();
        // skill_passed is read from the hosting activity's intent only when that intent carries
        // extras.
        if(extras == null) {
            newString= null;
        } else {
            newString= extras.getString("skill_passed");
        }

        mContext = getContext();

        viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listview112);

        createProject();
        return view;
    }

    private void createProject() {

        String myString = String.valueOf(newString);
        class CreateProject extends AsyncTask<Void, Void, StatisticsPaymentClass> {
            private TextView targetTextView;
            private ProgressBar progressBar;

            @Override
            protected StatisticsPaymentClass doInBackground(Void... voids) {

                // creating request handler object
                RequestHandler requestHandler = new RequestHandler(AppController.getAppContext());

                // prepare Hashmap
                HashMap<String, String> hashMap = new HashMap<>();

                // input data in the hash map
                String hirer_id_ = String.valueOf(hirer_id);
                // The hirer id is sent as a decimal string.
                hashMap.put("hirer_id", hirer_id_);

                // make post request
                JSONObject jsonObject = null;
                // on a parse error the last entry read so far is still returned
                StatisticsPaymentClass spc = null;
                try {
                    jsonObject = requestHandler.sendPostRequest("https://www.freelance-hub.example/contractors/php_web_service/public_html/index.php/count_statistics_user", hashMap, 1);
                    JSONObject object = (JSONObject) (jsonObject.get("response"));
                    JSONArray array = (JSONArray) object.get("data");

                    // Each element becomes an entry numbered from 1 and is inserted at index 0, so
                    // m_parts ends in reverse server order. With three elements, the returned spc
                    // is the third, with slNo 3.
                    for(int i = 0; i < array.length();i ++ ){
                        JSONObject object1= (JSONObject) (array.get(i));
                        spc = new StatisticsPaymentClass();
                        spc.slNo = i+1;
                        // getInt throws JSONException if a sum is missing or non-numeric, while
                        // sum_released is kept as a string.
                        spc.paid_count = object1.getInt("sum_paid");
                        spc.unpaid_count = object1.getInt("sum_unpaid");
                        spc.released_count = object1.getString("sum_released");
                        m_parts.add(0, spc);
                    }
                    // An empty array returns null, and the count views keep their layout text.
                    return spc;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return spc;
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(StatisticsPaymentClass spc) {
                super.onPostExecute(spc);

                // The progress bar is looked up here and hidden whether or not any data arrived.
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                if (spc != null) {
                    tv2.setText(String.valueOf(spc.paid_count));
                    tv3.setText(String.valueOf(spc.unpaid_count));

                    tv4.setText(String.valueOf(spc.released_count));
                }
                progressBar.setVisibility(View.GONE);
            }
        }
        CreateProject createProject = new CreateProject();
        createProject.execute();
    }

}
