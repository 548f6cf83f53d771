package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri a picker returns into the file's path on the device.
 */
public class FilePath {

    /**
     * A file Uri's own path; for a content Uri (a media document's too) the path the media store
     * records for it. Null when the Uri is null or no path is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            selection = MediaStore.MediaColumns._ID + " = ?";
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            uri = MediaStore.Files.getContentUri("external");
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
