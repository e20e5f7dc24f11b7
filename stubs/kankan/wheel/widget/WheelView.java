package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/** Stand-in for the wheel widget library: the current item, marked by the foreground, between visibleItems / 2
 * items above and below; a vertical drag moves it one item for each item's height. */
public class WheelView extends LinearLayout {
	private AbstractWheelTextAdapter adapter;
	private List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();
	private int current, visibleItems = 5, foreground;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		foreground = resource;
	}

	public void setShadowColor(int start, int middle, int end) {}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(current);
	}

	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		// Clamps an out-of-range index, where the kankan library ignores it unless the wheel is
		// cyclic.
		current = Math.max(0, Math.min(index, count - 1));
		removeAllViews();
		for (int i = current - visibleItems / 2; i <= current + visibleItems / 2; i++) {
			boolean inside = i >= 0 && i < count;
			View item = adapter.getItem(inside ? i : current, null, this);
			if (!inside) item.setVisibility(INVISIBLE);
			if (i == current) item.setBackgroundResource(foreground);
			addView(item);
		}
	}

	public int getCurrentItem() {
		return current;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked(), row = Math.max(1, getChildAt(0).getHeight());
		if (action == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
			for (OnWheelScrollListener listener : listeners) listener.onScrollingStarted(this);
		} else if (action == MotionEvent.ACTION_MOVE) {
			int steps = (int) ((lastY - event.getY()) / row);
			lastY -= steps * row;
			if (steps != 0) setCurrentItem(current + steps);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Reports the finish on finger-up; the library waits until the wheel settles.
			for (OnWheelScrollListener listener : listeners) listener.onScrollingFinished(this);
		}
		return true;
	}
}
