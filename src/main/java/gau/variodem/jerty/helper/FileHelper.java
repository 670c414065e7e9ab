package gau.variodem.jerty.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    /**
     * Static, so it is shared across the process and lost when the process ends; stays null until
     * a copy succeeds.
     */
    private static String savedPath = null;

    /**
     * Copies assets/pongFiles/fileName into the shared Downloads folder and remembers where it went.
     */
    public static void copyToDownloads(Context context, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs also returns false when the folder already exists, so its result is not a failure
        // signal.
        dir.mkdirs();
        // An existing file of the same name is overwritten.
        File file = new File(dir, fileName);
        try (InputStream in = context.getAssets().open("pongFiles/" + fileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // For example, a 20000-byte asset is written as 8192, 8192 and 3616 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole copy; a failed copy leaves the previous path in place.
            savedPath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The absolute path of the file that copyToDownloads wrote last.
     */
    public static String getSavedPath() {
        return savedPath;
    }
}
