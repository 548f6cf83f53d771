package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * Signature pad of the agreement screens. Save uploads the drawn signature for the intent's
 * "project_id" and signer "user_id" (upload_signature.php puts it in that project's agreement) and,
 * once uploaded, answers RESULT_OK with "status" = "done"; Cancel answers RESULT_CANCELED.
 */
public class CaptureSignature extends AppCompatActivity implements UploadStatusDelegate {
    public static final String UPLOAD_URL = "https://www.api-host.example/contractors/php_web_service/public_html/upload_signature.php";
    SignaturePad pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_signature);
        pad = new SignaturePad(this);
        ((ViewGroup) findViewById(R.id.signature_pad)).addView(pad);

        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pad.path.reset();
                pad.invalidate();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (pad.path.isEmpty()) {
            Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        pad.draw(canvas);
        String project = String.valueOf(getIntent().getIntExtra("project_id", 0));
        String user = String.valueOf(getIntent().getIntExtra("user_id", 0));
        File file = new File(getFilesDir(), "signature_" + project + "_" + user + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            new MultipartUploadRequest(this, UUID.randomUUID().toString(), UPLOAD_URL)
                    .addFileToUpload(file.getPath(), "image")
                    .addParameter("project_id", project)
                    .addParameter("user_id", user)
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setDelegate(this)
                    .startUpload();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        Toast.makeText(this, "Signature not uploaded, please retry", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        Intent intent = new Intent();
        intent.putExtra("status", "done");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }

    /**
     * Draws the finger's strokes in black.
     */
    static class SignaturePad extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
