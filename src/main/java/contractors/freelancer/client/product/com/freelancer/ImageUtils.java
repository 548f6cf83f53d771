/*
 * Static image helpers. getScaledImage makes sure the output directory exists and gets the final
 * path from FileUtils. It then decodes and resizes the input with getScaledBitmap and writes the
 * result through FileUtils. displayRoundImageFromUrl fetches a picture through the app-wide Volley
 * ImageLoader and shows it as a circular drawable.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * The returned File points at the path FileUtils.getOutputFilePath produced, which may differ
     * from the outputFileName argument.
     */
    public static File getScaledImage(int maxWidthHeight, int quality,
                                      Bitmap.CompressFormat format, String outputDir, String outputFileName,
                                      File inputFile) throws IOException {

        File outputDirectory = new File(outputDir);

        if (!outputDirectory.exists()) {
            // mkdirs also creates any missing parent directories of outputDir.
            outputDirectory.mkdirs();
        }

        outputFileName = FileUtils.getOutputFilePath(format, outputDir,
                outputFileName, inputFile);

        FileUtils.writeBitmapToFile(getScaledBitmap(maxWidthHeight, inputFile), format,
                quality, outputFileName);

        return new File(outputFileName);
    }

    public static Bitmap getScaledBitmap(int maxWidthHeight,
                                         File inputFile) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The whole image is decoded, not only its bounds, and the same call fills outWidth and
        // outHeight, which are read below.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getAbsolutePath(), options);

        int width = options.outWidth;
        int height = options.outHeight;
        // For example, 4000x3000 with maxWidthHeight 1000 gives aspectRatio 1.333, so w = 1000 and
        // h = round(1000 / 1.333) = 750. A 3000x4000 image gives h = 1000 and w = round(1000 / (1
        // / 0.75)) = 750. A square image takes the else branch, and both sides become
        // maxWidthHeight.
        float aspectRatio = (float) width / (float) height;
        int w = 0, h = 0;

        // The longer side is scaled to maxWidthHeight, keeping the aspect ratio
        if (width > height) {
            w = maxWidthHeight;
            h = Math.round((float) w / (float) aspectRatio);

        } else {
            h = maxWidthHeight;
            w = Math.round((float) h / (float) (1 / aspectRatio));

        }

        // There is no size check, so an image smaller than maxWidthHeight is enlarged. The filter
        // flag set to true smooths the resampling.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Loads url through the app's ImageLoader and shows it in imageView cut to a circle. A failed
     * load leaves imageView as it was.
     */
    public static void displayRoundImageFromUrl(final Context context, String url, final ImageView imageView) {
        AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader can call onResponse first with no bitmap while a request is
                // still in flight. This check skips that call and waits for the one that carries
                // the bitmap.
                if (response.getBitmap() != null) {
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), response.getBitmap());
                    round.setCircular(true);
                    imageView.setImageDrawable(round);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
