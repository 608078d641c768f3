/*
 * Contract for passing touch events to a detector that reports whether it is scaling or dragging
 * and sends gestures to an OnGestureListener.
 */
package com.elnolin.lianshang.custom.photo.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

  boolean onTouchEvent(MotionEvent ev);

  boolean isScaling();

  boolean isDragging();

  void setOnGestureListener(OnGestureListener listener);
}
