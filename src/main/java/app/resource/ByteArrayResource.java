/*
 * Wraps a byte array as a resource whose reported size is the array length.
 */
package app.resource;

import androidx.annotation.NonNull;

import app.services.Preconditions;

import engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public void recycle() {

    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        // Size is counted in bytes: a 1024-element array reports 1024.
        return bytes.length;
    }
}
