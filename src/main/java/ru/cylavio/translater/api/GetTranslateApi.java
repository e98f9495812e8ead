/*
 * Declares one Retrofit GET endpoint whose three arguments become query parameters and whose JSON
 * body maps to PostResponce.
 */
package ru.cylavio.translater.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.cylavio.translater.model.PostResponce;

public interface GetTranslateApi {
    @GET("get.php")
    Call<PostResponce> getDataByString(@Query("sos") String stringGet,
                                    @Query("dir") int typeString ,
                                    @Query("getSos") int getSos);
}
