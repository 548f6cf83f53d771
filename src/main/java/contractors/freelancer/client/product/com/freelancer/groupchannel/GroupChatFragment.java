package contractors.freelancer.client.product.com.freelancer.groupchannel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import contractors.freelancer.client.product.com.freelancer.AppController;
import contractors.freelancer.client.product.com.freelancer.R;

import java.util.List;

/**
 * The conversation of one SendBird group channel: its last messages, oldest first, and a box to
 * send a new one.
 */
public class GroupChatFragment extends Fragment {
    private GroupChannel mChannel;
    private ArrayAdapter<String> mAdapter;
    private EditText mMessageEditText;

    public static GroupChatFragment newInstance(String channelUrl) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putString("channel_url", channelUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.list_group_chat)).setAdapter(mAdapter);
        mMessageEditText = (EditText) view.findViewById(R.id.edittext_group_chat_message);
        view.findViewById(R.id.button_group_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUserMessage(mMessageEditText.getText().toString().trim());
            }
        });
        GroupChannel.getChannel(getArguments().getString("channel_url"), new GroupChannel.GroupChannelGetHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    Toast.makeText(AppController.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                mChannel = groupChannel;
                mChannel.createPreviousMessageListQuery().load(30, false, new PreviousMessageListQuery.MessageListQueryResult() {
                    @Override
                    public void onResult(List<UserMessage> messages, SendBirdException e) {
                        if (e != null) {
                            return;
                        }
                        for (UserMessage message : messages) {
                            show(message);
                        }
                    }
                });
            }
        });
        return view;
    }

    private void show(UserMessage message) {
        mAdapter.add(message.getSender().getNickname() + ": " + message.getMessage());
    }

    /** An empty text, or one typed before the channel is loaded, is not sent. */
    private void sendUserMessage(String text) {
        if (mChannel == null || text.isEmpty()) {
            return;
        }
        mChannel.sendUserMessage(text, new GroupChannel.SendUserMessageHandler() {
            @Override
            public void onSent(UserMessage userMessage, SendBirdException e) {
                if (e != null) {
                    Toast.makeText(AppController.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                mMessageEditText.setText("");
                show(userMessage);
            }
        });
    }
}
