/*
 * Describes six faces of one body part as rectangles of texture pixels and wraps any face in a
 * BodyPartSection labelled "Right Arm".
 */
package com.obroto.amazingskins.utils;

public enum RightArmSkin {
    /**
     * The four 4x12 sides sit in one row at y 52: Right at x 32, Front 36, Left 40, Back 44. Top
     * and Bottom are 4x4 at y 48, above Front and Left.
     */
    FRONT(0, "Front", 36, 52, 4, 12),
    RIGHT(1, "Right", 32, 52, 4, 12),
    BACK(2, "Back", 44, 52, 4, 12),
    LEFT(3, "Left", 40, 52, 4, 12),
    TOP(4, "Top", 36, 48, 4, 4),
    BOTTOM(5, "Bottom", 40, 48, 4, 4);

    private int id;
    private int width;
    private int height;
    private String displayName;
    private int startX;
    private int startY;

    RightArmSkin(int id, String displayName, int startX, int startY, int width, int height) {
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
        return new BodyPartSection("Right Arm", displayName, startX, startY, width, height);
    }

}
