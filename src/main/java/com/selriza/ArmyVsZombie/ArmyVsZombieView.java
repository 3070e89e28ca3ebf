/*
 * A GLSurfaceView that makes a GameCanvas its renderer and passes each tracked pointer to it,
 * updating the canvas's shared touch arrays before calling its press, move or release handler.
 */
package com.selriza.ArmyVsZombie;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

// 게임 화면: 세로 화면에 가로 게임을 회전해 그리므로 터치 좌표도 게임 좌표로 돌린다
public class ArmyVsZombieView extends GLSurfaceView {

	ArmyVsZombieActivity armyVsZombieActivity;
	GameCanvas canvas;

	public ArmyVsZombieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		armyVsZombieActivity = (ArmyVsZombieActivity) context;
		canvas = new GameCanvas(getHolder(), context, this);
		setRenderer(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); i++) {
			int slot = event.getPointerId(i);
			// Only pointer ids 0 and 1 are handled; any further finger is skipped.
			if (slot > 1)
				continue;
			float x = event.getY(i);
			// For example, a touch at (100, 30) on a 480-wide view becomes game point (30, 380).
			float y = getWidth() - event.getX(i);
			// A secondary finger's down or up arrives as one event that lists every pointer, so
			// only the pointer at the action index is pressed or released.
			boolean bThis = i == event.getActionIndex();
			if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_POINTER_DOWN && bThis)) {
				// A non-zero touchID marks the slot as held; release sets it back to 0.
				canvas.common.touchID[slot] = slot + 1;
				canvas.common.touchPoint[slot].set(x, y);
				canvas.touchPressEvent(x, y, slot);
			} else if (action == MotionEvent.ACTION_MOVE) {
				canvas.common.touchPoint[slot].set(x, y);
				canvas.touchMoveEvent(x, y, slot);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || (action == MotionEvent.ACTION_POINTER_UP && bThis)) {
				canvas.common.touchID[slot] = 0;
				canvas.common.touchPoint[slot].set(x, y);
				canvas.touchReleaseEvent(x, y, slot);
			}
		}
		return true;
	}
}
