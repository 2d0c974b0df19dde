// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter running the face-embedding model.
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class Interpreter implements AutoCloseable {
    private boolean closed;

    public Interpreter(ByteBuffer model) {
        if (model == null || model.capacity() == 0) throw new IllegalArgumentException("Model ByteBuffer is empty");
    }

    public void run(Object input, Object output) {
        if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    @Override
    public void close() {
        closed = true;
    }
}
