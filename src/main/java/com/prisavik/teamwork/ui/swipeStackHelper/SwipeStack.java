package com.prisavik.teamwork.ui.swipeStackHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.prisavik.teamwork.R;

import org.apache.log4j.Logger;

/**
 * Layout used to create stacks of views that are able to be swiped like a deck of cards
 */
public class SwipeStack extends ViewGroup {

    /**
     * Default duration (in ms) of the stack animations
     */
    public static final int DEFAULT_ANIMATION_DURATION = 300;

    /**
     * The default stack size to display cards in
     */
    public static final int DEFAULT_STACK_SIZE = 3;

    /**
     * The max angle to rotate a card when swiping
     */
    public static final float DEFAULT_SWIPE_ROTATION = 15f;

    /**
     * Allow swipe in both directions
     */
    public static final int SWIPE_DIRECTION_BOTH = 0;

    /**
     * Allow swiping only to the left direction
     */
    public static final int SWIPE_DIRECTION_ONLY_LEFT = 1;

    /**
     * Allow swiping only to the right direction
     */
    public static final int SWIPE_DIRECTION_ONLY_RIGHT = 2;

    private Adapter mAdapter;

    /**
     * mNumberOfStackedViews caps how many adapter views exist as children at once. mViewSpacing is
     * the vertical pixel offset between stacked cards.
     */
    private int mNumberOfStackedViews, mAllowedSwipeDirections, mAnimationDuration, mViewSpacing;

    private float mSwipeRotation;

    private SwipeHelper mSwipeHelper;

    private DataSetObserver mDataObserver;

    private View mTopView;

    private SwipeStackListener mListener;

    private SwipeProgressListener mProgressListener;
    /**
     * Stays true until the first layout finishes. That layout places cards without animation.
     */
    private boolean mIsFirstLayout = true;

    private Logger log = Logger.getLogger(SwipeStack.class);

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeStack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initialize();
    }

    private void readAttributes(AttributeSet attr) {

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attr, R.styleable.SwipeStack);

        try {
            // Attributes are read by index into R.styleable.SwipeStack, so these indices must
            // match that array's order.
            mAllowedSwipeDirections = styledAttributes.getInt(0, SWIPE_DIRECTION_BOTH);
            mAnimationDuration = styledAttributes.getInt(1, DEFAULT_ANIMATION_DURATION);
            mNumberOfStackedViews = styledAttributes.getInt(5, DEFAULT_STACK_SIZE);
            mViewSpacing = styledAttributes.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.default_stack_spacing));
            mSwipeRotation = styledAttributes.getFloat(8, DEFAULT_SWIPE_ROTATION);

        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            styledAttributes.recycle();
        }
    }

    private void initialize() {
        // Clipping is off so that rotated or offset cards can draw outside the padding and bounds.
        setClipToPadding(false);
        setClipChildren(false);

        mSwipeHelper = new SwipeHelper(this);
        mSwipeHelper.setAnimationDuration(mAnimationDuration);
        mSwipeHelper.setRotation(mSwipeRotation);

        // Observe adapter changes in order to update
        mDataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Force a refresh of layout after the adapter was changed
                invalidate();
                // requestLayout re-runs onLayout, which adds or drops children to match the
                // adapter.
                requestLayout();
            }
        };
    }

    /**
     * Returns the current position of the top view
     *
     * @return the dataset position of the current top view
     */
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // An empty or missing adapter leaves no children, and no listener is notified.
        if (mAdapter == null || mAdapter.isEmpty()) {
            removeAllViewsInLayout();
            return;
        }

        int childCount = getChildCount();

        log.debug("onLayout max = " + mNumberOfStackedViews + " current = " + getChildCount() + " adapter size = " + mAdapter.getCount() + " size = " + getWidth() + " & " + getHeight());

        // When the adapter has shrunk below the child count, all views are dropped and rebuilt
        // from position 0.
        if (childCount > mAdapter.getCount()) {
            removeAllViewsInLayout();
        }

        // Fills up to the smaller of mNumberOfStackedViews and the adapter count. A stack size of
        // 3 with 5 items keeps 3 children.
        for (int index = getChildCount(); index < mNumberOfStackedViews && index < mAdapter.getCount(); index++) {
            addNextView();
            log.debug("Adding view");
        }

        log.debug("onLayout max = " + mNumberOfStackedViews + " current = " + getChildCount() + " adapter size = " + mAdapter.getCount() + " size = " + getWidth() + " & " + getHeight());

        reorderItems();

        mIsFirstLayout = false;
    }

    /**
     * Adds the next view to the stack
     */
    private void addNextView() {

        //Check adapter has next view
        if (getChildCount() < mAdapter.getCount()) {

            //Add the view in the bottom of stack
            View view = mAdapter.getView(getChildCount(), null, this);

            // Mark the view as newly added
            view.setTag(R.id.new_view, true);

            // Re-measure children according to our measure specs
            int widthMeasure = getWidth() - (getPaddingLeft() + getPaddingRight());
            int heightMeasure = getHeight() - (getPaddingTop() + getPaddingBottom());
            LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // The padding-reduced size is combined with a mode in the spec's high bits: EXACTLY
            // for MATCH_PARENT, AT_MOST otherwise. A width of 1080 with 48 px of padding gives
            // AT_MOST 1032.
            widthMeasure |= (layoutParams.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            heightMeasure |= (layoutParams.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            view.measure(widthMeasure, heightMeasure);
            // Index 0 inserts at the back, so the last child is the top card. Adapter item 0,
            // added first, ends up last.
            addViewInLayout(view, 0, layoutParams, true);
        }
    }

    /**
     * Sets the position initial position for each view in the stack
     * Sets the top card as the swipeable object
     */
    private void reorderItems() {
        for (int index = 0; index < getChildCount(); index++) {
            View view = getChildAt(index);
            // The top card is the last child.
            int positionInStack = getChildCount() - 1;

            log.debug("reorderItems max = " + mNumberOfStackedViews + " current = " + index + " size = " + getWidth() + " " + getHeight());

            int newPositionX = (getWidth() - view.getMeasuredWidth()) / 2;
            // Each card sits one mViewSpacing lower than the card above it. With 3 children,
            // spacing 20 and no padding, index 0 is at 40, index 1 at 20 and the top card at 0.
            int newPositionY = (positionInStack * mViewSpacing) - (mViewSpacing * index) + getPaddingTop();
            int horizontalAdjustment = 0;
            // Cards behind the top are narrowed 15 px per level on each side so the deck tapers.
            // With three or more children, index 0 loses 30 px and index 1 loses 15 px. Higher
            // indices are not narrowed.
            if (getChildCount() >= 3) {
                if (index == 1) {
                    horizontalAdjustment = 15;
                }
                if (index == 0) {
                    horizontalAdjustment = 30;
                }
            } else if (getChildCount() == 2) {
                if (index == 0) {
                    horizontalAdjustment = 15;
                }
            }

            int parentWidth = getWidth() - (getPaddingLeft() + getPaddingRight() + horizontalAdjustment);
            int parentHeight = getHeight() - (getPaddingTop() + getPaddingBottom());
            view.setLayoutParams(new LayoutParams(parentWidth, parentHeight));

            // Each card is laid out at the top padding; its vertical offset is applied through
            // setY below.
            view.layout(newPositionX + horizontalAdjustment, getPaddingTop(), newPositionX + view.getMeasuredWidth() - horizontalAdjustment, getPaddingTop() + view.getMeasuredHeight());

            // The Z translation follows child order, so later children draw above earlier ones.
            view.setTranslationZ(index);

            // Every child must carry the new_view tag set in addNextView, or this unboxing throws.
            boolean isNewView = (Boolean) view.getTag(R.id.new_view);

            // Only the top card is registered with the swipe helper, together with its resting
            // position.
            if (index == positionInStack) {
                // Unregister previous top view and set the new one
                mSwipeHelper.unregisterObservedView();
                mTopView = view;
                mSwipeHelper.registerObservedView(view, newPositionX, newPositionY);
            }

            // After the first layout, new cards fade in at their slot, and existing cards animate
            // to their new Y as the deck shifts.
            if (!mIsFirstLayout) {
                if (isNewView) {
                    // Remove tag and place view in the bottom for animation purpose
                    view.setTag(R.id.new_view, false);
                    view.setAlpha(0);
                    view.setY(newPositionY);
                }
                view.animate().y(newPositionY).alpha(1).setDuration(mAnimationDuration);
            } else {
                view.setTag(R.id.new_view, false);
                view.setY(newPositionY);
            }
        }
    }

    /**
     * Removes the top view from the stack and distributes
     * the views again
     */
    private void removeTopView() {
        if (mTopView != null) {
            // removeView requests a new layout, in which reorderItems registers the next top card.
            removeView(mTopView);
            mTopView = null;
        }

        // onStackEmpty fires only when no children remain after the removal.
        if (getChildCount() == 0 && mListener != null) {
            mListener.onStackEmpty();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered by the parent, whatever the spec mode. Children are measured
        // separately in addNextView.
        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void onSwipeStart() {
        if (mProgressListener != null) {
            mProgressListener.onSwipeStart(getCurrentPosition());
        }
    }

    public void onSwipeProgress(float progress) {
        if (mProgressListener != null) {
            // onViewSwiping is forwarded only when a progress listener is also set.
            if (mListener != null) {
                mListener.onViewSwiping(getCurrentPosition(), progress, mTopView);
            }
            mProgressListener.onSwipeProgress(getCurrentPosition(), progress, mTopView);
        }
    }

    public void onSwipeEnd() {
        if (mProgressListener != null) {
            mProgressListener.onSwipeEnd(getCurrentPosition(), mTopView);
        }
    }

    public void onCardClicked() {
        if (mProgressListener != null) {
            mProgressListener.onCardClicked(getCurrentPosition(), mTopView);
        }
    }

    public void onViewSwipedToLeft() {
        if (mListener != null) {
            mListener.onViewSwipedToLeft(0);
        }

        removeTopView();
    }

    public void onViewSwipedToRight() {
        if (mListener != null) {
            mListener.onViewSwipedToRight(0);
        }

        removeTopView();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter mAdapter) {
        if (this.mAdapter != null) {
            this.mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        this.mAdapter = mAdapter;
        // Only one adapter is observed at a time. A null argument throws here.
        this.mAdapter.registerDataSetObserver(mDataObserver);
    }

    public int getAllowedSwipeDirections() {
        return mAllowedSwipeDirections;
    }

    /**
     * Sets the listener for swipe actions
     *
     * @param listener the callback for displyaing new view
     */
    public void setListener(SwipeStackListener listener, SwipeProgressListener progressListener) {
        // Either listener may be null, since each callback checks before use.
        mListener = listener;
        mProgressListener = progressListener;
    }

    /**
     * Sets the progress listener for swipe actions
     *
     * @param progressListener the callback for notifying the progress of a swipe action
     */
    public void setSwipeProgressListener(SwipeProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    /**
     * Returns the top view of the stack
     *
     * @return the top item view
     */
    public View getTopView() {
        return mTopView;
    }

    public interface SwipeStackListener {

        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();

        void onViewSwiping(int position, float scaleY, View card);
    }

    public interface SwipeProgressListener {

        void onSwipeStart(int position);

        void onSwipeProgress(int position, float scaleY, View card);

        void onSwipeEnd(int position, View card);

        void onCardClicked(int position, View card);
    }

    public void resetStack() {
        // The following layout rebuilds the stack from the adapter. mIsFirstLayout is already
        // false, so the cards animate in.
        removeAllViewsInLayout();
        requestLayout();
    }
}
