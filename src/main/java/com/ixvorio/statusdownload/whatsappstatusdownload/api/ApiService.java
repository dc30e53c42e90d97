/*
 * Retrofit interface for the API: both calls send the given map as query parameters and parse the
 * reply as a HotBean.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.api;

import com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean.HotBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("videos")
    Call<HotBean> getVideos(@QueryMap Map<String, String> params);

    @GET("report")
    Call<HotBean> report(@QueryMap Map<String, String> params);
}
