package com.brinovik.brinovik;

import java.util.List;

/**
 * One page of a dialog box: up to three rows.
 */
public final class TextPage {
    public final List<TextRow> rows;

    public TextPage(List<TextRow> rows) {
        this.rows = rows;
    }
}
