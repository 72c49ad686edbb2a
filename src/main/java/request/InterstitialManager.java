package request;

import java.util.concurrent.Future;

import target.Target;

/** A target that can also be waited on as a future. */
public interface InterstitialManager<R> extends Future<R>, Target<R> {
}
