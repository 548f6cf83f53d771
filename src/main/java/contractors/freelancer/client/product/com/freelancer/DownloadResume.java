/*
 * Shows a screen for a Pdf passed in the launching intent and can copy that file from its URL into
 * a "Contractors" folder on external storage. downloadFile() needs onCreate to have set
 * relatedProject first. It passes the URL and name to a background task, which rejects names that
 * resolve outside the folder and then hands off to FileDownloader. FileDownloader streams the HTTP
 * body to disk in 1 MiB chunks and deletes the file if the transfer throws.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadResume extends AppCompatActivity {

	Pdf relatedProject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_item255);
		Intent i1=getIntent();
		// downloadFile dereferences this object, so the "projectObj" extra must hold a Pdf before
		// a download is started.
		relatedProject=(Pdf) i1.getSerializableExtra("projectObj");
	}

	public void downloadFile() {
		class  DownloadFile extends AsyncTask<String, Void, Void> {
			@Override
			protected Void doInBackground(String... strings) {
				String fileUrl = strings[0];
				String fileName = strings[1];
				String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
				File folder = new File(extStorageDirectory, "Contractors");
				folder.mkdir();

				File pdfFile = new File(folder, fileName);

				try{
					// The trailing separator matters: a name like "../x" resolves outside the
					// folder and is refused, and a sibling such as "Contractors2/x" cannot pass
					// the prefix check either.
					String basePath = folder.getCanonicalPath() + File.separator;
					if (!pdfFile.getCanonicalPath().startsWith(basePath)) {
						return null;
					}
				}catch (IOException e){
					e.printStackTrace();
					return null;
				}

				try{
					// A failure here is only logged, because FileOutputStream below opens or
					// creates the file again anyway.
					pdfFile.createNewFile();
				}catch (IOException e){
					e.printStackTrace();
				}
				new FileDownloader().downloadFile(fileUrl, pdfFile);
				return null;
			}
		}
		new DownloadFile().execute(relatedProject.getUrl(),relatedProject.getName());
	}
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), UserDetailsUI.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}
	static class FileDownloader {
		/**
		 * 1024 × 1024 = 1,048,576 bytes read per chunk.
		 */
		private static final int  MEGABYTE = 1024 * 1024;
		public void downloadFile(String fileUrl, File directory){
			HttpURLConnection urlConnection = null;
			try {
				URL url = new URL(fileUrl);
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.connect();
				try (InputStream inputStream = urlConnection.getInputStream();
						FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
					urlConnection.getContentLength();
					byte[] buffer = new byte[MEGABYTE];
					int bufferLength = 0;
					// read returns -1 at end of stream, which ends the loop; each chunk writes
					// only the bytes actually read.
					while((bufferLength = inputStream.read(buffer))>0 ){
						fileOutputStream.write(buffer, 0, bufferLength);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Removes the partly written file so a failed download leaves nothing behind.
				directory.delete();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				directory.delete();
			} catch (IOException e) {
				e.printStackTrace();
				directory.delete();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}


		}
	}
}
