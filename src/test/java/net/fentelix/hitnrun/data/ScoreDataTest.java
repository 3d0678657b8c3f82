/*
 * Checks saved level progress under Robolectric, with libGDX file access pointed at the
 * Robolectric application's Android files. Each test starts from a freshly created and saved
 * default ScoreData. It then writes scores with setScore, saves them, and reads them back through
 * Device.progress() to confirm what survives the round trip.
 */
package net.fentelix.hitnrun.data;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import net.fentelix.hitnrun.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreDataTest {
    @Before
    public void files() throws Exception {
        ContextWrapper context = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(context.getAssets(), context, true);
        ScoreData first = new ScoreData();
        first.createDefault();
        first.save();
    }

    @Test
    public void highScoreIsKeptWhenHigherAndMinusOneKeepsAStar() throws Exception {
        ScoreData data = Device.progress();
        // The arguments are the level, the score and the easy, medium and hard stars. A star of -1
        // leaves the stored value as it is.
        data.setScore(2, 900, 2, -1, -1);
        data.save();

        data = Device.progress();
        data.setScore(2, 500, -1, 3, -1);
        data.save();

        // After 900 and then 500, the higher score stays. The easy star 2 from the first save is
        // kept, medium becomes 3, and hard was never set, so it reads 0.
        LevelScore level = Device.progress().getLevel(2);
        assertEquals(900, level.getHighScore());
        assertEquals(2, level.getEasyStar());
        assertEquals(3, level.getMediStar());
        assertEquals(0, level.getHardStar());

        data = Device.progress();
        data.setScore(2, 1200, -1, -1, 1);
        data.save();
        assertEquals(1200, Device.progress().getHighScore(2));
    }

    @Test
    public void totalsSumEveryLevelAndDifficulty() throws Exception {
        ScoreData data = Device.progress();
        data.setScore(0, 700, 3, 2, 1);
        data.setScore(10, 300, 1, -1, -1);
        data.save();

        data = Device.progress();
        data.copyFrom(data.copy());
        // Level 0 gives 3 + 2 + 1 stars and level 10 one more, 7 in all. The scores 700 + 300 make
        // 1000. Copying the data out and back in must change neither total.
        assertEquals(7, data.computeTotalStar());
        assertEquals(1000, data.sumHighScores());
    }
}
