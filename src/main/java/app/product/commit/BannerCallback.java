/*
 * Handles the banner-list response for a ProductBannerFragment. On a body with a true status it
 * stores the returned banners on the page, copies each banner's picture URL into a matching array
 * and asks the page to refresh its banner view. A null body, a false status or a failed call leave
 * the page unchanged.
 */
package app.product.commit;

import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

public class BannerCallback implements Callback<ResponseData<List<BannerBean>>> {
    public final ProductBannerFragment page;

    public BannerCallback(ProductBannerFragment page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<ResponseData<List<BannerBean>>> call, Response<ResponseData<List<BannerBean>>> response) {
        ResponseData<List<BannerBean>> data = response.body();
        if (data != null && data.isStatus()){
            ProductBannerFragment.setBannerList(page, data.getData());
            // A null or empty list skips building the array and skips the refresh. Otherwise the
            // array is sized to the list, so index i holds the URL of banner i.
            if (ProductBannerFragment.getBannerList(page) != null && ProductBannerFragment.getBannerList(page).size() > 0){
                ProductBannerFragment.setBannerImageUrls(page, new String[ProductBannerFragment.getBannerList(page).size()]);
                for (int i = 0; i < ProductBannerFragment.getBannerList(page).size(); i++) {
                    ProductBannerFragment.getBannerImageUrls(page)[i] = ProductBannerFragment.getBannerList(page).get(i).getPicURL();
                }
                ProductBannerFragment.refreshBanner(page);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseData<List<BannerBean>>> call, Throwable t) {

    }
}
