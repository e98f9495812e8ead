package ru.cylavio.translater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cylavio.translater.TestSupport.click;
import static ru.cylavio.translater.TestSupport.row;
import static ru.cylavio.translater.TestSupport.signInResult;
import static ru.cylavio.translater.TestSupport.translate;
import static ru.cylavio.translater.TestSupport.waitFor;
import static ru.cylavio.translater.TestSupport.waitForToast;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vk.api.sdk.VK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class AddTranslationTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.signOut();
        TestSupport.startServer(TranslationServer.SEED);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServers() {
        TestSupport.stopServers();
    }

    /** Translates a word that has no translation, which shows the add-translation button. */
    private void offerToAdd(String word) throws InterruptedException {
        translate(activity, word);
        assertEquals(View.VISIBLE, activity.addTranslateBtn.getVisibility());
    }

    private void expectSignInScreen() {
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VK.LOGIN_ACTION, signIn.intent.getAction());
        assertEquals(VK.LOGIN_REQUEST_CODE, signIn.requestCode);
    }

    private void approve() {
        activity.popupWindow.getContentView().findViewById(R.id.approveAddTranslateBtn).performClick();
    }

    @Test
    public void signsInFromAddAndKeepsTheToken() throws Exception {
        offerToAdd("кот");
        click(activity.addTranslateBtn);
        expectSignInScreen();

        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult("7", null));
        assertTrue(VK.isLoggedIn());
        assertEquals("token7", activity.getPreferences(Context.MODE_PRIVATE).getString("tokenVK", null));
    }

    @Test
    public void signInFailuresAndExpiry() throws Exception {
        offerToAdd("кот");
        ShadowToast.reset();
        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_FIRST_USER, null);
        assertEquals("Нужно авторизоваться VK для статистики переводов", ShadowToast.getTextOfLatestToast());
        assertFalse(VK.isLoggedIn());

        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult("7", "1"));
        Thread.sleep(1100);
        click(activity.addTranslateBtn);
        expectSignInScreen();
        assertNull(activity.popupWindow);
    }

    @Test
    public void addsATranslationSignedIn() throws Exception {
        offerToAdd("кот");
        click(activity.addTranslateBtn);
        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult("7", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.popupWindow.isShowing());
        assertEquals("кот", activity.rusEditText.getText().toString());
        assertEquals("", activity.tyvEditText.getText().toString());
        TextView count = activity.titleTranslateTextView;
        waitFor(() -> "Вы добавили переводов: 0".contentEquals(count.getText()));
        waitFor(() -> activity.vkAvatarImageView.getDrawable() != null);

        approve();
        assertEquals("Не приняты условия лицензии", ShadowToast.getTextOfLatestToast());

        activity.licenseCheckBox.setChecked(true);
        activity.tyvEditText.setText("диис");
        approve();
        waitForToast("Базаже кире берди. Четтирдивис!");
        waitFor(() -> "Вы добавили переводов: 1".contentEquals(count.getText()));
        assertEquals("", activity.rusEditText.getText().toString());
        assertEquals("", activity.tyvEditText.getText().toString());

        activity.rusEditText.setText("река");
        activity.tyvEditText.setText("хем");
        approve();
        waitForToast(activity.getString(R.string.word_is_exist));
        assertEquals("", activity.rusEditText.getText().toString());
        assertEquals("", activity.tyvEditText.getText().toString());

        approve();
        waitForToast("Базаже кирбейн барды. Хараалаан!");

        activity.popupWindow.getContentView().findViewById(R.id.closePopupBtn).performClick();
        assertFalse(activity.popupWindow.isShowing());

        translate(activity, "кот");
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("диис", row(activity, 0));
    }

    @Test
    public void addOpensTheTuvanFieldAfterTheArrow() throws Exception {
        shadowOf(activity).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult("7", null));
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in, the add button opens the popup again once the one that the sign-in opened is closed.
        activity.popupWindow.dismiss();
        click(activity.arrowBtn);
        offerToAdd("диис");
        click(activity.addTranslateBtn);
        assertTrue(activity.popupWindow.isShowing());
        assertEquals("диис", activity.tyvEditText.getText().toString());
        assertEquals("", activity.rusEditText.getText().toString());
    }
}
