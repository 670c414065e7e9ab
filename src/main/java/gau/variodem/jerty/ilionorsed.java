/*
 * Main screen: a ViewPager with two pages from TabsPagerAdapter and two custom tab views above it.
 * Tapping a tab moves the pager and restyles the tabs. Swiping fires onPageSelected, which also
 * restyles them and, on the second page, reloads pinned items in the activity-scoped MainViewModel
 * so that page reflects pins changed on the first. selectFirstTab and selectSecondTab each set
 * both tab icons and both text colors, so they always leave a complete state.
 */
package gau.variodem.jerty;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import gau.variodem.jerty.pager.TabsPagerAdapter;

public class ilionorsed extends AppCompatActivity {
    private MainViewModel model              = null;
    private ViewPager viewPager              = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        // Scoped to this activity, so fragments that request MainViewModel through their activity
        // get this same instance.
        model                      =  new ViewModelProvider(this).get(MainViewModel.class);

        LinearLayout tab1          = findViewById(R.id.dGndgld);
        LinearLayout tab2          = findViewById(R.id.dowgfnSf);
        viewPager                  = findViewById(R.id.mdsignLs);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            // Any position other than 0 is treated as the second page.
            if(position == 0){
                selectFirstTab();
            } else {
                // Rebuilds the pinned list from the database each time the second page becomes
                // selected, before its tab is restyled.
                model.loadPinnedItems();
                selectSecondTab();
            }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tab1.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
            selectFirstTab();
        });

        tab2.setOnClickListener(v -> {
            // setCurrentItem fires onPageSelected when the page actually changes, so the pinned
            // reload also runs for tab taps; the direct style call covers a tap on the page
            // already shown.
            viewPager.setCurrentItem(1);
            selectSecondTab();
        });
    }

    /**
     * Shows icons m2 and f2, makes the first text black and gives the second text the secondary
     * color; selectFirstTab sets m1 and f1 and reverses the two colors.
     */
    private void selectSecondTab() {
        ImageView iconFTab = findViewById(R.id.dbknSkgn);
        iconFTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.m2, getTheme()));
        ImageView iconSTab = findViewById(R.id.ddkgnDf);
        iconSTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.f2, getTheme()));

        TextView firstText = findViewById(R.id.ddkgnDfdlmgD);
        firstText.setTextColor(getResources().getColor(R.color.black));

        TextView secText = findViewById(R.id.dbknSkgnEjnb);
        secText.setTextColor(getResources().getColor(R.color.colorSecondaryText));
    }

    private void selectFirstTab() {
        ImageView icoFTab = findViewById(R.id.dbknSkgn);
        icoFTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.m1, getTheme()));
        ImageView icoSTab = findViewById(R.id.ddkgnDf);
        icoSTab.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.f1, getTheme()));

        TextView firstText = findViewById(R.id.ddkgnDfdlmgD);
        firstText.setTextColor(getResources().getColor(R.color.colorSecondaryText));
        TextView secText = findViewById(R.id.dbknSkgnEjnb);
        secText.setTextColor(getResources().getColor(R.color.black));
    }
}
