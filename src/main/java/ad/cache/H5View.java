/*
 * Shows a full-screen web ad as a vertical LinearLayout: a title bar on top and a WebView below it
 * loading config.url, with JavaScript and DOM storage on. For one layout type the bar is taller
 * and holds a progress bar and timer text. In that layout startCountdown runs over config.duration
 * seconds, fills the bar every 50 ms and, when done, sets rewardReady and reports a reward. After
 * that, a tap on the countdown area reports close. Back steps through web history and reports
 * dismiss at its start; every event goes to one H5Listener.
 */
package ad.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.android.game.R;

import strings.StringDecoder;

public class H5View extends LinearLayout {

    public interface H5Listener {
        void onDismiss();
        void onClose();
        void onReward();
    }
    /**
     * Holds the running timer, or null when none runs; cancelTimer cancels it and sets it back to
     * null.
     */
    private CountDownTimer countdown;
    private AdConfig config;
    /**
     * progressBar and timerText are created only in the countdown layout and stay null in the
     * plain one, hence the null checks in reset and the timer callbacks.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private WebView webView;
    /**
     * Turns true only in the timer's onFinish and back to false in reset; it gates the close tap.
     */
    private boolean rewardReady = false;
    /**
     * Package-private so H5Controller.destroy can clear it; every notify method skips the call
     * while it is null.
     */
    H5Listener listener;

    public void setH5Listener(H5Listener listener) {
        this.listener = listener;
    }

    /**
     * Order matters here. config must be set first, and buildLayout adds the title bar before the
     * WebView, so in this vertical layout the bar sits on top and the MATCH_PARENT WebView gets
     * the space below.
     */
    private void initWebView(Context context) {
        setOrientation(VERTICAL);
        buildLayout(context);
        LayoutParams webViewParams = new LayoutParams(-1
                , -1);
        webView = new WebView(context);
        addView(webView,webViewParams);


        // 特定前缀的链接交给系统处理，其余链接在 WebView 内加载
        webView.setWebViewClient(new WebViewClient() {
            // Only the request-based overload, present from API 21, is overridden; older devices
            // keep the default link handling.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    if (!android.text.TextUtils.isEmpty(url)){
                        // A URL starting with any of the three StringDecoder prefixes goes into an
                        // Intent, whose action also comes from StringDecoder, and the link is
                        // consumed by returning true. An empty URL, any other URL, or an exception
                        // while starting the activity falls through to the default handling.
                        if (url.startsWith(StringDecoder.decode(new byte[]{}, "")) || url.startsWith(StringDecoder.decode(new byte[]{}, ""))
                        || url.startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            context.startActivity(intent);
                            return true;
                        }

                    }

                }catch (Exception e){
                   e.printStackTrace();
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(config.url);
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key press sends a down and an up event; acting only on ACTION_DOWN makes
                // one press go back or dismiss once. Back with history is consumed. Back at the
                // start of history reports dismiss but returns false, so the key event is not
                // consumed.
                int action = event.getAction();
                if (action == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
                        webView.goBack();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        notifyDismiss();
                    }
                }
                return false;
            }
        });
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }
    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Cancels any running timer before starting another, so two timers never drive the same
     * progress bar.
     */
    public void reset() {
        rewardReady = false;
        cancelTimer();
        if (timerText != null) {
            timerText.setText(StringDecoder.decode(new byte[]{}, "") + config.duration + StringDecoder.decode(new byte[]{}, ""));
        }
        startCountdown();
    }
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Builds nothing and leaves config null. reset and startCountdown read config, so they need a
     * view from the two-argument constructor.
     */
    public H5View(Context context) {
        super(context);
    }

    public H5View(Context context,AdConfig config) {
        super(context);
        this.config = config;
        initWebView(context);

    }

    private void buildLayout(Context context) {
        LayoutParams params;
        // Picks the title bar by comparing layoutType with a StringDecoder value; TextUtils.equals
        // counts two nulls as equal. The countdown bar is 153 dp tall and the plain bar 63 dp.
        if (TextUtils.equals(config.layoutType, StringDecoder.decode(new byte[]{}, ""))) {
            // 带倒计时区域的标题栏
            params = new LayoutParams(LayoutParams.MATCH_PARENT,dpToPx(context,153));
            RelativeLayout layout1 = new RelativeLayout(context);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // ends construction.
            layout1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
            addView(layout1,params);

            RelativeLayout.LayoutParams cparams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            cparams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            cparams2.leftMargin = dpToPx(context,10);
            cparams2.topMargin = dpToPx(context,10);
            ImageView btn = new ImageView(context);
            btn.setImageResource(R.drawable.hexalinkbtop1);
            // The top-left button reports dismiss in both layouts.
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDismiss();
                }
            });
            layout1.addView(btn,cparams2);

            RelativeLayout.LayoutParams cparams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cparams3.topMargin = dpToPx(context,15);
            TextView text = new TextView(context);
            text.setText(StringDecoder.decode(new byte[]{}, ""));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            layout1.addView(text, cparams3);


            RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    -2);
            // The countdown area sits 60 dp down inside the 153 dp bar.
            cparams.topMargin = dpToPx(context,60);
            ConstraintLayout layout2 = new ConstraintLayout(context);


            layout1.addView(layout2, cparams);
            // A tap reports close only after the timer has finished; earlier taps do nothing.
            layout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardReady){
                        notifyClose();
                    }
                }
            });


            ConstraintLayout.LayoutParams cparams4 = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams4.topToTop = ConstraintSet.PARENT_ID;
            cparams4.rightToRight = ConstraintSet.PARENT_ID;
            cparams4.rightMargin = dpToPx(context,10);
            ImageView image2 = new ImageView(context);
            image2.setId(View.generateViewId());
            image2.setImageResource(R.drawable.hexalinkbtop3);
            layout2.addView(image2,cparams4);

            // Width 0 with left and right constraints stretches the bar from 40 dp off the left
            // edge to 10 dp before the icon. The top and bottom constraints centre it on the icon.
            ConstraintLayout.LayoutParams cparams5 = new ConstraintLayout.LayoutParams(0,
                    dpToPx(context,15));
            cparams5.leftMargin = dpToPx(context,40);
            cparams5.rightMargin = dpToPx(context,10);
            cparams5.topToTop = image2.getId();
            cparams5.bottomToBottom = image2.getId();
            cparams5.rightToLeft = image2.getId();
            cparams5.leftToLeft = ConstraintSet.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The max is the duration in milliseconds, so a tick's elapsed time maps straight to
            // progress: 15 s gives a max of 15000. A duration of 0 or less keeps the default max
            // of 100.
            if (config.duration > 0) {
                progressBar.setMax((int)(config.duration * 1000));
            }
            Drawable progressDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.hexalinkbprogress1, null);
            progressBar.setProgressDrawable(progressDrawable);
            layout2.addView(progressBar,cparams5);

            ConstraintLayout.LayoutParams cparams6 = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams6.leftToLeft = progressBar.getId();
            cparams6.rightToRight = progressBar.getId();
            cparams6.topToBottom = progressBar.getId();
            cparams6.topMargin = dpToPx(context,10);
            timerText = new TextView(context);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            timerText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            timerText.setTextColor(Color.WHITE);
            // The text is the duration in seconds between a prefix and a suffix from
            // StringDecoder; reset writes the same text.
            timerText.setText(StringDecoder.decode(new byte[]{}, "") + config.duration + StringDecoder.decode(new byte[]{}, ""));
            layout2.addView(timerText,cparams6);
        }else{
            // 普通标题栏
            params = new LayoutParams(LayoutParams.MATCH_PARENT,dpToPx(context,63));
            RelativeLayout layout1 = new RelativeLayout(context);
            layout1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
            addView(layout1,params);

            RelativeLayout.LayoutParams cparams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            cparams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            cparams2.leftMargin = dpToPx(context,10);
            cparams2.topMargin = dpToPx(context,10);
            ImageView btn = new ImageView(context);
            btn.setImageResource(R.drawable.hexalinkbtop1);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDismiss();
                }
            });
            layout1.addView(btn,cparams2);

            RelativeLayout.LayoutParams cparams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    -2);
            cparams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cparams3.topMargin = dpToPx(context,15);
            TextView text = new TextView(context);
            text.setText(StringDecoder.decode(new byte[]{}, ""));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            layout1.addView(text, cparams3);

        }
    }



    public void cancelTimer() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }

    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }



    void startCountdown() {
        // Only the countdown layout with a positive duration starts a timer; otherwise rewardReady
        // stays false and the close tap does nothing. No timer is cancelled here, so a caller that
        // may already have one running goes through reset.
        if (config.duration <= 0 || !TextUtils.equals(config.layoutType, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        // The timer runs for duration × 1000 ms and ticks every 50 ms.
        countdown = new CountDownTimer(config.duration * 1000, 50) {
            @Override
            public void onFinish() {
                if (timerText != null) {
                    timerText.setText(StringDecoder.decode(new byte[]{}, ""));
                }
                // 完成最后一个剩余部分
                if (progressBar != null) {
                    progressBar.setProgress(progressBar.getMax());
                }
                // The flag is set before notifying, so a listener handling the reward already
                // finds the close tap enabled.
                rewardReady = true;
                notifyReward();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the elapsed milliseconds: with a duration of 10 s and 7250 ms left
                // it is 10000 - 7250 = 2750 of 10000.
                int currentProgress = (int)(config.duration * 1000 - millisUntilFinished);

                if (progressBar != null) {
                    progressBar.setProgress(currentProgress);
                }
            }
        };
        countdown.start();

    }

}
