package contractors.freelancer.client.product.com.freelancer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The contract of the project in the "project_id" argument (contract_by_project_id), shown on
 * screen and saved as a PDF (PdfDemoUpdated) by the button.
 */
public class LayoutToPDF extends Fragment {
    View view;
    AllPostedProjectsClass contract;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_to_pdf, container, false);
        view.findViewById(R.id.save_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contract == null) {
                    return;
                }
                try {
                    new PdfDemoUpdated().createPDF(contract.location, contract.user_name, contract.invoice_id,
                            contract.description, contract.amt_input, contract.tax_amt, contract.invoive_date,
                            contract.sub_total, contract.projectTitle, contract.message, contract.hirer_name,
                            contract.hirer_phone, contract.user_phone);
                    Toast.makeText(getActivity(), "Saved!", Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        getContract(getArguments().getInt("project_id"));
        return view;
    }

    private void getContract(int projectId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("project_id", String.valueOf(projectId));
        class GetContract extends AsyncTask<Void, Void, AllPostedProjectsClass> {
            @Override
            protected AllPostedProjectsClass doInBackground(Void... v) {
                AllPostedProjectsClass apc = null;
                try {
                    JSONObject response = (JSONObject) new RequestHandler(AppController.getAppContext()).sendPostRequest(
                            "https://www.service.example/contractors/php_web_service/public_html/index.php/contract_by_project_id",
                            params, 1).get("response");
                    JSONArray data = (JSONArray) response.get("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        apc = new AllPostedProjectsClass();
                        apc.projectTitle = row.getString("subject_line");
                        apc.description = row.getString("description");
                        apc.user_name = row.getString("user_name");
                        apc.user_phone = row.getString("user_phone");
                        apc.invoice_id = row.getInt("invoice_id");
                        apc.invoive_date = row.getString("invoice_date");
                        apc.amt_input = row.getString("amt_input");
                        apc.tax_amt = row.getString("tax_amt");
                        apc.sub_total = row.getString("sub_total");
                        apc.location = row.getString("location");
                        apc.message = row.getString("text_message");
                        apc.hirer_name = row.getString("hirer_name");
                        apc.hirer_phone = row.getString("hirer_phone");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return apc;
            }

            @Override
            protected void onPostExecute(AllPostedProjectsClass apc) {
                super.onPostExecute(apc);
                contract = apc;
                if (apc != null) {
                    ((TextView) view.findViewById(R.id.contract_text)).setText(apc.projectTitle + "\n\n" + apc.description
                            + "\n\nContractor: " + apc.user_name + ", " + apc.user_phone + ", " + apc.location
                            + "\nHirer: " + apc.hirer_name + ", " + apc.hirer_phone
                            + "\n\nInvoice " + apc.invoice_id + " of " + apc.invoive_date
                            + "\nAmount: " + apc.amt_input + "\nTax: " + apc.tax_amt + "\nTotal: " + apc.sub_total
                            + "\n\n" + apc.message);
                }
            }
        }
        new GetContract().execute();
    }
}
