package gau.variodem.jerty.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import gau.variodem.jerty.frag.Mane1Fragment;
import gau.variodem.jerty.frag.ManeMakeHsFragment;

/**
 * Page 0 is the catalog, page 1 the pinned add-ons.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so a new instance here does not reset a page already shown.
        if (position == 0) {
            return new Mane1Fragment();
        } else return new ManeMakeHsFragment();
    }

    @Override
    public int getCount() {
        // Any position other than 0 yields the pinned page, so this count must stay at two.
        return 2;
    }
}
