package com.brinovik.brinovik;

import java.util.ArrayList;

/**
 * Builds a dialog box's rich text ("**" toggles bold) and collects runs of it.
 */
public final class RichTextParser {

    /**
     * Joins the three lines of each of the three parts, one line per row. Null and empty lines are
     * left out.
     */
    public static String buildRichText(String l1p1, String l2p1, String l3p1, String l1p2, String l2p2, String l3p2,
            String l1p3, String l2p3, String l3p3) {
        StringBuilder text = new StringBuilder();
        for (String line : new String[] {l1p1, l2p1, l3p1, l1p2, l2p2, l3p2, l1p3, l2p3, l3p3}) {
            if (line == null || line.isEmpty()) {
                continue;
            }
            if (text.length() != 0) {
                text.append('\n');
            }
            text.append(line);
        }
        return text.toString();
    }

    /**
     * Adds text as a run. Text with the same boldness as the last run is merged into it, and empty
     * text adds nothing.
     */
    public static void appendRun(ArrayList<TextRun> runs, String text, boolean bold) {
        if (text.isEmpty()) {
            return;
        }
        int last = runs.size() - 1;
        if (last >= 0 && runs.get(last).bold == bold) {
            runs.set(last, new TextRun(runs.get(last).text + text, bold));
            return;
        }
        runs.add(new TextRun(text, bold));
    }
}
