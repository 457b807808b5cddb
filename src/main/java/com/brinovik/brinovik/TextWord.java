package com.brinovik.brinovik;

import java.util.ArrayList;

/**
 * One word of dialog text as runs, so a word can mix bold and plain letters.
 */
public final class TextWord {
    public final ArrayList<TextRun> runs = new ArrayList<>();
}
