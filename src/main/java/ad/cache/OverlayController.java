/*
 * Places one banner ad over an activity and routes its clicks. show adds a transparent full-screen
 * FrameLayout to the activity's content and puts an AdBannerView of the given size and offset
 * inside it. It tears everything down first if the activity changed or is finishing. A click acts
 * by config.type: it opens the URL, opens the fallback link, or shows a cached H5Controller found
 * by ad id. AdCacheManager hears of register when the banner is attached, unregister on reward,
 * attach after a click and detach on close.
 */
package ad.cache;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.AppUtils;
import strings.StringDecoder;

public class OverlayController {
    private Activity activity;
    FrameLayout container;
    AdConfig config;
    AdBannerView bannerView;
    FrequencyCap listener;
    H5Controller h5Controller;
    private final String logTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * One callback serves the H5 controller. Dismiss only unhooks it and keeps h5Controller, so a
     * later click reuses the controller through show instead of looking it up again.
     */
    private final H5Controller.H5Callback h5Callback = new H5Controller.H5Callback() {
        @Override
        public void onDismiss() {
            h5Controller.setCallback(null);
        }

        @Override
        public void onClose() {
            OverlayController.this.onClosed();
        }

        @Override
        public void onReward() {
            OverlayController.this.onReward();
        }
    };


    /**
     *
     * 全屏覆盖
     */
    public void show(Activity activity,int width,int height,int paddingX,int paddingY){
        // 构建参数字符串
        String logParams = StringDecoder.decode(new byte[]{}, "") + width + StringDecoder.decode(new byte[]{}, "") + height +
                StringDecoder.decode(new byte[]{}, "") + paddingX + StringDecoder.decode(new byte[]{}, "") + paddingY;

        // 1.如果旧的 activity 已结束或换了新的 activity，移除旧的视图
        if ( this.activity!=null && (this.activity.isFinishing() || this.activity != activity)) {
            StringDecoder.decode(new byte[]{}, "");
            // dismiss also destroys the H5 controller, so the new activity starts without one.
            dismiss();
        }

        // 2.创建新的 container（如果需要）
        this.activity = activity;
        // The container is made once per activity and reused by later show calls until dismiss
        // clears it.
        if (container == null) {
            StringDecoder.decode(new byte[]{}, "");
            try {
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                this.activity.addContentView(container, containerParams);
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }


        // 3.创建新的 bannerView
        if (bannerView == null){
            // The banner is built once with the config, width and height of that call. While it is
            // attached, later calls only move it and their size is ignored.
            bannerView = new AdBannerView(activity,config,width,height);
        }
        if(bannerView.getParent() != null) {
            StringDecoder.decode(new byte[]{}, "");
            // setX and setY place the banner by offset inside the container: paddingX 20 and
            // paddingY 100 put its top-left corner 20 px right and 100 px down.
            bannerView.setX(paddingX);
            bannerView.setY(paddingY);
        } else {
            StringDecoder.decode(new byte[]{}, "");
            try {
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(
                        width,
                        height
                );
                bannerView.setX(paddingX);
                bannerView.setY(paddingY);
                container.addView(bannerView, bannerParams);
                // Runs only when the banner has just been added to the container, so moving an
                // attached banner records no further impression.
                onShown();
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        // Set on every call, replacing the previous listener.
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick();
            }
        });
    }

    public void showH5(){
        if (h5Controller != null){
            h5Controller.show();
        }
    }

    public void hideH5(){
        if (h5Controller != null){
            h5Controller.hide();
        }
    }




    public void onReward() {
        AdCacheManager.getInstance().unregister(this);
    }

    /** 触发dismiss关闭*/
    public void dismiss(){

        if (bannerView != null) {
            try {
                if (bannerView.getParent() != null) {
                    ViewGroup bannerParent = (ViewGroup) bannerView.getParent();
                    bannerParent.removeView(bannerView);
                }
                // Cleared so the next show builds a new banner with the config and size in effect
                // then.
                bannerView = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }


        // 移除 container
        if (container != null) {
            try {
                if (container.getParent() != null) {
                    ViewGroup containerParent = (ViewGroup) container.getParent();
                    containerParent.removeView(container);
                }
                container = null;
            } catch (Exception e) {
                StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }



        // H5 teardown runs even when removing the views above failed.
        releaseH5();
    }

    public void onBannerClick() {
        if (config == null) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        // The three types are compared with StringDecoder values. A type that matches none opens
        // nothing but still reaches the attach call below.
        if (TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            // 普通链接跳转
            if (!TextUtils.isEmpty(config.url)) {
                AppUtils.openUrl(activity, config.url);
            }
        }else if(TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            // 跳转
            if (!TextUtils.isEmpty(config.fallbackUrl))
            AppUtils.openLink(activity,config.fallbackUrl, config.url);
        }else if (TextUtils.equals(config.type, StringDecoder.decode(new byte[]{}, ""))) {
            // h5广告类型
            // 获取缓存的H5广告
            if (h5Controller == null) {
                // The first H5 click takes the controller from AdCacheManager's views by ad id.
                // With no entry nothing is shown and h5Controller stays null, so the next click
                // looks again.
                h5Controller = (H5Controller)AdCacheManager.getInstance().getViews().get(config.adId);
                if (h5Controller != null) {
                    h5Controller.setCallback(h5Callback);
                    LinearLayout view = h5Controller.getView();
                    // Only a detached view is added to the activity and has its countdown started
                    // here.
                    if (view != null && view.getParent() == null) {
                        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        activity.addContentView(view, viewParams);

                        // 开始倒计时
                        h5Controller.startCountdown();
                    }
                }

            }else {
                // Later clicks reuse the controller: show re-adds a view that a dismiss detached
                // and restarts the countdown. The callback is set again because the dismiss
                // handler cleared it.
                h5Controller.show();
                if (h5Controller.getView() != null) {
                    h5Controller.setCallback(h5Callback);
                }
            }
        }

        // Reached for every type once the config and activity checks pass, even when nothing was
        // opened.
        AdCacheManager.getInstance().attach(this);
    }

    public void onClosed() {
        AdCacheManager.getInstance().detach(this);
    }

    public void releaseH5() {
        if (h5Controller != null) {
            h5Controller.destroy();
            h5Controller = null;
        }
    }


    public void onShown(){
        // Records an impression through the FrequencyCap when one is set, then registers with
        // AdCacheManager.
        if (listener != null) listener.recordImpression();
        AdCacheManager.getInstance().register(this);
    }
}
