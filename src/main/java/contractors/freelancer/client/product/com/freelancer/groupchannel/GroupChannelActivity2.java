/*
 * Screen with a Start button that opens ChatFragmentHolder for a chat with a fixed member list and
 * the user's distinct-channel setting. It also declares the back-press listener type that the chat
 * holder activities accept.
 */
package contractors.freelancer.client.product.com.freelancer.groupchannel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;

import contractors.freelancer.client.product.com.freelancer.R;
import contractors.freelancer.client.product.com.freelancer.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupChannelActivity2  extends AppCompatActivity {

    private boolean mIsDistinct = true;
    Button start;
    public static final String EXTRA_NEW_CHANNEL_URL = "EXTRA_NEW_CHANNEL_URL";

    /**
     * Back-press listener a chat screen can hand to ChatFragmentHolder(C).
     */
    public interface onBackPressedListener {
    }

    private List<String> mSelectedIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_one_to_one);

        start = (Button) findViewById(R.id.startButton);
        // The chat's members: a single fixed user id, sent as the "mSelectedIds" extra.
        mSelectedIds = new ArrayList<>();
         mSelectedIds.add("4444");

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The distinct setting is read on each click, so a change made between clicks
                // applies to the next chat.
                mIsDistinct = PreferenceUtils.getGroupChannelDistinct();

                Intent intent = new Intent(GroupChannelActivity2.this, ChatFragmentHolder.class);
                // The list travels as a Serializable extra, next to the distinct flag under
                // "mIsDistinct".
                intent.putExtra("mSelectedIds", (Serializable)mSelectedIds);
                intent.putExtra("mIsDistinct", mIsDistinct);

                startActivity(intent);
            }
        });

    }

    private void createGroupChannel(List<String> userIds, boolean isDistinct) {
        GroupChannel.createChannelWithUserIds(userIds, isDistinct, new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {
                if (e != null) {
                    // Error.
                    return;
                }

                String resultCode = groupChannel.getUrl();
                if (resultCode != null) {
                    enterGroupChannel(resultCode);
                } else {
                    Log.d("GrChLIST", "resultCode not STATUS_OK");
                }

            }
        });
    }

    /**
     * Unlike the holder activity, this swap is added to the back stack, so Back returns to the
     * container's previous content.
     */
    void enterGroupChannel(String channelUrl) {

        GroupChatFragment fragment1 = GroupChatFragment.newInstance(channelUrl);
        FragmentManager fragmentManager1 = getSupportFragmentManager();
        fragmentManager1.beginTransaction()
                .replace(R.id.container_group_channel, fragment1).addToBackStack(null).commit();
    }


}
