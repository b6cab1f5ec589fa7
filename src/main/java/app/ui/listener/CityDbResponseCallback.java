/*
 * Handles the server reply that describes the city database file. It records the version on the
 * activity, then either starts a download to city.db under the app's external "file" directory or
 * marks an existing matching copy as ready. The cityDbReady flag set here is the one
 * BankSelectClickListener checks before opening the bank picker.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.selvatro.kaixing.bean.BankFileBean;
import com.selvatro.kaixing.ui.activity.EditUserInfoActivity;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import app.util.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

public class CityDbResponseCallback implements Callback<ResponseData<BankFileBean>> {

    public final EditUserInfoActivity activity;

    public CityDbResponseCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseData<BankFileBean>> call, Response<ResponseData<BankFileBean>> response) {
        // A missing body or missing data leaves both the flag and the stored version untouched.
        if (response.body() != null && response.body().getData() != null) {
            BankFileBean bankFile = response.body().getData();
            String url = bankFile.getDbUrl();
            // Set before the comparison below, so the activity holds the server's version even
            // when no download is started.
            activity.cityVersion = bankFile.getDbVersion();
            final File cityDbFile = new File(activity.getExternalFilesDir("file"), "city.db");
            // Download again unless a non-empty local copy matches the stored version
            if (!cityDbFile.exists() || cityDbFile.length() <= 0 || TextUtils.isEmpty(activity.cityVersion) || !activity.cityVersion.equals(SharedPrefsHelper.getInstance(activity).getString("cityVersion")))
                activity.startDownload(url, cityDbFile.toString());
            else
                activity.cityDbReady = true;
        }
    }

    @Override
    public void onFailure(Call<ResponseData<BankFileBean>> call, Throwable t) {

    }
}
