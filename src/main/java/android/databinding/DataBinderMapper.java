/*
 * Maps Android layout resources to their data-binding classes, and view tags back to layout ids.
 * getLayoutId turns a root view's tag string such as "layout/item_goods_0" into a layout resource
 * id. getDataBinder takes that id, the inflated view and a DataBindingComponent, and returns the
 * object built by that layout's static bind method. convertBrIdToString turns an integer
 * binding-variable id into its property name by indexing a fixed string table. The class holds no
 * mutable state, so each lookup depends only on its arguments, and null or 0 signals input that is
 * not in the tables.
 */
package android.databinding;

import android.view.View;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.databinding.ActivityAddAddressBinding;
import com.elnolin.lianshang.databinding.ActivityBillDetailBinding;
import com.elnolin.lianshang.databinding.ActivityChargeToCashBinding;
import com.elnolin.lianshang.databinding.ActivityEnsureOrderBinding;
import com.elnolin.lianshang.databinding.ActivityOrderDetailBinding;
import com.elnolin.lianshang.databinding.ActivityQrcodePayBinding;
import com.elnolin.lianshang.databinding.ActivityRefundDetailBinding;
import com.elnolin.lianshang.databinding.ActivitySettingBinding;
import com.elnolin.lianshang.databinding.ActivityTeamBinding;
import com.elnolin.lianshang.databinding.EmptyShoppingCartBinding;
import com.elnolin.lianshang.databinding.IncludeOrderDetailBinding;
import com.elnolin.lianshang.databinding.ItemAddressBinding;
import com.elnolin.lianshang.databinding.ItemAddressSelectBinding;
import com.elnolin.lianshang.databinding.ItemExpressBinding;
import com.elnolin.lianshang.databinding.ItemGoodsBinding;
import com.elnolin.lianshang.databinding.ItemGoodsCuponBinding;
import com.elnolin.lianshang.databinding.ItemMsgExpressBinding;
import com.elnolin.lianshang.databinding.ItemMsgRebateBinding;
import com.elnolin.lianshang.databinding.ItemNotificationBinding;
import com.elnolin.lianshang.databinding.ItemRankBinding;
import com.elnolin.lianshang.databinding.ItemSpecificationBinding;
import com.elnolin.lianshang.databinding.ListItemBusinessBillBinding;
import com.elnolin.lianshang.databinding.ListItemCollectBinding;
import com.elnolin.lianshang.databinding.ListItemCouponBinding;
import com.elnolin.lianshang.databinding.ListItemMyCouponBinding;
import com.elnolin.lianshang.databinding.ListItemOrderBinding;
import com.elnolin.lianshang.databinding.ListItemPayWayBinding;
import com.elnolin.lianshang.databinding.ListItemRecommendBinding;
import com.elnolin.lianshang.databinding.ListItemRefundBinding;
import com.elnolin.lianshang.databinding.ListItemRefundDetailBinding;
import com.elnolin.lianshang.databinding.ListItemShoppingCartBinding;
import com.elnolin.lianshang.databinding.ListItemTeamBinding;
import com.elnolin.lianshang.databinding.ListItemTeamDetailBinding;

/**
 * Package-private, so only code in android.databinding can create or call this mapper.
 */
class DataBinderMapper {
  /**
   * A static final int holding 16, so any reference to it is replaced by the literal 16 wherever
   * it is read.
   */
  final static int TARGET_MIN_SDK = 16;
  /**
   * Has nothing to set up because the class has no instance fields, so any two instances behave
   * identically.
   */
  public DataBinderMapper() {
  }
  /**
   * Picks the binding class for a single root view by its layout id, and lets that class's static
   * bind method read the view tree and attach bindingComponent. For example, R.layout.item_rank
   * sends the view to ItemRankBinding.bind(view, bindingComponent). A layout id with no case here,
   * including the 0 that getLayoutId returns for an unknown tag, gets null rather than an
   * exception, so callers must check the result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // R.layout fields are int constants, so they can serve as case labels. Every case returns
    // straight away, so no case falls through into the next binding.
    switch(layoutId) {
        case R.layout.activity_add_address: {
          return ActivityAddAddressBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_bill_detail: {
          return ActivityBillDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_charge_to_cash: {
          return ActivityChargeToCashBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_ensure_order: {
          return ActivityEnsureOrderBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_order_detail: {
          return ActivityOrderDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_qrcode_pay: {
          return ActivityQrcodePayBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_refund_detail: {
          return ActivityRefundDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_setting: {
          return ActivitySettingBinding.bind(view, bindingComponent);
        }
        case R.layout.activity_team: {
          return ActivityTeamBinding.bind(view, bindingComponent);
        }
        // The empty-cart and include layouts are bound by the same one-view path as full screens
        // and list rows; the switch treats every layout id alike.
        case R.layout.empty_shopping_cart: {
          return EmptyShoppingCartBinding.bind(view, bindingComponent);
        }
        case R.layout.include_order_detail: {
          return IncludeOrderDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.item_address: {
          return ItemAddressBinding.bind(view, bindingComponent);
        }
        case R.layout.item_address_select: {
          return ItemAddressSelectBinding.bind(view, bindingComponent);
        }
        case R.layout.item_express: {
          return ItemExpressBinding.bind(view, bindingComponent);
        }
        case R.layout.item_goods: {
          return ItemGoodsBinding.bind(view, bindingComponent);
        }
        case R.layout.item_goods_cupon: {
          return ItemGoodsCuponBinding.bind(view, bindingComponent);
        }
        case R.layout.item_msg_express: {
          return ItemMsgExpressBinding.bind(view, bindingComponent);
        }
        case R.layout.item_msg_rebate: {
          return ItemMsgRebateBinding.bind(view, bindingComponent);
        }
        case R.layout.item_notification: {
          return ItemNotificationBinding.bind(view, bindingComponent);
        }
        case R.layout.item_rank: {
          return ItemRankBinding.bind(view, bindingComponent);
        }
        case R.layout.item_specification: {
          return ItemSpecificationBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_business_bill: {
          return ListItemBusinessBillBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_collect: {
          return ListItemCollectBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_coupon: {
          return ListItemCouponBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_my_coupon: {
          return ListItemMyCouponBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_order: {
          return ListItemOrderBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_pay_way: {
          return ListItemPayWayBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_recommend: {
          return ListItemRecommendBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_refund: {
          return ListItemRefundBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_refund_detail: {
          return ListItemRefundDetailBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_shopping_cart: {
          return ListItemShoppingCartBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_team: {
          return ListItemTeamBinding.bind(view, bindingComponent);
        }
        case R.layout.list_item_team_detail: {
          return ListItemTeamDetailBinding.bind(view, bindingComponent);
        }
    }
    // Reached only when layoutId matched no case above; null tells the caller that this mapper has
    // no binding for the layout.
    return null;
  }
  /**
   * Returns null for every argument. A caller that binds several root views at once therefore
   * never gets a binding from this mapper and must handle null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Converts a tag string of the form "layout/<name>_0" into the matching R.layout id. A null tag,
   * or any tag not listed, yields 0, which is never a valid Android resource id and so serves as
   * "not found". The result is meant to be passed on to getDataBinder.
   */
  int getLayoutId(String tag) {
    // Checked first because the hashCode call below would throw NullPointerException on a null
    // tag.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash lets each tag reach, at most, the one case whose label equals its
    // hash, instead of comparing it with every known string. The case labels are the hash codes of
    // the tag strings tested inside them, so changing a tag string means changing its label too.
    final int code = tag.hashCode();
    switch(code) {
            // Each case repeats the same pattern: the hash only narrows the search, and equals
            // confirms the exact text. A different string that happens to share this hash fails
            // equals, hits break, and falls out of the switch to return 0 instead of the wrong
            // layout.
            case -2014566031: {
              if(tag.equals("layout/empty_shopping_cart_0")) {
                return com.elnolin.lianshang.R.layout.empty_shopping_cart;
              }
              break;
            }
            case -1977069604: {
              // For example, tag "layout/activity_add_address_0" lands in this case, passes
              // equals, and returns R.layout.activity_add_address. The tag
              // "layout/activity_add_address_1" would reach return 0.
              if(tag.equals("layout/activity_add_address_0")) {
                return com.elnolin.lianshang.R.layout.activity_add_address;
              }
              break;
            }
            case -1398886442: {
              if(tag.equals("layout/activity_setting_0")) {
                return com.elnolin.lianshang.R.layout.activity_setting;
              }
              break;
            }
            case -1345430492: {
              // The "_0" suffix is part of the matched text. A tag that differs only in that
              // suffix is treated as unknown.
              if(tag.equals("layout/item_rank_0")) {
                return com.elnolin.lianshang.R.layout.item_rank;
              }
              break;
            }
            case -1344066013: {
              if(tag.equals("layout/item_notification_0")) {
                return com.elnolin.lianshang.R.layout.item_notification;
              }
              break;
            }
            case -1178804952: {
              if(tag.equals("layout/activity_charge_to_cash_0")) {
                return com.elnolin.lianshang.R.layout.activity_charge_to_cash;
              }
              break;
            }
            case -1156091769: {
              if(tag.equals("layout/list_item_business_bill_0")) {
                return com.elnolin.lianshang.R.layout.list_item_business_bill;
              }
              break;
            }
            case -1126002247: {
              if(tag.equals("layout/list_item_pay_way_0")) {
                return com.elnolin.lianshang.R.layout.list_item_pay_way;
              }
              break;
            }
            case -1114771377: {
              if(tag.equals("layout/activity_bill_detail_0")) {
                return com.elnolin.lianshang.R.layout.activity_bill_detail;
              }
              break;
            }
            case -917288785: {
              if(tag.equals("layout/list_item_order_0")) {
                return com.elnolin.lianshang.R.layout.list_item_order;
              }
              break;
            }
            case -871426403: {
              if(tag.equals("layout/list_item_recommend_0")) {
                return com.elnolin.lianshang.R.layout.list_item_recommend;
              }
              break;
            }
            case -605033441: {
              if(tag.equals("layout/item_address_select_0")) {
                return com.elnolin.lianshang.R.layout.item_address_select;
              }
              break;
            }
            case -591268962: {
              // Tags that share a prefix, such as list_item_team and list_item_team_detail, have
              // their own hash labels and exact equals checks, so neither can match the other.
              if(tag.equals("layout/list_item_team_0")) {
                return com.elnolin.lianshang.R.layout.list_item_team;
              }
              break;
            }
            case -313409031: {
              if(tag.equals("layout/list_item_refund_0")) {
                return com.elnolin.lianshang.R.layout.list_item_refund;
              }
              break;
            }
            case -293108040: {
              if(tag.equals("layout/list_item_shopping_cart_0")) {
                return com.elnolin.lianshang.R.layout.list_item_shopping_cart;
              }
              break;
            }
            case -37682498: {
              if(tag.equals("layout/activity_refund_detail_0")) {
                return com.elnolin.lianshang.R.layout.activity_refund_detail;
              }
              break;
            }
            case 24200999: {
              if(tag.equals("layout/list_item_coupon_0")) {
                return com.elnolin.lianshang.R.layout.list_item_coupon;
              }
              break;
            }
            case 55117434: {
              if(tag.equals("layout/item_express_0")) {
                return com.elnolin.lianshang.R.layout.item_express;
              }
              break;
            }
            case 242198204: {
              if(tag.equals("layout/item_msg_express_0")) {
                return com.elnolin.lianshang.R.layout.item_msg_express;
              }
              break;
            }
            case 250154953: {
              if(tag.equals("layout/activity_ensure_order_0")) {
                return com.elnolin.lianshang.R.layout.activity_ensure_order;
              }
              break;
            }
            case 301140990: {
              if(tag.equals("layout/item_goods_cupon_0")) {
                return com.elnolin.lianshang.R.layout.item_goods_cupon;
              }
              break;
            }
            case 381503636: {
              if(tag.equals("layout/list_item_team_detail_0")) {
                return com.elnolin.lianshang.R.layout.list_item_team_detail;
              }
              break;
            }
            case 408680589: {
              if(tag.equals("layout/item_specification_0")) {
                return com.elnolin.lianshang.R.layout.item_specification;
              }
              break;
            }
            case 433390078: {
              if(tag.equals("layout/item_address_0")) {
                return com.elnolin.lianshang.R.layout.item_address;
              }
              break;
            }
            case 470265632: {
              if(tag.equals("layout/item_goods_0")) {
                return com.elnolin.lianshang.R.layout.item_goods;
              }
              break;
            }
            case 627611929: {
              if(tag.equals("layout/activity_team_0")) {
                return com.elnolin.lianshang.R.layout.activity_team;
              }
              break;
            }
            case 913616345: {
              // Every case is independent, and the order of the cases has no effect on the result,
              // because Java compares a switch value for exact equality with its labels.
              if(tag.equals("layout/list_item_refund_detail_0")) {
                return com.elnolin.lianshang.R.layout.list_item_refund_detail;
              }
              break;
            }
            case 1103327418: {
              if(tag.equals("layout/list_item_my_coupon_0")) {
                return com.elnolin.lianshang.R.layout.list_item_my_coupon;
              }
              break;
            }
            case 1228574603: {
              if(tag.equals("layout/list_item_collect_0")) {
                return com.elnolin.lianshang.R.layout.list_item_collect;
              }
              break;
            }
            case 1367829401: {
              if(tag.equals("layout/item_msg_rebate_0")) {
                return com.elnolin.lianshang.R.layout.item_msg_rebate;
              }
              break;
            }
            case 1509509342: {
              if(tag.equals("layout/activity_order_detail_0")) {
                return com.elnolin.lianshang.R.layout.activity_order_detail;
              }
              break;
            }
            case 1524810383: {
              if(tag.equals("layout/include_order_detail_0")) {
                return com.elnolin.lianshang.R.layout.include_order_detail;
              }
              break;
            }
            case 1752580211: {
              if(tag.equals("layout/activity_qrcode_pay_0")) {
                return com.elnolin.lianshang.R.layout.activity_qrcode_pay;
              }
              break;
            }
    }
    // Covers both a hash that matches no label and a label whose equals check failed.
    return 0;
  }
  /**
   * Gives the property name for a binding-variable id by using the id directly as an index into
   * InnerBrLookup.sKeys. Id 0 yields "_all" and id 2 yields "address". Any id outside the array
   * yields null.
   */
  String convertBrIdToString(int id) {
    // Rejects negative ids and ids equal to or above the table length, so an out-of-range id
    // returns null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The first use of InnerBrLookup here starts its class initialization, which builds sKeys
    // once; later calls reuse the same array.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Keeping the table in a nested static class means the string array is created only when
   * convertBrIdToString first reaches it, not when DataBinderMapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The position of each name is the id it answers to, so entries must not be reordered,
     * inserted or removed without the ids changing to match. For example, adding a name before
     * "address" would move it from index 2 to 3, and id 2 would then return the new name. The
     * names are sorted by character code, which is why "imageUrl" comes before "image_url": 'U'
     * sorts before '_'. The field is not final, so nothing in the language stops other code in
     * this class from replacing the array.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"acquiescent"
      ,"address"
      ,"age"
      ,"aliBind"
      ,"alipayAccount"
      ,"amount"
      ,"bill"
      ,"billDetail"
      ,"billId"
      ,"channelId"
      ,"channelName"
      ,"checkPro"
      ,"checkProgressList"
      ,"checked"
      ,"collect"
      ,"collectId"
      ,"completeTime"
      ,"count"
      ,"coupon"
      ,"couponId"
      ,"couponPrice"
      ,"courierPrice"
      ,"createdAt"
      ,"currentPrice"
      ,"desc"
      ,"detail"
      ,"ecard"
      ,"effectiveEndTime"
      ,"effectiveStartTime"
      ,"express"
      ,"expressCode"
      ,"expressId"
      ,"expressName"
      ,"expressPhone"
      ,"expressPy"
      ,"goods"
      ,"goodsPackageId"
      ,"goodsPackageList"
      ,"goodsPackageName"
      ,"id"
      ,"imageUrl"
      ,"image_url"
      ,"img"
      ,"introduce"
      ,"inviteCode"
      ,"isPayPassword"
      ,"jianjieCount"
      ,"job"
      ,"lianshouCount"
      ,"lianxinCount"
      ,"lubianCount"
      ,"message"
      ,"method"
      ,"myCoupon"
      ,"name"
      ,"newsDate"
      ,"openId"
      ,"order"
      ,"orderDetail"
      ,"orderId"
      ,"orderItem"
      ,"orderItemId"
      ,"orderItemList"
      ,"orderReturnId"
      ,"orderReturnImageList"
      ,"pageView"
      ,"payCount"
      ,"payMethod"
      ,"payTime"
      ,"payWay"
      ,"pay_count"
      ,"pcaDesc"
      ,"preferentialPrice"
      ,"price"
      ,"pushId"
      ,"pushSwitch"
      ,"pushType"
      ,"realPrice"
      ,"reason"
      ,"recGoods"
      ,"receiveAddress"
      ,"receiverName"
      ,"receiverTelephone"
      ,"refund"
      ,"refundDetail"
      ,"remark"
      ,"resourceId"
      ,"returnReason"
      ,"returnStatus"
      ,"scan"
      ,"shoppingCartId"
      ,"single"
      ,"specification"
      ,"specificationName"
      ,"specificationValue"
      ,"status"
      ,"team"
      ,"teamDetail"
      ,"title"
      ,"totalAmount"
      ,"totalCount"
      ,"totalPrice"
      ,"type"
      ,"unitPrice"
      ,"updatedAt"
      ,"usePrice"
      ,"useStatus"
      ,"user"
      ,"userCouponId"
      ,"userId"
      ,"wallet"
      ,"webUrl"
      ,"wxBind"
      ,"yaowangCount"
      ,"yuanduanCount"
      ,"zhijie"
      ,"zhijieCount"
    };
  }
}
