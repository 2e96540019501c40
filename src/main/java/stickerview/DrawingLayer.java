package stickerview;

/** Marks that the editor view must redraw; the view clears dirty when it draws. */
public class DrawingLayer {

    public boolean dirty;
}
