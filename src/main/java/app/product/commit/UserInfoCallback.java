package app.product.commit;

import com.selvatro.kaixing.bean.UserInfoBean;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

public class UserInfoCallback implements d_2<ResponseData<UserInfoBean>> {
    public final MineFragment fragment;
    public UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(b_2<ResponseData<UserInfoBean>> call, E<ResponseData<UserInfoBean>> response) {
        if (response.b == null || response.b.getData() == null) {
            return;
        }
        final UserInfoBean result = response.b.getData();
        MineFragment.getNameView(UserInfoCallback.this.fragment).setText(result.getUserName());
        MineFragment.getNameView(UserInfoCallback.this.fragment).setClickable(false);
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
        if ("银行".equals(result.getOrgType())) {
            MineFragment.getOrgView(UserInfoCallback.this.fragment)
                    .setText(result.getBank() + " " + result.getBranch() + " " + result.getSubbranch());
        } else {
            MineFragment.getOrgView(UserInfoCallback.this.fragment).setText(result.getOrgName());
        }
    }

    @Override
    public void onFailure(b_2<ResponseData<UserInfoBean>> call, Throwable t) {

    }
}
