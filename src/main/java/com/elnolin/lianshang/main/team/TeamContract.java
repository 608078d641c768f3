/*
 * Pairs the team screens with TeamPresenter. View receives results and Presenter issues requests.
 */
package com.elnolin.lianshang.main.team;

import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.main.frame.base.BaseView;

public class TeamContract {
    public interface View extends BaseView{
        /**
         * Sent by getMyTeam when the response code is "1001". getMyTeam's other outcome is
         * onFailure.
         */
        void getMyTeamSuccess(Team response);

        /**
         * teamDetail calls this for page 1 of a "1001" response, calls addMoreTeamList for later
         * pages, and calls onEmpty for code "1003".
         */
        void refreshTeamList(PageBean<TeamDetailEntity> response);

        void addMoreTeamList(PageBean<TeamDetailEntity> response);

        void onFailure();

        void onEmpty();
    }

    public interface Presenter {
        void getMyTeam(String token, int page);

        void teamDetail(String token, String userId, int page);
    }
}
