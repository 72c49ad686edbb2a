/*
 * Wraps one H5View for an activity and passes its dismiss, close and reward events on to a single
 * H5Callback. On dismiss the view is first taken out of its parent and its timer is stopped. show
 * attaches the view to the activity's content if it is detached, makes it visible, reloads the
 * page and restarts the countdown. hide only makes it invisible and stops the timer. After destroy
 * the view and callback are null, so show, hide and startCountdown do nothing.
 */
package ad.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * 控制单个h5广告的倒计时
 */
public class H5Controller {
    private H5Callback callback;
    /**
     * A weak reference does not hold the activity in memory; once it is cleared, show stops
     * attaching the view.
     */
    private WeakReference<Activity> activityRef;
    private H5View view;


    public interface H5Callback{
        public void onDismiss();
        public void onClose();
        public void onReward();
    }

    public H5Controller(Activity activity, AdConfig adConfig) {
        if (view == null){
            activityRef = new WeakReference<>(activity);
            view = new H5View(activity,adConfig);
            view.setH5Listener(new H5View.H5Listener() {
                @Override
                public void onDismiss() {
                    destroyView();
                }

                @Override
                public void onClose() {
                    dispatchClose();
                }

                @Override
                public void onReward() {
                    dispatchReward();
                }
            });
        }
    }

    private void dispatchClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    private void dispatchReward() {
        if (callback != null) {
            callback.onReward();
        }
    }



    /** 销毁 h5广告view*/
    private void destroyView(){
        if (view!= null){
            try {
                if (view.getParent()!= null){
                    ViewGroup parent = (ViewGroup) view.getParent();
                    // The view is detached before the timer is cancelled. Errors here are printed
                    // and swallowed, so onDismiss still reaches the callback.
                    parent.removeView(view);
                }
                view.cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * 显示h5 本地 adView
     */
    public void show(){
        if (view != null) {
            // 确保布局已添加到界面中（如果尚未添加）
            if (view.getParent() == null && activityRef != null && activityRef.get() != null) {
                ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                activityRef.get().addContentView(view, viewParams);
            }

            // 显示 View
            view.setVisibility(View.VISIBLE);

            // 重置倒计时和按钮状态
            view.reload();
            // reload runs first. reset then clears the reward flag, writes the full duration back
            // into the timer text and starts a new countdown.
            view.reset();

        }
    }
    public H5View getView() {
        return view;
    }

    public void setCallback(H5Callback callback){
        this.callback = callback;
    }

    public void hide(){
        if (view!= null){
            view.setVisibility(View.INVISIBLE);
            view.cancelTimer();
        }
    }

    public void destroy(){
        destroyView();
        view.listener = null;
        view = null;
        callback = null;
    }
    public void startCountdown(){
        if (view != null) {
            view.startCountdown();
        }
    }
}
