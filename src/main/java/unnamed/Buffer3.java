/*
 * Keeps a field's text alongside a parallel glyph list with per-glyph positions, which layout
 * rebuilds after every change to the text, font or flags. Edits go through insertText, deleteRange
 * or setText; these cap the length by maxChars and reset lastTyped, and insertChar then records
 * the typed index for masking. caretX, indexAt and offsetByLines all read the glyph x positions
 * and lineStarts that layout built, so they need a font to be attached first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The text of a field laid out in one font: a glyph per character, lines broken at '\n' only. A
 * '\n' glyph stands at the start of the line it opens, so the point just past any glyph is where a
 * caret after it is drawn. Positions are pixels from the text origin; line n spans y n * lineHeight
 * up to (n + 1) * lineHeight.
 */
public class Buffer3 {

    /**
     * After every layout, glyphs holds exactly one glyph per character of this text.
     */
    final StringBuilder text = new StringBuilder();
    final List<Glyph> glyphs = new ArrayList<>();
    /** Index of the first character of each line. */
    final List<Integer> lineStarts = new ArrayList<>();
    /**
     * Null until attach. Without a font, layout places every glyph at 0, and lineHeight,
     * contentHeight and indexAt throw NullPointerException.
     */
    Graphics font;
    int maxChars = Integer.MAX_VALUE;
    int maxLines;
    int horizontalAlignment;
    int verticalAlignment;
    int textColor;
    int shadowColor = -1;
    int width;
    /** Masking: 0 none, 2 every glyph, 1 every glyph but the one typed last (read * 1642063483). */
    int breakMode;
    int lineMode;
    boolean trimLast;
    /**
     * The index of the character just typed, or -1. Every edit except insertChar resets it.
     */
    int lastTyped = -1;
    /** The index of the text this buffer lays out, kept encoded. */
    int index;

    public Buffer3() {
        this.layout();
    }

    public static void attach(Buffer3 buffer, Graphics font, int guard) {
        buffer.font = font;
        buffer.layout();
    }

    /**
     * The glyphs between the two indexes, in either order.
     */
    public static TextRange range(Buffer3 buffer, int start, int end, int guard) {
        return new TextRange(buffer, Math.min(start, end), Math.max(start, end));
    }

    public static int lineHeight(Buffer3 buffer, int guard) {
        return buffer.font.lineHeight;
    }

    public static void setText(Buffer3 buffer, String text, int guard) {
        buffer.text.setLength(0);
        // Text past maxChars is cut off: "hello" with maxChars 3 keeps "hel".
        buffer.text.append(text, 0, Math.min(text.length(), buffer.maxChars));
        buffer.lastTyped = -1;
        buffer.layout();
    }

    public static int deleteCharAt(Buffer3 buffer, int index, byte guard) {
        return buffer.deleteRange(index, index + 1, 0);
    }

    public static InsertResult insertChar(Buffer3 buffer, char ch, int at, int limit, byte guard) {
        InsertResult result = buffer.insertText(String.valueOf(ch), at, limit, 0);
        // insertText clears lastTyped, so it is set again here. A character that did not fit
        // leaves the caret unchanged and lastTyped at -1.
        buffer.lastTyped = result.caret > at ? at : -1;
        buffer.layout();
        return result;
    }

    /**
     * Inserts as much of text at the index as the caps (maxChars and limit) leave room for.
     */
    public InsertResult insertText(String text, int at, int limit, int guard) {
        // room is how many more characters fit under the tighter of the two caps. With maxChars
        // 10, limit 8 and length 6, room is 2, so "abc" inserts "ab". A negative room is clamped
        // to 0.
        int room = Math.max(0, Math.min(this.maxChars, limit) - this.text.length());
        String part = text.substring(0, Math.min(room, text.length()));
        this.text.insert(at, part);
        this.lastTyped = -1;
        this.layout();
        // The result holds the caret just past the inserted part.
        return new InsertResult(at + part.length());
    }

    /**
     * Deletes between the two indexes, in either order, and gives the lower one.
     */
    public int deleteRange(int from, int to, int guard) {
        int start = Math.min(from, to);
        // StringBuilder.delete clamps the end to the length, but a start past the length throws
        // StringIndexOutOfBoundsException.
        this.text.delete(start, Math.max(from, to));
        this.lastTyped = -1;
        this.layout();
        return start;
    }

    public int length(int guard) {
        return this.text.length();
    }

    public String getText(int guard) {
        return this.text.toString();
    }

    public Glyph glyphAt(int index, int guard) {
        return this.glyphs.get(index);
    }

    /**
     * The glyph typed last, the one that breakMode 1 leaves unmasked.
     */
    static Glyph breakGlyph(Buffer3 buffer, int guard) {
        // The index is range-checked because later edits can shrink the text; an out-of-range
        // index or -1 gives null.
        return buffer.lastTyped >= 0 && buffer.lastTyped < buffer.glyphs.size() ? buffer.glyphs.get(buffer.lastTyped) : null;
    }

    int lineMode(int guard) {
        return this.lineMode;
    }

    int lineOf(int index) {
        int line = this.lineStarts.size() - 1;
        while (this.lineStarts.get(line) > index) {
            line--;
        }
        return line;
    }

    int lineEnd(int line) {
        return line + 1 < this.lineStarts.size() ? this.lineStarts.get(line + 1) - 1 : this.text.length();
    }

    /**
     * The x of a caret at index: just past the glyph before it.
     */
    int caretX(int index) {
        // At a line start the caret is at x 0; otherwise it sits at the previous glyph's x plus
        // that glyph's advance. Glyph x is stored encoded and decoded here.
        return index == this.lineStarts.get(this.lineOf(index)) ? 0
                : this.glyphs.get(index - 1).x * 1772748085 + this.advance(index - 1);
    }

    int advance(int index) {
        // The width of the single glyph at index, measured through TextRange with the current
        // font.
        return TextRange.widthOf(new TextRange(this, index, index + 1));
    }

    /**
     * The character index nearest to a pixel from the text origin.
     */
    public static int indexAt(Buffer3 buffer, int x, int y, byte guard) {
        int line = Math.max(0, Math.min(buffer.lineStarts.size() - 1, Math.floorDiv(y, buffer.font.lineHeight)));
        return buffer.indexOnLine(line, x);
    }

    int indexOnLine(int line, int x) {
        int end = this.lineEnd(line);
        for (int i = this.lineStarts.get(line); i < end; i++) {
            // The first glyph whose midpoint lies right of x wins, so a click on the left half of
            // a glyph puts the caret before it. Past all the glyphs, the line end is returned.
            if (x < this.glyphs.get(i).x * 1772748085 + this.advance(i) / 2) {
                return i;
            }
        }
        return end;
    }

    /**
     * The index lines lines away from index at the same x, on a line kept within the text.
     */
    public static int offsetByLines(Buffer3 buffer, int index, int lines, byte guard) {
        // The target line is clamped, so moving up from the first line stays on it. The caret's
        // current x serves as the column on the new line.
        int line = Math.max(0, Math.min(buffer.lineStarts.size() - 1, buffer.lineOf(index) + lines));
        return buffer.indexOnLine(line, buffer.caretX(index));
    }

    /**
     * Lays every glyph out again from the text, the font and the masking.
     */
    void layout() {
        // Glyphs are rebuilt from scratch so none outlives an edit, and lineStarts always starts
        // with 0.
        this.glyphs.clear();
        this.lineStarts.clear();
        this.lineStarts.add(0);
        for (int i = 0; i < this.text.length(); i++) {
            this.glyphs.add(new Glyph(this.text.charAt(i)));
        }
        int x = 0;
        int line = 0;
        this.width = 0;
        for (int i = 0; i < this.glyphs.size(); i++) {
            Glyph glyph = this.glyphs.get(i);
            // A newline resets x and moves to the next line before its own glyph is placed, so it
            // sits at the new line's origin. The line's recorded start is the character after it.
            if (glyph.character == '\n') {
                x = 0;
                line++;
                this.lineStarts.add(i + 1);
            }
            // Positions are stored encoded, matching the decoding that caretX and indexOnLine
            // apply.
            glyph.x = x * -523490019;
            glyph.y = (this.font == null ? 0 : line * this.font.lineHeight) * -1760086545;
            // Without a font every advance is 0, so all glyphs share x 0 and width stays 0.
            x += this.font == null ? 0 : this.advance(i);
            // width ends as the furthest x reached on any line.
            this.width = Math.max(this.width, x);
        }
    }

    public int lineCount(byte guard) {
        return this.lineStarts.size();
    }

    public int contentWidth(int guard) {
        return this.width;
    }

    public int contentHeight(int guard) {
        return this.lineStarts.size() * this.font.lineHeight;
    }

    /**
     * Where the text origin sits in a view of the given width: left, centred or right.
     */
    public int horizontalOffset(int viewWidth, int guard) {
        // Alignment 0, 1 and 2 give left, centre and right. A view of 100 with text width 60,
        // centred, gives 40 * 1 / 2 = 20. Text wider than the view is clamped to offset 0.
        return Math.max(0, viewWidth - this.width) * this.horizontalAlignment / 2;
    }

    public int verticalOffset(int viewHeight, int guard) {
        return Math.max(0, viewHeight - this.contentHeight(0)) * this.verticalAlignment / 2;
    }

    public boolean setAlignment(int horizontal, int vertical, int guard) {
        // Compares both values before storing them and returns whether either one differed.
        boolean changed = horizontal != this.horizontalAlignment || vertical != this.verticalAlignment;
        this.horizontalAlignment = horizontal;
        this.verticalAlignment = vertical;
        return changed;
    }

    /**
     * Flags: bits 0-1 the masking (breakMode), bits 2-3 the line mode, bit 4 trimLast.
     */
    public void setTextFlags(int flags, byte guard) {
        // breakMode is stored encoded. Flags 22 (binary 10110) give masking 2, line mode 1 and
        // trimLast true.
        this.breakMode = (flags & 3) * 2119829683;
        this.lineMode = flags >> 2 & 3;
        this.trimLast = (flags & 16) != 0;
        this.layout();
    }

    public int getMaxChars(byte guard) {
        return this.maxChars;
    }

    public void setMaxChars(int max, int guard) {
        // Lowering the cap does not trim the existing text; it takes effect at the next setText or
        // insert.
        this.maxChars = max;
    }

    public int getMaxLines(byte guard) {
        return this.maxLines;
    }

    public void setMaxLines(int max, int guard) {
        this.maxLines = max;
    }

    public int getTextColor(int guard) {
        return this.textColor;
    }

    public void setTextColor(int color, int guard) {
        this.textColor = color;
    }

    public int getShadowColor(int guard) {
        return this.shadowColor;
    }

    public void setShadowColor(int color, int guard) {
        this.shadowColor = color;
    }
}
