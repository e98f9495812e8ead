/*
 * Shows an information screen with fixed Russian and Tuvan descriptions, a logo that opens the
 * service's website in a browser, and a statistics button. The button opens StatisticsActivity
 * directly for a VK-logged-in user and otherwise starts VK login. The login result comes back
 * through onActivityResult. There, a successful login stores the access token in this activity's
 * private preferences and opens statistics, while a failure shows a toast. A token-expiry handler
 * registered in onCreate restarts login when the token lapses.
 */
package ru.cylavio.translater;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vk.api.sdk.VK;
import com.vk.api.sdk.VKTokenExpiredHandler;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

import org.jetbrains.annotations.NotNull;

public class InformationActivity extends AppCompatActivity {

    @BindView(R.id.information_toolbar)
    Toolbar toolbar;
    @BindView(R.id.informationRuText)
    TextView informationRuText;
    @BindView(R.id.informationTyvaText)
    TextView  informationTyvaText;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.statisticsBtn)
    ImageButton statisticsBtn;
    @BindView(R.id.informationLayout)
    LinearLayout informationLayout;

    /**
     * Filled only inside onLogin, so it is null until a VK login succeeds in this activity
     * instance.
     */
    SharedPreferences sharedPreferences;
    String vkToken;

    /**
     * Registered in onCreate; on expiry it starts VK login from this activity and then unregisters
     * itself, so one registration reacts to a single expiry.
     */
    VKTokenExpiredHandler tokenTracker = new VKTokenExpiredHandler() {
        @Override
        public void onTokenExpired() {
            VK.login(InformationActivity.this);
            VK.removeTokenExpiredHandler(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the inflated layout is styled with
        // AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information);

        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout and fails if any is missing.
        ButterKnife.bind(this);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VK.addTokenExpiredHandler(tokenTracker);

      // Both descriptions are set in code, replacing any text the layout gives these views.
      informationRuText.setText("Тувинско-русский переводчик – бета-версия двуязычного " +
              "сервиса www.translator.example на Андроиде. В сервисе содержатся прямые переводы из " +
              "разных источников и авторов. Проект активно развивается и наращивает объем переводов.");

      informationTyvaText.setText("" +
              "Тыва-орус очулдурукчу – Андроид системазынга таарыштырган www.translator.example " +
              "деп дорт очулгалар сүмелекчизи. Төлевилел ам-даа депшип, сайзырап турар. " +
                      "Очулгаларның санын 1000 000 ажыр чыыр сорулгалыг бис. Очулгаларның дөстери " +
                      "болгаш авторлары янзы-бүрү. Колдуунда, сөстүктерден, чогаалдардан болгаш " +
                      "ажыктыг номнардан база сайтылардан. Капсырылганың шынары - бета хевээр.");

    }

    @OnClick(R.id.logo)
    void logoClick() {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.translator.example")));
    }

    @OnClick(R.id.statisticsBtn)
    void clickStatistics(){

        // Logged-in users go straight to statistics; otherwise login is started, and statistics
        // opens later from onLogin once VK reports success.
        if (VK.isLoggedIn()) {
            Intent statisticsIntent = new Intent(InformationActivity.this, StatisticsActivity.class);
            startActivity(statisticsIntent);
        } else {
            VK.login(InformationActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning here skips both the VK callback and super, so a cancelled login shows no toast.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        VKAuthCallback callback = new VKAuthCallback() {
            @Override
            public void onLogin(@NotNull VKAccessToken vkAccessToken) {
                vkToken = vkAccessToken.getAccessToken();
                // getPreferences uses a preferences file tied to this activity's class, and the
                // token is stored there under the key tokenVK.
                sharedPreferences = getPreferences(MODE_PRIVATE);
                sharedPreferences.edit().putString("tokenVK", vkToken).apply();
                Intent statisticsIntent = new Intent(InformationActivity.this, StatisticsActivity.class);
                startActivity(statisticsIntent);
            }

            @Override
            public void onLoginFailed(int i) {
                // Shown when VK reports a failed login; the message says VK authorization is
                // needed for translation statistics.
                Toast.makeText(InformationActivity.this, "Нужно авторизоваться VK для статистики переводов", Toast.LENGTH_SHORT).show();
            }
        };

        // VK.onActivityResult returns false for results that are not VK login results, and only
        // those are handed to super.
        if (!VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
