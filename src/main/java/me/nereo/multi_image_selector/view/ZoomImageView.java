/*
 * Custom View that draws a bitmap fitted to its bounds, then lets the user pan with one finger and
 * pinch-zoom with two. onTouchEvent only updates shared fields (mode, deltaX/deltaY, scale,
 * scaleRatio and the midpoint) and invalidates. onDraw then picks a routine by mode, rebuilds the
 * matrix, and stores the new offsets and drawn size that the next event clamps against. Zoom stays
 * between minScale, the fit scale from the first draw, and four times it.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View
{

	public static final int STATE_INIT = 1;

	public static final int STATE_ZOOM_IN = 2;

	public static final int STATE_ZOOM_OUT = 3;

	public static final int STATE_DRAG = 4;

	private Bitmap bitmap;


	private Matrix matrix = new Matrix();

	private int viewWidth;

	private int viewHeight;

	private float midX;

	private float midY;

	/**
	 * Drawn size of the bitmap in view pixels, bitmap size times scale, used to clamp panning and
	 * centering.
	 */
	private float imageWidth;

	private float imageHeight;

	/**
	 * Drawn image's left and top offsets; panning keeps them at 0 or below.
	 */
	private float translateX;

	private float translateY;

	private float deltaX;

	private float deltaY;

	/**
	 * Starts at STATE_INIT so the first draw fits the bitmap; touches switch it to drag or zoom,
	 * and no shown path sets it back to STATE_INIT.
	 */
	private int mode = STATE_INIT;

	private float scale;

	private double lastDistance;

	/**
	 * Fit scale from drawFitCenter: 1 when the bitmap already fits, otherwise view size divided by
	 * bitmap size on the axis that overflows more.
	 */
	private float minScale;

	private float scaleRatio;

	/**
	 * -1 means there is no previous pointer position; the next one-finger move starts from its own
	 * position with zero delta.
	 */
	private float lastX = -1;

	private float lastY = -1;

	public ZoomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The fit is computed only while mode is STATE_INIT, so a bitmap set after a touch keeps the
	 * current scale and offsets.
	 */
	public void setImageBitmap(Bitmap bm)
	{
		this.bitmap = bm;
		invalidate();
	}

	/**
	 * Size is cached only when bounds change; all fit and clamp math reads these cached values.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if (changed)
		{
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// At the fit scale the parent may intercept touches; once zoomed, this view keeps them so
		// panning is not taken away.
		if (minScale == scale)
			getParent().requestDisallowInterceptTouchEvent(false);
		else
			getParent().requestDisallowInterceptTouchEvent(true);
		// Nothing to pan or pinch until a bitmap is set; the first draw then fits it.
		if (bitmap == null)
			return false;

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_POINTER_UP:
				// During ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
				// one remains; resetting lastX/lastY stops that finger from jumping.
				if (event.getPointerCount() == 2)
				{
					lastX = -1;
					lastY = -1;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				lastX = -1;
				lastY = -1;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (event.getPointerCount() == 1)
				{
					float currentX = event.getX();
					float currentY = event.getY();
					if (lastX == -1 && lastY == -1)
					{
						lastX = currentX;
						lastY = currentY;
					}
					mode = STATE_DRAG;
					deltaX = currentX - lastX;
					deltaY = currentY - lastY;
					// An axis move is dropped if it would pull an image edge inside the view.
					// Example: viewWidth 1000, imageWidth 1500, translateX -450 and a delta of
					// -100 give -550, and 1000 + 550 > 1500, so deltaX becomes 0. A centered image
					// smaller than the view has a positive offset, so it never moves.
					if (translateX + deltaX > 0)
						deltaX = 0;
					else if (viewWidth - (translateX + deltaX) > imageWidth)
						deltaX = 0;
					if (translateY + deltaY > 0)
						deltaY = 0;
					else if (viewHeight - (translateY + deltaY) > imageHeight)
						deltaY = 0;
					invalidate();
					lastX = currentX;
					lastY = currentY;
				}
				else if (event.getPointerCount() == 2)
				{
					computeMidpoint(event);
					double distance = getFingerDistance(event);
					// Growing finger distance means zoom in, shrinking means zoom out.
					if (distance > lastDistance)
						mode = STATE_ZOOM_IN;
					else
						mode = STATE_ZOOM_OUT;
					// At a limit, motion in the same direction is ignored and lastDistance is not
					// updated.
					if (!(mode == STATE_ZOOM_IN && scale >= 4 * minScale)
							&& !(mode == STATE_ZOOM_OUT && scale <= minScale))
					{
						// Example: scale 1.0, lastDistance 200 and distance 300 give a ratio of
						// 1.5 and a scale of 1.5, then capped to the range minScale to 4 ×
						// minScale.
						scaleRatio = (float) (distance / lastDistance);
						scale = scale * scaleRatio;
						if (scale > 4 * minScale)
							scale = 4 * minScale;
						else if (scale < minScale)
							scale = minScale;
						invalidate();
						lastDistance = distance;
					}

				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				if (event.getPointerCount() == 2)
				{
					// The pinch baseline is taken when the second finger lands, so the first ratio
					// is measured from it.
					lastDistance = getFingerDistance(event);
				}
				break;
			}
		}

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		switch (mode)
		{
			case STATE_DRAG:
				drawTranslated(canvas);
				break;
			case STATE_ZOOM_IN:
			case STATE_ZOOM_OUT:
				drawScaled(canvas);
				break;
			case STATE_INIT:
				drawFitCenter(canvas);
				// falls through: the bitmap is drawn again with the current matrix
			default:
				if (bitmap != null)
					canvas.drawBitmap(bitmap, matrix, null);
				break;
		}
	}

	/**
	 * Rebuilds the matrix from scale and keeps the focus point fixed, using new offset = old ×
	 * ratio + mid × (1 − ratio). Example: translateX -100, midX 500 and ratio 1.2 give -120 − 100
	 * = -220. An axis where the previous drawn size was smaller than the view is centered instead,
	 * and offsets are clamped so no gap opens at an edge.
	 */
	private void drawScaled(Canvas canvas)
	{
		matrix.reset();
		matrix.postScale(scale, scale);
		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;
		float newTranslateX;
		float newTranslateY;
		if (imageWidth < viewWidth)
		{
			newTranslateX = (viewWidth - width) / 2;
		}
		else
		{
			newTranslateX = translateX * scaleRatio + midX
					* (1 - scaleRatio);
			if (newTranslateX > 0)
			{
				newTranslateX = 0;
			}
			else if (viewWidth - newTranslateX > width)
			{
				newTranslateX = viewWidth - width;
			}
		}
		if (imageHeight < viewHeight)
		{
			newTranslateY = (viewHeight - height) / 2;
		}
		else
		{
			newTranslateY = translateY * scaleRatio + midY
					* (1 - scaleRatio);
			if (newTranslateY > 0)
			{
				newTranslateY = 0;
			}
			else if (viewHeight - newTranslateY > height)
			{
				newTranslateY = viewHeight - height;
			}
		}
		matrix.postTranslate(newTranslateX, newTranslateY);
		translateX = newTranslateX;
		translateY = newTranslateY;
		imageWidth = width;
		imageHeight = height;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Applies the delta already clamped in onTouchEvent to the stored offsets; the scale is
	 * unchanged.
	 */
	private void drawTranslated(Canvas canvas)
	{
		matrix.reset();
		float newTranslateX = translateX + deltaX;
		float newTranslateY = translateY + deltaY;
		matrix.postScale(scale, scale);
		matrix.postTranslate(newTranslateX, newTranslateY);
		translateX = newTranslateX;
		translateY = newTranslateY;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * A bitmap no larger than the view on either axis is centered at scale 1. Otherwise it is
	 * scaled so the axis with more pixels of overflow exactly fills the view, and it is centered
	 * on the other axis. Example: view 1080×1920 and bitmap 2160×1000 overflow by 1080 against
	 * -920, so ratio 0.5 gives a 1080×500 image at dy (1920 − 500) / 2 = 710.
	 */
	private void drawFitCenter(Canvas canvas)
	{
		if (bitmap != null)
		{
			matrix.reset();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight)
			{
				float dx = (viewWidth - bitmap.getWidth()) / 2.0f;
				float dy = (viewHeight - bitmap.getHeight()) / 2.0f;
				matrix.postTranslate(dx, dy);
				translateX = dx;
				translateY = dy;
				minScale = 1;
				scale = 1;
				imageWidth = bitmapWidth;
				imageHeight = bitmapHeight;
			}
			else
			{
				if (bitmapWidth - viewWidth > bitmapHeight - viewHeight)
				{
					float ratio = viewWidth / (bitmapWidth * 1.0f);
					matrix.postScale(ratio, ratio);
					float dy = (viewHeight - (bitmapHeight * ratio)) / 2;
					matrix.postTranslate(0, dy);
					translateY = dy;
					minScale = ratio;
					scale = minScale;
				}
				else
				{
					float ratio = viewHeight / (bitmapHeight * 1.0f);
					matrix.postScale(ratio, ratio);
					float dx = (viewWidth - (bitmapWidth * ratio)) / 2;
					matrix.postTranslate(dx, 0);
					translateX = dx;
					minScale = ratio;
					scale = minScale;
				}
				imageWidth = bitmapWidth * minScale;
				imageHeight = bitmapHeight * minScale;
			}
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * Straight-line distance in pixels between the first two pointers.
	 */
	private double getFingerDistance(MotionEvent event)
	{
		float disX = Math.abs(event.getX(0) - event.getX(1));
		float disY = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(disX * disX + disY * disY);
	}

	/**
	 * Stores the point halfway between the first two pointers as the zoom focus that drawScaled
	 * uses.
	 */
	private void computeMidpoint(MotionEvent event)
	{
		float x0 = event.getX(0), y0 = event.getY(0);
		float x1 = event.getX(1), y1 = event.getY(1);
		midX = (x0 + x1) / 2;
		midY = (y0 + y1) / 2;
	}
}
