/*
 * Inflates fragment_chat and, in the same call, replaces whatever fragment sits in content_frame
 * with a new GroupChannelListActivity, so showing this fragment hands the screen to that channel
 * list.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ChatContactsFragment extends Fragment{

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);

        getFragmentManager().beginTransaction().replace(R.id.content_frame, new GroupChannelListActivity()).commit();

        return view;
    }

}
