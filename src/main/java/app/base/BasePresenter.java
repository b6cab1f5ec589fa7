/*
 * Holds the view that an MVP presenter works with, from attatch until deTatch. deTatch first lets
 * the subclass cancel its requests and then drops the view reference.
 */
package app.base;

/**
 * 集成MVP架构的框架
 * 所有Presenter都应该继承此类
 */

public abstract class BasePresenter<V> {
    public V view;

    /**
     * 绑定View
     * @param view View
     */
    public void attatch(V view){
        this.view = view;
    }

    /**
     * 取消所有的请求
     */
    public abstract void cancelRequest();

    /**
     * 销毁View和Presenter
     */
    public void deTatch(){
        cancelRequest();
        if(view != null){
            view = null;
        }
    }
}
