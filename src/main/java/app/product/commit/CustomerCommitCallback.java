package app.product.commit;

import android.widget.Toast;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import net.ApiCall;
import net.ApiCallback;
import net.ApiResponse;

public class CustomerCommitCallback implements ApiCallback<ResponseData<Object>> {

    public final CustomerFormFragment fragment;

    public CustomerCommitCallback(CustomerFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiCall<ResponseData<Object>> call, ApiResponse<ResponseData<Object>> response) {
        CustomerFormFragment.dismissProgressDialog(fragment);

        if (response.body == null || !response.body.isStatus()) {
            Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onFailure(ApiCall<ResponseData<Object>> call, Throwable t) {
        CustomerFormFragment.dismissProgressDialog(fragment);
        Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
    }
}
