/*
 * Reads and writes a client's data behind a version int. saveWithVersion always writes 0 and then
 * the current format. loadWithVersion sends 0 to loadCurrent and other versions that
 * GameSettings.isValidVersion accepts to loadByVersion; for any other value it reads nothing more.
 * loadData and saveData wrap this around an app-private file and call the client's pre and post
 * hooks whether or not the I/O succeeds.
 */
package com.melverio.fish.archive;

import android.content.Context;

import com.melverio.game.GameSettings;
import com.melverio.game.utils.ByteUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ArchiveUtil {
    public static void loadWithVersion(IVersionClient client, InputStream inputStream) throws IOException {
        int version = ByteUtil.readInt(inputStream);
        if (version == 0) {
            client.loadCurrent(inputStream);
        } else if (GameSettings.isValidVersion(version)) {
            client.loadByVersion(inputStream, version);
        }
    }

    public static void saveWithVersion(IVersionClient client, OutputStream outputStream) throws IOException {
        ByteUtil.writeInt(0, outputStream);
        client.writeCurrent(outputStream);
    }

    public static void loadData(IVersionClient client, Context context,
            String filename) {
        // IOExceptions, including a missing file on first run, are printed and swallowed, so
        // postLoad still runs.
        client.preLoad();
        try {
            FileInputStream input = context.openFileInput(filename);
            try {
                if (input != null) {
                    ArchiveUtil.loadWithVersion(client, input);
                }
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        client.postLoad();
    }

    public static void saveData(IVersionClient client, Context context,
            String filename) {
        client.preSave();
        try {
            // MODE_PRIVATE replaces any earlier contents of the file.
            FileOutputStream output = context.openFileOutput(
                    filename, Context.MODE_PRIVATE);
            try {
                ArchiveUtil.saveWithVersion(client, output);
                output.flush();
            } finally {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        client.postSave();
    }
}
