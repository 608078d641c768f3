/*
 * Drives both team screens. Each method shows loading on the view, asks TeamHttp for data, and
 * routes the response back to the view. Code "1001" means success. For teamDetail, the page number
 * in the response chooses between refresh and append, and code "1003" means there are no records.
 * Any other code makes the view show failure, and the server message is toasted only when
 * preProcess returns true. A network error toasts a fixed message and logs the exception.
 */
package com.elnolin.lianshang.main.team;

import com.elnolin.lianshang.bean.ModelHttpBean;
import com.elnolin.lianshang.bean.PageBean;
import com.elnolin.lianshang.bean.Team;
import com.elnolin.lianshang.bean.TeamDetailEntity;
import com.elnolin.lianshang.main.frame.MvpPresenter;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class TeamPresenter extends MvpPresenter<TeamHttp, TeamContract.View> implements TeamContract.Presenter {
    private static final String TAG = LogUtil.makeLogTag(TeamPresenter.class);

    @Override
    public void getMyTeam(String token, int page) {
        getIView().showLoading();
        ((TeamHttp) mModel).getMyTeam(token, page, new Observer<ModelHttpBean<Team>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ModelHttpBean<Team> teamModelHttpBean) {
                getIView().hideLoading();
                // The string constant is the receiver of equals, so a null code falls into the
                // failure branch instead of throwing.
                if ("1001".equals(teamModelHttpBean.getCode())) {
                    getIView().getMyTeamSuccess(teamModelHttpBean.getData());
                } else {
                    getIView().onFailure();
                    // The view switches to its error page first. preProcess then decides whether
                    // the server message is also shown as a toast.
                    if (preProcess(teamModelHttpBean)) {
                        UIUtil.showShortToast(teamModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network errors clear the dialog, show a fixed toast and log the exception
                // message.
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void teamDetail(String token, String userId, int page) {
        getIView().showLoading();
        ((TeamHttp) mModel).teamdDetail(token, userId, page, new Observer<PageBean<TeamDetailEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull PageBean<TeamDetailEntity> teamDetailEntityModelHttpBean) {
                getIView().hideLoading();
                if ("1001".equals(teamDetailEntityModelHttpBean.getCode())) {
                    // The page number in the response picks the view callback: page 1 goes to
                    // refreshTeamList, and page 3, for example, goes to addMoreTeamList.
                    if (teamDetailEntityModelHttpBean.getData().getPage().getPage() == 1) { //第一页
                        getIView().refreshTeamList(teamDetailEntityModelHttpBean);
                    } else {
                        getIView().addMoreTeamList(teamDetailEntityModelHttpBean);
                    }
                } else if ("1003".equals(teamDetailEntityModelHttpBean.getCode())) {
                    getIView().onEmpty();
                } else {
                    // Other codes show the error page. They only toast when preProcess allows it.
                    getIView().onFailure();
                    if (preProcess(teamDetailEntityModelHttpBean)) {
                        UIUtil.showShortToast(teamDetailEntityModelHttpBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                getIView().hideLoading();
                UIUtil.showShortToast("网络加载失败，请检查网络连接后重试");
                LogUtil.e(TAG, e.getLocalizedMessage() + "--" + e.getMessage());
                // The view also switches to its error page, whose click triggers a fresh refresh.
                getIView().onFailure();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
