// Stand-in for CanRefreshLayout (not served by the registry): pull down to refresh and pull up to load more around one content child.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;

    private static final String TEXT_PULL_REFRESH = "下拉刷新";
    private static final String TEXT_RELEASE_REFRESH = "释放刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";
    private static final String TEXT_PULL_LOAD = "上拉加载";
    private static final String TEXT_RELEASE_LOAD = "释放加载";
    private static final String TEXT_LOADING = "正在加载…";

    private final int touchSlop;
    /** Translation needed to trigger, and the offset kept while refreshing or loading. */
    private final int headerHeight;
    private final int maxOffset;

    private TextView headerView;
    private TextView footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;

    private float downX;
    private float downY;
    private boolean tracking;
    private int dragMode = MODE_NONE;
    private float offset;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = Math.round(60 * density);
        maxOffset = headerHeight * 2;
        headerView = createStatusView(context, Gravity.TOP);
        footerView = createStatusView(context, Gravity.BOTTOM);
        addView(headerView);
        addView(footerView);
    }

    private TextView createStatusView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setVisibility(View.INVISIBLE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void refreshComplete() {
        refreshing = false;
        if (!loadingMore) {
            applyOffset(0f);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (!refreshing) {
            applyOffset(0f);
        }
    }

    /** The content child: the one with id can_content_view, else the first child that is not a status view. */
    private View getContentView() {
        int contentId = getIdByName("can_content_view");
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                continue;
            }
            if (contentId != 0 && child.getId() == contentId) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
    }

    /** The view whose scroll position decides whether a pull may start. */
    private View getScrollTarget(View content) {
        int scrollId = getIdByName("can_scroll_view");
        if (scrollId != 0) {
            View target = content.findViewById(scrollId);
            if (target != null) {
                return target;
            }
        }
        return content;
    }

    private int getIdByName(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragMode != MODE_NONE || tryStartDrag(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != MODE_NONE) {
                    release();
                }
                tracking = false;
                return false;
            default:
                return dragMode != MODE_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the DOWN; keep the gesture to see the MOVEs.
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_NONE && !tryStartDrag(ev)) {
                    return true;
                }
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != MODE_NONE) {
                    drag(ev);
                    release();
                }
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != MODE_NONE) {
                    dragMode = MODE_NONE;
                    applyOffset(0f);
                }
                tracking = false;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        tracking = true;
        dragMode = MODE_NONE;
    }

    /** Starts a pull when the move is vertical, beyond the slop, and the target cannot scroll that way. */
    private boolean tryStartDrag(MotionEvent ev) {
        if (!tracking || refreshing || loadingMore) {
            return false;
        }
        View content = getContentView();
        if (content == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View target = getScrollTarget(content);
        if (dy > 0 && !target.canScrollVertically(-1)) {
            dragMode = MODE_REFRESH;
        } else if (dy < 0 && loadMoreListener != null && !target.canScrollVertically(1)) {
            dragMode = MODE_LOAD_MORE;
        } else {
            // The target scrolls this way: leave the whole gesture to it.
            tracking = false;
            return false;
        }
        drag(ev);
        return true;
    }

    private void drag(MotionEvent ev) {
        float value = (ev.getY() - downY) / 2f;
        if (dragMode == MODE_REFRESH) {
            value = Math.max(0f, Math.min(value, maxOffset));
        } else {
            value = Math.min(0f, Math.max(value, -maxOffset));
        }
        applyOffset(value);
    }

    private void release() {
        int mode = dragMode;
        dragMode = MODE_NONE;
        if (Math.abs(offset) < headerHeight) {
            applyOffset(0f);
            return;
        }
        if (mode == MODE_REFRESH) {
            refreshing = true;
            applyOffset(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (mode == MODE_LOAD_MORE) {
            loadingMore = true;
            applyOffset(-headerHeight);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    /** Moves the content child and shows the matching status text above or below it. */
    private void applyOffset(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (value > 0f) {
            headerView.setText(refreshing ? TEXT_REFRESHING
                    : value >= headerHeight ? TEXT_RELEASE_REFRESH : TEXT_PULL_REFRESH);
            headerView.setTranslationY(value - headerHeight);
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.INVISIBLE);
        }
        if (value < 0f) {
            footerView.setText(loadingMore ? TEXT_LOADING
                    : -value >= headerHeight ? TEXT_RELEASE_LOAD : TEXT_PULL_LOAD);
            footerView.setTranslationY(value + headerHeight);
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.INVISIBLE);
        }
    }
}
