package picture.callback;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import listener.RewardedAdListener;

/**
 * onResult Callback
 */
@Deprecated
public interface ResultCallback {

    /**
     * @param context  Context
     * @param result   Result Media
     * @param listener onResult listener
     */
    void onResult(Context context, ArrayList<LocalMedia> result, RewardedAdListener<ArrayList<LocalMedia>> listener);
}
