/*
 * Exercises, through the running UserHolder application, three pieces the screens rely on. These
 * are the signed-in user kept in preferences across Application instances, the greenDAO message
 * table queried by user and function id, and a data-bound address row that follows changes to its
 * bean.
 */
package com.elnolin.lianshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.bean.MessageBean;
import com.elnolin.lianshang.bean.MessageBeanDao;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.databinding.ItemAddressBinding;
import com.elnolin.lianshang.utils.PrefUtils;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The foundation under the screens, through the app's own Application as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void signedInUserIsKeptForTheNextStart() {
        UserHolder app = UserHolder.getInstance();
        // The running application is expected to be the same UserHolder instance that getInstance
        // returns.
        assertSame(RuntimeEnvironment.getApplication(), app);
        User user = new com.google.gson.Gson().fromJson(
                "{\"token\":\"t1\",\"userId\":\"7\",\"telephone\":\"13800000000\",\"type\":\"1\"}", User.class);
        app.setLoginUser(user);
        app.setLoginState(true);

        // The next start: a new Application reads the preferences again.
        UserHolder next = new UserHolder();
        // Init with app comes before next is read; next is then expected to report the login state
        // and telephone that app stored.
        PrefUtils.init(app);
        assertTrue(next.isLogin());
        assertEquals("13800000000", next.getLoginUser().getTelephone());

        // After loginOut neither a fresh UserHolder nor app keeps the user or its token.
        app.loginOut();
        assertNull(new UserHolder().getLoginUser());
        assertEquals(null, app.getToken());
    }

    @Test
    public void messageStoreFindsMessagesByUserAndKind() {
        // Three rows belong to user 7 (two with function 1, at 100 and 200) and one to user 8, so
        // the query matches exactly two, newest first.
        MessageBeanDao dao = UserHolder.getInstance().getDaoSession().getMessageBeanDao();
        dao.insert(message(1, "7", "parcel", 100));
        dao.insert(message(1, "7", "parcel later", 200));
        dao.insert(message(2, "7", "rebate", 300));
        dao.insert(message(1, "8", "other user", 400));

        // The condition is raw SQL with the user id as a bound argument; orderDesc on CreatedAt
        // puts 200 ("parcel later") ahead of 100.
        List<MessageBean> parcels = dao.queryBuilder()
                .where(new WhereCondition.StringCondition("FUNCTION_ID = 1 and USER_ID = ?", "7"))
                .orderDesc(MessageBeanDao.Properties.CreatedAt).list();
        assertEquals(2, parcels.size());
        assertEquals("parcel later", parcels.get(0).getMsgTitle());
    }

    @Test
    public void boundLayoutShowsItsBean() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ItemAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_address, parent, false);
        Address address = new Address();
        address.setReceiverName("张三");
        address.setPcaDesc("北京市");
        address.setDetail("长安街1号");
        binding.setVariable(BR.address, address);
        binding.executePendingBindings();
        assertEquals("张三", binding.tvName.getText().toString());
        assertTrue(binding.tvAddress.getText().toString().contains("长安街1号"));

        // Only the bean changes, not the binding variable, yet the next pending-bindings pass is
        // expected to show the new name.
        address.setReceiverName("李四");
        binding.executePendingBindings();
        assertEquals("李四", binding.tvName.getText().toString());
    }

    private static MessageBean message(int functionId, String userId, String title, long createdAt) {
        MessageBean bean = new MessageBean();
        bean.setFunctionId(functionId);
        bean.setUserId(userId);
        bean.setMsgTitle(title);
        bean.setCreatedAt(createdAt);
        return bean;
    }
}
