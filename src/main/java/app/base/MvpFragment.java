/*
 * Fragment base with lazy loading: onLazyLoad runs at most once per created view, at the moment
 * the view exists and the fragment is also marked visible, whichever of onCreateView or
 * setUserVisibleHint comes second. onDestroyView resets the flags and detaches the presenter. A
 * recreated view therefore builds a new presenter and loads again.
 */
package app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVPFragment父类
 * 所有使用MVP架构的Fragment需要继承此类
 *
 */

public abstract class MvpFragment<V,P extends BasePresenter<V>> extends Fragment {

    /**
     * 是否可以显示
     */
    public boolean visibleToUser;
    /**
     * 界面初始化完成
     */
    public boolean viewReady;
    /**
     * 已经加载过
     */
    public boolean lazyLoaded;

    /**
     * Fragment的根视图
     */
    public View rootView;

    /**
     * 每个Fragment使用的Presenter
     */
    public P presenter;

    /**
     * 创建presenter
     */
    public abstract P createPresenter();

    /**
     * 创建页面布局
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @return 视图
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建Presenter
        presenter = createPresenter();
        //绑定View
        presenter.attatch((V)this);
        //创建View
        rootView = createView(inflater,container);
        //初始化View
        initView(rootView);
        // Covers the visible hint arriving before the view existed: hint true, then onCreateView
        // calls onLazyLoad right here.
        if(visibleToUser){
            lazyLoadOnce();
        }
        viewReady = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next onCreateView triggers onLazyLoad again.
        lazyLoaded = false;
        viewReady = false;
        presenter.deTatch();
    }

    public abstract void initView(View rootView);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Covers the hint arriving after the view exists; with viewReady false the load waits for
        // onCreateView instead.
        if (isVisibleToUser && viewReady) {
            lazyLoadOnce();
        }
    }

    /**
     * 当前Fragment可见时调用（仅会调用一次）
     */
    public void onLazyLoad(){

    }

    public void lazyLoadOnce(){
        if (!lazyLoaded) {
            onLazyLoad();
            lazyLoaded = true;
        }
    }

}
