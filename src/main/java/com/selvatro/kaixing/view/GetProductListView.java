/*
 * Callbacks for a product list, with paired success and failure methods for the initial load and
 * for loading more, plus a service-error method.
 */
package com.selvatro.kaixing.view;

import com.selvatro.kaixing.bean.ProductBean;

import java.util.List;

public interface GetProductListView {
    void getProductListSuccess(List<ProductBean> data);

    void getProductListFailed(String message, int code);

    void getMoreProductListSuccess(List<ProductBean> data);

    void getMoreProductListFailed(String message, int code);

    void serviceError(String error);
}
