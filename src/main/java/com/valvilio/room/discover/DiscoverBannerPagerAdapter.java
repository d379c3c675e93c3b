/*
 * Serves banner images to a ViewPager, at most five pages. Each page is an ImageView inflated on
 * the first visit to its position and kept in an array, so later visits re-add the same view. The
 * view shows a placeholder until Picasso loads a thumbnail of the banner image. A tap looks up the
 * banner by the position stored in the view's tag, strips a resource string from its alt text, and
 * opens the banner link in a web view with that text as the title.
 */
package com.valvilio.room.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valvilio.room.R;
import com.valvilio.room.RoomApp;
import com.valvilio.room.common.web.ShowWebView;
import com.valvilio.room.model.BannerModel;
import com.valvilio.room.utils.UriUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Cap on page count; getCount clamps to it and the view cache is sized by it, so positions run
     * 0 to 4.
     */
    private static final int MAX = 5;
    private static final String IMAGE_THUMB_SIZE_WITH_CARD_ASPECT_RATIO = "166";

    private final Context context;
    private final ImageView[] imageViews;

    private final Picasso picasso;
    List<BannerModel> banners = new ArrayList<>();

    public DiscoverBannerPagerAdapter(Context context) {
        super();
        this.context = context;
        imageViews = new ImageView[MAX];
        picasso = RoomApp.netComponent.getPicasso();
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages; seven banners give min(7, 5) = 5 pages.
        int ret = (banners != null) ? banners.size() : 0;
        return Math.min(ret, MAX);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflation, image loading and tagging happen only on the first visit to a position; later
        // visits reuse the cached view as it was set up then.
        if (imageViews[position] == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageViews[position] = (ImageView) inflater.inflate(R.layout.cell_discover_banner, container, false);
            // The placeholder stays when the banner has no image, because no load is started.
            imageViews[position].setImageResource(R.drawable.placeholder_v1);
            if (banners.get(position).getImage() != null) {
                // Adds a "thum" query parameter with the value 166 to the image URL before
                // loading.
                final String url = UriUtil.appendParam(banners.get(position).getImage().getUrl(), "thum", IMAGE_THUMB_SIZE_WITH_CARD_ASPECT_RATIO);
                picasso.load(url).into(imageViews[position], null);
            }
            // onClick reads this tag to find which banner was tapped.
            imageViews[position].setTag(position);
        }
        imageViews[position].setOnClickListener(this);
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cached array still holds it for the next instantiateItem at
        // this position.
        container.removeView((ImageView)object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        BannerModel banner = banners.get(position);
        // Every occurrence of the resource string is removed, and the model is updated, so later
        // taps see the already stripped text.
        String titleWebPage = banner.getAltText().replace(context.getResources().getString(R.string.ic_splash_connected_with_tag), "");
        banner.setAltText(titleWebPage);

        String link = banner.getLinkUrl();
        new ShowWebView(context, link, titleWebPage).show();
    }

}
