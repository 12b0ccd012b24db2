/*
 * Checks the ball thread, effect1, by placing the paused ball with go and watching its fields
 * until the thread has acted. A ball moving straight up at row 2 bounces to moveY 800 and gains
 * moveX 400. A ball leaving on the left scores for player two and is served again with moveX 800.
 * back pauses the ball again after each run.
 */
package zaltenix;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ball's own thread: a bounce off a line, and a new ball after a point. */
public class introeffect1Test extends phone {

	@Test
	public void aFlatBallBouncesOffTheTopLineAndAPointStartsANewBall() throws Exception {
		play(1);
		go(60,2,0,-800);
		until(() -> c.effect1.moveY==800 && c.effect1.moveX==400);
		cmd(c.cmd_right);
		Thread.sleep(300);
		go(-1,40,-800,0);
		until(() -> c.m_PL2_SCORE==1 && c.effect1.moveX==800);
	}

	@Test
	public void aBallPutBackFromBelowOrAboveTheTableHeadsBackIn() throws Exception {
		play(3);
		back(53,800,(c.tableHeight-6)*1000,-1);
		back(-3,-800,6000,1);
	}

	/** From row y the ball bounces outside until it is put back at row start, then moves in (sign). */
	void back(int y, int my, int start, int sign) throws Exception {
		go(88,y,400,my);
		long end=System.currentTimeMillis()+2000;
		boolean put=false;
		while(System.currentTimeMillis()<end) {
			// d is the distance of the ball inside the row start, positive when on the table's
			// side.
			int d=(c.effect1.posY-start)*sign;
			if(put) assertTrue(d>=0);
			else if(d>=0 && d<=800) {
				// Once the ball is put back within one step (800) of its start row, it is watched
				// for another 100 ms and must not cross outward.
				put=true;
				end=System.currentTimeMillis()+100;
			}
			Thread.yield();
		}
		assertTrue(put);
		cmd(c.cmd_right);
		Thread.sleep(300);
	}
}
