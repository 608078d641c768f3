// Stand-in for the EaseMob red packet SDK's com.easemob.redpacketsdk.bean.RedPacketInfo (not served by any Maven registry).
package com.easemob.redpacketsdk.bean;

/**
 * One red packet, known by its money id.
 */
public class RedPacketInfo {
    public String moneyID;
}
