// Stand-in for hdl ruler's OnBarMoveListener: what the user does to the RulerView by dragging.
package com.hdl.ruler.bean;

public interface OnBarMoveListener {
    /** The drag started; isLeft when the finger moves left (later times come under the cursor). */
    void onDragBar(boolean isLeft, long timeMills);

    void onBarMoving(long timeMills);

    void onBarMoveFinish(long timeMills);

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    /** A zoom reached the closest or the widest scale. */
    void onMaxScale();

    void onMinScale();
}
