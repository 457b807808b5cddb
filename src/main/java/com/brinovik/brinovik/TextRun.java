package com.brinovik.brinovik;

/**
 * A piece of dialog text drawn in one style, plain or bold.
 */
public final class TextRun {
    public final String text;
    public final boolean bold;

    public TextRun(String text, boolean bold) {
        this.text = text;
        this.bold = bold;
    }
}
