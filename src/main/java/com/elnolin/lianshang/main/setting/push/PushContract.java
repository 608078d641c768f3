/*
 * Defines the push settings screen's single callback, which receives the per-type switch list, and
 * the presenter's two requests: reading that list and changing one type's switch.
 */
package com.elnolin.lianshang.main.setting.push;

import com.elnolin.lianshang.bean.PushEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

import java.util.List;

public class PushContract {

    public interface View extends BaseView {
        void pushIndexSuccess(List<PushEntity> pushEntityList);
    }

    public interface Presenter {
        void pushIndex(String token);
        void pushSwitch(String token, int pushType, int pushSwitch);
    }
}
