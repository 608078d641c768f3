/*
 * Model for the push settings screen that forwards the list request and the switch request, each
 * with the caller's observer, to the matching HttpUtil call.
 */
package com.elnolin.lianshang.main.setting.push;

import com.elnolin.lianshang.bean.BaseBean;
import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PushEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

import java.util.List;

public class PushHttp extends MvpModel{

    public void pushIndex(String token, Observer<ModelHttpBean<List<PushEntity>>> observer) {
        HttpUtil.pushIndex(token, observer);
    }

    /**
     * pushSwitch is passed through unchanged; the screen sends 1 for on and 2 for off.
     */
    public void pushSwitch(String token, int pushType,int pushSwitch,  Observer<BaseBean> observer) {
        HttpUtil.pushSwitch(token, pushType, pushSwitch, observer);
    }

}
