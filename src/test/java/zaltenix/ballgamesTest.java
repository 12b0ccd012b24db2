/*
 * Checks the MIDlet's screens, commands and keys through the phone harness, as a player would use
 * them. Each test reads the canvas's fields (image_status, image_menu, gameType, player positions)
 * and the set of commands on screen after a step. For ball-thread changes, the tests poll until
 * effect1.stop or t_eff1 shows the new state. The shared checks are the title's Exit and Start,
 * the menu's Exit and Start, and a game's End and Pause.
 */
package zaltenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The MIDlet's jobs, driven as a player drives them. */
public class ballgamesTest extends phone {

	@Test
	public void startShowsTheTitleWithExitAndStart() {
		assertEquals(0,c.image_status);
		assertTrue(c.effect1.stop);
		assertNotNull(c.image_bc1);
		assertNotNull(c.image_bc2);
		assertNotNull(c.image_bc3);
		assertEquals(set(c.cmd_exit,c.cmd_start),commands());
	}

	@Test
	public void startOpensTheMenu() {
		cmd(c.cmd_start);
		assertEquals(3,c.image_status);
		assertEquals(set(c.cmd_exit,c.cmd_start3),commands());
	}

	@Test
	public void arrowsMoveTheHighlightRoundTheRingAndAcrossTheColumns() throws Exception {
		cmd(c.cmd_start);
		key(Canvas.UP);
		assertEquals(8,c.image_menu);
		key(Canvas.DOWN);
		assertEquals(1,c.image_menu);
		key(Canvas.LEFT);
		assertEquals(5,c.image_menu);
		key(Canvas.DOWN);
		assertEquals(6,c.image_menu);
	}

	/**
	 * RIGHT moves the highlight from 1 to 5 and FIRE starts it; after End, DOWN from 5 picks 6 for
	 * the menu's Start.
	 */
	@Test
	public void fireAndTheMenusStartStartTheHighlightedGame() throws Exception {
		cmd(c.cmd_start);
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		assertEquals(5,c.gameType);
		until(() -> !c.effect1.stop);
		assertEquals(set(c.cmd_left,c.cmd_right),commands());
		cmd(c.cmd_left);
		// The next game is started only after the old ball thread has ended.
		until(() -> !c.t_eff1.isAlive());
		key(Canvas.DOWN);
		cmd(c.cmd_start3);
		assertEquals(6,c.gameType);
		until(() -> !c.effect1.stop);
		assertEquals(set(c.cmd_left,c.cmd_right),commands());
	}

	@Test
	public void arrowsMoveThePlayer() throws Exception {
		cmd(c.cmd_start);
		key(Canvas.FIRE);
		key(Canvas.UP);
		assertEquals(c.tableHeight/2-4,c.posPL1_Y);
		key(Canvas.RIGHT);
		assertEquals(15,c.posPL1_X);
	}

	/**
	 * play leaves the ball paused, so both the ball and the UP key stay still until Pause is
	 * chosen again.
	 */
	@Test
	public void pauseStopsTheBallAndTheKeysUntilPausedAgain() throws Exception {
		play(1);
		int x=c.effect1.posX;
		Thread.sleep(300);
		assertEquals(x,c.effect1.posX);
		key(Canvas.UP);
		assertEquals(c.tableHeight/2,c.posPL1_Y);
		cmd(c.cmd_right);
		until(() -> c.effect1.posX!=x);
		key(Canvas.UP);
		assertEquals(c.tableHeight/2-4,c.posPL1_Y);
	}

	/**
	 * Ending game 1 shows the picture (status 2) with Menu, while game 5 goes straight back to the
	 * menu (status 3).
	 */
	@Test
	public void endShowsTheLosePictureOrTheMenuInOnePlayerBasket() throws Exception {
		play(1);
		cmd(c.cmd_left);
		assertEquals(2,c.image_status);
		assertEquals(set(c.cmd_exit,c.cmd_start2),commands());
		until(() -> !c.t_eff1.isAlive());
		play(5);
		cmd(c.cmd_left);
		assertEquals(3,c.image_status);
		assertEquals(set(c.cmd_exit,c.cmd_start3),commands());
	}

	@Test
	public void menuOpensTheMenuFromThePicture() throws Exception {
		play(1);
		cmd(c.cmd_left);
		cmd(c.cmd_start2);
		assertEquals(3,c.image_status);
		assertEquals(set(c.cmd_exit,c.cmd_start3),commands());
	}

	/**
	 * After Exit the emulator no longer has this MIDlet as current, and the ball thread ends.
	 */
	@Test
	public void exitEndsTheMidlet() throws Exception {
		play(1);
		cmd(c.cmd_exit);
		assertNotSame(midlet,MIDletBridge.getCurrentMIDlet());
		until(() -> !c.t_eff1.isAlive());
	}

	/**
	 * The phone's pause ends the ball thread; the next startApp reuses the canvas and makes it
	 * current again.
	 */
	@Test
	public void thePhonesPauseStopsTheBallAndItsStartShowsTheCanvasAgain() throws Exception {
		play(1);
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		until(() -> !c.t_eff1.isAlive());
		c.display.setCurrent(null);
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertEquals(c,c.display.getCurrent());
	}
}
