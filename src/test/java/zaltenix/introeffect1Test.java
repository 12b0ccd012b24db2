package zaltenix;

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
}
