package com.tormerio.amc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Used to open the prebuilt database that ships in the assets
 */
public class ExternalDbOpenHelper {

    final Context context;
    private final String dbName;

    public ExternalDbOpenHelper(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * Copies the database from the assets to the database path on first use, then opens it
     * @return the opened database
     */
    public SQLiteDatabase openDataBase() {
        File dbFile = context.getDatabasePath(dbName);
        // Only a missing file is copied; an existing database is opened as it stands, so a changed
        // asset never replaces it.
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        // Opened read-only, so this handle never writes to the copied file.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Copies the database from the assets under a temporary name, renamed once it is whole
     * @param dbFile where the database is kept
     */
    private void copyDataBase(File dbFile) {
        dbFile.getParentFile().mkdirs();
        // The copy goes under a ".copy" name, so a copy cut short never passes the exists() check
        // on the next open.
        File copyFile = new File(dbFile.getPath() + ".copy");
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(copyFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            // A failed copy is rethrown unchecked, so openDataBase declares no checked exception.
            throw new RuntimeException("Unable to copy the database " + dbName, e);
        }
        copyFile.renameTo(dbFile);
    }
}
