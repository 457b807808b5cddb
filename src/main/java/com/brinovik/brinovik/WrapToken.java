package com.brinovik.brinovik;

/**
 * A word, or a line break (word null), in dialog text being wrapped.
 */
public final class WrapToken {
    public final TextWord word;
    public final boolean lineBreak;

    public WrapToken(TextWord word, boolean lineBreak) {
        this.word = word;
        this.lineBreak = lineBreak;
    }
}
