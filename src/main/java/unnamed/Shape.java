/*
 * An immutable circle whose getters return its fields as they were constructed.
 */
package unnamed;

/**
 * A circle: its centre and radius.
 */
public class Shape {

    final int x;
    final int y;
    final int radius;

    Shape(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /**
     * A squared distance can be compared with this directly, with no square root: a radius of 5
     * gives 25. A radius above 46340 overflows int.
     */
    int getRadiusSquared(int guard) {
        return this.radius * this.radius;
    }

    int getX(byte guard) {
        return this.x;
    }

    int getY(int guard) {
        return this.y;
    }
}
