package com.brinovik.brinovik;

import java.nio.FloatBuffer;

/**
 * An extra GL program of a GlSpriteProgram, with its vertex buffer. GlSpriteProgram deletes the
 * program and drops the buffer when a new surface is created.
 */
public final class ProgramHolder {
    public final GlSpriteProgram owner;
    public int programId;
    public FloatBuffer buffer;
    public boolean linked;

    public ProgramHolder(GlSpriteProgram owner) {
        this.owner = owner;
    }

    /** Forgets the uniform and attribute state tied to the program. */
    public final void clear() {
        linked = false;
    }
}
