/*
 * Builds an estimate PDF with iText from invoice fields, writes it into a folder on external
 * storage, then stamps a semi-transparent image onto every page of a copy. createPDF copies its
 * arguments into instance fields, clears the saved output path, wipes and recreates the folder,
 * then writes the document through addMetaData and addTitlePage. After the document is closed,
 * watermarkImage reads the file back, writes a "_final.pdf" copy and saves that copy's path in
 * shared preferences. The same resource string serves as both the preferences file name and the
 * key, and addTitlePage only reads fields that createPDF has already filled.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PdfDemoUpdated {
    private static String FILE = "/xyz";
    /**
     * Shared static fonts, all Times Roman: catFont is used for the heading and the description
     * heading, subFont for header cells, smallBold for the timestamp and totals, and small for the
     * closing name.
     */
    private static Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
            Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.NORMAL, BaseColor.RED);
    private static Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
            Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
            Font.BOLD);
    private static Font small = new Font(Font.FontFamily.TIMES_ROMAN, 8,
            Font.ITALIC);
    /**
     * Filled by createPDF and read by addTitlePage, so they must be set before addTitlePage runs
     * or the page shows "null" in their place.
     */
    String location_name, user_name1, description1, input_amt1,tax_Amt1,sum1,project_title1,
            hirer_name1,user_phone1,hirer_phone1,invoice_Date1,note;
    String BalAmount, BankName, ChecqueNo, chequeDate, memberNo, mobileNo, name,
            payamount, planName, receiptDate, recieptNo;
    int invoice_id ;
    Document doc;
    Context context;
    SharedPreferences sharedPref;
    String payMode;
    com.itextpdf.text.Image img;
    private File file1;

    /**
     * Returns whether the PDF was written. I/O errors are only logged, so the stored path is cleared
     * first and the result is whether a file stands at the stored path afterwards.
     */
    public boolean createPDF(String location_name,String user_name, int invoice_id, String description,
                          String input_amt, String tax_Amt, String invoice_Date,
                          String sum,String project_title,String note,String hirer_name, String hirer_phone,String user_phone)
            throws FileNotFoundException {
        this.location_name = location_name;
        this.user_name1 = user_name;
        this.invoice_id =invoice_id;
        this.description1 = description;
        this.input_amt1 = input_amt;
        this.tax_Amt1 = tax_Amt;
        this.invoice_Date1 =invoice_Date;
        this.sum1 = sum;
        this.project_title1 =project_title;
        this.note = note;
        this.hirer_name1 = hirer_name;
        this.hirer_phone1 = hirer_phone;
        this.user_phone1 = user_phone;
        // Removing the entry first means a path saved by an earlier run cannot make this call
        // report success.
        String pathKey = AppController.getAppContext().getString(R.string.file_path_pdf_downloads);
        getSharedPreferences().edit().remove(pathKey).commit();

        doc = new Document();
        try {
            File dir = null;
            OutputStream fOut = null;
            // For example, invoice_id 42 and sum "150.00" give the file name "42_150.00.pdf".
            String fileName = invoice_id + "_" + sum;
            // When no storage directory is returned, dir stays null, and new File(null, name)
            // treats the name as a relative path.
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null) {
                dir = new File(externalStorageDir, "Connect_Downloads");

                // clear out any previously downloaded files
                if (dir.exists() && dir.isDirectory()) {
                    // dir.delete only removes an empty directory, so the exists check below covers
                    // both outcomes before mkdirs.
                    File[] contents = dir.listFiles();
                    for (File file : contents) {
                        file.delete();
                    }
                    dir.delete();
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy/MM/dd_ss");
            Date date = new Date();
            File file = new File(dir, fileName + ".pdf");

            // A null cursor falls back to the URI's plain path.
            String fp = getRealPathFromURI(Uri.fromFile(file));
            // The stream is passed to PdfWriter; myPdf must be closed before watermarkImage runs,
            // because PdfReader needs the finished file.
            fOut = new FileOutputStream(fp);
            try {
                Document myPdf = new Document();
                PdfWriter.getInstance(myPdf, fOut);
                myPdf.open();
                addMetaData(myPdf);
                addTitlePage(myPdf);
                myPdf.close();
                // Writes fp + "_final.pdf" (for example "42_150.00.pdf_final.pdf") and saves that
                // path, which is what the return statement checks.
                watermarkImage(fp);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException ioe) {
            Log.e("PDFCreator", "ioException:" + ioe);
        } finally {
            doc.close();
        }
        return new File(getSharedPreferences().getString(pathKey, "")).exists();
    }

    /**
     * Copies the input to the file in 1 KB chunks, saves the file's absolute path under the shared
     * key, then writes the generated estimate pages into the same output stream.
     */
    void writeFile(InputStream input,File file) {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024]; // or other buffer size
            int read;

            // The loop stops at end of stream, where read returns -1, or on a zero-length read.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            // The path is saved before the PDF pages are written, so it is present even if that
            // step fails.
            sharedPref = getSharedPreferences();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(AppController.getAppContext().getString(R.string.file_path_pdf_downloads), file.getAbsolutePath());
            editor.commit();
            try {
                Document myPdf = new Document();
                PdfWriter.getInstance(myPdf, output);
                myPdf.open();
                addMetaData(myPdf);
                addTitlePage(myPdf);
                myPdf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException ioe) {
            Log.e("PDFCreator", "ioException:" + ioe);
        } finally {
            // Close resources
            try {
                // Both streams are closed here, so the caller must not reuse the input afterwards.
                doc.close();
                if(output != null) {
                    output.close();  // close output
                }
                input.close();  // close input
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
    private static void addMetaData(Document document) {
        document.addTitle("Payment Report");
        document.addSubject("Using iText");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("author");
        document.addCreator("author");
    }

    /**
     * Lays out the page top to bottom from the instance fields; each document.add appends in call
     * order, so reordering the calls reorders the page.
     */
    private void addTitlePage(Document document)
            throws IOException,DocumentException{
        Paragraph preface = new Paragraph();
        addEmptyLine(preface, 1);

        Paragraph p1 = new Paragraph("Estimate By Contractor", catFont);
        p1.setAlignment(Paragraph.ALIGN_CENTER);
        preface.add(p1);
        // Two columns with widths 1:2, so the first takes one third of the width; completeRow
        // fills the unused second column with an empty default cell.
        PdfPTable table11 = new PdfPTable(2);
        table11.setWidthPercentage(100);
        table11.setWidths(new int[] { 1, 2});
        table11.addCell(createTextCell("abc \n abc"));
        table11.completeRow();
        // This table goes in before preface, so it appears above the centred heading.
        document.add(table11);
        // new Date() is printed with Date.toString, in the device's default time zone.
        Paragraph p = new Paragraph("Estimate Downloaded At: , " + new Date(), smallBold);
        p.setAlignment(Paragraph.ALIGN_CENTER);
        // Added before preface, so this separator falls between table11 and the heading; p joins
        // preface and prints below the heading.
        document.add(new LineSeparator());
        preface.add(p);
        addEmptyLine(preface, 1);

        document.add(preface);
        document.add(new LineSeparator());

        //Add Empty Line..
        document.add( Chunk.NEWLINE);
        // Each getCell is borderless with zero padding, so these tables read as aligned lines of
        // text rather than grids.
        PdfPTable table2 = new PdfPTable(2);
        table2.setWidthPercentage(100);
        table2.addCell(getCell("Invoice No: "+invoice_id, PdfPCell.ALIGN_LEFT));
        table2.addCell(getCell("Invoice Date: "+invoice_Date1, PdfPCell.ALIGN_CENTER));
        document.add(table2);
        document.add( Chunk.NEWLINE);

        // One-column tables give each cell its own full-width row.
        PdfPTable table4 = new PdfPTable(1);
        table4.setWidthPercentage(100);
        table4.addCell(getCell("Receipt Date: "+invoice_Date1, PdfPCell.ALIGN_LEFT));
        table4.addCell(getCell("Project: "+project_title1, PdfPCell.ALIGN_LEFT));
        document.add(table4);
        document.add( Chunk.NEWLINE);

        PdfPTable table3 = new PdfPTable(1);
        table3.setWidthPercentage(100);
        table3.addCell(getCell("Contractor Name: "+user_name1, PdfPCell.ALIGN_LEFT));
        document.add(table3);
        document.add( Chunk.NEWLINE);

        PdfPTable table6 = new PdfPTable(2);
        table6.setWidthPercentage(100);
        table6.addCell(getCell("Employer Name: "+hirer_name1, PdfPCell.ALIGN_LEFT));
        table6.addCell(getCell("Employer Contact: "+hirer_phone1, PdfPCell.ALIGN_CENTER));
        document.add(table6);
        document.add( Chunk.NEWLINE);

        PdfPTable table5 = new PdfPTable(1);
        table5.setWidthPercentage(100);
        table5.addCell(getCell("Contractor Contact: "+user_phone1, PdfPCell.ALIGN_LEFT));
        document.add(table5);
        document.add( Chunk.NEWLINE);
        //// Table for Heading...
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        table.addCell(getBoldCell("Description ", PdfPCell.ALIGN_LEFT));
        table.addCell(getBoldCell("Estimated Price ", PdfPCell.ALIGN_CENTER));
        document.add(table);
        document.add( Chunk.NEWLINE);


        //horizontal line;

        document.add(new LineSeparator());

        // The description appears twice: once as a centred heading in catFont, and again in table7
        // below.
        Paragraph p6=new Paragraph(description1,catFont);
        p6.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(p6);
        //// For Table content...
        PdfPTable table7 = new PdfPTable(3);
        table7.setWidthPercentage(100);
        table7.addCell(getCell(description1, PdfPCell.ALIGN_CENTER));
        table7.completeRow();
        document.add(table7);
        document.add(Chunk.NEWLINE);
        document.add(Chunk.NEWLINE);

        document.add(new LineSeparator());
        document.add(Chunk.NEWLINE);
        // Amounts are inserted exactly as given, for example tax "19.50" prints "Tax Amount: $.
        // 19.50 CAD".
        Paragraph ptax = new Paragraph("Tax Amount: $. " + tax_Amt1+" CAD", smallBold);
        ptax.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(ptax);
        document.add(Chunk.NEWLINE);
        document.add(new LineSeparator());
        Paragraph pr = new Paragraph("Sub Total: $ " + sum1+" CAD", smallBold);
        pr.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(pr);
        document.add(Chunk.NEWLINE);

        document.add(new LineSeparator());
        // String concatenation turns a null note into "Message: null ".
        Paragraph pn = new Paragraph("Message: " + note+" ", smallBold);
        pr.setAlignment(Paragraph.ALIGN_LEFT);
        document.add(pn);
        document.add(Chunk.NEWLINE);

        document.add(new LineSeparator());
        // The contractor name is right-aligned in 8-pt italic as a sign-off.
        Paragraph pf = new Paragraph(user_name1, small);
        pf.setAlignment(Paragraph.ALIGN_RIGHT);
        document.add(pf);

        Paragraph lp = new Paragraph();
        lp.setAlignment(Paragraph.ALIGN_CENTER);
    }

    /**
     * Uses the default font; no border and zero padding keep the cell tight against its
     * neighbours.
     */
    public PdfPCell getCell(String text, int alignment)
    {
        PdfPCell cell = new PdfPCell(new Phrase(text));
        cell.setPadding(0);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }
    /**
     * Same layout as getCell, but the phrase uses subFont (16-pt bold), set before the phrase is
     * wrapped in the cell.
     */
    public PdfPCell getBoldCell(String text, int alignment)
    {
        Phrase p = new Phrase(text);
        p.setFont(subFont);
        PdfPCell cell = new PdfPCell(p);

        cell.setPadding(0);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;
    }
    public static PdfPCell createImageCell(String path,int alignment)
            throws DocumentException, IOException {
        // The image is scaled to 100 by 100 points; the true flag asks the cell to fit the image
        // to the column width.
        com.itextpdf.text.Image img1 = com.itextpdf.text.Image.getInstance(path);
        img1.scaleAbsolute(100,100);
        img1.setAbsolutePosition(500, 650);
        PdfPCell cell = new PdfPCell(img1,true);
        cell.setHorizontalAlignment(alignment);
        return cell;
    }

    /**
     * Each " " paragraph adds one blank line; a number of 0 or less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    public static PdfPCell createImageCell(com.itextpdf.text.Image img) throws DocumentException,
            IOException {
        // Fits the image to the cell width and removes the border.
        PdfPCell cell = new PdfPCell(img,true);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    public static PdfPCell createTextCell(String text) throws DocumentException, IOException
    {
        PdfPCell cell = new PdfPCell();
        // Text added through addElement puts the cell in composite mode, so the paragraph's own
        // alignment governs instead of the cell's horizontal alignment.
        Paragraph paragraph = new Paragraph(text);
        paragraph.setAlignment(2);
        cell.addElement(paragraph);
        cell.setVerticalAlignment(6);
        cell.setBorder(0);
        return cell;
    }

    /**
     * Looks up the resource string on every call and uses it as the name of a MODE_PRIVATE
     * preferences file, readable only by this app.
     */
    private SharedPreferences getSharedPreferences() {
        return AppController.getAppContext().getSharedPreferences(AppController.getAppContext().getString(R.string.file_path_pdf_downloads), Context.MODE_PRIVATE);
    }

    /**
     * Returns the file system path behind a URI.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = AppController.getAppContext().getContentResolver().query(contentUri, null,
                null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // This branch assumes at least one row and a DATA column.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    public void watermarkImage(String pdfPath)
    {
        // The drawable is decoded and re-encoded as a quality-100 JPEG, so iText's
        // Image.getInstance can load the bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(AppController.getAppContext().getResources(),
                R.drawable.connect_watermark);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        com.itextpdf.text.Image img = null;
        try {
            img = com.itextpdf.text.Image.getInstance(stream.toByteArray());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PdfReader reader = null;
        PdfStamper stamper =  null;
        try {
            reader = new PdfReader(pdfPath);
            int t_numberOfPages = reader.getNumberOfPages();
            String str = pdfPath+ "_final.pdf";
            try
            {
                // The output path is saved and shown as soon as the stamper exists, before any
                // page is stamped.
                stamper = new PdfStamper(reader, new FileOutputStream(pdfPath+ "_final.pdf"));
                sharedPref = getSharedPreferences();
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(AppController.getAppContext().getString(R.string.file_path_pdf_downloads), String.valueOf(str));
                editor.commit();
                String filePathPdf = sharedPref.getString(AppController.getAppContext().getString(R.string.file_path_pdf_downloads),"");
                Toast.makeText(AppController.getAppContext(), "Saved File Path"+filePathPdf, Toast.LENGTH_LONG).show();
            }
            catch (DocumentException e)
            {
                e.printStackTrace();
            }
            // PdfReader pages are numbered from 1, so the pre-increment in getUnderContent visits
            // pages 1 through t_numberOfPages.
            int i = 0;

            while (i < t_numberOfPages) {
                // Under-content is drawn beneath the existing page content, so the text stays on
                // top of the watermark.
                PdfContentByte pdfContent = stamper.getUnderContent(++i);
                PdfGState gState = new PdfGState();
                // An opacity of 0.3 applies to both fill and stroke.
                gState.setFillOpacity(0.3F);
                gState.setStrokeOpacity(0.3F);
                Rectangle pageSize = reader.getPageSize(i);

                int rotation = reader.getPageRotation(i);
                // The page centre, for example an A4 page of 595 by 842 gives x 297.5 and y 421.
                float x = (pageSize.getLeft() + pageSize.getRight()) / 2;
                float y = (pageSize.getTop() + pageSize.getBottom()) / 2;
                if (rotation != 0)
                {
                    // For a rotated page the axes swap and the mark shifts 80 points down, so A4
                    // gives x 421 and y 217.5.
                    x = pageSize.getHeight() / 2;
                    y = pageSize.getWidth() / 2 - 80;
                }
                // Worked example: a 400 by 200 image is drawn 500 by 250, with its lower-left
                // corner at (x - 250, y - 125).
                float width = img.getScaledWidth() ;
                float height = img.getScaledHeight() ;
                // saveState and restoreState limit the reduced opacity to this image, so it does
                // not carry over to later drawing.
                pdfContent.saveState();
                pdfContent.setGState(gState);
                // draw the watermark at 125% size, centred on the page
                try {
                    pdfContent.addImage(img, width*1.25f, 0, 0, height*1.25f, x - (width*1.25f ) / 2, y - (height*1.25f) / 2);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                pdfContent.restoreState();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // closing PdfReader and PdfStamper
        try {
            // Closing the stamper writes the "_final.pdf" file; the reader is closed after it.
            stamper.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        reader.close();
    }
}
