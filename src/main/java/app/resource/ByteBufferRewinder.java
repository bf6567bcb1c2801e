/*
 * Lets a ByteBuffer be reread from its start. The nested Factory wraps each buffer it is given in
 * a new rewinder.
 */
package app.resource;

import androidx.annotation.NonNull;

import data.DataRewinder;

import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Registered by data type: getDataClass tells callers this factory handles ByteBuffer.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        // Moves the position back to zero so each call reads from the first byte. The limit is
        // left as it was, and the same buffer object is returned, not a copy.
        buffer.position(0);
        return buffer;
    }

    @Override
    public void cleanup() {

    }
}
