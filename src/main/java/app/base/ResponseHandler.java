/*
 * Maps a Retrofit result to exactly one CallBack outcome. A missing body gives a service error; a
 * body with true status passes its data and code to Succeed; otherwise its message and code go to
 * Failed. Any transport failure becomes a connection error.
 */
package app.base;

import com.selvatro.kaixing.utils.netutils.CallBack;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import retrofit2.Response;

public class ResponseHandler implements CallBack.ResponseResult {

    @Override
    public <T> void handleSucceed(Response<ResponseData<T>> response, CallBack callBack) {
        if(response.body() == null){
            callBack.ServiceError("没有获取到数据");
        }else{
            if(response.body().isStatus()){
                callBack.Succeed(response.body().getData(),response.body().getCode());
            }else{
                callBack.Failed(response.body().getMessage(),response.body().getCode());
            }
        }
    }

    @Override
    public void handleFailed(Throwable t, CallBack callBack) {
        callBack.ServiceError("无法连接到服务器");
    }
}
