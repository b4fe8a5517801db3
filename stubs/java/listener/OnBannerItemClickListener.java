// Stand-in for ConvenientBanner's item click listener (not served by the registry): told which data position was clicked.
package listener;

public interface OnBannerItemClickListener {

    void onItemClick(int position);
}
