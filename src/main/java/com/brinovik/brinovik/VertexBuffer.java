package com.brinovik.brinovik;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Native float buffer holding the vertices of one godray frame for GL. update copies the first
 * count floats of the data in; the buffer grows as needed.
 */
public final class VertexBuffer {
    public FloatBuffer buffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int count;

    public final synchronized void update(int count, float[] data) {
        if (buffer.capacity() < count) {
            buffer = ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        buffer.position(0);
        buffer.put(data, 0, count);
        buffer.position(0);
        this.count = count;
    }
}
