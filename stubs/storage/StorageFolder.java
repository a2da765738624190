package storage;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the unidentified storage helper of the note screens: a named folder inside the
 * app's external files folder.
 */
public class StorageFolder {

    public String getFolderPath(Context context, String folderName) {
        File folder = new File(context.getExternalFilesDir(null), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
