/*
 * Describes six faces of one body part as rectangles of texture pixels and wraps any face in a
 * BodyPartSection labelled "Right Arm Overlay".
 */
package com.obroto.amazingskins.utils;

public enum RightSleeveSkin {
    /**
     * The four 4x12 sides sit in one row at y 52: Right at x 48, Front 52, Left 56, Back 60. Top
     * and Bottom are 4x4 at y 48, above Front and Left.
     */
    FRONT(0, "Front", 52, 52, 4, 12),
    RIGHT(1, "Right", 48, 52, 4, 12),
    BACK(2, "Back", 60, 52, 4, 12),
    LEFT(3, "Left", 56, 52, 4, 12),
    TOP(4, "Top", 52, 48, 4, 4),
    BOTTOM(5, "Bottom", 56, 48, 4, 4);

    private int id;
    private int width;
    private int height;
    private String displayName;
    private int startX;
    private int startY;

    RightSleeveSkin(int id, String displayName, int startX, int startY, int width, int height) {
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
     * The label passed here is "Right Arm Overlay", fixed text that does not follow the enum's own
     * name.
     */
    BodyPartSection getBodyPartSection() {
        return new BodyPartSection("Right Arm Overlay", displayName, startX, startY, width, height);
    }
}
