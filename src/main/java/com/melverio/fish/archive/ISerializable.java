/*
 * Contract for objects that write their state to a byte stream and read it back.
 */
package com.melverio.fish.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ISerializable {
    public void save(OutputStream outputStream) throws IOException;
    public void load(InputStream inputStream) throws IOException;
}
