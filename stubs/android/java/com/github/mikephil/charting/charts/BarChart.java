// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart 2.x).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws the bars of its BarData from a zero base line, each bar's value above it, the x labels
 * on the axis side, enabled y axes as lines, the legend and the description. No touch handling.
 */
public class BarChart extends View {

    private static final int BAR_COLOR = Color.rgb(140, 234, 255);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("###,###,##0.0");
    private String description = "Description";
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    /**
     * Nothing is cached, so this only asks for a new drawing.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float labelSize = 10.0F * density;
        float pad = 8.0F * density;
        float width = getWidth();
        float height = getHeight();
        paint.setTextSize(labelSize);
        if (data == null || data.getDataSet() == null || data.getXVals() == null || data.getXVals().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", width / 2.0F, height / 2.0F, paint);
            return;
        }
        BarDataSet set = data.getDataSet();
        List<String> xVals = data.getXVals();
        List<BarEntry> entries = set.getYVals();
        // The scale top is the largest value itself, with no spacing above it and no labelled
        // steps; MPAndroidChart computes a y axis range with top spacing and draws step labels.
        float max = 0.0F;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        XAxis.XAxisPosition position = xAxis.getPosition();
        boolean labelsTop = position != XAxis.XAxisPosition.BOTTOM && position != XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean labelsBottom = position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE;
        float valueSize = data.getValueTextSize() * density;
        float left = pad;
        float right = width - pad;
        float top = pad + valueSize + pad / 2.0F + (labelsTop ? labelSize + pad / 2.0F : 0.0F);
        // Room at the bottom for the legend, and for the labels when they go there.
        float bottom = height - pad - labelSize - pad / 2.0F - (labelsBottom ? labelSize + pad / 2.0F : 0.0F);
        float slot = (right - left) / xVals.size();

        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(density);
        if (xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < xVals.size(); i++) {
                float x = left + slot * (i + 0.5F);
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextSize(labelSize);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(valueFormat.format(max), left + density * 2.0F, top, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(valueFormat.format(max), right - density * 2.0F, top, paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueSize);
        for (BarEntry entry : entries) {
            int index = entry.getXIndex();
            if (index < 0 || index >= xVals.size()) {
                continue;
            }
            // A negative value gets a bar of zero height on the base line here, whereas
            // MPAndroidChart draws negative bars below the zero line.
            float barTop = max <= 0.0F ? bottom : bottom - (bottom - top) * Math.max(0.0F, entry.getVal()) / max;
            float x = left + slot * index;
            paint.setColor(BAR_COLOR);
            canvas.drawRect(x + slot * 0.1F, barTop, x + slot * 0.9F, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(valueFormat.format(entry.getVal()), x + slot / 2.0F, barTop - pad / 2.0F, paint);
        }

        // Every step-th label is drawn, the least step that keeps labels apart by the set space.
        paint.setTextSize(labelSize);
        float widest = 0.0F;
        for (String label : xVals) {
            widest = Math.max(widest, paint.measureText(label == null ? "" : label));
        }
        float needed = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h");
        int step = Math.max(1, (int) Math.ceil(needed / slot));
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < xVals.size(); i += step) {
            String label = xVals.get(i) == null ? "" : xVals.get(i);
            float x = left + slot * (i + 0.5F);
            if (labelsTop) {
                canvas.drawText(label, x, pad + labelSize, paint);
            }
            if (labelsBottom) {
                canvas.drawText(label, x, bottom + pad / 2.0F + labelSize, paint);
            }
        }

        float legendBase = height - pad;
        paint.setColor(BAR_COLOR);
        canvas.drawRect(left, legendBase - labelSize * 0.8F, left + labelSize * 0.8F, legendBase, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        if (set.getLabel() != null) {
            canvas.drawText(set.getLabel(), left + labelSize * 1.2F, legendBase, paint);
        }
        if (description != null && description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, legendBase, paint);
        }
    }
}
