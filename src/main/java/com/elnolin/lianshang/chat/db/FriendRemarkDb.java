package com.elnolin.lianshang.chat.db;

import android.content.Context;

import com.elnolin.lianshang.chat.entity.RemarkEntity;

import java.util.List;

/**
 * 好友备注
 */
public class FriendRemarkDb {

	public static final String DB_NAME = "FriendRemark";
	public static final int DB_VERSION = 5;

	/**
	 * The context argument is not kept, and constructing this object has no side effects.
	 */
	public FriendRemarkDb(Context context) {
	}

	/**
	 * 保存好友列表
	 *
	 * @param friendEntities
	 */
	public void saveList(List<RemarkEntity> friendEntities) {

	}

	/**
	 * 读取好友列表
	 *
	 * @param currentUserId
	 * @return
	 */
	public List<RemarkEntity> getList(String currentUserId) {
		// Returns null rather than an empty list, so callers must check before iterating.
		return null;
	}

	/**
	 * 查找某一个好友,并不会从网络加载
	 * @param currentUserId
	 * @param friendUserId
	 * @return
	 */
	public RemarkEntity find(String currentUserId,String friendUserId) {

		// Callers must null-check the result.
		return null;
	}

	/**
	 * 更新
	 *
	 * @param friendEntity
	 */
	public void update(RemarkEntity friendEntity) {

	}

	/**
	 * 删除
	 *
	 * @param currentUserId
	 * @param friendUserId
	 */
	public void delete(String currentUserId, String friendUserId) {

	}

	/**
	 * 如果没有就保存
	 * @param friendEntity
     */
	public void saveOrUpdate(RemarkEntity friendEntity){

	}

}
