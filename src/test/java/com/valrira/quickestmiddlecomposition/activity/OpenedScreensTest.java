package com.valrira.quickestmiddlecomposition.activity;

import android.app.Activity;

import com.valrira.quickestmiddlecomposition.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OpenedScreensTest extends AppTestBase {

    @Test
    public void screensThisCodeOnlyOpensOpenUnderTheirLabels() {
        Object[][] screens = {{VideoDetailActivity.class, "视频详情"}, {VideoFullActivity.class, "视频播放"},
                {PackageDetailActivity.class, "套餐详情"}, {SearchActivity.class, "搜索"}, {MessageActivity.class, "消息"},
                {ShoppingCartActivity.class, "购物车"}, {OrderActivity.class, "我的订单"}, {FeedbackActivity.class, "意见反馈"},
                {APPShareActivity.class, "邀请好友"}, {DownloadListActivity.class, "下载列表"},
                {RechargeHistoryActivity.class, "充值记录"}, {OnlineRechargeActivity.class, "在线充值"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity opened = launch((Class<? extends Activity>) screen[0]);
            assertEquals(screen[1], opened.getTitle().toString());
        }
    }
}
