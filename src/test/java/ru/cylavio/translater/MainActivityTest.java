package ru.cylavio.translater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cylavio.translater.TestSupport.click;
import static ru.cylavio.translater.TestSupport.row;
import static ru.cylavio.translater.TestSupport.sharedText;
import static ru.cylavio.translater.TestSupport.translate;
import static ru.cylavio.translater.TestSupport.waitFor;
import static ru.cylavio.translater.TestSupport.waitForToast;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startServer(TranslationServer.SEED);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.cylavio.translater");
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @After
    public void stopServers() {
        TestSupport.stopServers();
    }

    @Test
    public void startsAsTheLauncher() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("Русско-тувинский переводчик (ß)", activity.toolbar.getTitle());
        assertEquals(View.GONE, activity.addTranslateBtn.getVisibility());
    }

    @Test
    public void arrowSwitchesDirectionBothWays() throws Exception {
        click(activity.arrowBtn);
        assertEquals("Орус-тыва очулга (ß)", activity.toolbar.getTitle());
        translate(activity, "хем");
        assertEquals(0, activity.dir);
        assertEquals("река", row(activity, 0));

        click(activity.arrowBtn);
        assertEquals("Русско-тувинский переводчик (ß)", activity.toolbar.getTitle());
    }

    @Test
    public void translatesAndSharesEachAndAll() throws Exception {
        translate(activity, "  РЕКА ");
        assertEquals(1, activity.dir);
        RecyclerView.Adapter<?> adapter = activity.recyclerView.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("хем", row(activity, 0));
        assertEquals("мөрен", row(activity, 1));
        assertEquals(View.VISIBLE, activity.shareAllBtn.getVisibility());

        activity.recyclerView.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("река = хем", sharedText(chooser));

        click(activity.shareAllBtn);
        assertEquals("река = хем, мөрен", sharedText(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void translateErrors() throws Exception {
        click(activity.okButton);
        waitForToast("Напишите слово для перевода");

        translate(activity, "вода");
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.shareAllBtn.getVisibility());

        translate(activity, "абырвалг");
        waitForToast("Для данной фразы нет перевода, но Вы можете добавить свой!");
        assertEquals(View.VISIBLE, activity.addTranslateBtn.getVisibility());

        TestSupport.startErrorServer();
        translate(activity, "вода");
        assertEquals(activity.getString(R.string.no_internet_err), ShadowToast.getTextOfLatestToast());
        TestSupport.errorServer.stop(0);

        activity.textEdit.setText("вода");
        click(activity.okButton);
        waitForToast(activity.getString(R.string.no_internet_err));
    }

    @Test
    public void infoMenuOpensAboutWithItsTextsAndSite() {
        shadowOf(activity).clickMenuItem(R.id.action_info);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), about.getComponent().getClassName());

        InformationActivity information = Robolectric.buildActivity(InformationActivity.class, about).setup().get();
        assertTrue(information.informationRuText.getText().toString().startsWith("Тувинско-русский переводчик"));
        assertTrue(information.informationTyvaText.getText().toString().startsWith("Тыва-орус очулдурукчу"));
        click(information.logo);
        Intent site = shadowOf(information).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.translator.example", site.getDataString());
    }
}
