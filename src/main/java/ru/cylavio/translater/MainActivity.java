/*
 * Runs a Russian–Tuvan dictionary screen: the typed word goes through getTranslate and loadJSON to
 * a Retrofit service obtained from App, and the results fill the RecyclerView and the state read
 * by shareAll. The arrow button's rotation is the single source of translation direction, read
 * again when a request or popup is built. When nothing is found, the add button starts a VK login
 * if needed, then getUserInfo, setPopUpWindows and checkTranslatePare, then setFinalTranslate.
 * Popup views live in fields set only by setPopUpWindows, so the later calls need it to have run
 * first.
 */
package ru.cylavio.translater;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKApiCallback;
import com.vk.api.sdk.VKTokenExpiredHandler;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.api.sdk.requests.VKRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.cylavio.translater.model.InsertTranslateModel;
import ru.cylavio.translater.model.PostResponce;
import ru.cylavio.translater.model.ResponceModel;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.textEdit)
    EditText textEdit;
    @BindView(R.id.okButton)
    Button okButton;
    @BindView(R.id.arrowBtn)
    Button arrowBtn;
    @BindView(R.id.addTranslateBtn)
    Button addTranslateBtn;
    @BindView(R.id.information_toolbar)
    Toolbar toolbar;
    @BindView(R.id.posts_recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.shareAllBtn)
    ImageButton shareAllBtn;
    @BindView(R.id.loading_spinner)
    ProgressBar loading_spinner;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Starts as an empty response and is replaced only by a non-empty server result, so shareAll
     * reads the last successful lookup.
     */
    PostResponce post = new PostResponce();
    /**
     * Direction code sent to the server: 0 when the arrow is rotated to 180, otherwise 1; shareAll
     * treats 1 as Russian source with Tuvan translations.
     */
    int dir;
    /**
     * Set by onLogin in this run, or loaded from preferences in getUserInfo when it is still null.
     */
    String vkToken;
    String vkFullName, vkID;
    SharedPreferences sharedPreferences;
    PopupWindow popupWindow;
    EditText tyvEditText, rusEditText;
    boolean translateIsNew;
    ImageView vkAvatarImageView;
    CheckBox licenseCheckBox;
    TextView titleTranslateTextView;


    /**
     * Registered in addTranslate and removed before leaving for the information screen; an expired
     * VK token restarts login from this activity.
     */
    VKTokenExpiredHandler tokenTracker = new VKTokenExpiredHandler() {
        @Override
        public void onTokenExpired() {
            VK.login(MainActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and before the layout is inflated, or
        // the views are built with the previous theme.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        arrowBtn.setBackground(getResources().getDrawable(R.drawable.arrow_right));
        toolbar.setTitle("Русско-тувинский переводчик (ß)");
        setSupportActionBar(toolbar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Any edit hides the add-translation button, so it stays visible only for the exact text
        // that just returned no results.
        textEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }


            @SuppressLint("WrongConstant")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                addTranslateBtn.setVisibility(View.GONE);
                Log.d("print", String.valueOf(addTranslateBtn.getVisibility()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Rotation doubles as the direction flag: 0 means dir 1 and a Russian prefill in the popup,
     * 180 means dir 0 and a Tuvan prefill.
     */
    @OnClick(R.id.arrowBtn)
    void arrowBtn(){
        if(arrowBtn.getRotation() == 180){
            arrowBtn.setRotation(0);
            toolbar.setTitle("Русско-тувинский переводчик (ß)");

        }else{
            arrowBtn.setRotation(180);
            toolbar.setTitle("Орус-тыва очулга (ß)");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_info_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_info) {
            // Drops the handler added in addTranslate, so an expired token no longer triggers
            // VK.login from this activity.
            VK.removeTokenExpiredHandler(tokenTracker);
            startActivity(new Intent(MainActivity.this, InformationActivity.class));
        }
        return true;
    }

    /**
     * Hides the keyboard and the previous results and share button before the new lookup starts.
     */
    @OnClick(R.id.okButton)
    void okButton(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        recyclerView.setVisibility(View.INVISIBLE);
        shareAllBtn.setVisibility(View.GONE);
        // The worker thread only posts getTranslate back to the UI thread, so every view access in
        // getTranslate runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getTranslate();
                    }
                });
            }
        }).start();
    }

    protected void getTranslate() {
        // Empty input shows a toast and sends no request, leaving the results hidden.
        if (textEdit.getText().length() == 0) {
            Toast.makeText(MainActivity.this, "Напишите слово для перевода", Toast.LENGTH_SHORT).show();
        } else {
            String word = textEdit.getText().toString();
            // A fresh layout manager is attached on every lookup, before loadJSON sets a new
            // adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            if (arrowBtn.getRotation() == 180) {
                dir = 0;
            } else {
                dir = 1;
            }
            loadJSON(word);

        }
    }

    /**
     * Builds "source = t1, t2" from every entry: for dir 1 with entries ru "a"/tyv "x" and ru
     * "a"/tyv "y", the text is "a = x, y". The source word is taken from the first entry only. The
     * button is shown only when more than one result came back, so get(0) has an entry.
     */
    @OnClick(R.id.shareAllBtn)
    void shareAll(){
        String shareText = "";
        List<String> shareTranslate = new ArrayList<>();

        if(dir==1){

            shareText = post.getData().get(0).getRu();
            for (ResponceModel responceModel: post.getData()) {
                shareTranslate.add(responceModel.getTyv());
            }

        }else if(dir==0){
            shareText = post.getData().get(0).getTyv();
            for (ResponceModel responceModel: post.getData()) {
                shareTranslate.add(responceModel.getRu());
            }
        }

        shareText += " = ";
        // List.toString gives "[x, y]"; removing the brackets leaves "x, y" and also removes any
        // bracket inside a translation.
        shareText += shareTranslate.toString().replace("[", "").replace("]", "");


        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Поделиться"));

    }

    public void loadJSON(String slovo) {
        textEdit.clearFocus();
        // The spinner is hidden again in every branch of both callbacks, so each outcome must keep
        // that call.
        loading_spinner.setVisibility(View.VISIBLE);
        Call<PostResponce> call = App.getTranslate().getDataByString(slovo, dir, 1);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they touch
        // views directly.
        call.enqueue(new Callback<PostResponce>() {
            @Override
            public void onResponse(Call<PostResponce> call, Response<PostResponce> response) {
                // A null body covers error status codes as well as an empty reply; both get the
                // same no-internet toast.
                if (response.body() == null) {
                    Toast.makeText(MainActivity.this, R.string.no_internet_err, Toast.LENGTH_SHORT).show();
                    loading_spinner.setVisibility(View.GONE);
                } else if (!response.body().getData().isEmpty()) {
                    // Only a non-empty result replaces post, so a failed or empty lookup keeps the
                    // previous data for shareAll.
                    post = response.body();
                    PostsAdapter adapter = new PostsAdapter(post, dir);
                    recyclerView.setAdapter(adapter);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);

                    if(post.getData().size()>1){
                        shareAllBtn.setVisibility(View.VISIBLE);
                    }

                    loading_spinner.setVisibility(View.GONE);
                } else {
                    addTranslateBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(MainActivity.this, "Для данной фразы нет перевода, но Вы можете добавить свой!", Toast.LENGTH_SHORT).show();
                    loading_spinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PostResponce> call, Throwable t) {
                Toast.makeText(MainActivity.this, R.string.no_internet_err, Toast.LENGTH_SHORT).show();
                loading_spinner.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Entry point of the add flow: if a token already exists the user profile is fetched at once,
     * otherwise VK.login opens the auth screen and the flow resumes in onActivityResult.
     */
    @OnClick(R.id.addTranslateBtn)
    public void addTranslate(){
        VK.addTokenExpiredHandler(tokenTracker);
        if (VK.isLoggedIn()) {
            getUserInfo();
        } else {
            VK.login(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before VK or super.onActivityResult see it, so a cancelled
        // login leaves the flow without any message.
        if (resultCode == RESULT_CANCELED) return;
        // VK.onActivityResult returns true only when it recognised the auth result; other results
        // fall through to super below.
        final boolean authorizationResult = VK.onActivityResult(requestCode, resultCode, data, new VKAuthCallback() {
            @Override
            public void onLogin(@NotNull VKAccessToken vkAccessToken) {
                vkToken = vkAccessToken.getAccessToken();
                // Stored in this activity's private preferences under "tokenVK", the same key
                // getUserInfo reads when vkToken is still null.
                sharedPreferences = getPreferences(MODE_PRIVATE);
                sharedPreferences.edit().putString("tokenVK", vkToken).apply();
                getUserInfo();
            }

            @Override
            public void onLoginFailed(int i) {
                Toast.makeText(MainActivity.this, "Нужно авторизоваться VK для статистики переводов", Toast.LENGTH_SHORT).show();
            }
        });


        if (!authorizationResult) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Downloads and decodes on a background thread; any failure (bad URL, network, decode) is only
     * logged and the avatar keeps its layout default.
     */
    public void setImageFromUrl(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL urlModel = new URL(url);
                    InputStream is = urlModel.openConnection().getInputStream();
                    final Drawable drawable = Drawable.createFromStream(is, "src name");
                    is.close();
                    // views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vkAvatarImageView.setImageDrawable(drawable);
                        }
                    });
                } catch (Exception e) {
                    Log.d("e", e.toString());
                }
            }
        }).start();

    }

    /**
     * Inflates the popup and stores its views in fields, because checkTranslatePare,
     * setFinalTranslate and getCountTranslate all read them later.
     */
    public void setPopUpWindows(String photo_url) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View popUpView = layoutInflater.inflate(R.layout.popup_add_translate, null);
        ImageButton closePopupBtn = popUpView.findViewById(R.id.closePopupBtn);
        titleTranslateTextView = popUpView.findViewById(R.id.titleTranslateTextView);
        vkAvatarImageView = popUpView.findViewById(R.id.vkAvatarImageView);
        tyvEditText = popUpView.findViewById(R.id.tyvEditText);
        rusEditText = popUpView.findViewById(R.id.rusEditText);
        licenseCheckBox = popUpView.findViewById(R.id.licenseCheckBox);
        Button approveAddTranslateBtn = popUpView.findViewById(R.id.approveAddTranslateBtn);

        setImageFromUrl(photo_url);

        // Full-screen and focusable so its EditTexts can take keyboard input.
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.update();

        String word = textEdit.getText().toString();
        // Puts the typed word into the field of its source language: rotation 0 (dir 1) fills the
        // Russian field, 180 fills the Tuvan field.
        if (arrowBtn.getRotation() != 180) {
            rusEditText.setText(word);
        } else {
            tyvEditText.setText(word);
        }

        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
        // Called only after titleTranslateTextView exists, since its callback writes into that
        // view.
        getCountTranslate();


        approveAddTranslateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pair is checked on the server only after the license box is ticked.
                if(!licenseCheckBox.isChecked()){
                    Toast.makeText(MainActivity.this, "Не приняты условия лицензии", Toast.LENGTH_SHORT).show();
                }else{
                    checkTranslatePare();

                }
            }
        });

        closePopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }
    /**
     * Asks the server whether the Tuvan–Russian pair exists. Gson decodes the untyped body as a
     * LinkedTreeMap whose "result" flag is true for a new pair. Only a new pair is submitted; an
     * existing one clears both fields.
     */
    private void checkTranslatePare(){
        Call<Object> addTranslate = App.addTranslate().checkTranslate(tyvEditText.getText().toString(), rusEditText.getText().toString());
        addTranslate.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
               if(response.body() != null){
                   translateIsNew = false;
                   try{
                       // A non-boolean or missing "result" throws here and is caught below, so
                       // that case shows the no-internet toast and submits nothing.
                       translateIsNew = (boolean) ((LinkedTreeMap) response.body()).get("result");

                       if(!translateIsNew){
                           Toast.makeText(MainActivity.this, R.string.word_is_exist, Toast.LENGTH_SHORT).show();
                           rusEditText.setText("");
                           tyvEditText.setText("");
                           translateIsNew = false;
                       }else {
                           setFinalTranslate();
                       }

                   }catch (Exception e){
                       Toast.makeText(MainActivity.this, R.string.no_internet_err, Toast.LENGTH_SHORT).show();
                   }

               }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(MainActivity.this, R.string.no_internet_err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the logged-in user with the photo_100 field and reads the first entry of "response"
     * for avatar URL, name and id before opening the popup. A missing key throws JSONException,
     * which is printed, and no popup opens. An API failure is only logged.
     */
    public void getUserInfo(){
        VKRequest request = new VKRequest("users.get");
        request.addParam("fields", "photo_100");
        try {
            VK.execute(request, new VKApiCallback<JSONObject>() {
                @Override
                public void success(JSONObject result) {
                    Log.d("tag", result.toString());

                    try {
                        String avaUrl = result.getJSONArray("response").getJSONObject(0).get("photo_100").toString();
                        String first_name = result.getJSONArray("response").getJSONObject(0).get("first_name").toString();
                        String last_name = result.getJSONArray("response").getJSONObject(0).get("last_name").toString();
                        vkFullName = first_name + " " + last_name;
                        vkID = result.getJSONArray("response").getJSONObject(0).get("id").toString();

                        // vkToken is null when login happened in an earlier run and onLogin did
                        // not fire now; the saved token is loaded, or "" if none was stored.
                        if (vkToken == null) {
                            sharedPreferences = getPreferences(MODE_PRIVATE);
                            vkToken = sharedPreferences.getString("tokenVK", "");
                        }
                        setPopUpWindows(avaUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void fail(@NotNull VKApiExecutionException error) {
                    Log.d("tag", error.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFinalTranslate() {
        InsertTranslateModel insertTranslateModel = new InsertTranslateModel();
        insertTranslateModel.setSos(tyvEditText.getText().toString());
        insertTranslateModel.setVk_name(vkFullName);
        insertTranslateModel.setVk_id(vkID);
        insertTranslateModel.setSlovo(rusEditText.getText().toString());
        insertTranslateModel.setDir("0");
        insertTranslateModel.setNewSos("1");
        insertTranslateModel.setVkToken(vkToken);
        insertTranslateModel.setHash(vkID+vkID);

        // The request takes these values as separate arguments in the service's order, with
        // direction "0", flag "1" and a hash of the id repeated twice (id "42" gives "4242").
        Call<Object> postTranslate = App.addTranslate().postTranslate("0",
                vkID+vkID,
                "1",
                rusEditText.getText().toString(),
                tyvEditText.getText().toString(),
                vkToken,
                vkID,
                vkFullName);

        postTranslate.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
               if(response.body() != null){
                   boolean serverResponse = false;
                   try{
                        // If the value is not a Boolean the cast fails, serverResponse stays
                        // false, and the else branch below shows the failure toast a second time.
                        serverResponse = (boolean) ((LinkedTreeMap) response.body()).get("response");
                   }catch (ClassCastException e){
                        Log.d("err", e.toString());
                        Toast.makeText(MainActivity.this, "Базаже кирбейн барды. Хараалаан!", Toast.LENGTH_SHORT).show();
                   }


                   // On success the user's count is refreshed and both fields cleared, so the
                   // popup is ready for another pair.
                   if(serverResponse){
                       Toast.makeText(MainActivity.this, "Базаже кире берди. Четтирдивис!", Toast.LENGTH_SHORT).show();
                       getCountTranslate();
                       rusEditText.setText("");
                       tyvEditText.setText("");

                   }else {
                       Toast.makeText(MainActivity.this, "Базаже кирбейн барды. Хараалаан!", Toast.LENGTH_SHORT).show();
                   }

               }


            }
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
               Toast.makeText(MainActivity.this, "Базаже кирбейн барды. Хараалаан!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks for the user's submission count by name and id and shows the "mobilePayload" value as
     * the popup title. It relies on setPopUpWindows having created titleTranslateTextView.
     * Failures are only logged.
     */
    public void getCountTranslate(){
        Call<Object> countTranslate = App.addTranslate().getCountTranslate(vkFullName, vkID);
        countTranslate.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if(response.body() != null){
                    String userCountTranslate = ((LinkedTreeMap) response.body()).get("mobilePayload").toString();
                    titleTranslateTextView.setText(userCountTranslate);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("vk", t.toString());
            }
        });
    }

}
