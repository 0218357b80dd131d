/*
 * Callback told which side, top, bottom, left or right, was clicked.
 */
package com.obnotia.autoventa.Helpers;

public interface DrawableClickListener {

    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };

    public void onClick(DrawablePosition target);

}
