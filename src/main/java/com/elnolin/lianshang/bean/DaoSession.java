/*
 * Per-session access to the single MessageBean DAO: the constructor clones that DAO's config from
 * the master's map, gives the clone the requested identity scope, and builds and registers
 * MessageBeanDao on it.
 */
package com.elnolin.lianshang.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build has no greenDAO plugin).
/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageBeanDaoConfig;

    private final MessageBeanDao messageBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope, so cached entities are not shared
        // with other sessions made from the same DaoMaster.
        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);

        // Registering maps MessageBean to its DAO, so the session's generic entity methods can
        // find it.
        registerDao(MessageBean.class, messageBeanDao);
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

}
