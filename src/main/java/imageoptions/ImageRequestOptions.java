/*
 * One options object is built when the class loads and shared by every load that applies it;
 * RESOURCE stores the decoded, transformed image rather than the source bytes.
 */
package imageoptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The Glide options the app's own images load with: fitted into their view, the decoded result
 * kept in the disk cache.
 */
public class ImageRequestOptions {
    public static final RequestOptions DEFAULT_OPTIONS = new RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
}
