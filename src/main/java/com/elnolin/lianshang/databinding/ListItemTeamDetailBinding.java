/*
 * Binds one TeamDetailEntity to a list row's three TextViews: a title line built from title, a
 * string resource and total count; a time line from DataBindingMethod.formatDayHour on the
 * completion time; and a price line of another string resource followed by the real price.
 * setTeamDetail and the entity's property-change notifications only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes those bits, recomputes just the texts whose masks
 * they hit, and writes them. bind and the inflate overloads build an instance from the row layout.
 */
package com.elnolin.lianshang.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.utils.DataBindingMethod;

public class ListItemTeamDetailBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  private final TextView titleView;
  @NonNull
  private final TextView timeView;
  @NonNull
  private final TextView priceView;
  // variables
  @Nullable
  private TeamDetailEntity mTeamDetail;

  /**
   * The 4 given to mapBindings is the number of views collected from the layout, indexed 0 to 3 as
   * root, title, time and price. The 1 given to super reserves one observed-object slot, which
   * teamDetail uses as slot 0. invalidateAll runs last so the first bind fills every text even
   * before an entity is set.
   */
  public ListItemTeamDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootView = (RelativeLayout) bindings[0];
    this.rootView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.timeView = (TextView) bindings[2];
    this.timeView.setTag(null);
    this.priceView = (TextView) bindings[3];
    this.priceView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs: 0x20 alone is inside every mask executeBindings tests (0x27,
        // 0x29, 0x31), so it forces all three views to be rebound.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 98 is handled; any other id returns false so the caller can tell the
    // variable does not belong to this layout.
    if (98 == variableId) {
      setTeamDetail((TeamDetailEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTeamDetail(@Nullable TeamDetailEntity TeamDetail) {
    // Registers this entity in observer slot 0, so its later change notifications reach
    // onFieldChange with localFieldId 0.
    updateRegistration(0, TeamDetail);
    this.mTeamDetail = TeamDetail;
    synchronized(this) {
      // Bit 0x1 belongs to every view mask, so replacing the entity refreshes title, time and
      // price together.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(98);
    super.requestRebind();
  }
  @Nullable
  public TeamDetailEntity getTeamDetail() {
    return mTeamDetail;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, so any other slot is reported as unhandled.
    switch (localFieldId) {
      case 0 :
        return onChangeTeamDetail((TeamDetailEntity) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTeamDetail(TeamDetailEntity TeamDetail, int fieldId) {
    // Gives each changed property id its own dirty bit so only affected views are recomputed. Id 0
    // sets 0x1, which reaches all views. Ids 99 and 101 set 0x2 and 0x4, which only the title mask
    // 0x27 contains. Id 17 sets 0x8 for the time mask 0x29, and id 78 sets 0x10 for the price mask
    // 0x31. Unknown ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 99) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 101) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 78) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock before reading the entity, so a change notified
    // while this pass runs sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String titleViewTitleJavaLangStringTotalCount = null;
    long pojoCompleteTime = 0;
    java.lang.String pojoRealPrice = null;
    java.lang.String titleViewJavaLangObjectRText = null;
    java.lang.String TimeViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValueTimeViewCompleteTimeInstanceOfJavaLangStringLongParseLongTimeViewCompleteTimeTimeViewCompleteTime = null;
    TeamDetailEntity pojo = null;
    int pojoTotalCount = 0;
    java.lang.String priceViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValuePriceViewRealPriceInstanceOfJavaLangStringPriceViewRealPrice = null;
    java.lang.String pojoTitle = null;

    pojo = mTeamDetail;

    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x29L) != 0) {
                // With no entity the time stays 0, and formatDayHour(0) is still shown.
                if (pojo != null) {
                    // read pojo.completeTime
                    pojoCompleteTime = pojo.getCompleteTime();
                }


                // read DataBindingMethod.formatDayHour(pojo.completeTime)
                TimeViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValueTimeViewCompleteTimeInstanceOfJavaLangStringLongParseLongTimeViewCompleteTimeTimeViewCompleteTime = DataBindingMethod.formatDayHour(pojoCompleteTime);
        }
        if ((dirtyFlags & 0x27L) != 0) {
                // With no entity the title stays null and the count 0, so string concatenation
                // yields the text null, then the resource, then 0. For example, title "A",
                // resource "x" and count 5 give "Ax5".
                if (pojo != null) {
                    // read pojo.title
                    pojoTitle = pojo.getTitle();
                    // read pojo.totalCount
                    pojoTotalCount = pojo.getTotalCount();
                }


                // read (pojo.title) + (R.string.xing)
                titleViewJavaLangObjectRText = (pojoTitle) + (titleView.getResources().getString(R.string.xing));


                // read ((pojo.title) + (R.string.xing)) + (pojo.totalCount)
                titleViewTitleJavaLangStringTotalCount = (titleViewJavaLangObjectRText) + (pojoTotalCount);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                if (pojo != null) {
                    // read pojo.realPrice
                    pojoRealPrice = pojo.getRealPrice();
                }


                // read R.string.jian
                priceViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValuePriceViewRealPriceInstanceOfJavaLangStringPriceViewRealPrice = priceView.getResources().getString(R.string.jian);


                // read (R.string.jian) + (pojo.realPrice)
                priceViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValuePriceViewRealPriceInstanceOfJavaLangStringPriceViewRealPrice = (priceViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValuePriceViewRealPriceInstanceOfJavaLangStringPriceViewRealPrice) + (pojoRealPrice);
        }
    }
    // Each setText is guarded by the same mask used to compute its value, so a view is only
    // written when its text was recomputed. For example, a change with id 17 sets 0x8, which
    // passes only 0x29 and updates timeView alone.
    if ((dirtyFlags & 0x27L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, titleViewTitleJavaLangStringTotalCount);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.timeView, TimeViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValueTimeViewCompleteTimeInstanceOfJavaLangStringLongParseLongTimeViewCompleteTimeTimeViewCompleteTime);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.priceView, priceViewJavaLangObjectStringFormatDateToStringDataFrameworksBaseCoreJavaJavaUtilDateValuePriceViewRealPriceInstanceOfJavaLangStringPriceViewRealPrice);
    }
  }

  @NonNull
  public static ListItemTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ListItemTeamDetailBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_team_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the root gets no layout params from a container, then goes
    // through bind's tag check.
    return bind(inflater.inflate(R.layout.list_item_team_detail, null, false), bindingComponent);
  }

  @NonNull
  public static ListItemTeamDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTeamDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry the tag layout/list_item_team_detail_0; binding any other view throws a
    // RuntimeException that shows the tag it actually has.
    if (!"layout/list_item_team_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ListItemTeamDetailBinding(bindingComponent, view);
  }

  // dirty flags: one bit per observed property of teamDetail, 0x20L forces a full rebind
  private long mDirtyFlags = 0xffffffffffffffffL;
}
