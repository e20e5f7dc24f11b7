package kankan.wheel.widget;

/** Stand-in for the wheel widget library: hears when a drag of the wheel starts and ends. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
