/*
 * Builds a bare activity holding an XRecyclerView with a linear layout, attaches an AddressAdapter
 * to it and feeds it two addresses. It then lays the list out at a fixed size and checks a bound
 * row's name text and the position its click reports. The adapter is given the list it later
 * fills, so updateList is expected to fill that same list rather than swap in another.
 */
package com.elnolin.lianshang.main.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Address;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's own adapter in the list the screens use: rows bind through their layout, and a row
 * click reports the list position the screens expect (the refresh header counted).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressAdapterTest {

    @Test
    public void rowsBindAndClicksReportTheListPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        List<Address> addresses = new ArrayList<>();
        AddressAdapter adapter = new AddressAdapter(activity, addresses);
        list.setAdapter(adapter);
        adapter.updateList(java.util.Arrays.asList(address("1", "张三"), address("2", "李四")));
        // assertSame shows updateList filled the list handed to the constructor rather than a new
        // one; the size of 2 follows from the two addresses passed.
        assertSame(addresses, adapter.getList());
        assertEquals(2, addresses.size());

        // A one-element array lets the anonymous listener write the reported position back, since
        // a captured local must be effectively final.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        // Measuring and laying out at 480 by 800 creates the row views; before this no view holder
        // exists for the lookup below to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Layout position 2 holds the second address, 李四, since the refresh header takes position
        // 0 and 张三 position 1.
        View secondRow = list.findViewHolderForLayoutPosition(2).itemView;
        assertEquals("李四", ((TextView) secondRow.findViewById(R.id.tv_name)).getText().toString());
        secondRow.performClick();
        // The screens take position - 1 for the refresh header: the second address.
        assertEquals(2, clicked[0]);
    }

    /**
     * Builds an Address with only its id and receiver name set; the test reads back only the name.
     */
    private static Address address(String id, String name) {
        Address address = new Address();
        address.setAddressId(id);
        address.setReceiverName(name);
        return address;
    }
}
