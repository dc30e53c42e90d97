package com.ixvorio.statusdownload.whatsappstatusdownload.api;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.HotBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("videos")
    Call<HotBean> mockVideos(@QueryMap Map<String, String> params);

    @GET("report")
    Call<HotBean> mockReport(@QueryMap Map<String, String> params);
}
