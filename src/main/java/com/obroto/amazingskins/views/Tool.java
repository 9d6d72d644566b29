/*
 * Drawing modes PixelGridView holds; each constant leaves buttonId at 0.
 */
package com.obroto.amazingskins.views;

public enum Tool {
    ERASER,
    PENCIL,
    COLOR_PICKER;

    private int buttonId;

    Tool(int buttonId) {
        this.buttonId = buttonId;
    }

    Tool() { }

    public int getButtonId() {
        return buttonId;
    }
}
