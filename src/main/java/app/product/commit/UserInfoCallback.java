/*
 * Writes the profile returned for MineFragment's refresh into the fragment's name, phone and org
 * views through its static getters. A missing body or data, or a failed call, leaves the views
 * unchanged.
 */
package app.product.commit;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class UserInfoCallback implements Callback<ResponseData<UserInfoBean>> {
    public final MineFragment fragment;
    public UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Call<ResponseData<UserInfoBean>> call, Response<ResponseData<UserInfoBean>> response) {
        if (response.body() == null || response.body().getData() == null) {
            return;
        }
        final UserInfoBean result = response.body().getData();
        MineFragment.getNameView(UserInfoCallback.this.fragment).setText(result.getUserName());
        MineFragment.getNameView(UserInfoCallback.this.fragment).setClickable(false);
        // Approval status chooses the phone text: 0 adds a pending marker, 1 shows the bare number
        // and 2 adds a failure marker. Any other value leaves the phone view's previous text in
        // place.
        switch (result.getApproveStatus()) {
            case 0:
                MineFragment.getPhoneView(UserInfoCallback.this.fragment).setText(result.getPhoneNumber() + "(审核中)");
                break;
            case 1:
                MineFragment.getPhoneView(UserInfoCallback.this.fragment).setText(result.getPhoneNumber());
                break;
            case 2:
                MineFragment.getPhoneView(UserInfoCallback.this.fragment).setText(result.getPhoneNumber() + "(审核失败)");
                break;
        }
        // Same org rule as refreshLoginState, now applied to server data, so it replaces the text
        // that the refresh set from the stored user.
        if ("银行".equals(result.getOrgType())) {
            MineFragment.getOrgView(UserInfoCallback.this.fragment)
                    .setText(result.getBank() + " " + result.getBranch() + " " + result.getSubbranch());
        } else {
            MineFragment.getOrgView(UserInfoCallback.this.fragment).setText(result.getOrgName());
        }
    }

    @Override
    public void onFailure(Call<ResponseData<UserInfoBean>> call, Throwable t) {

    }
}
