package contractors.freelancer.client.product.com.freelancer;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for ImageUtils: names the scaled copy of an image and writes it.
 */
public class FileUtils {

    /**
     * outputDir/outputFileName (or the input file's name when null), with the format's extension
     * in place of any other.
     */
    public static String getOutputFilePath(Bitmap.CompressFormat format, String outputDir,
                                           String outputFileName, File inputFile) {
        String name = outputFileName != null ? outputFileName : inputFile.getName();
        return new File(outputDir, name.replaceFirst("\\.[^.]*$", "") + "."
                + format.name().toLowerCase()).getAbsolutePath();
    }

    public static void writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality,
                                         String outputFilePath) throws IOException {
        FileOutputStream out = new FileOutputStream(outputFilePath);
        try {
            bitmap.compress(format, quality, out);
        } finally {
            out.close();
        }
    }
}
