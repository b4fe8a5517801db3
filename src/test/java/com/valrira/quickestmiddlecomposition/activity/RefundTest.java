/*
 * Drives a refund request for one order through the request screen, then checks the progress
 * screen against the review outcome the fake server decides. requestRefund logs in, submits a
 * reason and waits for the success toast. progress opens the progress screen and waits until it
 * shows the reason "不想学了", so a test must submit that reason before calling it. The inherited
 * server field approves or rejects the refund, and the second test uses it for both outcomes.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.view.View;

import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.net.RetrofitClient;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RefundTest extends AppTestBase {
    /**
     * The same order id is the "oid" extra when requesting and the "rid" extra when viewing
     * progress.
     */
    private static final String ORDER = "202403150001";

    private void requestRefund(String reason) throws Exception {
        logIn();
        RequestRefundActivity request = launch(RequestRefundActivity.class, new Intent().putExtra("oid", ORDER));
        type(request.findViewById(android.R.id.content), R.id.edit_reason, reason);
        click(request, R.id.btn_commit);
        waitForToast("申请退款成功");
        // The request screen must report result code 5015 and finish itself, so its caller learns
        // the request went through.
        assertEquals(5015, shadowOf(request).getResultCode());
        assertEquals(true, request.isFinishing());
    }

    private View progress() {
        RefundWayActivity way = launch(RefundWayActivity.class, new Intent().putExtra("rid", ORDER));
        View root = way.findViewById(android.R.id.content);
        // Waiting on the reason line makes sure the progress data has loaded before callers read
        // the status fields.
        waitForText(root.findViewById(R.id.tv_desc1), "申请原因：不想学了");
        return root;
    }

    @Test
    public void requestIsUnderReviewAndCanBeCancelled() throws Exception {
        requestRefund("不想学了");
        View root = progress();
        assertEquals("审核中", text(root, R.id.tv_status2));
        // While the refund is under review, the second description line stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_desc2).getVisibility());
        root.findViewById(R.id.btn_cancel).performClick();
        waitForToast("取消成功");
        // After cancelling, a new refund request for the same order is accepted with code 0, which
        // shows the cancelled one no longer blocks it.
        assertEquals(0, RetrofitClient.getAPIService().postRefund("再试一次", ORDER).execute().body().getCode());
    }

    @Test
    public void aRefundedOrderShowsAllStepsAndARejectedOneItsReason() throws Exception {
        requestRefund("不想学了");
        server.reviewRefund(ORDER, true, null);
        View root = progress();
        assertEquals("审核结束", text(root, R.id.tv_status2));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_talk4).getVisibility());
        assertEquals("超级币已退至您的账户", text(root, R.id.tv_desc4));
        // An approved refund credits coins to the logged-in account, and the test expects a
        // balance of 160 afterwards.
        assertEquals(160, server.coins(PHONE));

        // A second order is refunded directly through the API, without the request screen, and is
        // then rejected with a reason.
        RetrofitClient.getAPIService().postRefund("不想学了", "202404020002").execute();
        server.reviewRefund("202404020002", false, "课程已学完");
        RefundWayActivity way = launch(RefundWayActivity.class, new Intent().putExtra("rid", "202404020002"));
        waitForText(way.findViewById(R.id.tv_desc2), "拒绝退款，原因：课程已学完");
        // A rejected refund never reaches the fourth step, so that step's layout stays hidden.
        assertEquals(View.GONE, way.findViewById(R.id.layout_talk4).getVisibility());
    }
}
