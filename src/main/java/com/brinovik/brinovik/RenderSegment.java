package com.brinovik.brinovik;

/**
 * A run of dialog text to draw on one line of the current page.
 */
public final class RenderSegment {
    public final int line;
    public final String text;
    public final boolean bold;

    public RenderSegment(int line, String text, boolean bold) {
        this.line = line;
        this.text = text;
        this.bold = bold;
    }
}
