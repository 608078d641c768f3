/*
 * Shows a goods item's comments as five tabbed pages, each a CommentListFragment. On setup it asks
 * a CommentPresenter for the comment counts of the goods id in its arguments. When the counts
 * arrive in commentNumber, it builds the pages and tab titles and wires them into the ViewPager
 * and TabLayout. A failed count request shows the base class error state. The list callbacks of
 * the shared contract are left empty here, because each page loads its own list.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.CommentNumberEntity;
import com.elnolin.lianshang.bean.GoodsCommentEntity;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.chat.fragment.base.BaseFragment;
import com.elnolin.lianshang.chat.fragment.base.RefreshFragment;
import com.elnolin.lianshang.custom.BaseFragmentAdapter;
import com.elnolin.lianshang.main.goods.comment.CommentContract;
import com.elnolin.lianshang.main.goods.comment.CommentPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommentAllItemFragment extends RefreshFragment implements CommentContract.View {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_comment_all_item, null);
        return mRootView;
    }

    /**
     * Supplies the root container as the view the base class uses as its loading target.
     */
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.comment_all_root);
    }

    /**
     * Setup only starts the count request, so the tabs and pages exist only after commentNumber
     * has run.
     */
    @Override
    protected void initViewsAndEvents() {
        refresh(false);
    }

    /**
     * Builds one page by copying the goods id from this fragment's arguments, which must be set,
     * and adding the type under the key that CommentListFragment reads as EXTRA_TYPE.
     */
    private BaseFragment createFragment(int type) {
        BaseFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", getArguments().getString("goodsId"));
        bundle.putInt("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goodsComment(ModelHttpBean<String> response) {

    }

    @Override
    public void refreshList(PageBean<GoodsCommentEntity> response) {

    }

    @Override
    public void addMoreList(PageBean<GoodsCommentEntity> response) {

    }

    @Override
    public void onFailure() {
        showError();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void commentNumber(CommentNumberEntity entity) {
        // Types 0 to 4 line up by index with the five titles below, so the page at position i
        // shows the list whose count ends title i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        fragments.add(createFragment(2));
        fragments.add(createFragment(3));
        fragments.add(createFragment(4));

        List<String> titles = new ArrayList<>();
        // Each title is a fixed label followed directly by the count text from the entity, with no
        // separator; a count of "12" is appended right after the label.
        titles.add("全部".concat(entity.getAll()));
        titles.add("好评".concat(entity.getGood()));
        titles.add("中评".concat(entity.getJustSoSo()));
        titles.add("差评".concat(entity.getBad()));
        titles.add("有图".concat(entity.getImage()));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The limit equals the page count, 5, so every page stays alive once created and switching
        // tabs does not rebuild its list.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        BaseFragmentAdapter viewPagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Creates a fresh presenter on each call, binds this fragment as its view, and requests the
     * counts with the current user's token.
     */
    @Override
    protected void refresh(boolean b) {
        CommentPresenter mPresenter = new CommentPresenter();
        mPresenter.initPresenter(this);
        mPresenter.getCommentNumber(UserHolder.getInstance().getToken(), getArguments().getString("goodsId"));
    }
}
