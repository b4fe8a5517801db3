// Stand-in for ConvenientBanner's page holder (not served by the registry): creates a page view and fills it with one item.
package holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
