package request;

import com.appsflyer.glide.load.engine.GlideException;
import com.appsflyer.glide.load.h_2;

import target.Target;

/** Told when a request fails or its resource is ready; returns true when it handled the target itself. */
public interface RewardedAdListener<R> {
    /**
     * isFirstResource tells the first result loaded into a target apart from ones that follow it.
     */
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, h_2 dataSource, boolean isFirstResource);
}
