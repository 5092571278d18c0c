/*
 * Draws a scan screen: a dark mask around a centered square frame, the frame image, and a thin
 * light strip that slides down inside the frame and wraps back to the top. onMeasure lays out the
 * frame, the four mask rectangles and the strip from the view size; onDraw paints them, advances
 * the strip and schedules the next frame. scaleFrameRect maps the frame into another width and
 * height.
 */
package com.lanrator.teacherstudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanrator.teacherstudio.R;

/**
 * Description:
 *      二维码扫描界面阴影的view, 显示一个四周都是阴影中间镂空的View
 */
public class FinderView extends View {
    /**
     * Delay between animation frames in milliseconds, about 33 redraws a second.
     */
    private static final long REFRESH_DELAY = 30L;

    private int viewWidth;
    private int viewHeight;

    private Paint maskPaint;

    private Drawable frameDrawable, lightDrawable;

    private Rect topRect = new Rect(), bottomRect = new Rect(), rightRect =
            new Rect(), leftRect = new Rect(), frameRect = new Rect(),
            lightRect = new Rect();

    /**
     * Height of the light strip and the distance it moves per frame, in pixels; it is set before
     * the first measure uses it.
     */
    private int lightStep;

    public FinderView(Context context) {
        super(context);
        initResources(context);
    }

    public FinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    /** {@inheritDoc} */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画四周的遮罩
        canvas.drawRect(leftRect, maskPaint);
        canvas.drawRect(topRect, maskPaint);
        canvas.drawRect(rightRect, maskPaint);
        canvas.drawRect(bottomRect, maskPaint);

        // 画边框
        frameDrawable.setBounds(frameRect);
        frameDrawable.draw(canvas);

        // 画光在边框内
        if (lightRect.bottom < frameRect.bottom) {
            // Bounds are taken before the move, so this frame draws the strip where it was and the
            // next frame draws it 5 pixels lower.
            lightDrawable.setBounds(lightRect);
            lightRect.top += lightStep;
            lightRect.bottom += lightStep;
        } else {
            // Once the strip's bottom reaches the frame's bottom, it restarts as a thin strip at
            // the top of the frame.
            lightRect.set(frameRect);
            lightRect.bottom = lightRect.top + lightStep;
            lightDrawable.setBounds(lightRect);
        }
        lightDrawable.draw(canvas);

        // Only the frame area is invalidated, since the mask does not change between frames.
        postInvalidateDelayed(REFRESH_DELAY, frameRect.left,
                frameRect.top, frameRect.right, frameRect.bottom);
    }

    /** 初始化各种资源 */
    private void initResources(Context context) {
        int maskColor = context.getResources().getColor(R.color.scan_backgroud);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);

        frameDrawable = context.getResources().getDrawable(R.drawable.pic_saomiaobiankuang);
        lightDrawable = context.getResources().getDrawable(R.drawable.pic_guang);
        lightStep = 5;
    }

    /** 按给定宽度和高度换算扫描框的位置 */
    public Rect scaleFrameRect(int value, int height) {
        Rect scaledRect = new Rect();
        // 按宽度和高度的比例分别计算
        float widthScale = (float) value / (float) this.viewWidth;
        scaledRect.left = (int) (frameRect.left * widthScale);
        scaledRect.right = (int) (frameRect.right * widthScale);

        float scale = (float) height / (float) this.viewHeight;
        scaledRect.top = (int) (frameRect.top * scale);
        scaledRect.bottom = (int) (frameRect.bottom * scale);

        return scaledRect;
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int wMSpec, int hMSpec) {
        super.onMeasure(wMSpec, hMSpec);

        // 根据高度和宽度计算中间的矩形
        viewWidth = MeasureSpec.getSize(wMSpec);
        viewHeight = MeasureSpec.getSize(hMSpec);
        // Example for 1080x1920: side 590, frame (245, 565, 835, 1155); the frame is square and
        // lifted 100 pixels above center.
        int side = viewWidth / 2 + 50;
        frameRect.set((viewWidth - side) / 2, (viewHeight - side) / 2 - 100, (viewWidth - side) / 2 + side, (viewHeight - side) / 2 + side - 100);
        lightRect.set(frameRect);
        lightRect.bottom = lightRect.top + lightStep;
        // The left and right masks span only the frame's height while the top and bottom masks
        // take the full width, so the four do not overlap.
        leftRect.set(0, frameRect.top, frameRect.left
                , frameRect.bottom);
        topRect.set(0, 0, viewWidth, frameRect.top);
        rightRect.set(frameRect.right, frameRect.top, viewWidth,
                frameRect.bottom);
        bottomRect.set(0, frameRect.bottom, viewWidth, viewHeight);
    }
}
