// Stand-in for StateView (com.github.nukc.stateview, not served): an invisible view that shows loading/empty/retry layouts in its place over the content.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class StateView extends View {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int emptyResource;
    private int retryResource;
    private int loadingResource;
    private OnRetryClickListener onRetryClickListener;

    private View emptyView;
    private View retryView;
    private View loadingView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The XML attributes are not read here, so the empty, retry and loading layouts start at
        // 0; the library reads them from its styleable attributes.
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    public static StateView inject(ViewGroup parent) {
        return inject((View) parent);
    }

    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        if (view instanceof FrameLayout || view instanceof RelativeLayout
                || view instanceof ConstraintLayout || view instanceof CoordinatorLayout) {
            ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(matchParent, matchParent));
            return stateView;
        }
        if (!(view.getParent() instanceof ViewGroup)) {
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(matchParent, matchParent));
            }
            return stateView;
        }
        // The content sits in a layout that cannot overlay views: wrap it in a FrameLayout that also holds the state views.
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, new FrameLayout.LayoutParams(matchParent, matchParent));
        wrapper.addView(stateView, new FrameLayout.LayoutParams(matchParent, matchParent));
        parent.addView(wrapper, index, params);
        return stateView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
        emptyView = replaceView(emptyView);
    }

    public int getRetryResource() {
        return retryResource;
    }

    public int getLoadingResource() {
        return loadingResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
        retryView = replaceView(retryView);
    }

    public void setLoadingResource(int loadingResource) {
        this.loadingResource = loadingResource;
        loadingView = replaceView(loadingView);
    }

    public OnRetryClickListener getOnRetryClickListener() {
        return onRetryClickListener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        hide(emptyView);
        hide(retryView);
        hide(loadingView);
    }

    public View showEmpty() {
        if (emptyView == null) {
            emptyView = createView(emptyResource, "No data");
        }
        return show(emptyView);
    }

    public View showRetry() {
        if (retryView == null) {
            View view = createView(retryResource, "Failed to load, tap to retry");
            view.setOnClickListener(v -> {
                OnRetryClickListener listener = onRetryClickListener;
                if (listener == null) {
                    return;
                }
                showLoading();
                view.postDelayed(listener::onRetryClick, 400L);
            });
            retryView = view;
        }
        return show(retryView);
    }

    public View showLoading() {
        if (loadingView == null) {
            loadingView = createView(loadingResource, null);
        }
        return show(loadingView);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    private View show(View view) {
        for (View state : new View[] {emptyView, retryView, loadingView}) {
            if (state != null && state != view) {
                state.setVisibility(GONE);
            }
        }
        view.setVisibility(VISIBLE);
        return view;
    }

    /** A layout changed: drop its old view so the next show inflates the new one. */
    private View replaceView(View old) {
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        return null;
    }

    private View createView(int layoutResource, String text) {
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        View view;
        // When the resource is 0, this stub builds a plain, centred ProgressBar or text label,
        // where the library inflates its own default layouts.
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        } else {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setClickable(true);
            View child;
            if (text == null) {
                child = new ProgressBar(getContext());
            } else {
                TextView textView = new TextView(getContext());
                textView.setText(text);
                child = textView;
            }
            frame.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = frame;
        }
        if (parent != null) {
            ViewGroup.LayoutParams params = getLayoutParams() != null ? getLayoutParams()
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(view, parent.indexOfChild(this), params);
        }
        return view;
    }
}
