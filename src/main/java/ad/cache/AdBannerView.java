/*
 * Builds an ad banner inside a RelativeLayout from an AdConfig. The four-argument constructor
 * stores the config and the target size, then buildLayout adds an image that fills the view. When
 * the config has a title, it also adds a one-line black caption pinned to the image's bottom. The
 * width and height decide how the image is centred and how far the caption is raised.
 */
package ad.cache;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.glide.Glide;

import strings.StringDecoder;

/**
 * 创建banner view
 */
public class AdBannerView extends RelativeLayout {
    private AdConfig config;
    private int height,width;


    public AdBannerView(Context context) {
        super(context);
    }
    /**
     * Returns at once without a config, so the one-argument constructor yields an empty view.
     */
    private void buildLayout(Context context){
        if (config == null) {
            return;
        }
        //内容  可由多个view组成
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // A wide box centres horizontally, a tall box vertically, and a square box on both axes.
        if (width>height){
            params.addRule( CENTER_HORIZONTAL);
        }else if (width<height){
            params.addRule( CENTER_VERTICAL);
        }else{
            params.addRule(CENTER_IN_PARENT);
        }

        ImageView image = new ImageView(context);
        // The caption's ALIGN_BOTTOM rule refers to the image by this generated id.
        image.setId(View.generateViewId());
        if (!TextUtils.isEmpty(config.imageUrl)) {
            Glide.with(context).load(config.imageUrl).into(image);
        }

        addView(image,params);

        // 文字（底部）
        if (!TextUtils.isEmpty(config.title)) {
            LayoutParams cparams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            cparams.addRule(ALIGN_BOTTOM, image.getId());
            cparams.addRule(CENTER_HORIZONTAL);
            // In a tall box the caption is raised by half the spare height: width 300 and height
            // 500 give a bottom margin of (500-300)/2 = 100 px.
            if (width<height){
                cparams.bottomMargin = (height-width)/2;
            }
            TextView text = new TextView(context);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[]{}, "")));
            text.setTextColor(Color.BLACK);
            text.setText(config.title);
            addView(text,cparams);
        }


    }

    /**
     * The fields must be set before buildLayout, which reads config, width and height.
     */
    public AdBannerView(Context context, AdConfig config,int width,int height) {
        super(context);
        this.config = config;
        this.width = width;
        this.height = height;
        buildLayout(context);
    }
}
