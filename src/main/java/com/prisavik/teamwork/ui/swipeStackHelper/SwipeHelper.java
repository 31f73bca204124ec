/*
 * Handles touches on one card at a time, the one SwipeStack registers, which also fixes the card's
 * resting position. A down touch records the raw start point and keeps the parent from
 * intercepting. Moves beyond the touch slop drag the card, tilt it and report a progress from -1
 * to 1 to the stack. Up or cancel ends the gesture with a click, a fly-out or a spring back. A
 * fly-out stops touch handling until the stack registers the next card, and its end action tells
 * the stack which side the card left by.
 */
package com.prisavik.teamwork.ui.swipeStackHelper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the top card of a SwipeStack with the finger. On release the card flies out to the side
 * when its centre has left the middle third of the stack (and that direction is allowed),
 * otherwise it springs back. A touch that does not move counts as a card click.
 */
class SwipeHelper implements View.OnTouchListener {

    private final SwipeStack mSwipeStack;
    private View mObservedView;
    /**
     * False from the start of a fly-out until the next registerObservedView, so down touches are
     * refused meanwhile.
     */
    private boolean mListenForTouchEvents;
    private float mDownX;
    private float mDownY;
    private float mInitialX;
    private float mInitialY;
    /**
     * Tells a tap from a drag; only a move past the slop sets it.
     */
    private boolean mDragged;
    private int mAnimationDuration = SwipeStack.DEFAULT_ANIMATION_DURATION;
    private float mRotateDegrees = SwipeStack.DEFAULT_SWIPE_ROTATION;

    SwipeHelper(SwipeStack swipeStack) {
        mSwipeStack = swipeStack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mListenForTouchEvents) return false;
                mObservedView.animate().cancel();
                // Keeps a scrolling parent from taking over the gesture mid-drag; it is released
                // on up or cancel.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                mSwipeStack.onSwipeStart();
                // Raw screen coordinates are used because the card moves under the finger, which
                // would shift view-relative ones.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mDragged = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // With a slop of 24 px, a move of (10, 10) is about 14 px and is ignored. Once
                // dragging starts, small moves are no longer filtered.
                if (!mDragged && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    return true;
                }
                mDragged = true;
                mObservedView.setX(mInitialX + dx);
                mObservedView.setY(mInitialY + dy);
                // With a stack 1000 px wide, dx 250 gives progress 0.25 and a quarter of the full
                // tilt, while dx 1500 is clamped to 1.
                float progress = Math.min(Math.max(dx / mSwipeStack.getWidth(), -1f), 1f);
                mObservedView.setRotation(mRotateDegrees * progress);
                mSwipeStack.onSwipeProgress(progress);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                mSwipeStack.onSwipeEnd();
                // A cancel never counts as a click, even without a drag.
                if (!mDragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    resetViewPosition();
                    mSwipeStack.onCardClicked();
                } else {
                    checkViewPosition();
                }
                return true;
        }
        return false;
    }

    private void checkViewPosition() {
        // With a 900 px stack the thirds end at 300 and 600. A 600 px card at x = -350 has its
        // centre at -50, so it flies left unless only right swipes are allowed.
        float viewCenterHorizontal = mObservedView.getX() + (mObservedView.getWidth() / 2f);
        float parentFirstThird = mSwipeStack.getWidth() / 3f;
        float parentLastThird = parentFirstThird * 2;
        int allowed = mSwipeStack.getAllowedSwipeDirections();

        if (viewCenterHorizontal < parentFirstThird && allowed != SwipeStack.SWIPE_DIRECTION_ONLY_RIGHT) {
            swipeViewToLeft();
        } else if (viewCenterHorizontal > parentLastThird && allowed != SwipeStack.SWIPE_DIRECTION_ONLY_LEFT) {
            swipeViewToRight();
        } else {
            resetViewPosition();
        }
    }

    private void resetViewPosition() {
        mObservedView.animate()
                .x(mInitialX)
                .y(mInitialY)
                .rotation(0)
                .setDuration(mAnimationDuration)
                .setListener(null);
    }

    private void swipeViewToLeft() {
        // The guard keeps a second release during a flight from starting another fly-out.
        if (!mListenForTouchEvents) return;
        mListenForTouchEvents = false;
        mObservedView.animate().cancel();
        mObservedView.animate()
                .x(-mSwipeStack.getWidth() + mObservedView.getX())
                .rotation(-mRotateDegrees)
                .alpha(0f)
                .setDuration(mAnimationDuration)
                .withEndAction(mSwipeStack::onViewSwipedToLeft);
    }

    private void swipeViewToRight() {
        if (!mListenForTouchEvents) return;
        mListenForTouchEvents = false;
        mObservedView.animate().cancel();
        mObservedView.animate()
                .x(mSwipeStack.getWidth() + mObservedView.getX())
                .rotation(mRotateDegrees)
                .alpha(0f)
                .setDuration(mAnimationDuration)
                .withEndAction(mSwipeStack::onViewSwipedToRight);
    }

    /**
     * The resting position is stored so that later drags and spring-backs are measured from it.
     */
    void registerObservedView(View view, int initialX, int initialY) {
        mObservedView = view;
        mObservedView.setOnTouchListener(this);
        mInitialX = initialX;
        mInitialY = initialY;
        mListenForTouchEvents = true;
    }

    void unregisterObservedView() {
        if (mObservedView != null) {
            mObservedView.setOnTouchListener(null);
        }
        mObservedView = null;
        mListenForTouchEvents = false;
    }

    void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    void setRotation(float rotation) {
        mRotateDegrees = rotation;
    }
}
