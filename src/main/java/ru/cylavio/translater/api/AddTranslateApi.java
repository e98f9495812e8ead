/*
 * Declares Retrofit endpoints, each a GET request whose arguments become query-string parameters
 * relative to the base URL. The calls are independent, and each returns a Call that must be
 * executed or enqueued before any request is sent.
 */
package ru.cylavio.translater.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import ru.cylavio.translater.model.ResponceGetUserFromDB;

public interface AddTranslateApi {

    /**
     * Every argument travels in the query string, and Retrofit drops a parameter whose value is
     * null.
     */
    @GET("insertMobile.php")
    Call<Object> postTranslate(@Query("dir") String dir,
                               @Query("hash") String hash,
                               @Query("newSos") String newSos,
                               @Query("slovo") String slovo,
                               @Query("sos") String sos,
                               @Query("vkToken") String vkToken,
                               @Query("vk_id") String vk_id,
                               @Query("vk_name") String vk_name );

    /**
     * The Java parameter translate is sent under the query name sos.
     */
    @GET("checkTranslate.php")
    Call<Object> checkTranslate(@Query("sos") String translate,
                                 @Query("slovo") String slovo);

    @GET("getUsersFromBD.php")
    Call<List<ResponceGetUserFromDB>> getUserFromDB();


    /**
     * The arguments are sent as name and uid, not as vk_name and vk_id.
     */
    @GET("yourAddCount.php")
    Call<Object> getCountTranslate(@Query("name") String vk_name,
                                  @Query("uid") String vk_id);
}
