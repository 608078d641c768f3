/*
 * Binds each Address into the item_address layout through data binding. Taps on the row's radio
 * button, edit text and delete text go to three listener interfaces, which AddressActivity
 * implements and registers.
 */
package com.elnolin.lianshang.main.address;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;

import java.util.List;

class AddressAdapter extends CommonRecyclerAdapter<Address> {
    /**
     * All three listeners must be set before any row is tapped, because the click handlers call
     * them without a null check.
     */
    private DefaultOnClick defaultOnClick;
    private EditOnClick editOnClick;
    private DeleteOnClick deleteOnClick;

    AddressAdapter(Context context, List<Address> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_address;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final Address item, int position) {
        // The row's content is filled through the layout's address binding variable.
        binding.setVariable(BR.address, item);

        RadioButton rb_acquiescent = holder.get(R.id.rb_acquiescent);
        TextView tv_edit = holder.get(R.id.tv_edit);
        TextView tv_delete = holder.get(R.id.tv_delete);

        // Listeners are attached again on every bind, so a recycled row always reports the item it
        // shows now. That is why item is final for these anonymous classes.
        rb_acquiescent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultOnClick.onDefaultClick(item);
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editOnClick.onEditClick(item);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes only the address id, while edit and default pass the whole
                // Address.
                deleteOnClick.onDeleteClick(item.getAddressId());
            }
        });
    }

    public DefaultOnClick getDefaultOnClick() {
        return defaultOnClick;
    }

    void setDefaultOnClick(DefaultOnClick defaultOnClick) {
        this.defaultOnClick = defaultOnClick;
    }

    public EditOnClick getEditOnClick() {
        return editOnClick;
    }

    void setEditOnClick(EditOnClick editOnClick) {
        this.editOnClick = editOnClick;
    }

    public DeleteOnClick getDeleteOnClick() {
        return deleteOnClick;
    }

    void setDeleteOnClick(DeleteOnClick deleteOnClick) {
        this.deleteOnClick = deleteOnClick;
    }

    /**
     * Callbacks for the three row actions, which AddressActivity implements.
     */
    interface EditOnClick {
        void onEditClick(Address item);
    }

    interface DeleteOnClick {
        void onDeleteClick(String addressId);
    }

    interface DefaultOnClick {
        void onDefaultClick(Address item);
    }
}
