package com.brinovik.brinovik;

import java.util.List;

/**
 * One wrapped row of dialog text.
 */
public final class TextRow {
    public final List<TextRun> runs;

    public TextRow(List runs) {
        this.runs = runs;
    }
}
