package animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import animationbase.BaseAnimator;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimatorTest {
    private static View play(BaseAnimator animator) {
        View view = new View(RuntimeEnvironment.getApplication());
        animator.setTarget(view).animate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return view;
    }

    @Test
    public void eachFlipEndsAtItsLastRotationAndAlpha() {
        View in = play(new FlipInXAnimator());
        assertEquals(0f, in.getRotationX(), 0f);
        assertEquals(1f, in.getAlpha(), 0f);
        View outX = play(new FlipOutXAnimator());
        assertEquals(90f, outX.getRotationX(), 0f);
        assertEquals(0f, outX.getAlpha(), 0f);
        View outY = play(new FlipOutYAnimator());
        assertEquals(90f, outY.getRotationY(), 0f);
        assertEquals(0f, outY.getAlpha(), 0f);
    }
}
