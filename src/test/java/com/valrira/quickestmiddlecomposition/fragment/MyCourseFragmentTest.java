package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.MainActivity;
import com.valrira.quickestmiddlecomposition.adapter.ChapterPagerAdapter;
import com.valrira.quickestmiddlecomposition.net.APIService;
import com.valrira.quickestmiddlecomposition.net.RefreshTokenData;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;
import com.valrira.quickestmiddlecomposition.net.TokenStore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import bus.MessageBus;
import event.ModuleSelection;

import static org.junit.Assert.assertEquals;

public class MyCourseFragmentTest extends AppTestBase {

    private View openCourses() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_my_course);
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer).getView();
    }

    @Test
    public void showsAPagePerOwnedModuleAndSelectsTheModuleAsked() throws Exception {
        logIn();
        View root = openCourses();
        final ViewPager pager = root.findViewById(R.id.vp_course);
        waitUntil(() -> pager.getAdapter().getCount() == 5);
        assertEquals("记叙文", pager.getAdapter().getPageTitle(0).toString());
        waitUntil(() -> coursesOnPage(pager, 0) == 1);

        MessageBus.getInstance().post(new ModuleSelection(new ArrayList<>(Arrays.asList(15)), false));
        waitUntil(() -> pager.getCurrentItem() == 3 && coursesOnPage(pager, 3) == 1);
        assertEquals("素材积累", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    private static int coursesOnPage(ViewPager pager, int position) {
        View page = ((ChapterPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.rv_hot_course)).getAdapter().getItemCount();
    }

    @Test
    public void aPupilWithoutCoursesSeesTheBlankPage() throws Exception {
        String phone = "13911112222";
        APIService api = RetrofitClient.getAPIService();
        api.postSMSCode(phone).execute();
        api.postReg(phone, "abc12345", server.smsCode(phone, "reg"), "android", "1", "", "official", 420).execute();
        RefreshTokenData tokens = new RefreshTokenData();
        tokens.setToken(api.postUserNameLogin("android", "username", phone, "abc12345", null, null, null).execute().body().getData().getToken());
        TokenStore.getTokenStore().setRefreshTokenData(tokens);

        View root = openCourses();
        waitUntil(() -> root.findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewPager) root.findViewById(R.id.vp_course)).getAdapter().getCount());
    }
}
