/*
 * Abstract SurfaceView that leaves update(deltaTime) and render(canvas) to subclasses. Whatever
 * loop calls them lives outside this class. Its (Context, AttributeSet) constructor lets it be
 * inflated from layout XML.
 */
package com.SeltaNor.GraphUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

public abstract class HView extends SurfaceView {

	/*
	 * Objeto SurfaceView que utiliza/contiene SurfaceHolder y 2 loops
	 * controlados exteriormente.
	 */
	public HView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void update(float deltaTime);

	public abstract void render(Canvas canvas);
}
