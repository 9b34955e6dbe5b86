/*
 * ImageView that scales its drawable evenly to fill the view's width and pins it to the top-left
 * corner, so taller images are cut off at the bottom. The matrix is worked out again each time the
 * frame is set, before the base class applies the new bounds.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTopCrop extends ImageView {

  float mWidthPercent = 0;
  float mHeightPercent = 0;

  public ImageViewTopCrop(Context context) {
    super(context);
    setScaleType(ScaleType.MATRIX);
  }

  public ImageViewTopCrop(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  public ImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    Matrix matrix = getImageMatrix();
    try {
      float scaleFactor, scaleFactorWidth;
      // Example: a 1080-pixel-wide frame with a 540-pixel-wide drawable gives a factor of 2.0.
      // With no drawable, the exception is caught and the earlier matrix stays in place.
      scaleFactorWidth = (float)(r - l) / (float)getDrawable().getIntrinsicWidth();
      scaleFactor = scaleFactorWidth;

      // scale to the view width, anchored at the top-left corner
      matrix.setScale(scaleFactor, scaleFactor, 0, 0);
      setImageMatrix(matrix);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return super.setFrame(l, t, r, b);
  }
}
