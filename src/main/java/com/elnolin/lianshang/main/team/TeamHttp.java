/*
 * Model for the team screens. Both methods pass the request straight to HttpUtil, which delivers
 * the response to the supplied RxJava Observer. getMyTeam's observer receives a
 * ModelHttpBean<Team>, while teamdDetail's receives a PageBean<TeamDetailEntity>.
 */
package com.elnolin.lianshang.main.team;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.main.frame.MvpModel;
import com.elnolin.lianshang.utils.HttpUtil;

import io.reactivex.Observer;

public class TeamHttp extends MvpModel{

    public void getMyTeam(String token,int page,Observer<ModelHttpBean<Team>> modelHttpBeanObserver){
        HttpUtil.getMyTeam(token,page,modelHttpBeanObserver);
    }

    public void teamdDetail(String token, String userId, int page, Observer<PageBean<TeamDetailEntity>> httpBeanObserver) {
        HttpUtil.teamDetail(token, userId, page, httpBeanObserver);
    }
}
