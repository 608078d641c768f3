/*
 * Shows a bottom-anchored dialog that lists product specifications in a vertical XRecyclerView,
 * filled by SpecificationAdapter from the list given to the constructor. Pull-to-refresh and
 * load-more are turned off, so the list is static while the dialog is open. The confirm button
 * only dismisses, and nothing is returned to the caller.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Specification;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

class SpecificationDialog extends Dialog {
    SpecificationDialog(Context context, List<Specification> listSpecification) {
        super(context, R.style.MyDialog);
        // Only the reference is kept here; the adapter is built from it later, in initView during
        // onCreate.
        this.listSpecification = listSpecification;
    }

    private List<Specification> listSpecification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_specification_dialog);
        initView();
    }

    private void initView() {
        XRecyclerView xrv_spec = (XRecyclerView) findViewById(R.id.xrv_spec);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        // 线性布局(默认垂直布局)
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_spec.setLayoutManager(layoutManager);
        // 关闭下拉刷新和加载更多
        xrv_spec.setPullRefreshEnabled(false);
        // The list is shown whole with no paging, so both XRecyclerView gestures are disabled.
        xrv_spec.setLoadingMoreEnabled(false);
        xrv_spec.setAdapter(new SpecificationAdapter(getContext(), listSpecification));

        // Full width, content height, pinned to the bottom, the same sheet placement that
        // GoodsNumDialog uses.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
