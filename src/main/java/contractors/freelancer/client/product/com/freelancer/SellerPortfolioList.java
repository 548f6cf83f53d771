package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import contractors.freelancer.client.product.com.freelancer.groupchannel.ChatFragmentHolder;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment form of SellerPortfolioListActivity: every seller with their business (seller_applier).
 * A tap opens the seller's profile (DraftDemo3, where a buyer rates the seller); a row's chat link
 * opens a chat with the seller.
 */
public class SellerPortfolioList extends Fragment implements MyCustomClickListener11 {
    private ArrayList<JobsApplier> m_parts = new ArrayList<>();
    View view;
    ListView listView;
    int cont_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posted_project_freelancer, container, false);
        for (LoginDBClass login : new SessionManager(getActivity()).getUserId()) {
            cont_id = Integer.parseInt(login.getUser_id());
        }
        listView = (ListView) view.findViewById(R.id.listview112);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                JobsApplier seller = (JobsApplier) parent.getItemAtPosition(position);
                startActivity(new Intent(getActivity(), SellerProfileHolder.class).putExtra("seller_id", seller.getUser_id()));
            }
        });
        getSellers();
        return view;
    }

    private void getSellers() {
        class GetSellers extends AsyncTask<Void, Void, String> {
            private ProgressBar progressBar;
            private final ArrayList<JobsApplier> fetched = new ArrayList<>();

            @Override
            protected String doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(cont_id));
                try {
                    JSONObject response = (JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/seller_applier",
                            params, 1).get("response");
                    JSONArray array = (JSONArray) response.get("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = (JSONObject) array.get(i);
                        JobsApplier seller = new JobsApplier();
                        seller.sl_no = i + 1;
                        seller.user_id = row.getInt("id");
                        seller.user_name = row.getString("user_name");
                        seller.business = row.getString("business_details");
                        fetched.add(seller);
                    }
                    return response.getString("status");
                } catch (Exception e) {
                    // A null answer or a malformed one leaves the rows parsed so far.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressBar.setVisibility(View.GONE);
                m_parts.clear();
                m_parts.addAll(fetched);
                listView.setAdapter(new SellerListAdapter(view.getContext(), R.layout.list_item37, m_parts));
            }
        }
        new GetSellers().execute();
    }

    /**
     * Registers the seller as a chat contact (add_chat_user) in the background and opens the chat.
     */
    @Override
    public void startChatWithSeller(final int sellerUserId) {
        class AddUser extends AsyncTask<Void, Void, JSONObject> {
            @Override
            protected JSONObject doInBackground(Void... v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(cont_id));
                params.put("receiver_id", String.valueOf(sellerUserId));
                return new RequestHandler(AppController.getAppContext()).sendPostRequest(
                        "https://www.marketplace.example/contractors/php_web_service/public_html/index.php/add_chat_user",
                        params, 1);
            }
        }
        new AddUser().execute();
        ArrayList<String> mSelectedIds = new ArrayList<>();
        mSelectedIds.add(String.valueOf(sellerUserId));
        Intent intent = new Intent(getActivity(), ChatFragmentHolder.class);
        intent.putStringArrayListExtra("mSelectedIds", mSelectedIds);
        intent.putExtra("mIsDistinct", PreferenceUtils.getGroupChannelDistinct());
        startActivity(intent);
    }
}
