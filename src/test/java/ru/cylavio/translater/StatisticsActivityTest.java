package ru.cylavio.translater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cylavio.translater.TestSupport.click;
import static ru.cylavio.translater.TestSupport.signInResult;
import static ru.cylavio.translater.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vk.api.sdk.VK;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private InformationActivity information;

    @Before
    public void start() throws Exception {
        TestSupport.signOut();
        // User 11 added 3 pairs, 1 of them this month; user 22 added 1 this month; user 33 2 this month.
        String today = LocalDate.now().toString();
        Path seed = Files.createTempFile("pairs", ".tsv");
        Files.writeString(seed, "кот\tдиис\t11\tИмя11 Фамилия\t2001-01-01\n"
                + "мышь\tкүске\t11\tИмя11 Фамилия\t2001-01-01\n"
                + "волк\tбөрү\t11\tИмя11 Фамилия\t" + today + "\n"
                + "медведь\tадыг\t22\tИмя22 Фамилия\t" + today + "\n"
                + "лиса\tдилги\t33\tИмя33 Фамилия\t" + today + "\n"
                + "заяц\tкоян\t33\tИмя33 Фамилия\t" + today + "\n");
        TestSupport.startServer(seed);
        information = Robolectric.buildActivity(InformationActivity.class).setup().get();
    }

    @After
    public void stopServers() {
        TestSupport.stopServers();
    }

    private Intent signIn(String id) {
        shadowOf(information).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult(id, null));
        return shadowOf(information).getNextStartedActivity();
    }

    private String cell(StatisticsActivity statistics, int row, int id) {
        return ((TextView) statistics.recyclerViewStatistics.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void statisticsButtonSignsInThenOpensStatistics() {
        click(information.statisticsBtn);
        assertEquals(VK.LOGIN_ACTION, shadowOf(information).getNextStartedActivity().getAction());

        shadowOf(information).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        shadowOf(information).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_FIRST_USER, null);
        assertEquals("Нужно авторизоваться VK для статистики переводов", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(information).getNextStartedActivity());

        assertEquals(StatisticsActivity.class.getName(), signIn("11").getComponent().getClassName());
        click(information.statisticsBtn);
        assertEquals(StatisticsActivity.class.getName(), shadowOf(information).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredSessionStartsANewSignIn() throws Exception {
        shadowOf(information).callOnActivityResult(VK.LOGIN_REQUEST_CODE, Activity.RESULT_OK, signInResult("11", "1"));
        Thread.sleep(1100);
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitFor(() -> statistics.spinnerLoaderStatistics.getVisibility() == View.GONE);
        assertEquals(VK.LOGIN_REQUEST_CODE, shadowOf(information).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void ranksContributorsByMonthThenAllTime() throws Exception {
        signIn("22");
        signIn("33");
        // VK answers on the main looper, which runs again only 2.5 s later, as on a slow network.
        ActivityController<StatisticsActivity> controller = Robolectric.buildActivity(StatisticsActivity.class, signIn("11")).create();
        Thread.sleep(2500);
        StatisticsActivity statistics = controller.start().resume().visible().get();
        waitFor(() -> statistics.spinnerLoaderStatistics.getVisibility() == View.GONE
                && statistics.recyclerViewStatistics.getChildCount() == 3);
        waitFor(() -> "Переводов: 3".contentEquals(statistics.titleTranslateTextView.getText()));

        String[][] expected = {{"1", "Имя33 Фамилия", "2", "2"}, {"2", "Имя11 Фамилия", "1", "3"}, {"3", "Имя22 Фамилия", "1", "1"}};
        for (int row = 0; row < 3; row++) {
            assertEquals(expected[row][0], cell(statistics, row, R.id.number));
            assertEquals(expected[row][1], cell(statistics, row, R.id.fullNameTextView));
            assertEquals(expected[row][2], cell(statistics, row, R.id.month_count));
            assertEquals(expected[row][3], cell(statistics, row, R.id.all_time_count));
        }

        click(statistics.closeStatisticsBtn);
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void serverErrorGivesTheToast() throws Exception {
        signIn("11");
        TestSupport.startErrorServer();
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitFor(() -> statistics.spinnerLoaderStatistics.getVisibility() == View.GONE);
        assertEquals(statistics.getString(R.string.no_internet_err), ShadowToast.getTextOfLatestToast());
    }
}
