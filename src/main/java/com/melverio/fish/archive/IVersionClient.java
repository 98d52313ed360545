/*
 * Callbacks driven by ArchiveUtil: pre and post hooks bracket each file save or load, and the
 * stored version header chooses between loadCurrent and loadByVersion.
 */
package com.melverio.fish.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IVersionClient {
    public void preSave();
    public void postSave();
    public void writeCurrent(OutputStream outputStream) throws IOException;
    public void preLoad();
    public void postLoad();
    public void loadCurrent(InputStream inputStream) throws IOException;
    public void loadByVersion(InputStream inputStream, int version)
            throws IOException;
}
