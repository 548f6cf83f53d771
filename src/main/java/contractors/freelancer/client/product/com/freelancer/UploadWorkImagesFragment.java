package contractors.freelancer.client.product.com.freelancer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import java.util.UUID;

/**
 * Uploads a picture of the signed-in user's work (add_to_album): into a new album of the name
 * typed, or, given an "album_id" argument, into that album.
 */
public class UploadWorkImagesFragment extends Fragment {
    private static final int PICK_IMAGE_REQUEST = 1;
    View view;
    private Uri filePath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.upload_work_images, container, false);
        view.findViewById(R.id.album_name).setVisibility(getArguments() == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buttonChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });
        view.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadMultipart();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            filePath = data.getData();
            ((ImageView) view.findViewById(R.id.imgView)).setImageURI(filePath);
        }
    }

    private void uploadMultipart() {
        String path = filePath == null ? null : FilePath.getPath(getActivity(), filePath);
        if (path == null) {
            Toast.makeText(getActivity(), "Please Select An Image And retry", Toast.LENGTH_LONG).show();
            return;
        }
        int cont_id = 0;
        for (LoginDBClass login : new SessionManager(getActivity()).getUserId()) {
            cont_id = Integer.parseInt(login.getUser_id());
        }
        try {
            MultipartUploadRequest request = new MultipartUploadRequest(getActivity(), UUID.randomUUID().toString(), URLs.URL_ADD_TO_ALBUM)
                    .addFileToUpload(path, "image")
                    .addParameter("user_id", String.valueOf(cont_id))
                    .addParameter("album_name", ((EditText) view.findViewById(R.id.album_name)).getText().toString().trim());
            if (getArguments() != null) {
                request.addParameter("album_id", String.valueOf(getArguments().getInt("album_id")));
            }
            request.setNotificationConfig(new UploadNotificationConfig()).setMaxRetries(2).startUpload();
            Toast.makeText(getActivity(), "Uploading...", Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        } catch (Exception exc) {
            Toast.makeText(getActivity(), exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
