/*
 * Sends a report request through the Retrofit ApiService and shows a short toast on the app
 * context when the call returns.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import android.widget.Toast;

import com.ixvorio.statusdownload.whatsappstatusdownload.App;
import com.ixvorio.statusdownload.whatsappstatusdownload.api.ApiClient;
import com.ixvorio.statusdownload.whatsappstatusdownload.api.ApiService;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.HotBean;
import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.VideoEntity;
import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ReportView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ReportPresenter implements ReportView {

    private boolean released;
    private ReportView.ReportListener listener;

    public ReportPresenter(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public void report(VideoEntity videoEntity) {
        // The same toast is shown whether the request succeeds or fails.
        ApiClient.getRetrofit().create(ApiService.class).report(new HashMap<>()).enqueue(new Callback<HotBean>() {
            @Override
            public void onResponse(Call<HotBean> call, Response<HotBean> response) {
                // App.getInstance is used as the context, so the toast does not depend on any
                // activity still being alive.
                Toast.makeText(App.getInstance(), "Reported", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<HotBean> call, Throwable t) {
                Toast.makeText(App.getInstance(), "Reported", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
