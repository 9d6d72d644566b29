/*
 * Describes six faces of one body part as rectangles of texture pixels, each with a start corner,
 * width and height, and wraps any face in a BodyPartSection labelled "Left Leg".
 */
package com.obroto.amazingskins.utils;

public enum LeftLegSkin {
    /**
     * The four 4x12 sides sit in one row at y 20: Right at x 0, Front 4, Left 8, Back 12. Top and
     * Bottom are 4x4 at y 16, above Front and Left.
     */
    FRONT(0, "Front", 4, 20, 4, 12),
    RIGHT(1, "Right", 0, 20, 4, 12),
    BACK(2, "Back", 12, 20, 4, 12),
    LEFT(3, "Left", 8, 20, 4, 12),
    TOP(4, "Top", 4, 16, 4, 4),
    BOTTOM(5, "Bottom", 8, 16, 4, 4);

    private int id;
    private int width;
    private int height;
    private String displayName;
    private int startX;
    private int startY;

    LeftLegSkin(int id, String displayName, int startX, int startY, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.displayName = displayName;
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * The id equals the constant's position in declaration order, 0 to 5.
     */
    int getPartId() {
        return id;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    String getDisplayName() {
        return displayName;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    /**
     * Builds a new BodyPartSection on every call; the part label is fixed text, not taken from the
     * enum name.
     */
    BodyPartSection getBodyPartSection() {
        return new BodyPartSection("Left Leg", displayName, startX, startY, width, height);
    }
}
