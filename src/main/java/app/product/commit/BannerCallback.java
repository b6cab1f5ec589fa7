package app.product.commit;

import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

public class BannerCallback implements Callback<ResponseData<List<BannerBean>>> {
    public final BannerPage page;

    public BannerCallback(BannerPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<ResponseData<List<BannerBean>>> call, Response<ResponseData<List<BannerBean>>> response) {
        ResponseData<List<BannerBean>> data = response.body();
        if (data != null && data.isStatus()){
            BannerPage.setBanners(page, data.getData());
            if (BannerPage.getBanners(page) != null && BannerPage.getBanners(page).size() > 0){
                BannerPage.setPicUrls(page, new String[BannerPage.getBanners(page).size()]);
                for (int i = 0; i < BannerPage.getBanners(page).size(); i++) {
                    BannerPage.getPicUrls(page)[i] = BannerPage.getBanners(page).get(i).getPicURL();
                }
                BannerPage.showBanners(page);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseData<List<BannerBean>>> call, Throwable t) {

    }
}
