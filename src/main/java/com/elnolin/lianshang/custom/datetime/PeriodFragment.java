/*
 * Shows a non-cyclic wheel of period labels as the fragment's whole view and reports which label
 * is chosen. onCreateView picks one of two string arrays by the "hasAllDay" argument and
 * preselects the "periodPosition" argument. getSelectValue and getSelectPosition read the choice
 * back, and both need onCreateView to have run first. Until the fragment has once been made
 * visible to the user, the stored argument position is reported instead of the wheel's own
 * position.
 */
package com.elnolin.lianshang.custom.datetime;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.lianshang.R;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Arrays;
import java.util.List;

public class PeriodFragment extends Fragment {
    private int mPeriodPosition;
    private WheelView mWheelView;
    /**
     * Stays true until setUserVisibleHint first reports the fragment as visible, and never turns
     * back to true.
     */
    private boolean isFirstInvisible = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWheelView = new WheelView(getContext());
        mWheelView.setCyclic(false);
        boolean hasAllDay = getArguments().getBoolean("hasAllDay", false);
        mPeriodPosition = getArguments().getInt("periodPosition", 0);
        List<String> times;
        if (hasAllDay) {
            times = Arrays.asList(getResources().getStringArray(R.array.period_time_condition));
        } else {
            times = Arrays.asList(getResources().getStringArray(R.array.period_time));
        }
        mWheelView.setAdapter(new PeriodViewAdapter(times));
        setCurrentItem(mPeriodPosition);
        return mWheelView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstInvisible) {
                isFirstInvisible = false;
            }
        }
    }

    public String getSelectValue() {
        PeriodViewAdapter adapter = (PeriodViewAdapter) mWheelView.getAdapter();
        return adapter.getItem(getSelectPosition());
    }

    public void setCurrentItem(int position) {
        // Positions at or past the item count are ignored, so with 4 labels setCurrentItem(4)
        // leaves the wheel where it was.
        if (mWheelView.getItemsCount() > position) {
            mWheelView.setCurrentItem(position);
        }
    }

    public int getSelectPosition() {
        return isFirstInvisible ? mPeriodPosition : mWheelView.getCurrentItem();
    }
}
