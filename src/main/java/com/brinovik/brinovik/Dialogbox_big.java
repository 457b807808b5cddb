/*
 * Holds one large speech bubble: it picks a portrait bitmap by speaker type, places it around an
 * offset reference point, and turns nine text fragments or a single rich-text string into pages of
 * up to three wrapped rows that are revealed one character at a time. The constructor calls
 * applyBitmap, which computes text offsets and calls relayoutText. relayoutText calls paginate,
 * possibly several times while shrinking the font, then buildRenderSegments. tick grows
 * visibleCharacterCount and sets the skip flags. advanceToNextPage and showAllText change
 * currentPageIndex, and the segment getters expose the current page to a renderer.
 */
package com.brinovik.brinovik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Dialogbox_big {
    String type_like_wizard_or_king;
    String nameOfFollowingDialogBox;
    int x, y;

    /**
     * Set to true by the constructor only for the box names listed in its first switch; every
     * other name leaves it false.
     */
    boolean allowsButtonPress = false;
    /**
     * Set only for the box named "tutorial_box_6_woodcutterplaced".
     */
    boolean startCameraFollowWoodcutterUponFinishing=false;

    String textLine1_part1;
    String textLine2_part1;
    String textLine3_part1;

    String textLine1_part2;
    String textLine2_part2;
    String textLine3_part2;

    String textLine1_part3;
    String textLine2_part3;
    String textLine3_part3;

    String richText;
    /**
     * Pages from the latest relayoutText call; it starts empty, so countPageCharacters returns 0
     * until a layout has run, and being transient it is skipped by Java serialization.
     */
    private transient java.util.List<TextPage> renderPages = java.util.Collections.emptyList();
    /**
     * The non-empty runs of the current page flattened in reading order, each tagged with its row
     * index; it is rebuilt by buildRenderSegments.
     */
    private transient java.util.ArrayList<RenderSegment> renderSegments = new java.util.ArrayList<>();
    int currentPageIndex;
    /**
     * Number of characters of the current page revealed so far, counted across all segments in
     * order; tick raises it by one per throttled step.
     */
    int visibleCharacterCount;
    /**
     * Incremented on every segment rebuild, so a reader can tell that the segment list has
     * changed.
     */
    int layoutVersion;

    final Paint textpaint = new Paint();
    final Paint textpaint_bold = new Paint();

    double textXoffsetPercent;
    int textX;
    int textY1;
    int textY2;
    int textY3;

    int baseTextSize;
    /**
     * Becomes true once the whole page is visible (tick) or after showAllText; advanceToNextPage
     * refuses to move while it is false.
     */
    boolean canBeSkippedNow=false;

    Bitmap dialogBitmap;

    final int triangleSpeed=25;
    /**
     * Counts throttled ticks up to triangleSpeed; on reaching 26 it resets and flips triangleTemp2
     * between 0 and 1, which is 52 tick calls per flip.
     */
    int triangleTemp=0;
    int triangleTemp2=0;
    boolean showTriangleNow=false;

    /**
     * With tickSpeed 2, only every second tick call does any work.
     */
    final int tickSpeed=2;int tickTemp;
    final String boxName;
    boolean dialogBoxJustProducedSound =false;
    /**
     * Starts high so that the first random sound check can fire without waiting 10 steps.
     */
    int ticksSinceLastSound=999;
    FastRand fastRand =new FastRand((int)System.nanoTime());

    public Dialogbox_big(Context c, String k_or_w, String usedWhenToLoadThisDialogbox, String nameOfFollowingDialogBox, int x_in_px_from_center, int y_in_px_from_center, Bitmap [] b,int textSizeFinalPassPixels,double tx,String l1p1,String l2p1, String l3p1, String l1p2,String l2p2, String l3p2, String l1p3,String l2p3, String l3p3){
        this.boxName=usedWhenToLoadThisDialogbox;
        switch (usedWhenToLoadThisDialogbox){
            //these allow button presses
            case "tutorial_secondpart_raisetaxes", "isuggestwebuildhunterhut", "tutorial_secondpart_bowsCollected", "tutorial_secondpart_howToMakeBread", "tutorial_barrackButton_1", "tutorial_secondpart_nowLetsPlaceWindmill", "tutorial_secondpart_boweryPlaced", "use_multiple_select", "tutorial_secondpart_startBuildingAnArmy", "tutorial_secondpart_collectedtheGold", "tutorial_clickTheGranarySire", "place_houses_sire", "tutorial_place_houses_sire": case "tutorial_secondpart_windmillplaced": case "tutorial_secondpart_panBackToCastle": case "tutorial_secondpart_panBackToCastle2":
            case "isuggestplaceaappleOrchard": case "isuggestplaceacheeseFarm":
            case "tutorial_box_3":case "tutorial_box_4":case "tutorial_box_5_constructTheWoodcutter":
            case "tutorial_box_7_lumberjack_has_planks":
            case "tutorial_box_9_startgranarybuild": case "tutorial_box_11point5_hunterreturnedwithmeat":
            case "tutorial_box_12_appleOrchardplaced":case "stonehide_ruins_stone_collected": case "i_suggest_quarry": case "lvl_mountainhideout_unlockchurchbox":
            case "lvl_mountainhideout_timeforcandlemakersire": case "lvl_lakesidesettlement_howAboutWeFarmBeer": case "lvl_lakesidesettlement_nowLetsPlaceBrewery":
            case "lvl_lakesidesettlement_nowWeNeedATavern":case "stonehide_ruins_welcomeToRuinedCastleMyLord_part3":case "lvl_narrowhighshore_PlaceTheTarFarmNow":
            case "lvl_narrowhighshore_wegotthetar_letsplacetarpit":
                allowsButtonPress=true;
            break;

            case "tutorial_thirdpart_panToFIshingSpot": case "tutorial_thirdpart_placeWall": case "tutorial_thirdpart_clearedFirstVikingWave": case "tutorial_thirdpart_placeWoodenTower":
            allowsButtonPress=true;
            break;

            case "tutorial_canyon_pannedToLog_part2": case "lvl_narrowhighshore_panToLogdroppers":
            allowsButtonPress=true;
            break;
            case "tutorial_box_6_woodcutterplaced":
                this.startCameraFollowWoodcutterUponFinishing=true;break;
            default:break;
        }


        // The final style of both paints is FILL_AND_STROKE, so the stroke width set in
        // setTextSize thickens the glyphs.
        textpaint.setTypeface(android.graphics.Typeface.create(ResourcesCompat.getFont(c,R.font.medieval_numbers), Typeface.NORMAL));
        textpaint.setStyle(Paint.Style.FILL);
        textpaint.setColor(Color.BLACK);
        Paint.Style a = Paint.Style.FILL_AND_STROKE;
        textpaint.setStyle(a);

        textpaint_bold.setTypeface(android.graphics.Typeface.create(ResourcesCompat.getFont(c,R.font.medieval_numbers), Typeface.BOLD));
        textpaint_bold.setStyle(a);
        textpaint_bold.setColor(Color.BLACK);

        // The speaker type picks the bitmap index; an unsupported type is logged and throws, so a
        // box never exists without a portrait. The "ulfhednar" type needs an array of at least 8
        // entries.
        switch(k_or_w){
            case "wizard":
                dialogBitmap=b[1];
                break;
            case "bandit":
                dialogBitmap=b[2];
                break;
            case "king":
                dialogBitmap=b[0];
                break;
            case "goldenking":
                dialogBitmap=b[3];
                break;
            case "giant":
                dialogBitmap=b[5];
                break;
            case "lich":
                dialogBitmap=b[6];
                break;
            case "ulfhednar":
                dialogBitmap=b[7];
                break;

            case "carriageguy":
                dialogBitmap=b[4];
                break;
            default:
                android.util.Log.d("error","type no supp in dialogbox: "+k_or_w);
                throw new RuntimeException();
        }

        // placement uses b[1] as the reference size, falling back to the narrator bitmap
        Bitmap cameraRef = (b != null && b.length > 1 && b[1] != null) ? b[1] : dialogBitmap;
        int refW = (cameraRef != null) ? cameraRef.getWidth()  : dialogBitmap.getWidth();
        int refH = (cameraRef != null) ? cameraRef.getHeight() : dialogBitmap.getHeight();

        int camCenterX = refW / 2;
        int camCenterY = refH / 2;

        camCenterX += x_in_px_from_center;
        camCenterY += y_in_px_from_center;

        // center the bubble on the offset reference point
        x = camCenterX - dialogBitmap.getWidth() / 2;
        y = camCenterY - (dialogBitmap.getHeight() / 2);

        this.type_like_wizard_or_king=k_or_w;
        this.nameOfFollowingDialogBox=nameOfFollowingDialogBox;
        textLine1_part1=l1p1;
        textLine2_part1=l2p1;
        textLine3_part1=l3p1;

        textLine1_part2=l1p2;
        textLine2_part2=l2p2;
        textLine3_part2=l3p2;

        textLine1_part3=l1p3;
        textLine2_part3=l2p3;
        textLine3_part3=l3p3;

        // The nine fragments are merged into one markup string, which paginate later parses for
        // "**" bold toggles and backslash escapes.
        richText = RichTextParser.buildRichText(l1p1, l2p1, l3p1, l1p2, l2p2, l3p2, l1p3, l2p3, l3p3);
        textXoffsetPercent =tx;

        applyBitmap(textSizeFinalPassPixels,dialogBitmap);
    }
    /**
     * Returns false while the page is still revealing or when already on the last page; otherwise
     * it resets the reveal and sound state for the next page and rebuilds its segments.
     */
    public final boolean advanceToNextPage(){
        if (!canBeSkippedNow || currentPageIndex + 1 >= renderPages.size()){return false;}
        currentPageIndex++;
        visibleCharacterCount = 0;
        canBeSkippedNow = false;
        showTriangleNow = false;
        dialogBoxJustProducedSound = false;
        buildRenderSegments();
        return true;
    }
    public final void applyBitmap(int textSizeFinalPassPixels,Bitmap dialogBitmap){
        // A null bitmap leaves the previous layout and size untouched.
        if(dialogBitmap==null){return;}
        this.dialogBitmap = dialogBitmap;
        baseTextSize = textSizeFinalPassPixels;
        setTextSize(baseTextSize);
        // Example: width 400 and textXoffsetPercent 0.1 give textX = -10 + 80 = 70.
        textX = -(int)((float)this.dialogBitmap.getWidth()*0.025f);// x offset based on image width and textXoffsetPercent
        textX += (int)((float)this.dialogBitmap.getWidth()*2f*textXoffsetPercent);
        // Example: height 200 gives textY1 134, textY2 182 and textY3 230, so rows are 0.24 of the
        // height apart.
        textY1 = (int) ((float)this.dialogBitmap.getHeight()*2f*0.58f - (float)this.dialogBitmap.getHeight() * 0.49f);
        textY2 = (int) ((float)this.dialogBitmap.getHeight()*2f*0.70f - (float)this.dialogBitmap.getHeight()*0.49f);
        textY3 = (int) ((float)this.dialogBitmap.getHeight()*2f*0.82f - (float)this.dialogBitmap.getHeight()*0.49f);
        // Must run after setTextSize and textX are set, because the wrap width depends on textX
        // and the measurements depend on the paint size.
        relayoutText();
    }

    /**
     * Works in four passes: markup into bold and regular runs, runs into words and forced breaks,
     * words into rows measured with the current paint sizes, and rows into pages of three.
     */
    public final List<TextPage> paginate(float maxWidth){
        String source = richText;
        // The limit is clamped to at least 1, so a zero or negative width still wraps instead of
        // looping or failing.
        float limit = Math.max(1.0F, maxWidth);
        if (source == null) {
            source = "";
        }

        // split the rich text into runs: "**" toggles bold, a backslash escapes "\" and "*"
        ArrayList<TextRun> runs = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        boolean bold = false;
        for (int i = 0; i < source.length(); i++) {
            char ch = source.charAt(i);
            // A backslash escapes only "\" or "*"; before any other character it is kept
            // literally. Example: "a\*b" becomes the plain text "a*b".
            if (ch == '\\') {
                int next = i + 1;
                if (next < source.length()) {
                    char escaped = source.charAt(next);
                    if (escaped == '\\' || escaped == '*') {
                        builder.append(escaped);
                        i = next;
                        continue;
                    }
                }
            }
            // A single "*" is plain text, and only "**" toggles bold; an unclosed "**" leaves the
            // rest of the text bold.
            if (ch == '*') {
                int next = i + 1;
                if (next < source.length() && source.charAt(next) == '*') {
                    // The pending text is flushed before the toggle so that each run keeps the
                    // weight it was typed in.
                    if (builder.length() != 0) {
                        RichTextParser.appendRun(runs, builder.toString(), bold);
                        builder.setLength(0);
                    }
                    bold = !bold;
                    i = next;
                    continue;
                }
            }
            builder.append(ch);
        }
        if (builder.length() != 0) {
            RichTextParser.appendRun(runs, builder.toString(), bold);
            builder.setLength(0);
        }

        // split the runs into words and explicit line breaks
        ArrayList<WrapToken> tokens = new ArrayList<>();
        TextWord word = new TextWord();
        for (TextRun run : runs) {
            for (int i = 0; i < run.text.length(); i++) {
                ArrayList<TextRun> wordRuns = word.runs;
                char ch = run.text.charAt(i);
                // Carriage returns are dropped so that "\r\n" acts as a single break.
                if (ch == '\r') {
                    continue;
                }
                if (ch == '\n') {
                    if (!wordRuns.isEmpty()) {
                        tokens.add(new WrapToken(word, false));
                        word = new TextWord();
                    }
                    tokens.add(new WrapToken(null, true));
                } else if (Character.isWhitespace(ch)) {
                    // Runs of whitespace end a word but never produce empty words, because a token
                    // is added only when the word has runs.
                    if (!wordRuns.isEmpty()) {
                        tokens.add(new WrapToken(word, false));
                        word = new TextWord();
                    }
                } else {
                    // A word is built one character at a time with its source run's bold flag, so
                    // a single word can mix weights.
                    RichTextParser.appendRun(wordRuns, String.valueOf(ch), run.bold);
                }
            }
        }
        if (!word.runs.isEmpty()) {
            tokens.add(new WrapToken(word, false));
        }

        // wrap the words into rows no wider than the limit
        ArrayList<TextRow> rows = new ArrayList<>();
        TextLineBuilder line = new TextLineBuilder();
        // The space between words is measured and appended with the regular paint, even between
        // bold words.
        float spaceWidth = textpaint.measureText(" ");
        for (WrapToken token : tokens) {
            // A forced break ends the current row even when it is empty, so "\n\n" yields a blank
            // row.
            if (token.lineBreak) {
                rows.add(new TextRow(line.runs));
                line = new TextLineBuilder();
                continue;
            }
            ArrayList<TextRun> wordRuns = token.word.runs;
            float wordWidth = 0.0F;
            for (TextRun run : wordRuns) {
                wordWidth += (run.bold ? textpaint_bold : textpaint).measureText(run.text);
            }
            ArrayList<TextRun> lineRuns = line.runs;
            float gap = lineRuns.isEmpty() ? 0.0F : spaceWidth;
            // Example: limit 100, line width 80, space 5 and word 20 give 105, which is over the
            // limit, so the word starts a new row with no leading space.
            if (!lineRuns.isEmpty() && line.width + gap + wordWidth > limit) {
                rows.add(new TextRow(lineRuns));
                line = new TextLineBuilder();
                gap = 0.0F;
            }
            lineRuns = line.runs;
            if (gap > 0.0F) {
                RichTextParser.appendRun(lineRuns, " ", false);
                line.width += gap;
            }
            // A word that fits the limit is never split; it goes onto the row whole.
            if (wordWidth <= limit) {
                for (TextRun run : wordRuns) {
                    float runWidth = (run.bold ? textpaint_bold : textpaint).measureText(run.text);
                    RichTextParser.appendRun(lineRuns, run.text, run.bold);
                    line.width += runWidth;
                }
                continue;
            }
            // the word is wider than a whole row, so break it per character
            for (TextRun run : wordRuns) {
                for (int i = 0; i < run.text.length(); i++) {
                    ArrayList<TextRun> currentRuns = line.runs;
                    String ch = String.valueOf(run.text.charAt(i));
                    float charWidth = (run.bold ? textpaint_bold : textpaint).measureText(ch);
                    if (!currentRuns.isEmpty() && line.width + charWidth > limit) {
                        rows.add(new TextRow(currentRuns));
                        line = new TextLineBuilder();
                    }
                    RichTextParser.appendRun(line.runs, ch, run.bold);
                    line.width += charWidth;
                }
            }
        }
        ArrayList<TextRun> lastRuns = line.runs;
        // The last partial row is kept, and empty text still yields one empty row.
        if (!lastRuns.isEmpty() || rows.isEmpty()) {
            rows.add(new TextRow(lastRuns));
        }

        // three rows per page
        ArrayList<TextPage> pages = new ArrayList<>();
        // Example: 7 rows give pages of 3, 3 and 1 rows; each page holds a subList view of the
        // rows list.
        for (int start = 0; start < rows.size(); start += 3) {
            pages.add(new TextPage(rows.subList(start, Math.min(start + 3, rows.size()))));
        }
        // Guarantees that callers always get at least one page to index.
        if (pages.isEmpty()) {
            pages.add(new TextPage(Collections.singletonList(new TextRow(Collections.emptyList()))));
        }
        return Collections.unmodifiableList(pages);
    }

    /**
     * Jumps to the last page, not just to the end of the current page, and reveals it fully.
     */
    public final void showAllText(){
        currentPageIndex = Math.max(0, renderPages.size() - 1);
        buildRenderSegments();
        visibleCharacterCount = countPageCharacters();
        canBeSkippedNow = true;
        showTriangleNow = true;
    }

    public final int countPageCharacters(){
        // An out-of-range page index counts as zero characters.
        if(currentPageIndex<0||currentPageIndex>=renderPages.size()){return 0;}
        int total=0;
        for(TextRow row : renderPages.get(currentPageIndex).rows){
            for(TextRun run : row.runs){total+=run.text.length();}
        }
        return total;
    }

    public final int getSegmentCount(){return renderSegments.size();}
    public final int getSegmentLine(int index){return renderSegments.get(index).line;}
    public final String getSegmentText(int index){return renderSegments.get(index).text;}
    /**
     * Sums segment lengths in order until the requested one. Example: visible 7 with segments
     * "Hello", " " and "world" gives 5, 1 and 1. Any index not in the list gives 0.
     */
    public final int getVisibleSegmentLength(int index){
        int remaining=Math.max(0,visibleCharacterCount);
        for(int i=0;i<renderSegments.size();i++){
            String text=renderSegments.get(i).text;
            if(i==index){return Math.min(remaining,text.length());}
            remaining=Math.max(0,remaining-text.length());
        }
        return 0;
    }
    public final boolean isSegmentBold(int index){return renderSegments.get(index).bold;}

    public final void buildRenderSegments(){
        // Empty runs are skipped; line is the row index within the page, 0 to 2, matching textY1
        // to textY3.
        renderSegments=new java.util.ArrayList<>();
        if(currentPageIndex>=0&&currentPageIndex<renderPages.size()){
            java.util.List<TextRow> rows=renderPages.get(currentPageIndex).rows;
            for(int line=0;line<rows.size();line++){
                for(TextRun run : rows.get(line).runs){
                    if(!run.text.isEmpty()){renderSegments.add(new RenderSegment(line,run.text,run.bold));}
                }
            }
        }
        layoutVersion++;
    }

    public final void relayoutText(){
        if(richText==null){richText="";}
        // The old page and reveal count are kept, then clamped to the new layout so a relayout
        // does not restart the text.
        int oldPage=currentPageIndex;
        int oldVisible=visibleCharacterCount;
        int chosenSize = Math.max(1, baseTextSize);
        setTextSize(chosenSize);
        // Example: bubble width 400 and textX 70 give a wrap width of 580 - 70 = 510.
        float contentMaxWidth = Math.max(1f, (float)dialogBitmap.getWidth() * 1.45f - (float)textX);
        java.util.List<TextPage> chosenPages = paginate(contentMaxWidth);
        if(chosenPages.size()>1){
            // shrink the text down to 86% to try to fit it on a single page
            boolean foundSinglePage=false;
            // Example: size 40 gives minSize 34; sizes 39 down to 34 are tried, and the first that
            // fits on one page wins; if none fits, the layout is redone at 40 and the text spans
            // several pages.
            int minSize=Math.max(1,(int)(chosenSize*0.86f));
            for(int size=chosenSize-1;size>=minSize;size--){
                setTextSize(size);
                java.util.List<TextPage> pages=paginate(contentMaxWidth);
                if(pages.size()==1){foundSinglePage=true;chosenPages=pages;break;}
            }
            if(!foundSinglePage){setTextSize(chosenSize);chosenPages=paginate(contentMaxWidth);}
        }
        renderPages=chosenPages;
        currentPageIndex=Math.max(0,Math.min(oldPage,renderPages.size()-1));
        visibleCharacterCount=Math.max(0,Math.min(oldVisible,countPageCharacters()));
        buildRenderSegments();
    }

    public final void setTextSize(int size){
        // The stroke grows with the size, and the bold paint's stroke is about twice as thick;
        // size 40 gives 0.32 and about 0.66.
        textpaint.setStrokeWidth((float)size/125f);
        textpaint.setTextSize((float)size);
        textpaint.setTextScaleX(1f);
        textpaint_bold.setStrokeWidth((float)size/61f);
        textpaint_bold.setTextSize((float)size);
        textpaint_bold.setTextScaleX(1f);
    }

    public final void tick(){

        if(++tickTemp==tickSpeed){tickTemp=0;}else{return;}
        ticksSinceLastSound++;
        // The sound flag is raised when the random draw is 0 and more than 10 throttled steps have
        // passed. tick never clears it; advanceToNextPage does.
        if (this.fastRand.nextIntInRange(0, 3) == 0 && ticksSinceLastSound > 10) {
            ticksSinceLastSound = 0;
            dialogBoxJustProducedSound = true;
        }
        if(++triangleTemp>triangleSpeed){
            triangleTemp=0;
            triangleTemp2++;
            if(triangleTemp2>1){triangleTemp2=0;}
        }
        // One character is revealed per throttled step; once the page is complete, the box becomes
        // skippable and shows the triangle.
        int totalChars = countPageCharacters();
        if (visibleCharacterCount < totalChars){
            visibleCharacterCount++;
        }else{
            canBeSkippedNow=true;
            showTriangleNow=true;
        }
    }

    /**
     * Chains to the fragment constructor with nine empty strings, then replaces richText (null
     * becomes empty) and lays the box out again, because the chained call laid out only the empty
     * markup.
     */
    public Dialogbox_big(Context c, String k_or_w, String usedWhenToLoadThisDialogbox, String nameOfFollowingDialogBox, int x_in_px_from_center, int y_in_px_from_center, Bitmap [] b,int textSizeFinalPassPixels,double tx,String richText){
        this(c, k_or_w, usedWhenToLoadThisDialogbox, nameOfFollowingDialogBox, x_in_px_from_center, y_in_px_from_center, b, textSizeFinalPassPixels, tx, "", "", "", "", "", "", "", "", "");
        this.richText = richText == null ? "" : richText;
        currentPageIndex = 0;
        visibleCharacterCount = 0;
        applyBitmap(textSizeFinalPassPixels, dialogBitmap);
    }
}
