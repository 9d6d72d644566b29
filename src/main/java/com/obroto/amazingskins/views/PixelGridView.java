/*
 * Shows a bitmap as an enlarged grid of square cells. setBitmap copies each pixel into the cell
 * array, sizes the cells from the parent view and sets RelativeLayout parameters that centre the
 * grid. onDraw paints a grey checker, then every cell, then grid lines. getImage writes the cells
 * back into the same bitmap. setup or setBitmap must run before getImage, because image and cell
 * are assigned only there, and cells get a nonzero size only if the parent is already laid out.
 */
package com.obroto.amazingskins.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obroto.amazingskins.activity.EditSkinActivity;

public class PixelGridView extends View {

    /**
     * The bitmap last given to setBitmap; getImage writes into this same object.
     */
    Bitmap image;
    PixelGridUpdateListener pixelGridUpdate;
    int viewHeight;
    int viewWidth;
    int fullHeight;
    int fullWidth;
    EditSkinActivity context;
    /**
     * Starts as PENCIL; setTool replaces it.
     */
    Tool tool = Tool.PENCIL;
    /**
     * Set to black by every constructor, since the one-argument constructor delegates to the
     * two-argument one.
     */
    public int currentColor;

    /**
     * One colour per pixel, indexed [x][y], that is [column][row], and rebuilt by each setBitmap
     * call. A value of 0 means fully transparent and is drawn as a checker.
     */
    private int[][] cell;
    private Paint blackPaint = new Paint();
    /**
     * After setBitmap this equals the bitmap width and numRows equals its height; onDraw reads
     * cell[column][row] up to these counts.
     */
    private int numColumns;
    private int numRows;
    /**
     * Side of each square cell in pixels; setBitmap always sets cellHeight to the same value.
     */
    private int cellWidth;
    private int cellHeight;

    public PixelGridView(Context context) {
        this(context, null);
    }

    public PixelGridView (Context context, AttributeSet attrs, final Bitmap bitmap) {
        super(context, attrs);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentColor = Color.BLACK;
        // numRows is still 0 here, so both counts are 0 until setBitmap replaces them with the
        // bitmap's height and width.
        setNumColumns(numRows);
        setNumRows(numRows);
        // Runs before the view has a parent, so cellWidth comes out 0 and only white is drawn.
        setBitmap(bitmap);
    }

    /**
     * Call after the view sits in a laid-out parent so that setBitmap can give the cells a size;
     * the listener is stored as well.
     */
    public void setup(final Bitmap bitmap, PixelGridUpdateListener pixelGridUpdate) {
        setNumColumns(numRows);
        setNumRows(numRows);
        setBitmap(bitmap);
        this.pixelGridUpdate = pixelGridUpdate;
    }

    /**
     * Inflation path: the counts start at 8 by 8 but cell stays null. onDraw still returns early
     * because cellWidth is 0 until setBitmap runs.
     */
    public PixelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentColor = Color.BLACK;
        setNumColumns(8);
        setNumRows(8);
    }

    public void setContext(EditSkinActivity context) {
        this.context = context;
    }

    public void setTool(Tool _tool) {
        tool = _tool;
    }

    /**
     * Edits held in cell reach the bitmap only when this runs. setPixel needs a mutable bitmap and
     * throws otherwise.
     */
    public Bitmap getImage() {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setPixel(x, y, cell[x][y]);
            }
        }
        return image;
    }

    /**
     * Cells are sized from the parent View's laid-out size. Without a parent, or with a zero-sized
     * one, cellWidth is 0 and onDraw paints only white until setBitmap is called again.
     */
    public void setBitmap(final Bitmap _image) {
        image = _image;
        setNumRows(_image.getHeight());
        setNumColumns(_image.getWidth());
        // Casting to View assumes the parent is a View.
        final View parentLayout = (View) this.getParent();
        viewHeight = parentLayout == null ? 0 : parentLayout.getHeight();
        viewWidth = parentLayout == null ? 0 : parentLayout.getWidth();
        // Largest square cell that fits 9 columns and 13 rows in the parent
        int sizeWidth = viewWidth / 9;
        int sizeHeight = viewHeight / 13;
        // Example: a 720x1280 parent gives 80 and 98, so each cell is 80 px, and an 8x12 bitmap is
        // laid out at 640x960.
        cellWidth = sizeWidth < sizeHeight ? sizeWidth : sizeHeight;
        cellHeight = cellWidth;
        RelativeLayout.LayoutParams params;
        params =  new RelativeLayout.LayoutParams((_image.getWidth())*cellWidth, (_image.getHeight())*cellWidth);
        // Setting RelativeLayout parameters assumes the parent is a RelativeLayout; the grid is
        // centred in it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        super.setLayoutParams(params);
        // A fresh array on each call, so edits not yet copied back by getImage are lost.
        cell = new int [_image.getWidth()][_image.getHeight()];

        for (int x = 0; x < _image.getWidth(); x++) {
            for (int y = 0; y < _image.getHeight() ; y++) {
                cell[x][y] = _image.getPixel(x, y);
            }
        }
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // calculateDimensions only asks for a redraw, and only when both counts are nonzero.
        calculateDimensions();
    }

    public void setColor(int color) {
        currentColor = color;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Computes nothing; it only schedules a redraw when the grid has both rows and columns.
     */
    private void calculateDimensions() {
        if (numColumns == 0 || numRows == 0) {
            return;
        }
        invalidate();
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Without a cell size, the division below would throw, so only the white fill is drawn.
        if (cellWidth == 0)
            return;
        // Background checker over the whole canvas, one extra cell in each direction to cover a
        // partly visible edge cell. Each cell is split into a 4x4 pattern of quarter squares,
        // alternating light grey and rgb 230.
        for (int x = 0; x < canvas.getWidth() /cellWidth + 1; x++) {
            for (int y = 0; y < canvas.getHeight() /cellHeight + 1; y++) {
                blackPaint.setColor(Color.LTGRAY);
                canvas.drawRect(x*cellWidth, y*cellHeight, cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.25), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.25), cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.5), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.5), cellHeight*(y), cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.25), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.25), cellWidth*(float)(x+1), cellHeight*(float)(y+0.5), blackPaint);

                canvas.drawRect(cellWidth*(x), cellHeight*(float)(y+0.5), cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.75), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.75), cellWidth*(float)(x+0.5), cellHeight*(y+1), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.5), cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.75), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.75), cellWidth*(float)(x+1), cellHeight*(float)(y+1), blackPaint);

                blackPaint.setColor(Color.rgb(230, 230, 230));
                canvas.drawRect(cellWidth*(x), cellHeight*(float)(y+0.25), cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.5), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.25), cellHeight*(y), cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.25), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.25), cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.5), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.75), cellHeight*(y), cellWidth*(float)(x+1), cellHeight*(float)(y+0.25), blackPaint);

                canvas.drawRect(cellWidth*(x), cellHeight*(float)(y+0.75), cellWidth*(float)(x+0.25), cellHeight*(y+1), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.25), cellHeight*(float)(y+0.5), cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.75), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.5), cellHeight*(float)(y+0.75), cellWidth*(float)(x+0.75), cellHeight*(y+1), blackPaint);
                canvas.drawRect(cellWidth*(float)(x+0.75), cellHeight*(float)(y+0.5), cellWidth*(float)(x+1), cellHeight*(float)(y+0.75), blackPaint);
                blackPaint.setColor(Color.BLACK);
            }
        }

        // An empty grid shows only the background checker.
        if (numColumns == 0 || numRows == 0) {
            return;
        }

        // These are the view's own size; the lines use them as their full length.
        final int displayWidth = getWidth();
        final int displayHeight = getHeight();

        for (int column = 0; column < numColumns; column++) {
            for (int row = 0; row < numRows; row++) {
                // Any nonzero colour is drawn with its own alpha over the background, so partly
                // transparent pixels let the checker show through. Zero cells get a coarser 2x2
                // checker instead.
                if (cell[column][row] != 0) {
                    blackPaint.setColor(cell[column][row]);
                    canvas.drawRect(column*cellWidth, row*cellHeight, (column+1)*cellWidth, (row+1)*cellHeight, blackPaint);
                    blackPaint.setColor(Color.BLACK);
                } else {
                    blackPaint.setColor(Color.LTGRAY);
                    canvas.drawRect(column * cellWidth, row * cellHeight, cellWidth * (float)(column + 0.5), cellHeight * (float)(row + 0.5), blackPaint);
                    canvas.drawRect(cellWidth * (float)(column + 0.5), cellHeight * (float)(row + 0.5), cellWidth * (column + 1), cellHeight * (row + 1), blackPaint);
                    blackPaint.setColor(Color.rgb(230, 230, 230));
                    canvas.drawRect(column * cellWidth, cellHeight * (float)(row + 0.5), cellWidth * (float)(column + 0.5), cellHeight * (row + 1), blackPaint);
                    canvas.drawRect(cellWidth * (float)(column + 0.5), row * cellHeight, cellWidth * (column + 1), cellHeight * (float)(row + 0.5), blackPaint);
                    blackPaint.setColor(Color.BLACK);
                }
            }
        }

        // Vertical lines fall only between the bitmap's columns but run the full view height.
        for (int i = 1; i < numColumns; i++) {
            blackPaint.setColor(Color.BLACK);
            canvas.drawLine(i*cellWidth, 0, i*cellWidth, displayHeight, blackPaint);

        }
        // Horizontal lines span the whole canvas, not just numRows. The loop goes one step past
        // the last full cell, and the check skips a line beyond the edge: a 960 px canvas with 80
        // px cells draws i from 1 to 12, the last at 960.
        for (int i = 1; i < canvas.getHeight() /cellHeight + 1; i++) {
            blackPaint.setColor(Color.BLACK);
            if (i*cellHeight <= canvas.getHeight()) {
                canvas.drawLine(0, i*cellHeight, displayWidth, i*cellHeight, blackPaint);
            }
        }
    }
}
