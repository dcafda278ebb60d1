/*
 * Uses Robolectric to check that three flip animators leave a fresh view at their final rotation
 * and alpha. For example, flipping out around X ends at 90 degrees and fully transparent.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import com.daimajia.androidanimations.library.BaseViewAnimator;

@RunWith(RobolectricTestRunner.class)
public class FlipAnimatorTest {
    private static String play(BaseViewAnimator animator) {
        View view = new View(RuntimeEnvironment.getApplication());
        animator.setTarget(view).animate();
        // Idling the main looper for two simulated seconds lets any animation shorter than that
        // finish, so play reports the end state as "rotationX rotationY alpha".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return view.getRotationX() + " " + view.getRotationY() + " " + view.getAlpha();
    }

    @Test
    public void eachFlipEndsAtItsLastRotationAndAlpha() {
        assertEquals("0.0 0.0 1.0", play(new FlipInXAnimator()));
        assertEquals("90.0 0.0 0.0", play(new FlipOutXAnimator()));
        assertEquals("0.0 90.0 0.0", play(new FlipOutYAnimator()));
    }
}
