/*
 * Checks LotteryActivity's draw: the wheel must stop on the drawn prize, each draw spends one
 * chance on the test server, and the chances left go back to the caller with result code 25 as
 * hasLotteryCount. A failed draw must neither spend a chance nor replay the earlier spin, and with
 * no chances the tap is refused.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valrira.quickestmiddlecomposition.AppTestBase;
import com.valrira.quickestmiddlecomposition.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import config.ApiConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LotteryActivityTest extends AppTestBase {

    /**
     * The video id and the chance count the caller claims go in as vid and hasLotteryCount.
     */
    private LotteryActivity open(String videoId, int chances) {
        return launch(LotteryActivity.class, new Intent().putExtra("vid", videoId).putExtra("hasLotteryCount", chances));
    }

    /**
     * The prize id of a name in the seed's first prize group (ids 21 to 30).
     */
    private static int groupOnePrizeId(String name) {
        // Reads the array under lottery.prizes."1" in the seed file and returns the id whose name
        // matches; an unknown name fails the test with that name.
        JsonArray prizes = new JsonParser().parse(new InputStreamReader(LotteryActivityTest.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("lottery").getAsJsonObject("prizes").getAsJsonArray("1");
        for (JsonElement prize : prizes) {
            if (prize.getAsJsonObject().get("name").getAsString().equals(name)) {
                return prize.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aDrawStopsTheWheelOnThePrizeAndReturnsTheChancesLeft() throws Exception {
        logIn();
        final LotteryActivity lottery = open("1013", 2);
        ListView winners = lottery.findViewById(R.id.ListView_lotteryname);
        // Waits for the winners list to hold its three entries before drawing.
        waitUntil(() -> winners.getAdapter().getCount() == 3);
        // A second tap while the wheel turns draws nothing.
        click(lottery, R.id.image_start);
        click(lottery, R.id.image_start);
        Dialog result = spinToResult(lottery);
        String prize = ((TextView) result.findViewById(R.id.tv_prize)).getText().toString();
        // An empty prize text counts as a miss and is checked as id 22.
        int id = prize.isEmpty() ? 22 : groupOnePrizeId(prize);
        assertEquals(prize.isEmpty() ? "差一点点哦~下次继续" : "恭喜你抽中了", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        Animation stop = lottery.findViewById(R.id.image_pan).getAnimation();
        Transformation end = new Transformation();
        // Samples the stop animation at its last instant to get the rotation it ends on.
        stop.getTransformation(stop.getStartTime() + stop.getDuration(), end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // The angle comes from the matrix's sine and cosine terms, shifted into the range 0 to
        // 360.
        double angle = (Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) + 360) % 360;
        // Each prize from id 22 on has a 36-degree sector starting at 342 - 36 * (id - 21), so id
        // 23 must stop between 270 and 306; id 21 is checked only from 0 to 18.
        double from = id == 21 ? 0 : 342 - 36 * (id - 21);
        assertTrue(prize + " stopped at " + angle, angle >= from && angle < from + (id == 21 ? 18 : 36));

        result.findViewById(R.id.btn_ok).performClick();
        assertFalse(result.isShowing());
        assertTrue(lottery.isFinishing());
        // One draw out of two chances leaves 1, and the result sent back must match the server's
        // count.
        assertEquals(25, shadowOf(lottery).getResultCode());
        assertEquals(1, shadowOf(lottery).getResultIntent().getIntExtra("hasLotteryCount", -1));
        assertEquals(1, server.lotteryChances(PHONE, "1013"));
    }

    private Dialog spinToResult(LotteryActivity lottery) {
        // The server's count dropping to 1 shows the draw was answered before the animation is
        // touched.
        waitUntil(() -> server.lotteryChances(PHONE, "1013") == 1);
        // On a device the wheel's animation reports its end through the window's handler, after
        // clearAnimation returns; Robolectric's animation runner has none, so give it one.
        lottery.findViewById(R.id.image_pan).getAnimation().setListenerHandler(new Handler(Looper.getMainLooper()));
        // Waits for a dialog that has tv_prize, so any other dialog shown meanwhile is skipped.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_prize) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFailedDrawAfterAnEarlierOneShowsNoPrize() throws Exception {
        logIn();
        LotteryActivity lottery = open("1013", 2);
        click(lottery, R.id.image_start);
        Dialog first = spinToResult(lottery);
        first.cancel();
        // A base URL that cannot be reached makes the second draw fail as a network error.
        ApiConfig.baseUrl = "not a server";
        lottery.findViewById(R.id.image_start).performClick();
        // The wheel turns a frame before the answer comes, as on a device, whose first frame also
        // gives the animation the window's handler.
        Animation turning = lottery.findViewById(R.id.image_pan).getAnimation();
        turning.setListenerHandler(new Handler(Looper.getMainLooper()));
        turning.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        waitForToast("网络连接失败，请稍后重试");
        // The wheel stays where it stopped: the earlier draw's turn to its prize is not replayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(lottery.findViewById(R.id.image_pan).getAnimation());
        lottery.onBackPressed();
        // The failed draw spent nothing, so back still returns 1.
        assertEquals(1, shadowOf(lottery).getResultIntent().getIntExtra("hasLotteryCount", -1));
    }

    @Test
    public void withoutChancesThereIsNoDraw() throws Exception {
        logIn();
        // With 0 chances the tap is refused with a toast.
        LotteryActivity lottery = open("1033", 0);
        click(lottery, R.id.image_start);
        waitForToast("您的抽奖资格已用完");
        // With a claimed count of 1 the same toast appears, and back returns the count it was
        // given.
        lottery = open("1033", 1);
        click(lottery, R.id.image_start);
        waitForToast("您的抽奖资格已用完");
        lottery.onBackPressed();
        assertEquals(25, shadowOf(lottery).getResultCode());
        assertEquals(1, shadowOf(lottery).getResultIntent().getIntExtra("hasLotteryCount", -1));
    }
}
