// Stand-in for Glide's Target (the image library's load target; repackaged here): the calls the request code makes on it.
package target;

import android.graphics.drawable.Drawable;

import request.RewardManager;
import transition.Transition;

public interface Target<R> {
    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    void onResourceCleared(Drawable placeholder);

    void getSize(SizeReadyCallback cb);

    void removeCallback(SizeReadyCallback cb);

    void setRequest(RewardManager request);

    RewardManager getRequest();

    void onStart();

    void onStop();

    void onDestroy();
}
