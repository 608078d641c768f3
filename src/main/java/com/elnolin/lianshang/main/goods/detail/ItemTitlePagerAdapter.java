package com.elnolin.lianshang.main.goods.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elnolin.lianshang.custom.BaseFragmentAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * BaseFragmentAdapter with its titles given as an array: page i shows fragments.get(i) under
 * titles[i].
 */
public class ItemTitlePagerAdapter extends BaseFragmentAdapter {

    public ItemTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, Arrays.asList(titles));
    }
}
