/*
 * Draws a radar chart from a list of RadarBean. initView adds a custom RadarView to the layout's
 * container, and that view draws one axis per item, a label at each axis end, and a
 * half-transparent polygon through the clamped scores. setData only stores the list and asks for a
 * redraw. The view reads the shared mData on every draw, so changes made to that list later appear
 * on the next redraw. setData may be called before initView; the stored list is drawn once the
 * view exists.
 */
package com.draveno.homework.exam.view.proxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.draveno.common.proxy.RxViewProxy;
import com.draveno.common.utils.DpUtil;
import com.draveno.common.utils.ListUtil;
import com.draveno.common.utils.ResourceUtil;
import com.draveno.homework.R;
import com.draveno.homework.exam.bean.RadarBean;

import java.util.List;

/**
 * 成绩雷达图：每项一条轴，按得分率（0 到 100）连成多边形，轴端写项名。
 */
public class RadarViewProxy extends RxViewProxy {
    /**
     * Shared with the inner RadarView, which reads it on every onDraw.
     */
    private List<RadarBean> mData;
    private RadarView mRadarView;

    @Override
    public int getLayoutId() {
        return R.layout.view_exam_radar;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @Override
    protected void initView(ViewGroup contentView) {
        super.initView(contentView);
        ViewGroup container = findViewById(R.id.container);
        mRadarView = new RadarView(getActivity());
        // Full width at a fixed 240dp height.
        container.addView(mRadarView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dp2px(240)));
    }

    public void setData(List<RadarBean> data) {
        mData = data;
        // Before initView there is no view yet; the data waits in mData and shows on the first
        // draw.
        if (mRadarView != null) {
            mRadarView.invalidate();
        }
    }

    private class RadarView extends View {
        private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RadarView(Context context) {
            super(context);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(Color.LTGRAY);
            mAreaPaint.setColor(ResourceUtil.getColor(R.color.global));
            // Half-transparent, so the axes drawn before the polygon show through it.
            mAreaPaint.setAlpha(128);
            mTextPaint.setColor(ResourceUtil.getColor(R.color.textColor));
            mTextPaint.setTextSize(DpUtil.dp2px(12));
            // Centers each name horizontally on the end of its axis.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = ListUtil.size(mData);
            // Fewer than three items cannot form a polygon, so nothing is drawn, not even the
            // axes.
            if (count < 3) {
                return;
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The 24dp margin leaves room for the names drawn at the axis ends; on a 360×240 px
            // view the radius is 120 px minus that margin.
            float radius = Math.min(cx, cy) - DpUtil.dp2px(24);
            Path area = new Path();
            for (int i = 0; i < count; i++) {
                // Axis i sits i/count of a turn clockwise from straight up: with 4 items the
                // angles are -90°, 0°, 90° and 180°, that is top, right, bottom, left.
                double angle = Math.PI * 2 * i / count - Math.PI / 2;
                float ax = (float) (cx + radius * Math.cos(angle));
                float ay = (float) (cy + radius * Math.sin(angle));
                canvas.drawLine(cx, cy, ax, ay, mLinePaint);
                RadarBean bean = mData.get(i);
                // String.valueOf draws a null name as "null" instead of failing.
                canvas.drawText(String.valueOf(bean.getName()), ax, ay, mTextPaint);
                // The value is clamped, then scaled: 75 puts the vertex three quarters of the way
                // from the center to the axis end, 130 puts it at the end, and -10 at the center.
                float rate = Math.max(0, Math.min(100, bean.getValue())) / 100f;
                float px = cx + (ax - cx) * rate;
                float py = cy + (ay - cy) * rate;
                // The first vertex starts the path, and each later one adds an edge.
                if (i == 0) {
                    area.moveTo(px, py);
                } else {
                    area.lineTo(px, py);
                }
            }
            // Joins the last vertex back to the first before the filled polygon is drawn.
            area.close();
            canvas.drawPath(area, mAreaPaint);
        }
    }
}
