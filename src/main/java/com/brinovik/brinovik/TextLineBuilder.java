package com.brinovik.brinovik;

import java.util.ArrayList;

/**
 * The row being filled while dialog text wraps: its runs and their width so far.
 */
public final class TextLineBuilder {
    public final ArrayList<TextRun> runs = new ArrayList<>();
    public float width;
}
