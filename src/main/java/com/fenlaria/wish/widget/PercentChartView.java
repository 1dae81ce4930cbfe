/*
 * Draws a horizontal ratio bar with a label at each end above it. Below the labels is a full-width
 * bar in the right color, and over it a left-colored shape whose slanted edge sits at the left
 * count's share of the width. The constructor reads the styleable attributes, picks the bar
 * thickness and builds the paints and the cup bitmap. onMeasure stores the measured width and
 * height, and onDraw places everything by them. Setters change the counts, labels or cup position
 * and call invalidate, so the next onDraw remeasures the text and recomputes the geometry from the
 * current fields.
 */
package com.fenlaria.wish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenlaria.wish.R;
import com.fenlaria.wish.utils.AppUtils;
import com.fenlaria.wish.utils.Logger;

/**
 * 长条平行图表View
 */


public class PercentChartView extends View {
    /**
     * 左右标题
     */
    private String leftText = "能";
    private String rightText = "不能";

    /**
     * Filled by getTextBounds in the constructor, onMeasure and onDraw; the left label's height
     * sets how far below the top the bar starts.
     */
    private Rect leftTextBounds;
    private Rect rightTextBounds;

    private Paint leftPaint;
    private Paint rightPaint;

    /**
     * 左右两侧的颜色
     */
    private int leftColor = 0xffff3f6e;
    /**
     * rightColor paints both the right label and the full-width background bar, so the right share
     * is whatever the left shape leaves uncovered.
     */
    private int rightColor = 0xfff7d05c;

    /**
     * 对应两边的值
     */
    private int leftCount = 100;
    /**
     * Only the ratio of the two counts matters: onDraw divides each by their sum, and when both
     * are 0 the split falls back to the middle.
     */
    private int rightCount = 100;

    /**
     * 字体大小，条高度
     */
    private int textSize = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());
    /**
     * Bar thickness in px, also the horizontal run of the slanted edge; barMargin is the gap
     * between the label area and the top of the bar.
     */
    private int barHeight;
    private int barMargin;

    private Context context;

    private Bitmap cupBitmap;
    private Rect cupSrcRect;
    private Rect leftImageRect;
    private Rect rightImageRect;
    private Paint bitmapPaint;

    /**
     * 控制图标显示
     */
    private int showImage = 0;
    /**
     * Copied from the measured size in onMeasure; onDraw positions everything horizontally by
     * measuredWidth, so it is 0 until the first measure pass.
     */
    private int measuredHeight;
    private int measuredWidth;
    private boolean textSizeSet;


    public PercentChartView(Context context) {
        this(context, null);
    }

    public PercentChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // getIndexCount and getIndex visit only the attributes actually set, so any attribute not
        // given keeps the field initializer above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentChartView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.PercentChartView_leftCount:
                    leftCount = a.getInt(attr, 100);
                    break;

                case R.styleable.PercentChartView_leftText:
                    leftText = a.getString(attr);
                    break;

                case R.styleable.PercentChartView_leftTextColor:
                    leftColor = a.getColor(attr, 0xff3f6e);
                    break;

                case R.styleable.PercentChartView_rightCount:
                    rightCount = a.getInt(attr, 100);
                    break;

                case R.styleable.PercentChartView_rightText:
                    rightText = a.getString(attr);
                    break;

                case R.styleable.PercentChartView_rightTextColor:
                    rightColor = a.getColor(attr, 0xff3f6e);
                    break;

                case R.styleable.PercentChartView_showImage:
                    showImage = a.getInt(attr, 0);
                    break;

                // An explicit text size also sets textSizeSet, which makes the constructor choose
                // the thinner bar below.
                case R.styleable.PercentChartView_textSize:
                    textSize = (int) a.getDimension(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 12,
                            getResources().getDisplayMetrics()));
                    textSizeSet = true;

                    break;
            }
        }
        a.recycle();

        // A custom text size gives an 8dp bar, otherwise the bar is 14dp.
        if (textSizeSet) {
            barHeight = AppUtils.dpToPx(context, 8);
        } else {
            barHeight = AppUtils.dpToPx(context, 14);
        }
        barMargin = AppUtils.dpToPx(context, 12);

        leftTextBounds = new Rect();
        rightTextBounds = new Rect();

        leftPaint = new Paint();
        rightPaint = new Paint();

        leftPaint.setTextSize(textSize);
        leftPaint.setAntiAlias(true);
        rightPaint.setTextSize(textSize);
        rightPaint.setAntiAlias(true);

        leftPaint.setColor(leftColor);
        rightPaint.setColor(rightColor);

        // Measured here for the initial strings; onMeasure and onDraw measure again because
        // setLeftText and setRightText can replace them.
        leftPaint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);
        rightPaint.getTextBounds(rightText, 0, rightText.length(), rightTextBounds);


        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        // The cast needs award_cup to resolve to a BitmapDrawable; cupSrcRect covers the whole
        // bitmap so drawBitmap scales all of it into the destination rect.
        cupBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.award_cup)).getBitmap();
        cupSrcRect = new Rect(0, 0, cupBitmap.getWidth(), cupBitmap.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        leftPaint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);

        // Minimum height stacks label height, gap, bar and padding: label 20px, barMargin 36px,
        // barHeight 42px and no padding give 98px.
        int preferHeight = leftTextBounds.height() + getPaddingTop() + getPaddingBottom()
                + barHeight + barMargin;
        Logger.logError(leftTextBounds.height() + "===========" + barHeight + "=========" + barMargin);

        // The larger of the preferred height and the measured height wins, so the view grows to
        // fit the bar but never below the height it was measured at.
        int result = Math.max(preferHeight, measuredHeight);
        Logger.logError(measuredHeight + "====" + result);
        setMeasuredDimension(measuredWidth, result);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        leftPaint.getTextBounds(leftText, 0, leftText.length(), leftTextBounds);
        rightPaint.getTextBounds(rightText, 0, rightText.length(), rightTextBounds);

        //绘制左右标题
        leftPaint.setTextSize(textSize);
        // Both labels use the right label's bounds height as their baseline y, so they sit on one
        // line; the left label is inset 2dp from the left edge.
        canvas.drawText(leftText, AppUtils.dpToPx(context, 2), rightTextBounds.height(), leftPaint);

        rightPaint.setColor(rightColor);
        rightPaint.setTextSize(textSize);

        final int rightTextWidth = rightTextBounds.width();
        // The right label is right-aligned by subtracting its measured width and a 2dp inset from
        // the view width.
        canvas.drawText(rightText, measuredWidth - rightTextWidth - AppUtils.dpToPx(context, 2), rightTextBounds.height(), rightPaint);

        // Each cup rect is a square of side labelHeight + barMargin - 10 at the top edge: the left
        // one starts 20px past the left label, the right one ends 20px before the right label.
        leftImageRect = new Rect(leftTextBounds.width() + 20, 0, leftTextBounds.width() + 20 + leftTextBounds.height() + barMargin - 10, leftTextBounds.height() + barMargin - 10);
        rightImageRect = new Rect(measuredWidth - rightTextWidth - 20 - leftTextBounds.height() - barMargin + 10, 0, measuredWidth - rightTextWidth - 20, leftTextBounds.height() + barMargin - 10);
        //绘制背景
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(rightColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);

        // The background spans the full width from y = labelHeight + barMargin down by barHeight;
        // the left shape is then drawn over it.
        canvas.drawRect(0, leftTextBounds.height() + barMargin, measuredWidth, (leftTextBounds.height() + barMargin + barHeight), backgroundPaint);

        //绘制左侧
        Paint leftBarPaint = new Paint();
        leftBarPaint.setColor(leftColor);
        leftBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftBarPaint.setAntiAlias(true);

        Path path = new Path();

        int total = leftCount + rightCount;
        double leftShare = (double) leftCount / total, rightShare = (double) rightCount / total;
        int leftX = 0;
        float topX = 0;
        float bottomX = 0;
        // With both counts 0 the shares are 0/0 (NaN), so the split is fixed at half width
        // instead.
        if (leftCount == 0 && rightCount == 0) {
            leftX = (int) (0.5 * measuredWidth);
        } else {
            leftX = (int) (measuredWidth * leftShare);
        }
        // The edge runs from topX at the bar top to bottomX at the bar bottom, half a barHeight
        // either side of leftX, and is shifted inward near the ends. Width 1000, counts 30/70,
        // barHeight 40 give leftX 300, topX 320, bottomX 280; counts 100/0 give leftX 1000, topX
        // 1000, bottomX 960.
        if (leftX + barHeight / 2 > measuredWidth) {
            topX = measuredWidth;
            bottomX = measuredWidth - barHeight;
        } else if (leftX - barHeight / 2 < 0) {
            topX = barHeight;
            bottomX = 0;
        } else {
            topX = leftX + barHeight / 2;
            bottomX = leftX - barHeight / 2;
        }

        // The path traces the top-left corner, across the top to topX, down the slant to bottomX,
        // then back along the bottom to the left edge.
        path.moveTo(0, leftTextBounds.height() + barMargin);
        path.lineTo(topX, leftTextBounds.height() + barMargin);
        path.lineTo(bottomX, leftTextBounds.height() + barMargin + barHeight);
        path.lineTo(0, leftTextBounds.height() + barMargin + barHeight);
        path.close();
        canvas.drawPath(path, leftBarPaint);

        // showImage 1 draws the cup beside the left label and 2 beside the right label; any other
        // value draws none.
        if (showImage == 1) {
            canvas.drawBitmap(cupBitmap, cupSrcRect, leftImageRect, bitmapPaint);
        } else if (showImage == 2) {
            canvas.drawBitmap(cupBitmap, cupSrcRect, rightImageRect, bitmapPaint);
        }
    }

    public void setLeftCount(int count) {
        this.leftCount = count;
        invalidate();
    }

    public void setRightCount(int count) {
        this.rightCount = count;
        invalidate();
    }

    /**
     * Label setters only invalidate, not requestLayout, so a new label's height reaches the
     * measured height only when the view is next measured.
     */
    public void setLeftText(String text) {
        this.leftText = text;
        invalidate();
    }

    public void setRightText(String text) {
        this.rightText = text;
        invalidate();
    }

    public void setShowImage(int position) {
        this.showImage = position;
        invalidate();
    }

}
