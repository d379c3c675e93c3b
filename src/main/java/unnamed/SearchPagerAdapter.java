package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the keyword search screen: views kept in order (items, users), or one page alone
 * for a search in one room, with the tab titles.
 */
public class SearchPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();
    private List<CharSequence> titles = new ArrayList<>();

    public void attachTo(ViewPager viewPager) {
        viewPager.setAdapter(this);
    }

    public void addPage(View page, int position) {
        pages.add(position, page);
        notifyDataSetChanged();
    }

    public void setSinglePage(View page) {
        pages.clear();
        pages.add(page);
        notifyDataSetChanged();
    }

    public View getPage(int position) {
        return pages.get(position);
    }

    public void setTitles(List<CharSequence> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
