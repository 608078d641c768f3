package com.elnolin.lianshang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elnolin.lianshang.main.cart.ShoppingCartFragment;
import com.elnolin.lianshang.main.home.HomepageFragment;
import com.elnolin.lianshang.main.mine.MineFragment;
import com.elnolin.lianshang.main.recommend.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the tab host. Each tab of the bar in activity_main has its fragment, shown in
 * main_container; the fragments are kept and only shown or hidden when the tab changes. A tab
 * shows in the bar only once it has a fragment (see initTabs).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    // Sent by WebViewActivity's js "homepage" (value "home", with CLEAR_TOP): select the home tab.
    private static final String FLAG_HOME = "flag_home";
    // Sent by OrderActivity when it goes back (value "order"): select the mine tab, where the orders are.
    private static final String FLAG_ORDER = "flag_order";

    // The tabs that have a fragment, in the order of the bar.
    private final List<Tab> mTabs = new ArrayList<>();
    // 购物车数量
    private TextView mCartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mCartCount = findViewById(R.id.main_tab_cart_count);
        initTabs();
        if (!mTabs.isEmpty()) {
            selectTab(mTabs.get(0));
        }
        handleIntent(getIntent());
    }

    /**
     * The four tabs, one line each: the tab's view in activity_main and its fragment. A tab whose
     * fragment is still null stays hidden and cannot be selected.
     */
    private void initTabs() {
        addTab(R.id.main_tab_home, new HomepageFragment());          // 首页
        addTab(R.id.main_tab_recommend, new RecommendFragment());    // 资讯
        addTab(R.id.main_tab_cart, new ShoppingCartFragment());      // 购物车
        addTab(R.id.main_tab_mine, new MineFragment());              // 我的
    }

    private void addTab(int tabId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Tab tab = new Tab(findViewById(tabId), fragment);
        // After a re-creation the fragment manager has already restored the tab's fragment: that
        // one is used, so the container never holds two of them.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.tag);
        if (restored != null) {
            tab.fragment = restored;
        }
        tab.view.setVisibility(View.VISIBLE);
        tab.view.setOnClickListener(this);
        mTabs.add(tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Without a flag the current tab stays.
     */
    private void handleIntent(Intent intent) {
        if ("home".equals(intent.getStringExtra(FLAG_HOME))) {
            selectTab(R.id.main_tab_home);
        } else if ("order".equals(intent.getStringExtra(FLAG_ORDER))) {
            selectTab(R.id.main_tab_mine);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume: the cart may have changed on other screens.
        refreshCartCount();
    }

    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    private void selectTab(int tabId) {
        for (Tab tab : mTabs) {
            if (tab.view.getId() == tabId) {
                selectTab(tab);
                return;
            }
        }
    }

    /**
     * Shows the tab's fragment (added the first time) and hides the others; only the tab's view is
     * marked selected.
     */
    private void selectTab(Tab selected) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Tab tab : mTabs) {
            if (tab == selected) {
                if (tab.fragment.isAdded()) {
                    transaction.show(tab.fragment);
                } else {
                    transaction.add(R.id.main_container, tab.fragment, tab.tag);
                }
            } else if (tab.fragment.isAdded()) {
                transaction.hide(tab.fragment);
            }
            tab.view.setSelected(tab == selected);
        }
        // Run at once, so isAdded() is right for the next selection.
        transaction.commitNow();
        refreshCartCount();
    }

    /**
     * 刷新购物车: the badge, and the cart tab's fragment if it was shown before (it is re-attached,
     * which reloads the cart in its onResume). Called after one piece of goods is added to the cart
     * (the home tab's rank list), so the count goes up by one first.
     */
    public void refreshCart() {
        UserHolder.getInstance().addShoppingCartCount(1);
        refreshCartCount();
        for (Tab tab : mTabs) {
            if (tab.view.getId() == R.id.main_tab_cart && tab.fragment.isAdded()) {
                // The add-to-cart reply may come while this screen is stopped; losing this refresh
                // then is harmless, since the cart reloads when the activity resumes.
                getSupportFragmentManager().beginTransaction()
                        .detach(tab.fragment)
                        .attach(tab.fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * The badge shows UserHolder's cart count ("99+" from 100 on) and hides at "0", which is also
     * what a logged-out user has.
     */
    private void refreshCartCount() {
        String count = UserHolder.getInstance().getShoppingCartCount();
        mCartCount.setText(count);
        mCartCount.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
    }

    private static class Tab {
        private final View view;
        private final String tag;
        private Fragment fragment;

        private Tab(View view, Fragment fragment) {
            this.view = view;
            this.fragment = fragment;
            this.tag = "tab_" + view.getId();
        }
    }
}
