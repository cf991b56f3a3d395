/*
 * Only the character is set at construction; x and y stay 0 until assigned, and 0 reads back as 0.
 */
package unnamed;

/**
 * One laid-out character of a Buffer3: its character and its pixel position from the text origin
 * (x and y stored encoded, read as x * 1772748085 and y * 1209571599).
 */
public class Glyph {

    char character;
    int x;
    int y;

    Glyph(char character) {
        this.character = character;
    }
}
