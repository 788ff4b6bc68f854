/*
 * Builds the pager from PAGES, ties the TabLayout to it with TabLayoutMediator, and adds
 * PagerDotTabListener and WelcomePageChangeCallback. Views come through findViewCached, which
 * keeps each lookup in viewCache. The next button reads the pager's current item on every click,
 * so the dots, swipes and button all share the pager as their one position.
 */
package com.priredex.evrovel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priredex.evrovel.R;

import java.util.HashMap;

import app.adapters.WelcomeAdapter;
import app.board.observers.PagerDotTabConfigurator;
import app.board.observers.PagerDotTabListener;
import app.board.observers.WelcomePageChangeCallback;
import app.level.model.WelcomeData;

/**
 * The launcher: a pager of PAGES with a dot per page. The next button turns the page; on the last
 * page it opens the home screen with the extras this activity was started with.
 */
public final class WelcomeActivity extends AppCompatActivity {
    /**
     * The order here is the page order, and PAGES.length decides which page is last.
     */
    public static final WelcomeData[] PAGES = new WelcomeData[]{
            new WelcomeData("Find the words", "Swipe across the letters to spell the word shown above the board.", R.drawable.welcome_page_1),
            new WelcomeData("Beat the clock", "Each level has a timer. Earn stars and gems by finishing fast.", R.drawable.welcome_page_2),
            new WelcomeData("Use your gems", "Spend gems on hints and extra time, or watch a video to earn more.", R.drawable.welcome_page_3)
    };

    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ViewPager2 pager = (ViewPager2) findViewCached(R.id.welcomeViewPager);
        TabLayout tabs = (TabLayout) findViewCached(R.id.welcomeTabLayout);
        pager.setAdapter(new WelcomeAdapter(PAGES));
        // attach creates one tab per adapter item, so there is one dot per page.
        new TabLayoutMediator(tabs, pager, new PagerDotTabConfigurator(this)).attach();
        tabs.addOnTabSelectedListener(new PagerDotTabListener(this));
        pager.registerOnPageChangeCallback(new WelcomePageChangeCallback(this));

        findViewCached(R.id.welcomeNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPager2 pager = (ViewPager2) findViewCached(R.id.welcomeViewPager);
                // With three pages, items 0 and 1 step forward and item 2 opens the home screen.
                if (pager.getCurrentItem() < PAGES.length - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    return;
                }
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                Bundle extras = getIntent().getExtras();
                // getExtras is null when the starting intent had no extras, and then nothing is
                // copied.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                // Finishing keeps the welcome pages off the back stack.
                finish();
            }
        });
    }

    // cached findViewById lookups
    public View findViewCached(int id) {
        // The map is built on first use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is stored but still looked up again next time, since get gives null for it
        // too.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
