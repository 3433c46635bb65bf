/*
 * Clips the ImageView's normal drawing to a circle centred in the view and can stroke a ring
 * around it. Border width and colour come from the CircleImageView styleable attributes,
 * defaulting to 0 and black. Both shorter constructors chain to the three-argument one.
 */
package com.sydavio.newtianshi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydavio.newtianshi.R;

/** 圆形头像：图片裁成圆形，可带边框（border_width、border_color）。 */
public class CircleImageView extends ImageView {
	private int borderWidth;
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable nothing is drawn at all, not even the border.
		if (getDrawable() == null) {
			return;
		}
		float x = getWidth() / 2f, y = getHeight() / 2f, radius = Math.min(x, y);
		// 图片按 ImageView 的方式画在圆内
		clip.reset();
		// The image circle is shrunk by the whole border width so the ring does not cover the
		// image.
		clip.addCircle(x, y, radius - borderWidth, Path.Direction.CW);
		// save and restore confine the clip to the image, so the border drawn afterwards is not
		// clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its circle, so radius minus half the width puts the ring's
			// outer edge on the view's edge: with radius 50 and border 4 the ring spans 46 to 50.
			canvas.drawCircle(x, y, radius - borderWidth / 2f, borderPaint);
		}
	}
}
