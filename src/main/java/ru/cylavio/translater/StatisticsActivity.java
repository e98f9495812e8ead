/*
 * Shows a ranking of users by translation counts, combining a list from the translation server
 * with names and photos from the VK API. onCreate attaches a StatisticsAdapter over the
 * still-empty vkUserListForRecycler and starts an AsyncTask. Its background thread requests the
 * current user, loads the server list synchronously and then requests VK profiles for those ids.
 * It blocks on the vkAnswers latch until both VK callbacks have counted down, then sorts
 * vkUserList into ranks. onPostExecute, on the UI thread, shows the current user's avatar and
 * count, hides the spinner and copies the sorted users into the adapter's list.
 */
package ru.cylavio.translater;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.api.sdk.requests.VKRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.cylavio.translater.model.ResponceGetUserFromDB;
import ru.cylavio.translater.model.VKUser;

public class StatisticsActivity extends AppCompatActivity {

    @BindView(R.id.vk_avatar_imageview_statistics)
    ImageView vkAvatarImageViewStatistics;

    @BindView(R.id.btn_close_statistics)
    ImageButton closeStatisticsBtn;

    @BindView(R.id.titleTranslateStatisticsTextView)
    TextView titleTranslateTextView;

    @BindView(R.id.spinner_loader_statistics)
    ProgressBar spinnerLoaderStatistics;

    @BindView(R.id.recycler_view_statistics)
    RecyclerView recyclerViewStatistics;

    @BindView(R.id.statistics_main_layout)
    LinearLayout statisticsMainLayout;

    StatisticsAdapter statisticsAdapter;

    /**
     * Raw server rows, replaced wholesale by the response body in getAllUsersTranslateInformation.
     */
    List<ResponceGetUserFromDB> usersList = new ArrayList<>();
    /**
     * Ids in server order, later joined into the user_ids parameter of the second users.get call.
     */
    List<String> userIds = new ArrayList<>();

    /**
     * The list the adapter holds; it stays empty until onPostExecute copies vkUserList into it, so
     * the RecyclerView never shows a partly built list.
     */
    ArrayList<VKUser> vkUserListForRecycler = new ArrayList<>();
    /**
     * Filled by the users.get callback in getAllVKinfo and sorted in the background before it is
     * copied.
     */
    ArrayList<VKUser> vkUserList = new ArrayList<>();

    /**
     * Filled by the first users.get callback; its photo and count are shown in the header.
     */
    VKUser myVKUser = new VKUser();

    /**
     * Month and all-time counts keyed by user id, so each VK profile can be matched to its server
     * row whatever order the VK response uses.
     */
    HashMap<String, String> mapOfMonth = new HashMap<>();
    HashMap<String, String> mapOfAllTime = new HashMap<>();

    /** Counted down when each of the two users.get callbacks has run. */
    CountDownLatch vkAnswers = new CountDownLatch(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_statistics);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        spinnerLoaderStatistics.setVisibility(View.VISIBLE);

        statisticsAdapter = new StatisticsAdapter(vkUserListForRecycler);

        recyclerViewStatistics.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewStatistics.setAdapter(statisticsAdapter);
        // Starts the background loading; the spinner stays visible until onPostExecute hides it.
        createAdapter();

    }

    public void getUserInfo() {

        // No user_ids parameter is sent, so the VK API answers with the signed-in user, and index
        // 0 of "response" is read as that user.
        VKRequest vkRequest = new VKRequest("users.get");
        vkRequest.addParam("fields", "photo_100");

        try {
            VK.execute(vkRequest, new VKApiCallback<JSONObject>() {
                @Override
                public void success(JSONObject result) {

                    try {
                        myVKUser.setPhoto_100(result.getJSONArray("response").getJSONObject(0).get("photo_100").toString());
                        myVKUser.setFirst_name(result.getJSONArray("response").getJSONObject(0).get("first_name").toString());
                        myVKUser.setLast_name(result.getJSONArray("response").getJSONObject(0).get("last_name").toString());
                        myVKUser.setFullName(myVKUser.getFirst_name() + " " + myVKUser.getLast_name());
                        myVKUser.setId(result.getJSONArray("response").getJSONObject(0).get("id").toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Counted down after the parse attempt even if it threw; fail and the outer
                    // catch also count down, so each of the three paths releases one count.
                    vkAnswers.countDown();
                }

                @Override
                public void fail(@NotNull VKApiExecutionException error) {
                    Log.d("tag", error.toString());
                    vkAnswers.countDown();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vkAnswers.countDown();
        }

    }

    public void getCountTranslate(VKUser vkUser, boolean myUser) {

        // Asks the server for this user's count by full name and id; enqueue runs asynchronously
        // and Retrofit on Android delivers the callback on the main thread, so the TextView can be
        // set directly.
        Call<Object> call = App.addTranslate().getCountTranslate(vkUser.getFullName(), vkUser.getId());
        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.body() != null && myUser) {
                    // With Call<Object>, Gson parses the JSON object into a LinkedTreeMap, so the
                    // count is read by key; only the call for the current user (myUser true)
                    // updates the title.
                    String count = ((LinkedTreeMap) response.body()).get("mobileShortPayload").toString();
                    titleTranslateTextView.setText(count);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("err", t.toString());
            }
        });
    }

    public void getAllUsersTranslateInformation() {

        Call<List<ResponceGetUserFromDB>> call = App.addTranslate().getUserFromDB();

        try {
            // execute blocks until the response arrives, so this method must run off the UI
            // thread; createAdapter calls it from doInBackground.
            Response<List<ResponceGetUserFromDB>> response = call.execute();
            usersList = response.body();
            // A response without a body, such as one with an error status, gives a null list; it
            // becomes an IOException carrying the status, e.g. "HTTP 500", and so takes the same
            // toast path as a network failure.
            if (usersList == null) throw new IOException("HTTP " + response.code());

            // A repeated id would appear twice in userIds, while its map entries keep only the
            // last row's counts.
            for (ResponceGetUserFromDB rTranslate : usersList) {
                mapOfMonth.put(rTranslate.getId(), rTranslate.getCurrent_month());
                mapOfAllTime.put(rTranslate.getId(), rTranslate.getCount());
                userIds.add(rTranslate.getId());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The toast has to be shown on the UI thread because this code runs inside the
            // background task.
            StatisticsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(StatisticsActivity.this, R.string.no_internet_err, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void getAllVKinfo() {

        VKRequest vkRequest = new VKRequest("users.get");
        // List.toString gives "[1, 2, 3]"; removing the brackets leaves "1, 2, 3" as the
        // comma-separated id list.
        vkRequest.addParam("user_ids", userIds.toString().replace("[", "").replace("]", ""));
        vkRequest.addParam("fields", "photo_100");

        try {
            VK.execute(vkRequest, new VKApiCallback<JSONObject>() {
                @Override
                public void success(JSONObject result) {

                    try {
                        JSONArray array = result.getJSONArray("response");

                        for (int i = 0; i < array.length(); i++) {
                            VKUser vkUser = new VKUser();

                            vkUser.setId(array.getJSONObject(i).get("id").toString());
                            vkUser.setFirst_name(array.getJSONObject(i).get("first_name").toString());
                            vkUser.setLast_name(array.getJSONObject(i).get("last_name").toString());
                            vkUser.setPhoto_100(array.getJSONObject(i).get("photo_100").toString());
                            vkUser.setFullName(vkUser.getFirst_name() + " " + vkUser.getLast_name());
                            // Starts the photo download on its own thread; with false the drawable
                            // is only stored on the VKUser, and the adapter reads it when a row is
                            // bound.
                            setImageFromUrl(vkUser, false);
                            // The counts come from the maps filled by
                            // getAllUsersTranslateInformation, which therefore has to finish
                            // before this request is sent.
                            vkUser.setCountTranslateOfMonth(mapOfMonth.get(vkUser.getId()));
                            vkUser.setCountTranslateOfAllTime(mapOfAllTime.get(vkUser.getId()));
                            vkUserList.add(vkUser);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Released on success, failure and exception alike, as in getUserInfo, so the
                    // background wait ends once both requests have answered.
                    vkAnswers.countDown();
                }

                @Override
                public void fail(@NotNull VKApiExecutionException error) {
                    Log.d("tag", error.toString());
                    vkAnswers.countDown();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            vkAnswers.countDown();
        }

    }

    public void createAdapter() {

        // A local AsyncTask lets doInBackground run the blocking call and the latch wait off the
        // UI thread, while onPostExecute is free to touch views.
        class AdapterTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Order matters: getAllUsersTranslateInformation is synchronous and fills
                    // userIds and the maps that getAllVKinfo's request and callback read, so it
                    // must come before getAllVKinfo.
                    getUserInfo();
                    getAllUsersTranslateInformation();
                    getAllVKinfo();
                    // getUserInfo and getAllVKinfo return before their callbacks fill myVKUser and
                    // vkUserList, so wait for both callbacks before sorting and display.
                    vkAnswers.await();
                    sortList();
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the UI thread once both callbacks have filled myVKUser and vkUserList.
                setImageFromUrl(myVKUser, true);
                // myVKUser's id and full name are only known after the latch wait, so the count
                // request is sent from here.
                getCountTranslate(myVKUser, true);
                spinnerLoaderStatistics.setVisibility(View.GONE);
                // Copied into the list the adapter already holds; notifyDataSetChanged then
                // rebinds every row.
                vkUserListForRecycler.addAll(vkUserList);
                recyclerViewStatistics.getAdapter().notifyDataSetChanged();
                recyclerViewStatistics.scrollToPosition(0);
            }
        }
        new AdapterTask().execute();
    }

    private void sortList() {

        // Sorts ascending by month count with ties broken by all-time count, then reverses, so the
        // largest month count comes first. Example: (month 5, all 40), (5, 60), (9, 10) sort to
        // (5,40), (5,60), (9,10) and reverse to (9,10), (5,60), (5,40), ranked 1, 2, 3.
        Collections.sort(vkUserList, new Comparator<VKUser>() {
            public int compare(VKUser o1, VKUser o2) {
                // Counts are parsed as ints, so each user's month and all-time strings must be
                // decimal integers.
                int month1 = Integer.parseInt(o1.getCountTranslateOfMonth());
                int month2 = Integer.parseInt(o2.getCountTranslateOfMonth());
                int allTime1 = Integer.parseInt(o1.getCountTranslateOfAllTime());
                int allTime2 = Integer.parseInt(o2.getCountTranslateOfAllTime());
                return month1 == month2 ? allTime1 - allTime2 : month1 - month2;
            }
        });

        Collections.reverse(vkUserList);

        for (int i = 0; i < vkUserList.size(); i++) {
            // Ranks start at 1 and follow list order, so users with equal counts still get
            // distinct ranks.
            vkUserList.get(i).setPosition(i + 1);
        }
    }

    public void setImageFromUrl(final VKUser vkUser, final boolean myUser) {

        // Each call downloads on a new thread of its own, keeping network access off the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(vkUser.getPhoto_100());
                    InputStream is = url.openConnection().getInputStream();
                    // The second argument is only a source name passed to the decoder.
                    final Drawable d = Drawable.createFromStream(is, "src name");
                    is.close();

                    // Stored for every user so the adapter can show it; only the current user's
                    // drawable is also pushed into the header view.
                    vkUser.setUserPhoto(d);

                    if (myUser)
                        // Views may only be touched on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vkAvatarImageViewStatistics.setImageDrawable(d);
                            }
                        });

                } catch (Exception e) {
                    // Any failure, such as a bad URL or a network error, is logged and leaves the
                    // user without a photo.
                    Log.d("e", e.toString());
                }
            }
        }).start();
    }

    @OnClick(R.id.btn_close_statistics)
    public void clickBtn() {
        // Closes the screen the same way the system back button does.
        super.onBackPressed();
    }
}
