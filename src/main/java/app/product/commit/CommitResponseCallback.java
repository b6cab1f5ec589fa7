/*
 * Ends a product form submission from ProductFormFragment. In both outcomes the progress dialog is
 * dismissed first, then a toast reports the result. On success the hosting activity also finishes.
 */
package app.product.commit;

import android.util.Log;
import android.widget.Toast;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommitResponseCallback implements Callback<ResponseData<Object>> {

    public final ProductFormFragment fragment;

    public CommitResponseCallback(ProductFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseData<Object>> call, Response<ResponseData<Object>> response) {
        ProductFormFragment.dismissProgressDialog(fragment);

        // Success needs both a body and a true status flag; anything else counts as failure and
        // leaves the form open for another try.
        if (response.body() == null || !response.body().isStatus()) {
            Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
            // Relies on the fragment still being attached, since getActivity() is only non-null
            // while it is.
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onFailure(Call<ResponseData<Object>> call, Throwable t) {
        ProductFormFragment.dismissProgressDialog(fragment);
        Toast.makeText(fragment.getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
        // The failure detail goes only to the debug log under tag "TAG"; the user sees the generic
        // message.
        Log.d("TAG", "onFailure: ... " + t.toString());
    }
}
