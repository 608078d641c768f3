/*
 * Fragment that shows a goods page's web content in a ProgressWebView. onCreateView inflates the
 * layout and binds wv_detail, and loadData then loads a URL into it. loadData must not run before
 * the view exists, or wv_detail is still null.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.ProgressWebView;

public class GoodsDetailWebFragment extends Fragment {
    public ProgressWebView wv_detail;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_goods_web, null);
        initWebView(rootView);

        return rootView;
    }

    private void initWebView( View rootView) {
        wv_detail = (ProgressWebView) rootView.findViewById(R.id.wv_detail);
    }

    public void loadData(String picTextUrl) {
        wv_detail.loadUrl(picTextUrl);
    }
}
