package app.util;

import com.selvatro.kaixing.utils.netutils.ResponseData;

import j.E;
import j.b_2;
import j.d_2;

/**
 * Ignores both the response and any failure, for calls whose result is not used.
 */
public final class EmptyResponseCallback implements d_2<ResponseData<Object>> {
    @Override
    public void onResponse(b_2<ResponseData<Object>> call, E<ResponseData<Object>> response) {
    }

    @Override
    public void onFailure(b_2<ResponseData<Object>> call, Throwable t) {
    }
}
