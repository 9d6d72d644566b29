package com.obroto.amazingskins.utils;

/**
 * One face of a body part as a pixel rectangle on the skin texture, labelled with the part's and the
 * face's names.
 */
public class BodyPartSection {
    private String bodyPart;
    private String face;
    private int startX;
    private int startY;
    private int width;
    private int height;

    public BodyPartSection(String bodyPart, String face, int startX, int startY, int width, int height) {
        this.bodyPart = bodyPart;
        this.face = face;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }
}
