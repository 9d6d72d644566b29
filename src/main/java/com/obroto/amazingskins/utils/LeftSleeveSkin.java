/*
 * Describes six faces of one body part as rectangles of texture pixels and wraps any face in a
 * BodyPartSection labelled "Left Arm Overlay".
 */
package com.obroto.amazingskins.utils;

public enum LeftSleeveSkin {
    /**
     * The four 4x12 sides sit in one row at y 36: Right at x 40, Front 44, Left 48, Back 52. Top
     * and Bottom are 4x4 at y 32, above Front and Left.
     */
    FRONT(0, "Front", 44, 36, 4, 12),
    RIGHT(1, "Right", 40, 36, 4, 12),
    BACK(2, "Back", 52, 36, 4, 12),
    LEFT(3, "Left", 48, 36, 4, 12),
    TOP(4, "Top", 44, 32, 4, 4),
    BOTTOM(5, "Bottom", 48, 32, 4, 4);

    private int id;
    private int width;
    private int height;
    private String displayName;
    private int startX;
    private int startY;

    LeftSleeveSkin(int id, String displayName, int startX, int startY, int width, int height) {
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
     * The label passed here is "Left Arm Overlay", fixed text that does not follow the enum's own
     * name.
     */
    BodyPartSection getBodyPartSection() {
        return new BodyPartSection("Left Arm Overlay", displayName, startX, startY, width, height);
    }
}
